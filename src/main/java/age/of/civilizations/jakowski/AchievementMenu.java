package age.of.civilizations.jakowski;

/**
 * The achievement menu; it reloads its list when asked to.
 */
class AchievementMenu {
	private boolean loadMenu = false;
	
	protected void setLoadMenu(boolean loadMenu) {
		this.loadMenu = loadMenu;
	}
}
