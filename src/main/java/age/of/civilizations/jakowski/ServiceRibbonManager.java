/*
 * Keeps the player's achievement counters and turns them into service ribbon levels from 0 to 5.
 * It also supplies the colors, style numbers and bitmaps that ribbons are drawn with. Three tracks
 * are counted: provinces conquered in the game, provinces conquered in total, and turns played;
 * each compares its count with a five-step threshold table. The start methods set a level silently
 * from a loaded count, while the set methods, in view 0 only, raise it one step per call and ask
 * for a save; the game-province and turn tracks also build a new ServiceRibbon, which draw and
 * update then pass through to while achievementInView is true. The remaining counters are only
 * stored and returned.
 */
package age.of.civilizations.jakowski;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * State lives in plain instance fields. A level moves up only through the checkForAchievement
 * methods, and it is set from scratch, possibly lower, only by the setStartLevel and start
 * methods.
 */
class ServiceRibbonManager {
	private long lTime; // time of loading SR
	/**
	 * The manager creates its own CFG instance. Every lookup of the player, empire, view id, game,
	 * bitmap source and the getMM() chain goes through it.
	 */
	private CFG oCFG = new CFG();
	/**
	 * Stays null until loadSR first runs. draw and update dereference it whenever
	 * achievementInView is true, so that flag may only be true after loadSR has built a ribbon.
	 */
	private ServiceRibbon currentSR = null;
	/**
	 * Level of the game-province track, from 0 to 5. The currentLevel < 5 guard in
	 * checkForAchievement keeps it from passing 5, and its value at the moment of loadSR is the
	 * level handed to each new ServiceRibbon.
	 */
	private byte currentLevel = 0;
	
	// ribbon level for all conquered provinces
	private byte currentLevelAll = 0;
	
	// ribbon level for turns
	private byte currentLevelTurns = 0;
	
	// conquered provinces
	private int iNumOfConqueredProvinces = 0; 
	/**
	 * Compared against getLevelProvincesAll, whose steps are 50, 250, 500, 1000 and 2000, to drive
	 * currentLevelAll.
	 */
	private int iNumOfConqueredProvincesAll = 0;
	/**
	 * Snapshot of iNumOfConqueredProvincesAll, written only by setNumOfConqueredProvincesAllBefore
	 * and startNumOfConqueredProvincesAll. It keeps the total as of the last snapshot while the
	 * live total moves on.
	 */
	private int iNumOfConqueredProvincesAllBefore = 0;
	
	// conqueror of the world achievements
	private int googleWorldConqueror = 0;
	
	// turns
	private int iNumOfTurns = 0;
	
	// building construction
	private int iBuiltBuildings = 0;
	/**
	 * iBuiltForts, iBuiltTowers and iBuiltPorts, like iBuiltBuildings, are only stored and
	 * returned through their setters and getters. No level or threshold in this class reads them.
	 */
	private int iBuiltForts = 0;
	private int iBuiltTowers = 0;
	private int iBuiltPorts = 0;
	
	// achievements
	private long largestPopulation = 0L;
	/**
	 * largestPopulation, biggestEconomy, largestArmy and recruitedArmy are plain stored values
	 * with no threshold logic here. The three record fields are long, while recruitedArmy is an
	 * int.
	 */
	private long biggestEconomy = 0L;
	private long largestArmy = 0L;
	private int recruitedArmy = 0;
	
	// service ribbon
	private boolean achievementInView = false;
	/**
	 * Becomes true the first time the game-province level leaves 0 in checkForAchievement. It is
	 * cleared only through setAppend, and neither the total nor the turn track touches it.
	 */
	private boolean append = false;
	
	// raises the level once the conquered provinces reach the next threshold
	protected void checkForAchievement(boolean recursive) {
		// Fires when the count is at least the threshold of the current level, written as greater
		// than threshold minus one. At level 0 the threshold is 5, so 5 provinces pass (5 > 4) and
		// 4 do not. The level < 5 guard also keeps getLevelProvinces from being asked for index 5,
		// which has no case and would return 0.
		if(currentLevel < 5 && iNumOfConqueredProvinces > getLevelProvinces(currentLevel)-1) {
			// Tested before the increment, so append is raised only on the step from level 0 to
			// level 1.
			if(currentLevel == 0) append = true;
			// When getAM() returns an object, setLoadMenu(true) is called on it; a null result is
			// skipped.
			if(oCFG.getMM().getAM() != null)
				oCFG.getMM().getAM().setLoadMenu(true);
			currentLevel++;
			// Recursive mode climbs every level the count already covers in one call, with no
			// ribbon and no save request. From level 0, 60 provinces pass 5, 25 and 50, then stop
			// at level 3 because 60 is below 100.
			if(recursive)
				checkForAchievement(recursive);
			else {
				// Non-recursive mode raises exactly one step per call, so a jump from 0 to 60
				// provinces reaches only level 1 now; the later steps come on later calls. loadSR
				// reads currentLevel, so it has to run after the increment to carry the new level.
				loadSR();
				oCFG.getGame().setSaveRequest(true); // save game to store achievement
			}
		}
	}
	
	// raises the level once all conquered provinces reach the next threshold
	protected void checkForAchievementAll(boolean recursive) {
		// Same at-least rule as checkForAchievement, but with the larger table 50, 250, 500, 1000,
		// 2000. For example, 260 provinces at level 1 pass 250 and move to level 2, then stop
		// there in non-recursive mode.
		if(currentLevelAll < 5 && iNumOfConqueredProvincesAll > getLevelProvincesAll(currentLevelAll)-1) {
			if(oCFG.getMM().getAM() != null)
				oCFG.getMM().getAM().setLoadMenu(true);
			currentLevelAll++;
			// In this track the non-recursive branch builds no ribbon and leaves append untouched;
			// it only raises the level and requests a save.
			if(recursive)
				checkForAchievementAll(recursive);
			else 
				oCFG.getGame().setSaveRequest(true); // save game to store achievement
		}
	}
	
	// raises the level once the number of turns reaches the next threshold
	protected void checkForAchievementTurns(boolean recursive) {
		// Uses getRequestTurns, 50, 250, 500, 1000 and 2000, with the same at-least test. 50 turns
		// at level 0 give level 1, while 49 do not.
		if(currentLevelTurns < 5 && iNumOfTurns > getRequestTurns(currentLevelTurns)-1) {
			if(oCFG.getMM().getAM() != null)
				oCFG.getMM().getAM().setLoadMenu(true);
			currentLevelTurns++;
			// As in the province tracks, recursion only climbs and defers any ribbon or save to
			// the caller.
			if(recursive)
				checkForAchievementTurns(recursive);
			else {
				// loadSR restarts the ribbon timer and replaces any ribbon already held in
				// currentSR with a new instance.
				loadSR();
				oCFG.getGame().setSaveRequest(true); // save game to store achievement
			}
		}
	}
	
	/**
	 * Draws nothing unless achievementInView is true; slideY is handed unchanged to the ribbon.
	 */
	protected void draw(Canvas canvas, Paint canvasPaint, int slideY) {
		if(achievementInView)
			currentSR.draw(canvas, canvasPaint, slideY); // draw service ribbon
	}
	
	// ***** get *****
	
	protected boolean getAppend() {
		return append;
	}
	
	protected long getBiggestEconomy() {
		return biggestEconomy;
	}

	protected int getBuiltBuildings() {
		return iBuiltBuildings;
	}

	protected int getBuiltForts() {
		return iBuiltForts;
	}

	protected int getBuiltPorts() {
		return iBuiltPorts;
	}

	protected int getBuiltTowers() {
		return iBuiltTowers;
	}
	
	protected int getGoogleWorldConqueror() {
		return googleWorldConqueror;
	}

	protected long getLargestArmy() {
		return largestArmy;
	}

	protected long getLargestPopulation() {
		return largestPopulation;
	}

