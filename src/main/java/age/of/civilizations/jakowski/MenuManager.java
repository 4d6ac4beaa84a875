package age.of.civilizations.jakowski;

/**
 * Holds the game's menus and its one service ribbon manager.
 */
class MenuManager {
	// the achievement menu is not in this program, so it is never open
	private AchievementMenu oAM = null;
	private GameMenu oGameMenu = new GameMenu();
	private ServiceRibbonManager oSR = new ServiceRibbonManager();
	// the view a transition comes from; -1 = none
	private int iFromView = -1;
	
	protected AchievementMenu getAM() {
		return oAM;
	}
	
	protected int getFromView() {
		return iFromView;
	}
	
	protected GameMenu getGameMenu() {
		return oGameMenu;
	}
	
	protected ServiceRibbonManager getSR() {
		return oSR;
	}
}
