/*
 * Holds one planned army move: source province ID, target province ID and unit count, always set
 * together through setMoveUnits, which the constructor also uses. Game.freeMove finds a planned
 * move by its two province IDs.
 */
package age.of.civilizations.jakowski;

/**
 * A planned move of an army: units going from one province to another.
 */
class MoveUnits {
	private int iFromProvinceID;
	private int iToProvinceID;
	private int iNumOfUnits;
	
	protected MoveUnits(int iFromProvinceID, int iToProvinceID, int iNumOfUnits) {
		setMoveUnits(iFromProvinceID, iToProvinceID, iNumOfUnits);
	}
	
	protected int getFromProvinceID() {
		return iFromProvinceID;
	}
	
	protected int getNumOfUnits() {
		return iNumOfUnits;
	}
	
	protected int getToProvinceID() {
		return iToProvinceID;
	}
	
	protected void setMoveUnits(int iFromProvinceID, int iToProvinceID, int iNumOfUnits) {
		this.iFromProvinceID = iFromProvinceID;
		this.iToProvinceID = iToProvinceID;
		this.iNumOfUnits = iNumOfUnits;
	}
}