	/**
	 * Computes the level a count already earns, without side effects, by testing thresholds from
	 * the highest down; the first one reached wins. For example, 30 provinces fail 200, 100 and 50
	 * but pass 25, giving level 2, and 0 or negative counts give 0. The result equals the level
	 * checkForAchievement(true) would climb to from 0.
	 */
	protected int getLevel(int iConqueredProvinces) {
		int level = 0;
		// Subtracting one turns the strict greater-than into an at-least test, so exactly 200
		// provinces already earn level 5.
		if(iConqueredProvinces > getLevelProvinces(4)-1)
			level = 5;
		else if(iConqueredProvinces > getLevelProvinces(3)-1) 
			level = 4;
		else if(iConqueredProvinces > getLevelProvinces(2)-1) 
			level = 3;
		else if(iConqueredProvinces > getLevelProvinces(1)-1) 
			level = 2;
		else if(iConqueredProvinces > getLevelProvinces(0)-1) 
			level = 1;
		return level;
	}
	
	/**
	 * Same top-down test over getLevelProvincesAll. 1200 provinces fail 2000, pass 1000 and give
	 * level 4, while fewer than 50 give 0.
	 */
	protected int getLevelAll(int iConqueredProvinces) {
		int level = 0;
		if(iConqueredProvinces > getLevelProvincesAll(4)-1)
			level = 5;
		else if(iConqueredProvinces > getLevelProvincesAll(3)-1) 
			level = 4;
		else if(iConqueredProvinces > getLevelProvincesAll(2)-1) 
			level = 3;
		else if(iConqueredProvinces > getLevelProvincesAll(1)-1) 
			level = 2;
		else if(iConqueredProvinces > getLevelProvincesAll(0)-1) 
			level = 1;
		return level;
	}
	
	/**
	 * Maps a level index to the province count needed to leave that level. Index 0 needs 5 to
	 * reach level 1, and index 4 needs 200 to reach level 5. Any other index falls through the
	 * switch and returns 0, a threshold every non-negative count meets.
	 */
	protected int getLevelProvinces(int level) {
		int area = 0;
		switch(level) {
		case 0: area = 5; break;
		case 1: area = 25; break;
		case 2: area = 50; break;
		case 3: area = 100; break;
		case 4: area = 200; break;
		}
		return area;
	}
	
	/**
	 * Threshold table for the total track, ten times the game-province value at each index.
	 * Indices outside 0 to 4 return 0.
	 */
	protected int getLevelProvincesAll(int level) {
		int area = 0;
		switch(level) {
		case 0: area = 50; break;
		case 1: area = 250; break;
		case 2: area = 500; break;
		case 3: area = 1000; break;
		case 4: area = 2000; break;
		}
		return area;
	}
	
	/**
	 * Top-down test over getRequestTurns. 700 turns fail 2000 and 1000 but pass 500, giving level
	 * 3; below 50 the result is 0.
	 */
	protected int getLevelTurns(int iTurns) {
		int level = 0;
		if(iTurns > getRequestTurns(4)-1) 
			level = 5;
		else if(iTurns > getRequestTurns(3)-1) 
			level = 4;
		else if(iTurns > getRequestTurns(2)-1) 
			level = 3;
		else if(iTurns > getRequestTurns(1)-1) 
			level = 2;
		else if(iTurns > getRequestTurns(0)-1) 
			level = 1;
		return level;
	}
	
