package age.of.civilizations.jakowski;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the game's images from the assets and scales the interface to the screen's density.
 */
class ImageManager {
	private CFG oCFG = new CFG();
	private float fGuiScale;
	// height of the in-game info bar at the top
	private int iGameInfoHeight;
	
	// service ribbon levels (SR1 - SR4 and their second frames SR21 - SR24), won, overlays
	private Bitmap bSR1, bSR2, bSR3, bSR4;
	private Bitmap bSR21, bSR22, bSR23, bSR24;
	private Bitmap bSRWon, bSROverlay, bSROverlay2;
	
	protected ImageManager() {
		fGuiScale = oCFG.getDensity();
		iGameInfoHeight = (int) (36 * fGuiScale);
		bSR1 = loadImage("sr/sr1.png");
		bSR2 = loadImage("sr/sr2.png");
		bSR3 = loadImage("sr/sr3.png");
		bSR4 = loadImage("sr/sr4.png");
		bSR21 = loadImage("sr/sr21.png");
		bSR22 = loadImage("sr/sr22.png");
		bSR23 = loadImage("sr/sr23.png");
		bSR24 = loadImage("sr/sr24.png");
		bSRWon = loadImage("sr/sr_won.png");
		bSROverlay = loadImage("sr/sr_overlay.png");
		bSROverlay2 = loadImage("sr/sr_overlay2.png");
	}
	
	// null when there is no such image
	protected Bitmap loadImage(String fileName) {
		try {
			InputStream in = oCFG.getContext().getAssets().open(fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}
	
	// ***** get *****
	
	protected int getGameInfoHeight() {
		return iGameInfoHeight;
	}
	
	protected float getGuiScale() {
		return fGuiScale;
	}
	
	protected Bitmap getSR1() {
		return bSR1;
	}
	
	protected Bitmap getSR2() {
		return bSR2;
	}
	
	protected Bitmap getSR3() {
		return bSR3;
	}
	
	protected Bitmap getSR4() {
		return bSR4;
	}
	
	protected Bitmap getSR21() {
		return bSR21;
	}
	
	protected Bitmap getSR22() {
		return bSR22;
	}
	
	protected Bitmap getSR23() {
		return bSR23;
	}
	
	protected Bitmap getSR24() {
		return bSR24;
	}
	
	protected Bitmap getSROverlay() {
		return bSROverlay;
	}
	
	protected Bitmap getSROverlay2() {
		return bSROverlay2;
	}
	
	protected Bitmap getSRWon() {
		return bSRWon;
	}
}
