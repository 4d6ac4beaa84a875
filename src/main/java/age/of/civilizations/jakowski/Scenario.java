package age.of.civilizations.jakowski;

import java.util.HashMap;

/**
 * The scenario being played: which map it is on, the map's scale and the empires' names.
 */
class Scenario {
	private CFG oCFG = new CFG();
	// 0 to 4 are maps of the Earth, 5 to 9 of the other planet
	private int iMapID;
	private float fMapScale;
	private HashMap<String, String> empireNames;
	
	protected Scenario(int iMapID, float fMapScale, HashMap<String, String> empireNames) {
		this.iMapID = iMapID;
		this.fMapScale = fMapScale;
		this.empireNames = empireNames;
	}
	
	/**
	 * Counts each empire's provinces, so that Empire.getNumOfProvinces and
	 * Map.getNumOfEmpiresInGame are right.
	 */
	protected void buildActiveEmpire() {
		for(int e = 0; e < oCFG.getMap().getEmpireLength(); e++)
			oCFG.getEmpire(e).setNumOfProvinces(0);
		for(int p = 0; p < oCFG.getMap().getProvinceLength(); p++) {
			Empire empire = oCFG.getEmpire(oCFG.getProvince(p).getEmpireID());
			empire.setNumOfProvinces(empire.getNumOfProvinces() + 1);
		}
	}
	
	protected String getEmpireName(String tag) {
		return empireNames.get(tag);
	}
	
	protected int getMapID() {
		return iMapID;
	}
	
	protected float getMapScale() {
		return fMapScale;
	}
}