	/**
	 * Returns the opaque ARGB int built by Color.rgb for a tag. Tags are tested top to bottom and
	 * the first equal one decides, with some tags sharing a branch through ||. A tag not listed
	 * gets rgb(251, 4, 0). The comparison is case-sensitive, and s must not be null, since calling
	 * equals on null throws a NullPointerException.
	 */
	protected int getMainColor(String s) {
		int iMainColor;
		
		// "pl" stops at this first test. An unlisted tag such as "zz" runs through every test
		// before reaching the final else, so lookup cost grows with the position of the tag.
		if(s.equals("pl")) iMainColor = Color.rgb(32, 45, 50);
		else if(s.equals("gr")) iMainColor = Color.rgb(93, 164, 227);
		else if(s.equals("sp")) iMainColor = Color.rgb(255, 212, 42);
		else if(s.equals("nt") || s.equals("nv")) iMainColor = Color.rgb(236, 154, 24);
		else if(s.equals("ic")) iMainColor = Color.rgb(56, 74, 141);
		else if(s.equals("li")) iMainColor = Color.rgb(207, 33, 57);
		else if(s.equals("de")) iMainColor = Color.rgb(0, 39, 39);
		else if(s.equals("no")) iMainColor = Color.rgb(226, 61, 55);
		else if(s.equals("ru")) iMainColor = Color.rgb(252, 156, 52);
		else if(s.equals("ro")) iMainColor = Color.rgb(232, 0, 0);
		else if(s.equals("sw")) iMainColor = Color.rgb(20, 154, 219);
		else if(s.equals("uk")) iMainColor = Color.rgb(166, 31, 72);
		else if(s.equals("un") || s.equals("fk")) iMainColor = Color.rgb(76, 75, 146);
		else if(s.equals("it")) iMainColor = Color.rgb(235, 30, 30);
		else if(s.equals("be")) iMainColor = Color.rgb(255, 0, 0);
		else if(s.equals("dn")) iMainColor = Color.rgb(254, 254, 254);
		else if(s.equals("fn")) iMainColor = Color.rgb(10, 51, 130);
		else if(s.equals("fr") || s.equals("fg")) iMainColor = Color.rgb(255, 0, 0);
		else if(s.equals("ge")) iMainColor = Color.rgb(213, 18, 16);
		else if(s.equals("tu")) iMainColor = Color.rgb(255, 0, 0);
		else if(s.equals("af")) iMainColor = Color.rgb(0, 151, 103);
		else if(s.equals("sa")) iMainColor = Color.rgb(0, 156, 49);
		else if(s.equals("ph")) iMainColor = Color.rgb(253, 15, 8);
		else if(s.equals("in")) iMainColor = Color.rgb(255, 156, 49);
		else if(s.equals("iq")) iMainColor = Color.rgb(123, 198, 33);
		else if(s.equals("ia")) iMainColor = Color.rgb(28, 143, 57);
		else if(s.equals("il")) iMainColor = Color.rgb(126, 171, 255);
		else if(s.equals("ja")) iMainColor = Color.rgb(212, 0, 0);
		else if(s.equals("ye")) iMainColor = Color.rgb(220, 43, 25);
		else if(s.equals("mo")) iMainColor = Color.rgb(218, 37, 29);
		else if(s.equals("pa")) iMainColor = Color.rgb(4, 100, 52);
		else if(s.equals("ci")) iMainColor = Color.rgb(220, 43, 25);
		else if(s.equals("vi")) iMainColor = Color.rgb(247, 207, 0);
		else if(s.equals("sk")) iMainColor = Color.rgb(64, 104, 217);
		else if(s.equals("is")) iMainColor = Color.rgb(206, 17, 38);
		else if(s.equals("as")) iMainColor = Color.rgb(2, 40, 158);
		else if(s.equals("nz")) iMainColor = Color.rgb(145, 51, 41);
		else if(s.equals("pn")) iMainColor = Color.rgb(123, 65, 140);
		else if(s.equals("po")) iMainColor = Color.rgb(89, 137, 79);
		else if(s.equals("ar")) iMainColor = Color.rgb(39, 63, 141);
		else if(s.equals("bo")) iMainColor = Color.rgb(0, 134, 71);
		else if(s.equals("br")) iMainColor = Color.rgb(46, 153, 101);
		else if(s.equals("ch")) iMainColor = Color.rgb(226, 33, 0);
		else if(s.equals("ec")) iMainColor = Color.rgb(252, 231, 0);
		else if(s.equals("cl")) iMainColor = Color.rgb(249, 244, 15);
		else if(s.equals("pr")) iMainColor = Color.rgb(220, 43, 25);
		else if(s.equals("ur")) iMainColor = Color.rgb(0, 89, 163);
		else if(s.equals("ve")) iMainColor = Color.rgb(246, 23, 9);
		else if(s.equals("pe")) iMainColor = Color.rgb(173, 0, 126);
		else if(s.equals("jm")) iMainColor = Color.rgb(254, 248, 0);
		else if(s.equals("ha")) iMainColor = Color.rgb(60, 60, 60);
		else if(s.equals("gw")) iMainColor = Color.rgb(165, 206, 224);
		else if(s.equals("cn")) iMainColor = Color.rgb(254, 0, 0);
		else if(s.equals("me")) iMainColor = Color.rgb(17, 161, 55);
		else if(s.equals("hu")) iMainColor = Color.rgb(254, 254, 254);
		else if(s.equals("pm")) iMainColor = Color.rgb(182, 60, 122);
		else if(s.equals("us")) iMainColor = Color.rgb(59, 0, 163);
		else if(s.equals("al")) iMainColor = Color.rgb(220, 43, 25);
		else if(s.equals("an")) iMainColor = Color.rgb(209, 41, 24);
		else if(s.equals("eg")) iMainColor = Color.rgb(86, 112, 172);
		else if(s.equals("et")) iMainColor = Color.rgb(254, 232, 0);
		else if(s.equals("gh")) iMainColor = Color.rgb(220, 43, 25);
		else if(s.equals("ke")) iMainColor = Color.rgb(0, 128, 0);
		else if(s.equals("lb")) iMainColor = Color.rgb(0, 128, 0);
		else if(s.equals("md")) iMainColor = Color.rgb(67, 171, 87);
		else if(s.equals("ma")) iMainColor = Color.rgb(255, 41, 28);
		else if(s.equals("mr")) iMainColor = Color.rgb(46, 166, 95);
		else if(s.equals("na")) iMainColor = Color.rgb(254, 248, 0);
		else if(s.equals("nr")) iMainColor = Color.rgb(251, 239, 185);
		else if(s.equals("ni")) iMainColor = Color.rgb(66, 149, 74);
		else if(s.equals("bs")) iMainColor = Color.rgb(117, 170, 219);
		else if(s.equals("sg")) iMainColor = Color.rgb(38, 145, 81);
		else if(s.equals("sm")) iMainColor = Color.rgb(51, 56, 135);
		else if(s.equals("su")) iMainColor = Color.rgb(0, 0, 255);
		else if(s.equals("ta")) iMainColor = Color.rgb(254, 254, 254);
		else if(s.equals("za")) iMainColor = Color.rgb(32, 32, 32);
		else if(s.equals("cd")) iMainColor = Color.rgb(0, 38, 100);
		else if(s.equals("om")) iMainColor = Color.rgb(0, 128, 0);
		else if(s.equals("tr")) iMainColor = Color.rgb(40, 174, 102);
		else if(s.equals("uz")) iMainColor = Color.rgb(0, 153, 181);
		else if(s.equals("np")) iMainColor = Color.rgb(219, 4, 46);
		else if(s.equals("bu")) iMainColor = Color.rgb(255, 203, 0);
		else if(s.equals("ka")) iMainColor = Color.rgb(0, 175, 202);
		else if(s.equals("ba")) iMainColor = Color.rgb(0, 106, 78);
		else if(s.equals("co")) iMainColor = Color.rgb(0, 127, 255);
		else if(s.equals("ca")) iMainColor = Color.rgb(206, 17, 38);
		else if(s.equals("ir")) iMainColor = Color.rgb(255, 115, 0);
		else if(s.equals("gl")) iMainColor = Color.rgb(208, 12, 51);
		else if(s.equals("gu")) iMainColor = Color.rgb(206, 17, 38);
		else if(s.equals("so")) iMainColor = Color.rgb(0, 116, 68);
		else if(s.equals("bl")) iMainColor = Color.rgb(153, 0, 117);
		else if(s.equals("cu")) iMainColor = Color.rgb(0, 7, 125);
		else if(s.equals("ts")) iMainColor = Color.rgb(231, 0, 19);
		else if(s.equals("ul")) iMainColor = Color.rgb(0, 7, 81);
		else if(s.equals("fs")) iMainColor = Color.rgb(0, 123, 198);
		else if(s.equals("su")) iMainColor = Color.rgb(255, 0, 0);
		else if(s.equals("rz")) iMainColor = Color.rgb(255, 0, 0);
		else if(s.equals("fi")) iMainColor = Color.rgb(247, 229, 12);
		else if(s.equals("mi")) iMainColor = Color.rgb(255, 197, 0);
		else if(s.equals("ti")) iMainColor = Color.rgb(255, 255, 255);
		else if(s.equals("tv")) iMainColor = Color.rgb(255, 0, 0);
		else if(s.equals("hr")) iMainColor = Color.rgb(255, 204, 30);
		else if(s.equals("ko")) iMainColor = Color.rgb(0, 0, 42);
		else if(s.equals("re")) iMainColor = Color.rgb(254, 254, 254);
		else if(s.equals("to")) iMainColor = Color.rgb(0, 102, 81);
		else if(s.equals("rw")) iMainColor = Color.rgb(0, 161, 222);
		else if(s.equals("bd")) iMainColor = Color.rgb(206, 17, 38);
		else if(s.equals("bf")) iMainColor = Color.rgb(239, 43, 45);
		else if(s.equals("bn")) iMainColor = Color.rgb(0, 135, 81);
		else if(s.equals("dz")) iMainColor = Color.rgb(106, 178, 231);
		else if(s.equals("gb")) iMainColor = Color.rgb(58, 117, 196);
		else if(s.equals("ab")) iMainColor = Color.rgb(228, 30, 34);
		else if(s.equals("au")) iMainColor = Color.rgb(237, 39, 55);
		else if(s.equals("es")) iMainColor = Color.rgb(64, 64, 64);
		else if(s.equals("cr")) iMainColor = Color.rgb(20, 20, 148);
		else if(s.equals("lx")) iMainColor = Color.rgb(191, 27, 75);
		else if(s.equals("ml")) iMainColor = Color.rgb(0, 70, 174);
		else if(s.equals("sn")) iMainColor = Color.rgb(94, 182, 228);
		else if(s.equals("sh")) iMainColor = Color.rgb(255, 0, 0);
		else if(s.equals("si")) iMainColor = Color.rgb(200, 54, 59);
		else if(s.equals("sl")) iMainColor = Color.rgb(45, 13, 136);
		else if(s.equals("sx")) iMainColor = Color.rgb(0, 93, 164);
		else if(s.equals("cy")) iMainColor = Color.rgb(212, 118, 0);
		else if(s.equals("sq")) iMainColor = Color.rgb(255, 202, 0);
		else if(s.equals("cy")) iMainColor = Color.rgb(210, 112, 0);
		else if(s.equals("nk")) iMainColor = Color.rgb(237, 28, 39);
		else if(s.equals("bz")) iMainColor = Color.rgb(0, 63, 136);
		else if(s.equals("mc")) iMainColor = Color.rgb(204, 0, 0);
		else if(s.equals("sy")) iMainColor = Color.rgb(237, 41, 57);
		else if(s.equals("nq")) iMainColor = Color.rgb(0, 103, 198);
		else if(s.equals("bt")) iMainColor = Color.rgb(0, 150, 110);
		else if(s.equals("sc")) iMainColor = Color.rgb(0, 101, 189);
		else if(s.equals("en")) iMainColor = Color.rgb(255, 255, 255);
		else if(s.equals("mq")) iMainColor = Color.rgb(20, 181, 58);
		else if(s.equals("mz")) iMainColor = Color.rgb(0, 113, 104);
		else if(s.equals("tj")) iMainColor = Color.rgb(0, 102, 0);
		else if(s.equals("ah")) iMainColor = Color.rgb(254, 254, 254);
		else if(s.equals("nf")) iMainColor = Color.rgb(204, 0, 0);
		else if(s.equals("tn")) iMainColor = Color.rgb(15, 32, 75);
		else if(s.equals("op")) iMainColor = Color.rgb(255, 206, 0);
		else if(s.equals("yg")) iMainColor = Color.rgb(0, 56, 147);
		else if(s.equals("lt")) iMainColor = Color.rgb(158, 48, 57);
		else if(s.equals("qq")) iMainColor = Color.rgb(0, 35, 149);
		else if(s.equals("tx")) iMainColor = Color.rgb(254, 0, 0);
		else if(s.equals("zq")) iMainColor = Color.rgb(0, 152, 195);
		else if(s.equals("kq")) iMainColor = Color.rgb(206, 17, 38);
		else if(s.equals("dq")) iMainColor = Color.rgb(0, 48, 98);
		else if(s.equals("pq")) iMainColor = Color.rgb(0, 80, 240);
		else if(s.equals("ho")) iMainColor = Color.rgb(0, 115, 217);
		else if(s.equals("ki")) iMainColor = Color.rgb(39, 142, 67);
		else if(s.equals("kg")) iMainColor = Color.rgb(232, 17, 45);
		else if(s.equals("st")) iMainColor = Color.rgb(11, 68, 174);
		else if(s.equals("cs")) iMainColor = Color.rgb(0, 43, 127);
		else if(s.equals("bh")) iMainColor = Color.rgb(0, 171, 201);
		else if(s.equals("tt")) iMainColor = Color.rgb(206, 17, 38);
		else if(s.equals("sv")) iMainColor = Color.rgb(55, 126, 63);
		else if(s.equals("ep")) iMainColor = Color.rgb(0, 158, 73);
		else if(s.equals("gd")) iMainColor = Color.rgb(0, 35, 139);
		else if(s.equals("tc")) iMainColor = Color.rgb(0, 36, 125);
		else if(s.equals("aq")) iMainColor = Color.rgb(0, 36, 125);
		else if(s.equals("ow")) iMainColor = Color.rgb(0, 0, 0);
		else if(s.equals("fb")) iMainColor = Color.rgb(79, 75, 111);
		else if(s.equals("os")) iMainColor = Color.rgb(255, 255, 55);
		else if(s.equals("kd")) iMainColor = Color.rgb(255, 255, 55);
		else if(s.equals("pw")) iMainColor = Color.rgb(141, 157, 182);
		else if(s.equals("hw")) iMainColor = Color.rgb(215, 115, 64);
		else if(s.equals("nh")) iMainColor = Color.rgb(255, 222, 173);
		else if(s.equals("kr")) iMainColor = Color.rgb(33, 55, 56);
		else if(s.equals("ii")) iMainColor = Color.rgb(89, 62, 182);
		else if(s.equals("az")) iMainColor = Color.rgb(99, 152, 97);
		else if(s.equals("iz")) iMainColor = Color.rgb(200, 174, 54);
		else if(s.equals("io")) iMainColor = Color.rgb(102, 96, 115);
		else if(s.equals("tq")) iMainColor = Color.rgb(193, 245, 239);
		else if(s.equals("cq")) iMainColor = Color.rgb(255, 145, 164);
		else if(s.equals("mu")) iMainColor = Color.rgb(167, 67, 67);
		else if(s.equals("qs")) iMainColor = Color.rgb(249, 108, 80);
		else if(s.equals("aa")) iMainColor = Color.rgb(255, 246, 140);
		else if(s.equals("iq")) iMainColor = Color.rgb(42, 22, 52);
		else if(s.equals("ac")) iMainColor = Color.rgb(45, 115, 90);
		else if(s.equals("ad")) iMainColor = Color.rgb(159, 139, 98);
		else if(s.equals("ss")) iMainColor = Color.rgb(0, 163, 221);
		else if(s.equals("ui")) iMainColor = Color.rgb(0, 29, 96);
		else if(s.equals("aoc")) iMainColor = Color.rgb(75, 76, 145);
		else if(s.equals("all")) iMainColor = Color.rgb(240, 0, 40);
		else if(s.equals("tur")) iMainColor = Color.rgb(52, 52, 52);
		else iMainColor = Color.rgb(251, 4, 0);
		
		// Every branch, including the final else, assigns iMainColor, so the local is always set
		// here.
		return iMainColor;
	}
	
