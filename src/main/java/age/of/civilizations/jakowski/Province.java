package age.of.civilizations.jakowski;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;

/**
 * One province of the map: its shape, owner, army, people and economy, and its neighbours by land
 * and by sea. Draw calls take the map position, and secondSideOfMap draws the copy one map width
 * to the right.
 */
class Province {
	private CFG oCFG = new CFG();
	private int iProvinceID = -1;
	// 0 = nobody
	private int iEmpireID = 0;
	private int iArmy = 0;
	private int iPopulation = 0;
	private int iEconomy = 0;
	private int iLevelOfPort = 0;
	private boolean seaProvince = false;
	
	// shape and its bounds
	private Path path = new Path();
	private Region region = new Region();
	private int iMinX, iMaxX, iMinY, iMaxY;
	private int iCenterX, iCenterY;
	// offset of the label and of move lines from the centre
	private int iXShift, iYShift;
	
	private int[] neighboringProvinces = new int[0];
	private int[] neighboringBySeaProvinces = new int[0];
	
	private boolean active = false;
	private boolean highlightByLand = false;
	private boolean highlightBySea = false;
	
	protected Province() {
	}
	
	/**
	 * shape holds the outline's points as x, y pairs in map pixels; an x below 0 reaches over the
	 * left edge of the map.
	 */
	protected Province(int iProvinceID, int iEmpireID, boolean seaProvince, int iLevelOfPort, int iArmy, int iPopulation, int iEconomy,
			int[] shape, int iXShift, int iYShift, int[] neighboringProvinces, int[] neighboringBySeaProvinces) {
		this.iProvinceID = iProvinceID;
		this.iEmpireID = iEmpireID;
		this.seaProvince = seaProvince;
		this.iLevelOfPort = iLevelOfPort;
		this.iArmy = iArmy;
		this.iPopulation = iPopulation;
		this.iEconomy = iEconomy;
		this.iXShift = iXShift;
		this.iYShift = iYShift;
		this.neighboringProvinces = neighboringProvinces;
		this.neighboringBySeaProvinces = neighboringBySeaProvinces;
		
		path.moveTo(shape[0], shape[1]);
		for(int i = 2; i < shape.length; i += 2)
			path.lineTo(shape[i], shape[i + 1]);
		path.close();
		
		Rect bounds = new Rect();
		region.setPath(path, new Region(-10000, -10000, 10000, 10000));
		region.getBounds(bounds);
		iMinX = bounds.left;
		iMaxX = bounds.right;
		iMinY = bounds.top;
		iMaxY = bounds.bottom;
		iCenterX = (iMinX + iMaxX) / 2;
		iCenterY = (iMinY + iMaxY) / 2;
	}
	
	// fills the shape on the map, or on its copy one map width to the right
	private void drawShape(Canvas canvas, Paint paint, int iXMapPos, int iYMapPos, boolean secondSideOfMap) {
		canvas.save();
		canvas.translate(iXMapPos + (secondSideOfMap ? oCFG.getMap().getWorldMapWidth() : 0), iYMapPos);
		canvas.drawPath(path, paint);
		canvas.restore();
	}
	
	// the fill of every view, then the blink of the active province and the highlights on top
	private void drawFill(Canvas canvas, Paint paint, int iXMapPos, int iYMapPos, boolean secondSideOfMap, int color) {
		if(seaProvince && !highlightBySea && !(active && oCFG.getHoverProvince()))
			return;
		paint.setStyle(Paint.Style.FILL);
		if(!seaProvince) {
			paint.setColor(color);
			drawShape(canvas, paint, iXMapPos, iYMapPos, secondSideOfMap);
		}
		if(active && oCFG.getHoverProvince()) {
			paint.setARGB(110, 255, 255, 255);
			drawShape(canvas, paint, iXMapPos, iYMapPos, secondSideOfMap);
		}
		if(highlightByLand) {
			paint.setARGB(90, 255, 255, 160);
			drawShape(canvas, paint, iXMapPos, iYMapPos, secondSideOfMap);
		}
		if(highlightBySea) {
			paint.setARGB(110, 120, 200, 255);
			drawShape(canvas, paint, iXMapPos, iYMapPos, secondSideOfMap);
		}
		paint.setAlpha(255);
	}
	
