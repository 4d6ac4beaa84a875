package age.of.civilizations.jakowski;

/**
 * The state of the in-game menu that the map sets: the open slider, the province menu's view and
 * the province and empire that the province menu and the diplomacy buttons show.
 */
class GameMenu {
	private CFG oCFG = new CFG();
	// 1 = the move slider is open
	private int iActiveSliderID = 0;
	private int iPActiveViewID = 0;
	private int iMenuProvinceID = -1;
	private int iDiplomacyEmpireID = 0;
	
	// the province menu shows the active province
	protected void updateProvinceMenu() {
		iMenuProvinceID = oCFG.getActiveProvinceID();
		oCFG.setRedraw(true);
	}
	
	// the diplomacy buttons show the owner of the active province
	protected void updateDiplomacyButtons() {
		iDiplomacyEmpireID = oCFG.getProvince(oCFG.getActiveProvinceID()).getEmpireID();
		oCFG.setRedraw(true);
	}
	
	protected int getActiveSliderID() {
		return iActiveSliderID;
	}
	
	protected int getDiplomacyEmpireID() {
		return iDiplomacyEmpireID;
	}
	
	protected void setPActiveViewID(int iPActiveViewID) {
		this.iPActiveViewID = iPActiveViewID;
	}
}