	protected int getNumOfConqueredProvinces() {
		return iNumOfConqueredProvinces;
	}
	
	protected int getNumOfConqueredProvincesAll() {
		return iNumOfConqueredProvincesAll;
	}
	
	protected int getNumOfConqueredProvincesAllBefore() {
		return iNumOfConqueredProvincesAllBefore;
	}
	
	protected int getNumOfTurns() {
		return iNumOfTurns;
	}
	
	/**
	 * Picks the overlay bitmap for a style number. Styles 2, 4, 18, 20 and 33 use getSROverlay2(),
	 * and every other value, including ones getSRStyle never returns, uses getSROverlay().
	 */
	protected Bitmap getOverlayStyle(int iSRStyle) {
		Bitmap bOverlay = null;
		// The listed case labels fall through to one shared assignment and break, so none of them
		// reaches the default.
		switch(iSRStyle) {
		case 2:
		case 4:
		case 18:
		case 20:
		case 33:
			bOverlay = oCFG.getIM().getSROverlay2();
			break;
		default:
			bOverlay = oCFG.getIM().getSROverlay();
			break;
		}
		return bOverlay;
	}
	
	protected int getRecruitedArmy() {
		return recruitedArmy;
	}
	
	/**
	 * Turn threshold for each level index, with the same values as getLevelProvincesAll. Index 5
	 * or any other value returns 0, which the level < 5 guard in checkForAchievementTurns never
	 * requests.
	 */
	protected int getRequestTurns(int iRequestTurns) {
		int turns = 0;
		switch(iRequestTurns) {
		case 0: turns = 50; break;
		case 1: turns = 250; break;
		case 2: turns = 500; break;
		case 3: turns = 1000; break;
		case 4: turns = 2000; break;
		}
		return turns;
	}
	
	/**
	 * Chooses the ribbon level bitmap from a style number and gameState. For styles 2 to 5, an
	 * even gameState picks the getSR2x variant and an odd one the plain getSRn. For example, style
	 * 3 with gameState 4 gives getSR22(), and with gameState 5 gives getSR2().
	 */
	protected Bitmap getSRLevel(int iSRStyle, int gameState) {
		Bitmap bSRLevel = null;
		switch(iSRStyle) {
		// In Java a negative odd gameState gives -1 for % 2, which is still not 0, so it takes the
		// odd branch like a positive odd value.
		case 2: bSRLevel = gameState%2==0 ? oCFG.getIM().getSR21() : oCFG.getIM().getSR1(); break;
		case 3: bSRLevel = gameState%2==0 ? oCFG.getIM().getSR22() : oCFG.getIM().getSR2(); break;
		case 4: bSRLevel = gameState%2==0 ? oCFG.getIM().getSR23() : oCFG.getIM().getSR3(); break;
		case 5: bSRLevel = gameState%2==0 ? oCFG.getIM().getSR24() : oCFG.getIM().getSR4(); break;
		// Style 6 ignores gameState and always gives getSRWon().
		case 6: bSRLevel = oCFG.getIM().getSRWon(); break;
		// Any style other than 2 to 6, including 0, 1 and anything above 6, lands here and ignores
		// gameState.
		default: bSRLevel = oCFG.getIM().getSR4(); break;
		}
		return bSRLevel;
	}
	