	// the owner's flag, framed, with the count after it when count is not null
	private void drawLabel(Canvas canvas, Paint paint, float x, float y, int flagW, int flagH, String count) {
		int textW = 0;
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(oCFG.getProvinceArmyTextSize());
		paint.setFakeBoldText(true);
		if(count != null)
			textW = (int) paint.measureText(count) + 2;
		x -= (flagW + textW) / 2f;
		y -= flagH / 2f;
		paint.setARGB(255, 10, 10, 10);
		canvas.drawRect(x - 1, y - 1, x + flagW + textW + 1, y + flagH + 1, paint);
		canvas.drawBitmap(oCFG.getEmpire(iEmpireID).getEmpireFlag(), null, new Rect((int) x, (int) y, (int) x + flagW, (int) y + flagH), paint);
		if(count != null) {
			paint.setARGB(255, 236, 217, 12);
			canvas.drawText(count, x + flagW + 1, y + flagH - 1, paint);
		}
		paint.setFakeBoldText(false);
	}
	
	// flag width that keeps the flag's shape at the army label's height
	private int getLabelFlagWidth() {
		return (int) (100.0f * oCFG.getProvinceArmyHeight() / oCFG.getEmpireFlagHeight() * oCFG.getEmpireFlagWidth() / 100f + 1);
	}
	
	private float getLabelX(int iXMapPos, boolean secondSideOfMap) {
		return iCenterX + iXShift + iXMapPos + (secondSideOfMap ? oCFG.getMap().getWorldMapWidth() : 0);
	}
	
	private float getLabelY(int iYMapPos) {
		return iCenterY + iYShift + iYMapPos;
	}
	
	protected void draw(Canvas canvas, Paint paint, int iXMapPos, int iYMapPos, boolean secondSideOfMap) {
		Empire empire = oCFG.getEmpire(iEmpireID);
		drawFill(canvas, paint, iXMapPos, iYMapPos, secondSideOfMap, iEmpireID == 0 ? Color.rgb(170, 170, 170) : Color.rgb(empire.getR(), empire.getG(), empire.getB()));
	}
	
	// fill by the owner's relation to the player: own, non-aggression pact, none, nobody
	protected void drawDiplomacy(Canvas canvas, Paint paint, int iXMapPos, int iYMapPos, boolean secondSideOfMap) {
		int color;
		if(iEmpireID == 0)
			color = Color.rgb(170, 170, 170);
		else if(iEmpireID == oCFG.getPlayer().getEmpireID())
			color = Color.rgb(40, 160, 60);
		else if(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getNonAggressionPact(iEmpireID) > 0)
			color = Color.rgb(50, 110, 220);
		else
			color = Color.rgb(200, 40, 40);
		drawFill(canvas, paint, iXMapPos, iYMapPos, secondSideOfMap, color);
	}
	
	// the darker the green, the richer the province; an economy of 100 or more is the darkest
	protected void drawEconomy(Canvas canvas, Paint paint, int iXMapPos, int iYMapPos, boolean secondSideOfMap) {
		int shade = 220 - Math.min(iEconomy, 100) * 2;
		drawFill(canvas, paint, iXMapPos, iYMapPos, secondSideOfMap, Color.rgb(shade, 230, shade));
	}
	
	// the darker the red, the more people; 100000 or more is the darkest
	protected void drawPopulation(Canvas canvas, Paint paint, int iXMapPos, int iYMapPos, boolean secondSideOfMap) {
		int shade = 220 - Math.min(iPopulation / 500, 200);
		drawFill(canvas, paint, iXMapPos, iYMapPos, secondSideOfMap, Color.rgb(230, shade, shade));
	}
	
