package age.of.civilizations.jakowski;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * The game's shared state and settings. Every class reaches it through its own "new CFG()", so all
 * of it is static; the start (MainActivity) fills in the context, the size and the game objects.
 */
class CFG {
	private static Context context;
	// size of the game view in pixels
	private static int iWidth = 1;
	private static int iHeight = 1;
	private static float fDensity = 1.0f;
	
	private static Map oMap;
	private static MenuManager oMM;
	private static ImageManager oIM;
	private static Game oGame;
	private static Player oPlayer;
	private static Scenario oScenario;
	
	// 0 = in game, 100 = the map view used outside a game, others = menus
	private static int iViewID = 0;
	private static int iActiveButtonID = -1;
	private static int iActiveProvinceID = -1;
	private static int iChoseProvinceID = -1;
	private static boolean chooseProvinceMode = false;
	private static boolean redraw = true;
	// blink of the active province
	private static boolean hoverProvince = false;
	private static long lActiveProvinceTime = 0;
	
	// settings
	private static boolean reverseXDirection = false;
	private static boolean reverseYDirection = false;
	private static boolean antiAlias = true;
	private static boolean disableGameAnimation = false;
	private static int iFogOfWarType = 0;
	private static int iDifficulty = 1;
	
	// frames the game loop drew in the last second
	private static int iNumOfFPS = 0;
	
	// army labels and the flags drawn in them
	private static float fProvinceArmyTextSize = 12;
	private static int iProvinceArmyHeight = 14;
	private static int iEmpireFlagWidth = 1;
	private static int iEmpireFlagHeight = 1;
	
	/**
	 * Height of bold text of the given size, measured on the capital letters' box.
	 */
	protected int getBoldHeight(int textSize) {
		Paint paint = new Paint();
		Rect rect = new Rect();
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextSize(textSize);
		paint.getTextBounds("H", 0, 1, rect);
		return rect.height();
	}
	
	// ***** get *****
	
	// the empire whose turn it is: the player's
	protected int getActiveEmpireID() {
		return oPlayer.getEmpireID();
	}
	
	protected int getActiveButtonID() {
		return iActiveButtonID;
	}
	
	protected int getActiveProvinceID() {
		return iActiveProvinceID;
	}
	
	protected long getActiveProvinceTime() {
		return lActiveProvinceTime;
	}
	
	protected boolean getAnitAlias() {
		return antiAlias;
	}
	
	protected boolean getChooseProvinceMode() {
		return chooseProvinceMode;
	}
	
	protected int getChoseProvinceID() {
		return iChoseProvinceID;
	}
	
	protected Context getContext() {
		return context;
	}
	
	protected float getDensity() {
		return fDensity;
	}
	
	protected int getDifficulty() {
		return iDifficulty;
	}
	
	protected boolean getDisableGameAnimation() {
		return disableGameAnimation;
	}
	
	protected Empire getEmpire(int empireID) {
		return oMap.getEmpire(empireID);
	}
	
	protected int getEmpireFlagHeight() {
		return iEmpireFlagHeight;
	}
	
	protected int getEmpireFlagWidth() {
		return iEmpireFlagWidth;
	}
	
	protected int getFogOfWarType() {
		return iFogOfWarType;
	}
	
	protected Game getGame() {
		return oGame;
	}
	
	protected int getHeight() {
		return iHeight;
	}
	
	protected boolean getHoverProvince() {
		return hoverProvince;
	}
	
	protected ImageManager getIM() {
		return oIM;
	}
	
	protected Map getMap() {
		return oMap;
	}
	
	protected MenuManager getMM() {
		return oMM;
	}
	
	protected int getNumOfFPS() {
		return iNumOfFPS;
	}
	
	protected Player getPlayer() {
		return oPlayer;
	}
	
	protected Province getProvince(int provinceID) {
		return oMap.getProvince(provinceID);
	}
	
	protected int getProvinceArmyHeight() {
		return iProvinceArmyHeight;
	}
	
	protected float getProvinceArmyTextSize() {
		return fProvinceArmyTextSize;
	}
	
	protected boolean getRedraw() {
		return redraw;
	}
	
	protected boolean getReverseXDirection() {
		return reverseXDirection;
	}
	
	protected boolean getReverseYDirection() {
		return reverseYDirection;
	}
	
	protected Scenario getScenario() {
		return oScenario;
	}
	
	protected int getViewID() {
		return iViewID;
	}
	
	protected int getWidth() {
		return iWidth;
	}
	
	// ***** set *****
	
	protected void setActiveProvinceID(int iActiveProvinceID) {
		CFG.iActiveProvinceID = iActiveProvinceID;
	}
	
	protected void setActiveProvinceTime(long lActiveProvinceTime) {
		CFG.lActiveProvinceTime = lActiveProvinceTime;
	}
	
	protected void setChooseProvinceMode(boolean chooseProvinceMode) {
		CFG.chooseProvinceMode = chooseProvinceMode;
	}
	
	protected void setChoseProvinceID(int iChoseProvinceID) {
		CFG.iChoseProvinceID = iChoseProvinceID;
	}
	
	protected void setContext(Context context) {
		CFG.context = context;
		fDensity = context.getResources().getDisplayMetrics().density;
		fProvinceArmyTextSize = 12 * fDensity;
		// the label is as high as its bold count, with a pixel above and below
		iProvinceArmyHeight = getBoldHeight((int) fProvinceArmyTextSize) + 2;
	}
	
	protected void setDifficulty(int iDifficulty) {
		CFG.iDifficulty = iDifficulty;
	}
	
	protected void setEmpireFlagSize(int iEmpireFlagWidth, int iEmpireFlagHeight) {
		CFG.iEmpireFlagWidth = iEmpireFlagWidth;
		CFG.iEmpireFlagHeight = iEmpireFlagHeight;
	}
	
	protected void setFogOfWarType(int iFogOfWarType) {
		CFG.iFogOfWarType = iFogOfWarType;
	}
	
	protected void setGame(Game oGame, Player oPlayer, Scenario oScenario) {
		CFG.oGame = oGame;
		CFG.oPlayer = oPlayer;
		CFG.oScenario = oScenario;
	}
	
	protected void setHoverProvince(boolean hoverProvince) {
		CFG.hoverProvince = hoverProvince;
	}
	
	// the image manager comes first: the map's fallback empire looks for its flag
	protected void setIM(ImageManager oIM) {
		CFG.oIM = oIM;
	}
	
	protected void setManagers(Map oMap, MenuManager oMM) {
		CFG.oMap = oMap;
		CFG.oMM = oMM;
	}
	
	protected void setNumOfFPS(int iNumOfFPS) {
		CFG.iNumOfFPS = iNumOfFPS;
	}
	
	protected void setRedraw(boolean redraw) {
		CFG.redraw = redraw;
	}
	
	protected void setReverseXDirection(boolean reverseXDirection) {
		CFG.reverseXDirection = reverseXDirection;
	}
	
	protected void setReverseYDirection(boolean reverseYDirection) {
		CFG.reverseYDirection = reverseYDirection;
	}
	
	protected void setSize(int iWidth, int iHeight) {
		CFG.iWidth = iWidth;
		CFG.iHeight = iHeight;
	}
	
	protected void setViewID(int iViewID) {
		CFG.iViewID = iViewID;
	}
}