	/**
	 * Maps an empire tag to a style number using the same top-to-bottom string tests as the color
	 * methods; listed values lie between 1 and 36. Unlisted tags get style 2, which is one of the
	 * styles getOverlayStyle sends to getSROverlay2(). A null tag throws a NullPointerException at
	 * the first equals.
	 */
	protected int getSRStyle(String empireTag) {
		int iSRStyle = 0;
		// For example "pl" gives 5 here, and "un" and "fk" both give 19 through separate branches
		// rather than one || test.
		if(empireTag.equals("pl")) iSRStyle = 5;
		else if(empireTag.equals("gr")) iSRStyle = 1;
		else if(empireTag.equals("sp")) iSRStyle = 5;
		else if(empireTag.equals("nt")) iSRStyle = 13;
		else if(empireTag.equals("ic")) iSRStyle = 14;
		else if(empireTag.equals("li")) iSRStyle = 6;
		else if(empireTag.equals("de")) iSRStyle = 12;
		else if(empireTag.equals("no")) iSRStyle = 15;
		else if(empireTag.equals("ru")) iSRStyle = 16;
		else if(empireTag.equals("ro")) iSRStyle = 17;
		else if(empireTag.equals("sw")) iSRStyle = 3;
		else if(empireTag.equals("uk")) iSRStyle = 18;
		else if(empireTag.equals("un")) iSRStyle = 19;
		else if(empireTag.equals("fk")) iSRStyle = 19;
		else if(empireTag.equals("it")) iSRStyle = 20;
		else if(empireTag.equals("be")) iSRStyle = 2;
		else if(empireTag.equals("dn")) iSRStyle = 3;
		else if(empireTag.equals("fn")) iSRStyle = 4;
		else if(empireTag.equals("fr")) iSRStyle = 4;
		else if(empireTag.equals("fg")) iSRStyle = 4;
		else if(empireTag.equals("ge")) iSRStyle = 3;
		else if(empireTag.equals("tu")) iSRStyle = 1;
		else if(empireTag.equals("af")) iSRStyle = 12;
		else if(empireTag.equals("sa")) iSRStyle = 1;
		else if(empireTag.equals("ph")) iSRStyle = 21;
		else if(empireTag.equals("in")) iSRStyle = 11;
		else if(empireTag.equals("iq")) iSRStyle = 4;
		else if(empireTag.equals("ia")) iSRStyle = 3;
		else if(empireTag.equals("il")) iSRStyle = 22;
		else if(empireTag.equals("ja")) iSRStyle = 5;
		else if(empireTag.equals("ye")) iSRStyle = 8;
		else if(empireTag.equals("mo")) iSRStyle = 12;
		else if(empireTag.equals("pa")) iSRStyle = 6;
		else if(empireTag.equals("ci")) iSRStyle = 23;
		else if(empireTag.equals("vi")) iSRStyle = 5;
		else if(empireTag.equals("sk")) iSRStyle = 24;
		else if(empireTag.equals("is")) iSRStyle = 10;
		else if(empireTag.equals("as")) iSRStyle = 3;
		else if(empireTag.equals("nz")) iSRStyle = 21;
		else if(empireTag.equals("pn")) iSRStyle = 25;
		else if(empireTag.equals("po")) iSRStyle = 4;
		else if(empireTag.equals("ar")) iSRStyle = 10;
		else if(empireTag.equals("bo")) iSRStyle = 4;
		else if(empireTag.equals("br")) iSRStyle = 26;
		else if(empireTag.equals("ch")) iSRStyle = 11;
		else if(empireTag.equals("ec")) iSRStyle = 27;
		else if(empireTag.equals("cl")) iSRStyle = 6;
		else if(empireTag.equals("pr")) iSRStyle = 11;
		else if(empireTag.equals("ur")) iSRStyle = 11;
		else if(empireTag.equals("ve")) iSRStyle = 12;
		else if(empireTag.equals("pe")) iSRStyle = 4;
		else if(empireTag.equals("jm")) iSRStyle = 12;
		else if(empireTag.equals("ui")) iSRStyle = 12;
		else if(empireTag.equals("ha")) iSRStyle = 11;
		else if(empireTag.equals("gw")) iSRStyle = 21;
		else if(empireTag.equals("cn")) iSRStyle = 28;
		else if(empireTag.equals("me")) iSRStyle = 12;
		else if(empireTag.equals("hu")) iSRStyle = 28;
		else if(empireTag.equals("pm")) iSRStyle = 29;
		else if(empireTag.equals("us")) iSRStyle = 30;
		else if(empireTag.equals("al")) iSRStyle = 31;
		else if(empireTag.equals("an")) iSRStyle = 18;
		else if(empireTag.equals("eg")) iSRStyle = 1;
		else if(empireTag.equals("et")) iSRStyle = 32;
		else if(empireTag.equals("gh")) iSRStyle = 12;
		else if(empireTag.equals("ke")) iSRStyle = 18;
		else if(empireTag.equals("lb")) iSRStyle = 33;
		else if(empireTag.equals("md")) iSRStyle = 11;
		else if(empireTag.equals("ma")) iSRStyle = 3;
		else if(empireTag.equals("mr")) iSRStyle = 26;
		else if(empireTag.equals("na")) iSRStyle = 34;
		else if(empireTag.equals("nr")) iSRStyle = 12;
		else if(empireTag.equals("ni")) iSRStyle = 10;
		else if(empireTag.equals("bs")) iSRStyle = 31;
		else if(empireTag.equals("sg")) iSRStyle = 29;
		else if(empireTag.equals("sm")) iSRStyle = 12;
		else if(empireTag.equals("su")) iSRStyle = 17;
		else if(empireTag.equals("ta")) iSRStyle = 22;
		else if(empireTag.equals("za")) iSRStyle = 11;
		else if(empireTag.equals("cd")) iSRStyle = 31;
		else if(empireTag.equals("tr")) iSRStyle = 10;
		else if(empireTag.equals("uz")) iSRStyle = 10;
		else if(empireTag.equals("np")) iSRStyle = 2;
		else if(empireTag.equals("bu")) iSRStyle = 27;
		else if(empireTag.equals("ka")) iSRStyle = 4;
		else if(empireTag.equals("ca")) iSRStyle = 23;
		else if(empireTag.equals("ir")) iSRStyle = 24;
		else if(empireTag.equals("gl")) iSRStyle = 22;
		else if(empireTag.equals("gu")) iSRStyle = 27;
		else if(empireTag.equals("so")) iSRStyle = 14;
		else if(empireTag.equals("bl")) iSRStyle = 4;
		else if(empireTag.equals("cu")) iSRStyle = 16;
		else if(empireTag.equals("ts")) iSRStyle = 17;
		else if(empireTag.equals("ul")) iSRStyle = 28;
		else if(empireTag.equals("fs")) iSRStyle = 29;
		else if(empireTag.equals("zs")) iSRStyle = 32;
		else if(empireTag.equals("rz")) iSRStyle = 8;
		else if(empireTag.equals("fi")) iSRStyle = 11;
		else if(empireTag.equals("mi")) iSRStyle = 4;
		else if(empireTag.equals("ti")) iSRStyle = 4;
		else if(empireTag.equals("tv")) iSRStyle = 10;
		else if(empireTag.equals("hr")) iSRStyle = 35;
		else if(empireTag.equals("ko")) iSRStyle = 35;
		else if(empireTag.equals("re")) iSRStyle = 35;
		else if(empireTag.equals("to")) iSRStyle = 29;
		else if(empireTag.equals("rw")) iSRStyle = 29;
		else if(empireTag.equals("bf")) iSRStyle = 11;
		else if(empireTag.equals("bd")) iSRStyle = 16;
		else if(empireTag.equals("bn")) iSRStyle = 31;
		else if(empireTag.equals("dz")) iSRStyle = 11;
		else if(empireTag.equals("gb")) iSRStyle = 27;
		else if(empireTag.equals("ab")) iSRStyle = 36;
		else if(empireTag.equals("au")) iSRStyle = 28;
		else if(empireTag.equals("es")) iSRStyle = 8;
		else if(empireTag.equals("cr")) iSRStyle = 14;
		else if(empireTag.equals("lx")) iSRStyle = 21;
		else if(empireTag.equals("ml")) iSRStyle = 27;
		else if(empireTag.equals("sn")) iSRStyle = 11;
		else if(empireTag.equals("sh")) iSRStyle = 10;
		else if(empireTag.equals("si")) iSRStyle = 31;
		else if(empireTag.equals("sl")) iSRStyle = 20;
		else if(empireTag.equals("sx")) iSRStyle = 16;
		else if(empireTag.equals("sq")) iSRStyle = 18;
		else if(empireTag.equals("cy")) iSRStyle = 25;
		else if(empireTag.equals("nk")) iSRStyle = 25;
		else if(empireTag.equals("bz")) iSRStyle = 36;
		else if(empireTag.equals("mc")) iSRStyle = 29;
		else if(empireTag.equals("sy")) iSRStyle = 22;
		else if(empireTag.equals("nq")) iSRStyle = 28;
		else if(empireTag.equals("bt")) iSRStyle = 19;
		else if(empireTag.equals("sc")) iSRStyle = 26;
		else if(empireTag.equals("en")) iSRStyle = 36;
		else if(empireTag.equals("mq")) iSRStyle = 31;
		else if(empireTag.equals("mz")) iSRStyle = 34;
		else if(empireTag.equals("tj")) iSRStyle = 21;
		else if(empireTag.equals("ah")) iSRStyle = 18;
		else if(empireTag.equals("nf")) iSRStyle = 5;
		else if(empireTag.equals("nv")) iSRStyle = 16;
		else if(empireTag.equals("tn")) iSRStyle = 4;
		else if(empireTag.equals("op")) iSRStyle = 19;
		else if(empireTag.equals("xy")) iSRStyle = 10;
		else if(empireTag.equals("xa")) iSRStyle = 4;
		else if(empireTag.equals("yg")) iSRStyle = 4;
		else if(empireTag.equals("lt")) iSRStyle = 30;
		else if(empireTag.equals("qq")) iSRStyle = 16;
		else if(empireTag.equals("tx")) iSRStyle = 29;
		else if(empireTag.equals("zq")) iSRStyle = 29;
		else if(empireTag.equals("kq")) iSRStyle = 29;
		else if(empireTag.equals("dq")) iSRStyle = 24;
		else if(empireTag.equals("pq")) iSRStyle = 24;
		else if(empireTag.equals("ho")) iSRStyle = 17;
		else if(empireTag.equals("ki")) iSRStyle = 34;
		else if(empireTag.equals("st")) iSRStyle = 23;
		else if(empireTag.equals("st")) iSRStyle = 23;
		else if(empireTag.equals("cs")) iSRStyle = 21;
		else if(empireTag.equals("cs")) iSRStyle = 21;
		else if(empireTag.equals("bh")) iSRStyle = 5;
		else if(empireTag.equals("tt")) iSRStyle = 5;
		else if(empireTag.equals("sv")) iSRStyle = 19;
		else if(empireTag.equals("ep")) iSRStyle = 5;
		else if(empireTag.equals("gd")) iSRStyle = 28;
		else if(empireTag.equals("tc")) iSRStyle = 28;
		else if(empireTag.equals("aq")) iSRStyle = 28;
		else if(empireTag.equals("aoc")) iSRStyle = 35;
		else if(empireTag.equals("all")) iSRStyle = 36;
		else if(empireTag.equals("tur")) iSRStyle = 5;
		else iSRStyle = 2;
		
		return iSRStyle;
	}
	