	protected void drawPB(Canvas canvas, Paint paint, int iXMapPos, int iYMapPos, boolean secondSideOfMap) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setARGB(255, 30, 30, 30);
		drawShape(canvas, paint, iXMapPos, iYMapPos, secondSideOfMap);
		paint.setStyle(Paint.Style.FILL);
	}
	
	// owner's flag and army count at the centre
	protected void drawInfo(Canvas canvas, Paint paint, int iXMapPos, int iYMapPos, boolean secondSideOfMap) {
		if(iEmpireID != 0)
			drawLabel(canvas, paint, getLabelX(iXMapPos, secondSideOfMap), getLabelY(iYMapPos), getLabelFlagWidth(), oCFG.getProvinceArmyHeight(), iArmy + "");
	}
	
	// flag only: the army stays hidden under fog of war
	protected void drawInfoImages(Canvas canvas, Paint paint, int iXMapPos, int iYMapPos, boolean secondSideOfMap) {
		if(iEmpireID != 0)
			drawLabel(canvas, paint, getLabelX(iXMapPos, secondSideOfMap), getLabelY(iYMapPos), getLabelFlagWidth(), oCFG.getProvinceArmyHeight(), null);
	}
	
	// drawn on an unscaled canvas, so the position is times the scale and the flag keeps its size
	protected void drawDiplomacyInfo(Canvas canvas, Paint paint, int iXMapPos, int iYMapPos, boolean secondSideOfMap, float scale) {
		drawLabel(canvas, paint, getLabelX(iXMapPos, secondSideOfMap) * scale, getLabelY(iYMapPos) * scale, oCFG.getEmpireFlagWidth(), oCFG.getEmpireFlagHeight(), null);
	}
	
	protected void drawPopulationInfo(Canvas canvas, Paint paint, int iXMapPos, int iYMapPos, boolean secondSideOfMap, float scale, short flagW, int flagH) {
		drawLabel(canvas, paint, getLabelX(iXMapPos, secondSideOfMap) * scale, getLabelY(iYMapPos) * scale, flagW, flagH, iPopulation + "");
	}
	
	/**
	 * Badge at the target of a planned move, above its label: a green square for a move inside one
	 * empire, a red one for an attack.
	 */
	protected void DrawMoveUnitsInfo(Canvas canvas, Paint paint, int iXMapPos, int iYMapPos, boolean secondSideOfMap, boolean sameEmpire) {
		float x = getLabelX(iXMapPos, secondSideOfMap);
		float y = getLabelY(iYMapPos) - oCFG.getProvinceArmyHeight();
		int size = oCFG.getProvinceArmyHeight() / 2;
		paint.setStyle(Paint.Style.FILL);
		paint.setARGB(255, 10, 10, 10);
		canvas.drawRect(x - size - 1, y - size - 1, x + size + 1, y + size + 1, paint);
		if(sameEmpire)
			paint.setARGB(255, 60, 200, 80);
		else
			paint.setARGB(255, 230, 40, 30);
		canvas.drawRect(x - size, y - size, x + size, y + size, paint);
	}
	
	// point inside the shape
	protected boolean pathContains(int x, int y) {
		return region.contains(x, y);
	}
	
	// ***** get *****
	
	// its shape reaches left of x 0, so it is also drawn one map width to the right
	protected boolean getBelowZero() {
		return iMinX < 0;
	}
	
	protected int getCenterX() {
		return iCenterX;
	}
	
	protected int getCenterY() {
		return iCenterY;
	}
	
	protected int getEmpireID() {
		return iEmpireID;
	}
	
	protected int getLevelOfPort() {
		return iLevelOfPort;
	}
	
	protected int getMaxX() {
		return iMaxX;
	}
	
	protected int getMaxY() {
		return iMaxY;
	}
	
	protected int getMinX() {
		return iMinX;
	}
	
	protected int getMinY() {
		return iMinY;
	}
	
	protected int[] getNeighboringBySeaProvinces() {
		return neighboringBySeaProvinces;
	}
	
	protected int getNeighboringBySeaProvincesLength() {
		return neighboringBySeaProvinces.length;
	}
	
	protected int[] getNeighboringProvinces() {
		return neighboringProvinces;
	}
	
	protected int getNeighboringProvincesLength() {
		return neighboringProvinces.length;
	}
	
	protected int getProvinceID() {
		return iProvinceID;
	}
	
	protected boolean getSeaProvince() {
		return seaProvince;
	}
	
	protected int getXShift() {
		return iXShift;
	}
	
	protected int getYShift() {
		return iYShift;
	}
	
	// the empire has an army here
	protected boolean haveArmy(int empireID) {
		return iEmpireID == empireID && iArmy > 0;
	}
	
	protected boolean isActive() {
		return active;
	}
	
	protected boolean isHighlightByLand() {
		return highlightByLand;
	}
	
	protected boolean isHighlightBySea() {
		return highlightBySea;
	}
	
	// ***** set *****
	
	protected void setActive(boolean active) {
		this.active = active;
	}
	
	protected void setHighlightByLand(boolean highlightByLand) {
		this.highlightByLand = highlightByLand;
	}
	
	protected void setHighlightBySea(boolean highlightBySea) {
		this.highlightBySea = highlightBySea;
	}
}
