package age.of.civilizations.jakowski;

/**
 * The state of the running game that the map and the achievements ask for.
 */
class Game {
	private CFG oCFG = new CFG();
	private boolean endTurnActions = false;
	private int iDrawInfoID = 0;
	// the game loop saves the achievement progress when it is set, then clears it
	private boolean saveRequest = false;
	
	/**
	 * The empire already plans a move from fromID to toID.
	 */
	protected boolean freeMove(int empireID, int fromID, int toID) {
		for(int i = 0; i < oCFG.getEmpire(empireID).getMoveUnitsLength(); i++) {
			if(oCFG.getEmpire(empireID).getMoveUnits(i).getFromProvinceID() == fromID && oCFG.getEmpire(empireID).getMoveUnits(i).getToProvinceID() == toID)
				return true;
		}
		return false;
	}
	
	protected int getDrawInfoID() {
		return iDrawInfoID;
	}
	
	protected boolean getEndTurnActions() {
		return endTurnActions;
	}
	
	protected boolean getSaveRequest() {
		return saveRequest;
	}
	
	protected void setEndTurnActions(boolean endTurnActions) {
		this.endTurnActions = endTurnActions;
	}
	
	protected void setSaveRequest(boolean saveRequest) {
		this.saveRequest = saveRequest;
	}
}