	/**
	 * Second color lookup, listing fewer tags than getMainColor. Every other tag gets rgb(255,
	 * 255, 255), and the first equal tag decides.
	 */
	protected int getSecondColor(String s) {
		int iSecondColor;
		
		if(s.equals("li")) iSecondColor = Color.rgb(0, 110, 0);
		else if(s.equals("de")) iSecondColor = Color.rgb(255, 0, 0);
		else if(s.equals("pl")) iSecondColor = Color.rgb(99, 140, 165);
		else if(s.equals("ru")) iSecondColor = Color.rgb(56, 56, 56);
		else if(s.equals("ro")) iSecondColor = Color.rgb(255, 255, 121);
		else if(s.equals("sw")) iSecondColor = Color.rgb(254, 251, 0);
		else if(s.equals("uk")) iSecondColor = Color.rgb(95, 107, 152);
		else if(s.equals("be")) iSecondColor = Color.rgb(0, 128, 0);
		else if(s.equals("dn")) iSecondColor = Color.rgb(254, 18, 9);
		else if(s.equals("tu")) iSecondColor = Color.rgb(0, 153, 151);
		else if(s.equals("af")) iSecondColor = Color.rgb(255, 0, 0);
		else if(s.equals("sa")) iSecondColor = Color.rgb(255, 206, 0);
		else if(s.equals("ia")) iSecondColor = Color.rgb(220, 43, 25);
		else if(s.equals("mo")) iSecondColor = Color.rgb(117, 197, 240);
		else if(s.equals("vi")) iSecondColor = Color.rgb(254, 11, 35);
		else if(s.equals("as")) iSecondColor = Color.rgb(255, 235, 85);
		else if(s.equals("nz")) iSecondColor = Color.rgb(145, 51, 41);
		else if(s.equals("pn")) iSecondColor = Color.rgb(173, 8, 16);
		else if(s.equals("ch")) iSecondColor = Color.rgb(42, 28, 167);
		else if(s.equals("ec")) iSecondColor = Color.rgb(55, 67, 145);
		else if(s.equals("cl")) iSecondColor = Color.rgb(250, 32, 32);
		else if(s.equals("ve")) iSecondColor = Color.rgb(53, 65, 180);
		else if(s.equals("jm")) iSecondColor = Color.rgb(80, 169, 54);
		else if(s.equals("ha")) iSecondColor = Color.rgb(252, 4, 52);
		else if(s.equals("gw")) iSecondColor = Color.rgb(165, 206, 224);
		else if(s.equals("hu")) iSecondColor = Color.rgb(67, 111, 77);
		else if(s.equals("pm")) iSecondColor = Color.rgb(254, 232, 0);
		else if(s.equals("an")) iSecondColor = Color.rgb(254, 248, 0);
		else if(s.equals("eg")) iSecondColor = Color.rgb(250, 233, 0);
		else if(s.equals("et")) iSecondColor = Color.rgb(57, 160, 57);
		else if(s.equals("gh")) iSecondColor = Color.rgb(254, 248, 0);
		else if(s.equals("ke")) iSecondColor = Color.rgb(212, 0, 0);
		else if(s.equals("md")) iSecondColor = Color.rgb(22, 43, 25);
		else if(s.equals("ma")) iSecondColor = Color.rgb(104, 185, 65);
		else if(s.equals("mr")) iSecondColor = Color.rgb(254, 248, 0);
		else if(s.equals("nr")) iSecondColor = Color.rgb(110, 191, 85);
		else if(s.equals("sg")) iSecondColor = Color.rgb(254, 248, 0);
		else if(s.equals("ta")) iSecondColor = Color.rgb(220, 43, 25);
		else if(s.equals("za")) iSecondColor = Color.rgb(163, 73, 164);
		else if(s.equals("cd")) iSecondColor = Color.rgb(254, 203, 0);
		else if(s.equals("tr")) iSecondColor = Color.rgb(213, 70, 58);
		else if(s.equals("np")) iSecondColor = Color.rgb(113, 36, 101);
		else if(s.equals("bu")) iSecondColor = Color.rgb(52, 178, 51);
		else if(s.equals("ba")) iSecondColor = Color.rgb(244, 42, 65);
		else if(s.equals("co")) iSecondColor = Color.rgb(204, 7, 34);
		else if(s.equals("ca")) iSecondColor = Color.rgb(0, 122, 94);
		else if(s.equals("ir")) iSecondColor = Color.rgb(0, 149, 67);
		else if(s.equals("gu")) iSecondColor = Color.rgb(252, 209, 23);
		else if(s.equals("cz")) iSecondColor = Color.rgb(17, 69, 126);
		else if(s.equals("so")) iSecondColor = Color.rgb(0, 35, 149);
		else if(s.equals("ul")) iSecondColor = Color.rgb(180, 0, 11);
		else if(s.equals("zs")) iSecondColor = Color.rgb(255, 255, 0);
		else if(s.equals("re")) iSecondColor = Color.rgb(182, 0, 0);
		else if(s.equals("to")) iSecondColor = Color.rgb(255, 222, 0);
		else if(s.equals("rw")) iSecondColor = Color.rgb(255, 218, 0);
		else if(s.equals("rw")) iSecondColor = Color.rgb(255, 218, 0);
		else if(s.equals("bf")) iSecondColor = Color.rgb(0, 158, 73);
		else if(s.equals("bn")) iSecondColor = Color.rgb(232, 17, 45);
		else if(s.equals("gb")) iSecondColor = Color.rgb(252, 209, 22);
		else if(s.equals("ab")) iSecondColor = Color.rgb(0, 0, 0);
		else if(s.equals("lx")) iSecondColor = Color.rgb(63, 137, 204);
		else if(s.equals("ml")) iSecondColor = Color.rgb(255, 210, 0);
		else if(s.equals("sx")) iSecondColor = Color.rgb(238, 28, 37);
		else if(s.equals("sq")) iSecondColor = Color.rgb(0, 78, 71);
		else if(s.equals("nk")) iSecondColor = Color.rgb(2, 79, 162);
		else if(s.equals("bz")) iSecondColor = Color.rgb(215, 15, 34);
		else if(s.equals("mc")) iSecondColor = Color.rgb(255, 255, 0);
		else if(s.equals("en")) iSecondColor = Color.rgb(197, 0, 0);
		else if(s.equals("mq")) iSecondColor = Color.rgb(206, 17, 38);
		else if(s.equals("ah")) iSecondColor = Color.rgb(216, 30, 5);
		else if(s.equals("nf")) iSecondColor = Color.rgb(76, 52, 123);
		else if(s.equals("qq")) iSecondColor = Color.rgb(254, 203, 0);
		else if(s.equals("tx")) iSecondColor = Color.rgb(0, 0, 149);
		else if(s.equals("zq")) iSecondColor = Color.rgb(0, 174, 101);
		else if(s.equals("kq")) iSecondColor = Color.rgb(0, 122, 61);
		else if(s.equals("kg")) iSecondColor = Color.rgb(255, 239, 0);
		else if(s.equals("st")) iSecondColor = Color.rgb(255, 255, 255);
		else if(s.equals("bh")) iSecondColor = Color.rgb(0, 0, 0);
		else if(s.equals("tt")) iSecondColor = Color.rgb(0, 0, 0);
		else if(s.equals("sv")) iSecondColor = Color.rgb(219, 246, 231);
		else if(s.equals("ep")) iSecondColor = Color.rgb(206, 17, 38);
		else if(s.equals("gd")) iSecondColor = Color.rgb(0, 0, 0);
		else if(s.equals("tc")) iSecondColor = Color.rgb(211, 34, 55);
		else if(s.equals("aq")) iSecondColor = Color.rgb(255, 222, 135);
		else if(s.equals("all")) iSecondColor = Color.rgb(255, 204, 102);
		else iSecondColor = Color.rgb(255, 255, 255);

		return iSecondColor;
	}
	
