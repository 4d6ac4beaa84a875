/*
 * Checks through drawn pixels and the game's save request how ServiceRibbonManager turns three
 * counts (conquered provinces, all-time conquered provinces, turns) into levels. Each test drives
 * a started Play: it sets a count, reads getSaveRequest() to see whether a level was raised,
 * samples the ribbon and level pixels from a fresh draw, and runs frames so the game loop can
 * clear the request or hide the ribbon. The last tests restart the game to read saved progress
 * back and check the level thresholds at their edges.
 */
package age.of.civilizations.jakowski;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * With a 320 px wide view, the constants trace to a ribbon sample at (130, 48) and a level-image
 * sample at (203, 45).
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceRibbonTest {
	// the ribbon is 64 x 18 at the top centre, under the 36 px info bar, its level image after it
	private static final int RIBBON_X = (320 - 64) / 2 + 2, RIBBON_Y = 36 + 12, LEVEL_X = (320 + 64) / 2 + 2 + 9, LEVEL_Y = 36 + 9;
	private static final int SEA = Color.rgb(40, 70, 120);
	private final Play play = new Play();
	private final ServiceRibbonManager sr = play.oCFG.getMM().getSR();

	private int ribbonPixel() {
		// Draws the whole view again on each call, so the pixel shows the ribbon if it is on
		// screen at that moment, else the sea.
		return play.draw().getPixel(RIBBON_X, RIBBON_Y);
	}

	@Test
	public void conqueredProvincesRaiseOneLevelACallAndShowTheRibbonForAWhile() {
		// Four provinces are below the level 1 threshold of five, so nothing is raised and no save
		// is asked for.
		sr.setNumOfConqueredProvinces(4);
		assertFalse(play.oCFG.getGame().getSaveRequest());
		// Thirty would reach level 2, but one call raises just one level, to 1.
		sr.setNumOfConqueredProvinces(30);
		assertTrue(play.oCFG.getGame().getSaveRequest());
		// level 1 in the player's (pl) main colour, with level 1's image: sr1 or its second frame
		assertEquals(sr.getMainColor("pl"), ribbonPixel());
		int level = play.draw().getPixel(LEVEL_X, LEVEL_Y);
		assertTrue(level == Color.rgb(205, 127, 50) || level == Color.rgb(150, 90, 30));
		// One frame lets the loop take the save request, so the next raise is seen on its own.
		play.frames(1);
		assertFalse(play.oCFG.getGame().getSaveRequest());
		sr.setNumOfConqueredProvinces(30);
		level = play.draw().getPixel(LEVEL_X, LEVEL_Y);
		assertTrue(level == Color.rgb(192, 192, 192) || level == Color.rgb(140, 140, 140));
		// Level 2 is already the top for 30, so this call raises nothing, and 320 frames of 16 ms
		// (5120 ms) let the ribbon go.
		sr.setNumOfConqueredProvinces(30);
		play.frames(320);
		assertEquals(SEA, ribbonPixel());

		// another empire's ribbon looks different
		play.oCFG.getPlayer().setEmpireID(2);
		sr.setNumOfConqueredProvinces(50);
		assertEquals(sr.getMainColor("de"), ribbonPixel());
		assertNotEquals(sr.getMainColor("pl"), sr.getMainColor("de"));
	}

	@Test
	public void outsideTheGameCountsAreNotStored() {
		try {
			// The finally block puts view 0 back even when an assertion fails.
			play.oCFG.setViewID(100);
			sr.setNumOfConqueredProvinces(5);
			sr.setNumOfConqueredProvincesAll(50);
			sr.setNumOfTurns(50);
			assertEquals(0, sr.getNumOfConqueredProvinces() + sr.getNumOfConqueredProvincesAll() + sr.getNumOfTurns());
			assertFalse(play.oCFG.getGame().getSaveRequest());
		} finally {
			play.oCFG.setViewID(0);
		}
	}

	@Test
	public void allTimeProvincesSaveWithoutARibbonAndTurnsLevelAtTheirThresholds() {
		sr.setNumOfConqueredProvincesAll(49);
		assertFalse(play.oCFG.getGame().getSaveRequest());
		// All-time counts use ten times the province thresholds, so 50 is level 1; the sea pixel
		// shows this raise draws no ribbon.
		sr.setNumOfConqueredProvincesAll(50);
		assertTrue(play.oCFG.getGame().getSaveRequest());
		assertEquals(SEA, ribbonPixel());
		play.frames(1);

		sr.setNumOfTurns(49);
		assertFalse(play.oCFG.getGame().getSaveRequest());
		sr.setNumOfTurns(50);
		assertTrue(play.oCFG.getGame().getSaveRequest());
		assertEquals(sr.getMainColor("pl"), ribbonPixel());
		play.frames(1);
		// 249 turns is just under the level 2 threshold of 250.
		sr.setNumOfTurns(249);
		assertFalse(play.oCFG.getGame().getSaveRequest());
	}

	@Test
	public void savedProgressComesBackInANewStart() {
		sr.setNumOfConqueredProvinces(5);
		sr.setNumOfConqueredProvincesAll(50);
		sr.setNumOfTurns(50);
		play.frames(1);

		// A second Play starts the game again and reads back the counts saved by the first.
		Play again = new Play();
		ServiceRibbonManager restored = again.oCFG.getMM().getSR();
		assertEquals(5, restored.getNumOfConqueredProvinces());
		assertEquals(50, restored.getNumOfConqueredProvincesAll());
		assertEquals(50, restored.getNumOfTurns());
		assertFalse(again.oCFG.getGame().getSaveRequest());
		assertEquals(SEA, again.draw().getPixel(RIBBON_X, RIBBON_Y));
		// level 1 came back: the same counts raise nothing, the next thresholds do
		restored.setNumOfConqueredProvinces(24);
		restored.setNumOfTurns(249);
		assertFalse(again.oCFG.getGame().getSaveRequest());
		restored.setNumOfConqueredProvinces(25);
		assertTrue(again.oCFG.getGame().getSaveRequest());
	}

	@Test
	public void levelsFollowTheThresholdsAtTheEdges() {
		// Each pair is {count, expected level}; all-time and turn counts are checked at ten times
		// the count, e.g. 200 gives 5 and 2000 gives 5, and 100000 shows level 5 is the cap.
		int[][] edges = {{4, 0}, {5, 1}, {24, 1}, {25, 2}, {199, 4}, {200, 5}, {100000, 5}};
		for(int[] edge : edges) {
			assertEquals(edge[1], sr.getLevel(edge[0]));
			assertEquals(edge[1], sr.getLevelAll(edge[0] * 10));
			assertEquals(edge[1], sr.getLevelTurns(edge[0] * 10));
		}
		assertEquals(0, sr.getLevelAll(49));
		assertEquals(0, sr.getLevelTurns(49));
	}
}
