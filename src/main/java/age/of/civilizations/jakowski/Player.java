package age.of.civilizations.jakowski;

/**
 * The human player and what it can see.
 */
class Player {
	private CFG oCFG = new CFG();
	private int iEmpireID;
	// the province whose army the player may see whatever the fog of war; -1 = none
	private int iCanSeeArmyInProvinceID = -1;
	
	protected Player(int iEmpireID) {
		this.iEmpireID = iEmpireID;
	}
	
	/**
	 * Fog of war: the player sees the armies in its own provinces and in their neighbours.
	 */
	protected boolean getCanSeeArmy(int provinceID) {
		if(oCFG.getProvince(provinceID).getEmpireID() == iEmpireID)
			return true;
		for(int n : oCFG.getProvince(provinceID).getNeighboringProvinces())
			if(oCFG.getProvince(n).getEmpireID() == iEmpireID)
				return true;
		return false;
	}
	
	protected int getCanSeeArmyInProvinceID() {
		return iCanSeeArmyInProvinceID;
	}
	
	protected int getEmpireID() {
		return iEmpireID;
	}
	
	protected void setEmpireID(int iEmpireID) {
		this.iEmpireID = iEmpireID;
	}
}