	/**
	 * Third color lookup. Unlisted tags get rgb(39, 77, 155), the same value as the nt/nv branch,
	 * so those two tags yield that color either way.
	 */
	protected int getThirdColor(String s) {
		int iThirdColor;

		if(s.equals("nt") || s.equals("nv")) iThirdColor = Color.rgb(39, 77, 155);
		else if(s.equals("ic")) iThirdColor = Color.rgb(253, 15, 8);
		else if(s.equals("li")) iThirdColor = Color.rgb(255, 221, 85);
		else if(s.equals("de")) iThirdColor = Color.rgb(255, 255, 0);
		else if(s.equals("no")) iThirdColor = Color.rgb(61, 136, 156);
		else if(s.equals("uk")) iThirdColor = Color.rgb(255, 255, 64);
		else if(s.equals("un") || s.equals("fk")) iThirdColor = Color.rgb(215, 0, 0);
		else if(s.equals("af")) iThirdColor = Color.rgb(56, 56, 56);
		else if(s.equals("ph")) iThirdColor = Color.rgb(254, 252, 0);
		else if(s.equals("ye")) iThirdColor = Color.rgb(33, 28, 25);
		else if(s.equals("mo")) iThirdColor = Color.rgb(218, 37, 29);
		else if(s.equals("pa")) iThirdColor = Color.rgb(4, 100, 52);
		else if(s.equals("ci")) iThirdColor = Color.rgb(6, 0, 135);
		else if(s.equals("nz")) iThirdColor = Color.rgb(254, 254, 254);
		else if(s.equals("ec")) iThirdColor = Color.rgb(196, 43, 30);
		else if(s.equals("cl")) iThirdColor = Color.rgb(5, 5, 191);
		else if(s.equals("ve")) iThirdColor = Color.rgb(253, 226, 0);
		else if(s.equals("jm")) iThirdColor = Color.rgb(254, 248, 0);
		else if(s.equals("gw")) iThirdColor = Color.rgb(254, 254, 254);
		else if(s.equals("me")) iThirdColor = Color.rgb(220, 43, 25);
		else if(s.equals("al")) iThirdColor = Color.rgb(72, 169, 62);
		else if(s.equals("an")) iThirdColor = Color.rgb(0, 0, 0);
		else if(s.equals("et")) iThirdColor = Color.rgb(229, 20, 12);
		else if(s.equals("gh")) iThirdColor = Color.rgb(13, 137, 67);
		else if(s.equals("ke")) iThirdColor = Color.rgb(0, 0, 0);
		else if(s.equals("lb")) iThirdColor = Color.rgb(192, 0, 0);
		else if(s.equals("na")) iThirdColor = Color.rgb(41, 165, 75);
		else if(s.equals("nr")) iThirdColor = Color.rgb(251, 239, 185);
		else if(s.equals("bs")) iThirdColor = Color.rgb(60, 60, 60);
		else if(s.equals("sm")) iThirdColor = Color.rgb(51, 56, 135);
		else if(s.equals("cd")) iThirdColor = Color.rgb(198, 12, 48);
		else if(s.equals("bu")) iThirdColor = Color.rgb(234, 40, 57);
		else if(s.equals("ca")) iThirdColor = Color.rgb(252, 209, 22);
		else if(s.equals("gu")) iThirdColor = Color.rgb(0, 158, 73);
		else if(s.equals("so")) iThirdColor = Color.rgb(222, 56, 49);
		else if(s.equals("zs")) iThirdColor = Color.rgb(255, 255, 0);
		else if(s.equals("rz")) iThirdColor = Color.rgb(52, 52, 52);
		else if(s.equals("bn")) iThirdColor = Color.rgb(252, 209, 22);
		else if(s.equals("gb")) iThirdColor = Color.rgb(0, 158, 96);
		else if(s.equals("es")) iThirdColor = Color.rgb(0, 128, 193);
		else if(s.equals("lx")) iThirdColor = Color.rgb(254, 254, 254);
		else if(s.equals("ml")) iThirdColor = Color.rgb(204, 9, 47);
		else if(s.equals("si")) iThirdColor = Color.rgb(0, 66, 128);
		else if(s.equals("sq")) iThirdColor = Color.rgb(132, 13, 47);
		else if(s.equals("bt")) iThirdColor = Color.rgb(214, 38, 18);
		else if(s.equals("mq")) iThirdColor = Color.rgb(252, 209, 22);
		else if(s.equals("mz")) iThirdColor = Color.rgb(210, 16, 52);
		else if(s.equals("tj")) iThirdColor = Color.rgb(204, 0, 0);
		else if(s.equals("ah")) iThirdColor = Color.rgb(0, 141, 70);
		else if(s.equals("op")) iThirdColor = Color.rgb(40, 151, 40);
		else if(s.equals("op")) iThirdColor = Color.rgb(40, 151, 40);
		else if(s.equals("pq")) iThirdColor = Color.rgb(237, 0, 0);
		else if(s.equals("ki")) iThirdColor = Color.rgb(232, 32, 37);
		else if(s.equals("st")) iThirdColor = Color.rgb(11, 68, 174);
		else if(s.equals("cs")) iThirdColor = Color.rgb(206, 17, 38);
		else if(s.equals("sv")) iThirdColor = Color.rgb(180, 10, 45);
		else iThirdColor = Color.rgb(39, 77, 155);
		
		return iThirdColor;
	}
	
