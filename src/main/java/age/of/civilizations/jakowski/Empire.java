package age.of.civilizations.jakowski;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * An empire: its tag, name, colour and flag, its pacts and move points, and the moves it plans
 * this turn. The flag is the asset flags/TAG.png; a tag without one (such as Map's fallback
 * empire) has none.
 */
class Empire {
	private CFG oCFG = new CFG();
	private int iEmpireID = 0;
	private String sTag;
	private String sName = "";
	private int iR, iG, iB;
	private Bitmap bFlag = null;
	private int iNumOfProvinces = 0;
	private int iMovePoints = 0;
	// turns left of the non-aggression pact with each empire, by empire ID; 0 = none
	private int[] nonAggressionPact = new int[0];
	private List<MoveUnits> lMoveUnits = new ArrayList<>();
	
	protected Empire(String sTag) {
		this.sTag = sTag;
		bFlag = oCFG.getIM().loadImage("flags/" + sTag + ".png");
	}
	
	protected Empire(String sTag, String sName, int iR, int iG, int iB, int iMovePoints, int[] nonAggressionPact) {
		this(sTag);
		this.sName = sName;
		this.iR = iR;
		this.iG = iG;
		this.iB = iB;
		this.iMovePoints = iMovePoints;
		this.nonAggressionPact = nonAggressionPact;
	}
	
	protected void addMoveUnits(MoveUnits moveUnits) {
		lMoveUnits.add(moveUnits);
	}
	
	// ***** get *****
	
	protected int getB() {
		return iB;
	}
	
	protected Bitmap getEmpireFlag() {
		return bFlag;
	}
	
	protected int getEmpireID() {
		return iEmpireID;
	}
	
	protected String getEmpireName() {
		return sName;
	}
	
	protected String getEmpireTag() {
		return sTag;
	}
	
	protected int getG() {
		return iG;
	}
	
	protected int getMovePoints() {
		return iMovePoints;
	}
	
	protected MoveUnits getMoveUnits(int i) {
		return lMoveUnits.get(i);
	}
	
	protected int getMoveUnitsLength() {
		return lMoveUnits.size();
	}
	
	protected int getNonAggressionPact(int empireID) {
		try {
			return nonAggressionPact[empireID];
		} catch (IndexOutOfBoundsException e) {
			return 0;
		}
	}
	
	protected int getNumOfProvinces() {
		return iNumOfProvinces;
	}
	
	protected int getR() {
		return iR;
	}
	
	// ***** set *****
	
	protected void setEmpireID(int iEmpireID) {
		this.iEmpireID = iEmpireID;
	}
	
	protected void setEmpireName(String sName) {
		this.sName = sName;
	}
	
	protected void setMovePoints(int iMovePoints) {
		this.iMovePoints = iMovePoints;
	}
	
	protected void setNumOfProvinces(int iNumOfProvinces) {
		this.iNumOfProvinces = iNumOfProvinces;
	}
}
