package age.of.civilizations.jakowski;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * The service ribbon shown when a ribbon level is reached: three stripes in the empire's colours,
 * laid out by the empire's style, under its overlay, with the level's image beside it. It shows at
 * the top of the screen and leaves it some seconds after it was loaded.
 */
class ServiceRibbon {
	// how long the ribbon stays in view, and how often its level image changes frame
	private static final int iTimeInView = 5000;
	private static final int iTimeOfState = 500;
	private CFG oCFG = new CFG();
	private int iLevel;
	private int iSRStyle;
	private int iMainColor, iSecondColor, iThirdColor;
	private Bitmap bOverlay;
	private int gameState = 1;
	private long lStateTime;
	
	protected ServiceRibbon(int iLevel, String empireTag) {
		ServiceRibbonManager oSR = oCFG.getMM().getSR();
		this.iLevel = iLevel;
		iSRStyle = oSR.getSRStyle(empireTag);
		iMainColor = oSR.getMainColor(empireTag);
		iSecondColor = oSR.getSecondColor(empireTag);
		iThirdColor = oSR.getThirdColor(empireTag);
		bOverlay = oSR.getOverlayStyle(iSRStyle);
		lStateTime = System.currentTimeMillis();
		oCFG.setRedraw(true);
	}
	
	/**
	 * The ribbon is 64 x 18 at GUI scale 1. The second colour is a centred band whose width the
	 * style sets (1 to 6 eighths), the third a narrow band in its middle (1 to 3 sixteenths).
	 */
	protected void draw(Canvas canvas, Paint paint, int slideY) {
		float scale = oCFG.getIM().getGuiScale();
		int w = (int) (64 * scale);
		int h = (int) (18 * scale);
		int x = (oCFG.getWidth() - w) / 2;
		int y = oCFG.getIM().getGameInfoHeight() + slideY;
		int secondW = w * (iSRStyle % 6 + 1) / 8;
		int thirdW = w * (iSRStyle % 3 + 1) / 16;
		Bitmap bLevel = oCFG.getMM().getSR().getSRLevel(iLevel + 1, gameState);
		
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(iMainColor);
		canvas.drawRect(x, y, x + w, y + h, paint);
		paint.setColor(iSecondColor);
		canvas.drawRect(x + (w - secondW) / 2, y, x + (w + secondW) / 2, y + h, paint);
		paint.setColor(iThirdColor);
		canvas.drawRect(x + (w - thirdW) / 2, y, x + (w + thirdW) / 2, y + h, paint);
		canvas.drawBitmap(bOverlay, null, new Rect(x, y, x + w, y + h), paint);
		canvas.drawBitmap(bLevel, null, new Rect(x + w + (int) (2 * scale), y, x + w + (int) (2 * scale) + h, y + h), paint);
	}
	
	// the level image changes frame every half second; the ribbon leaves the view after five
	protected void update() {
		if(System.currentTimeMillis() - lStateTime >= iTimeOfState) {
			gameState++;
			lStateTime = System.currentTimeMillis();
			oCFG.setRedraw(true);
		}
		if(System.currentTimeMillis() - oCFG.getMM().getSR().getTime() >= iTimeInView) {
			oCFG.getMM().getSR().setAchievementInView(false);
			oCFG.setRedraw(true);
		}
	}
}