	/**
	 * Milliseconds since the epoch, from System.currentTimeMillis, at the last loadSR call; 0
	 * before any ribbon has been loaded.
	 */
	protected long getTime() {
		return lTime;
	}
	
	/**
	 * Builds the ribbon shown on screen; the checkForAchievement and checkForAchievementTurns
	 * methods call it after each single-step level rise.
	 */
	protected void loadSR() {
		lTime = System.currentTimeMillis(); // get the time
		// The empire tag is cut to its first two characters, so a three-letter tag passes only its
		// first two. A tag shorter than two characters makes substring throw
		// StringIndexOutOfBoundsException before any state changes except lTime.
		currentSR = new ServiceRibbon(currentLevel, oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getEmpireTag().substring(0,2));
		// Set after currentSR is assigned, so the flag only turns true once the new ribbon exists.
		achievementInView = true;
	}
	
	// ***** set *****
	
	protected void setAchievementInView(boolean achievementInView) {
		// Passing true is valid only after loadSR has created currentSR. Passing false hides the
		// ribbon and stops its updates, but keeps the object.
		this.achievementInView = achievementInView;
	}

	protected void setAppend(boolean append) {
		this.append = append;
	}
	
	protected void setBiggestEconomy(long biggestEconomy) {
		this.biggestEconomy = biggestEconomy;
	}

	protected void setBuiltBuildings(int iBuiltBuildings) {
		this.iBuiltBuildings = iBuiltBuildings;
	}

	protected void setBuiltForts(int iBuiltForts) {
		this.iBuiltForts = iBuiltForts;
	}

	protected void setBuiltPorts(int iBuiltPorts) {
		this.iBuiltPorts = iBuiltPorts;
	}

	protected void setBuiltTowers(int iBuiltTowers) {
		this.iBuiltTowers = iBuiltTowers;
	}
	
	protected void setGoogleWorldConqueror(int googleWorldConqueror) {
		this.googleWorldConqueror = googleWorldConqueror;
	}
	
	protected void setLargestArmy(long largestArmy) {
		this.largestArmy = largestArmy;
	}

	protected void setLargestPopulation(long largestPopulation) {
		this.largestPopulation = largestPopulation;
	}

	/**
	 * In view 0 the count is stored and checked non-recursively, which may raise the level one
	 * step, show a ribbon and request a save. In any other view the argument is dropped and the
	 * stored count stays as it was.
	 */
	protected void setNumOfConqueredProvinces(int iNumOfConqueredProvinces) {
		if(oCFG.getViewID() == 0) {
			this.iNumOfConqueredProvinces = iNumOfConqueredProvinces;
			checkForAchievement(false);
		}
		// Runs outside the view test, so the menu reload is requested even when the count was
		// ignored. In view 0 it may repeat a request already made inside checkForAchievement.
		if(oCFG.getMM().getAM() != null)
			oCFG.getMM().getAM().setLoadMenu(true);
	}
	
	/**
	 * Same view-0 rule for the total track, but its check only raises the level and requests a
	 * save, with no ribbon.
	 */
	protected void setNumOfConqueredProvincesAll(int iNumOfConqueredProvincesAll) {
		if(oCFG.getViewID() == 0) {
			this.iNumOfConqueredProvincesAll = iNumOfConqueredProvincesAll;
			checkForAchievementAll(false);
		}
		if(oCFG.getMM().getAM() != null)
			oCFG.getMM().getAM().setLoadMenu(true);
	}
	
	/**
	 * Copies the current total into the before field. The copy is not touched again until the next
	 * call here or to startNumOfConqueredProvincesAll.
	 */
	protected void setNumOfConqueredProvincesAllBefore() {
		iNumOfConqueredProvincesAllBefore = iNumOfConqueredProvincesAll;
	}
	
	/**
	 * Turn counterpart of setNumOfConqueredProvinces: the value is stored and checked only in view
	 * 0, while the menu reload is requested in every view.
	 */
	protected void setNumOfTurns(int iNumOfTurns) {
		if(oCFG.getViewID() == 0) {
			this.iNumOfTurns = iNumOfTurns;
			checkForAchievementTurns(false);
		}
		if(oCFG.getMM().getAM() != null)
			oCFG.getMM().getAM().setLoadMenu(true);
	}
	
	protected void setRecruitedArmy(int recruitedArmy) {
		this.recruitedArmy = recruitedArmy;
	}
	
	/**
	 * Sets the level straight from the current count, with no ribbon, save request or menu reload.
	 * getLevel returns 0 to 5, so the byte cast never truncates.
	 */
	protected void setStartLevel() {
		currentLevel = (byte)getLevel(iNumOfConqueredProvinces);
	}
	
	/**
	 * Silent recomputation for the total track; getLevelAll also returns 0 to 5, which fits a
	 * byte.
	 */
	protected void setStartLevelAll() {
		currentLevelAll = (byte)getLevelAll(iNumOfConqueredProvincesAll);
	}
	
	/**
	 * Silent recomputation for the turn track, with the same 0 to 5 range.
	 */
	protected void setStartLevelTurns() {
		currentLevelTurns = (byte)getLevelTurns(iNumOfTurns);
	}
	
	/**
	 * The count is taken as given, even outside view 0, and the level is recomputed silently, so
	 * thresholds met here raise no achievement. A smaller count can also lower the level, which
	 * the set methods never do.
	 */
	protected void startNumOfConqueredProvinces(int iNumOfConqueredProvinces) {
		currentLevel = 0; // reset level before recomputing it
		this.iNumOfConqueredProvinces = iNumOfConqueredProvinces;
		setStartLevel();
	}
	
	protected void startNumOfConqueredProvincesAll(int iNumOfConqueredProvincesAll) {
		currentLevelAll = 0; // reset level before recomputing it
		this.iNumOfConqueredProvincesAll = iNumOfConqueredProvincesAll;
		// The snapshot is aligned with the new total, so right after this call both fields hold
		// the same value.
		iNumOfConqueredProvincesAllBefore = iNumOfConqueredProvincesAll;
		setStartLevelAll();
	}
	
	/**
	 * Same silent reset and recomputation for the turn track, again without touching append or the
	 * ribbon.
	 */
	protected void startNumOfTurns(int iNumOfTurns) {
		currentLevelTurns = 0; // reset level before recomputing it
		this.iNumOfTurns = iNumOfTurns;
		setStartLevelTurns();
	}
	
	/**
	 * Advances the ribbon only while it is in view. Like draw, it relies on loadSR having run
	 * before achievementInView became true.
	 */
	protected void update() {
		if(achievementInView) currentSR.update();
	}
}
