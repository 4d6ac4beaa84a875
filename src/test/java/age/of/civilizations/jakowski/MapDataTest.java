/*
 * Each test builds a new Play, drives it through touches and Play.frames, and then reads Map's
 * state or the pixels that Play.draw returns. Screen positions depend on the shipped layout, and
 * the start-position test checks the map against 800 x 600. Tests that change a shared setting,
 * such as the view ID, put it back in finally.
 */
package age.of.civilizations.jakowski;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The map's data jobs on the started game and the scenario that ships: centring on a province,
 * sea routes, empires sorted by name, highlights, the start position, the menus' drifting
 * background and a new game.
 */
@RunWith(RobolectricTestRunner.class)
public class MapDataTest {
	/**
	 * Open water as drawn, compared pixel for pixel.
	 */
	private static final int SEA = Color.rgb(40, 70, 120);

	// two fingers move apart: the map zooms in
	private static void pinch(Play play) {
		play.touch(MotionEvent.ACTION_DOWN, 160, 200);
		play.touch(MotionEvent.ACTION_POINTER_DOWN, 160, 200, 160, 260);
		// The first move repeats the down positions, so the gap is measured from 60 to 160 px.
		play.touch(MotionEvent.ACTION_MOVE, 160, 200, 160, 260);
		play.touch(MotionEvent.ACTION_MOVE, 160, 150, 160, 310);
		play.touch(MotionEvent.ACTION_POINTER_UP, 160, 150, 160, 310);
		play.touch(MotionEvent.ACTION_UP, 160, 150);
		play.frames(1);
	}

	// a finger drags by (dx, dy) in two steps and lets go
	private static void swipe(Play play, int dx, int dy) {
		play.touch(MotionEvent.ACTION_DOWN, 200, 200);
		// Two equal steps: the last one is what a fling carries on, and map positions change only
		// on the frame after.
		play.touch(MotionEvent.ACTION_MOVE, 200 + dx, 200 + dy);
		play.touch(MotionEvent.ACTION_MOVE, 200 + 2 * dx, 200 + 2 * dy);
		play.touch(MotionEvent.ACTION_UP, 200 + 2 * dx, 200 + 2 * dy);
		play.frames(1);
	}

	private static int colour(Empire empire) {
		return Color.rgb(empire.getR(), empire.getG(), empire.getB());
	}

	@Test
	public void centerToProvinceIDPutsItsCentreInTheMiddleAndStopsAFling() {
		Play play = new Play();
		Map map = play.map;
		pinch(play);
		float scale = map.getCurrentScale();
		// The scale must differ from 1 so the centring below is checked through the division by
		// scale.
		assertNotEquals(1f, scale, 0.01f);
		swipe(play, -20, -10);
		assertTrue(map.getScrollingTheMap());
		// Province 3's centre is (180, 335); the screen centre in map terms is width / 2 = (180 +
		// x) * scale, and the 30 frames let the move finish.
		map.centerToProvinceID(3);
		play.frames(30);
		// province 3 spans x 100 - 260, y 250 - 420
		assertEquals(play.view.getWidth() / 2f, (180 + map.getXMapPos()) * scale, 1.5f);
		assertEquals(play.view.getHeight() / 2f, (335 + map.getYMapPos()) * scale, 1.5f);
		assertFalse(map.getScrollingTheMap());

		// an unknown ID neither moves the map nor stops its fling
		swipe(play, -20, 0);
		int x = map.getXNewMapPos(), y = map.getYNewMapPos();
		// Neither 8 nor -1 is a province of the shipped scenario.
		map.centerToProvinceID(8);
		map.centerToProvinceID(-1);
		assertEquals(x, map.getXNewMapPos());
		assertEquals(y, map.getYNewMapPos());
		assertTrue(map.getScrollingTheMap());
	}

	@Test
	public void seaRoutesAndTheirDistances() {
		Map map = new Play().map;
		// stored: 2 - 6 through 5, distance 1; 2 - 7 through 5 and 6, distance 2
		assertEquals(Arrays.asList((short) 5, (short) 6), map.getSeaRoute(2, 6));
		assertEquals(Arrays.asList((short) 5, (short) 6), map.getSeaRoute(6, 2));
		assertEquals(Arrays.asList((short) 5, (short) 6, (short) 7), map.getSeaRoute(7, 2));
		assertEquals(Arrays.asList((short) 5, (short) 6, (short) 7), map.getSeaRoute(2, 7));
		assertEquals(1, map.getSeaRoutesDistance(4, 4));
		assertEquals(2, map.getSeaRoutesDistance(1, 2));
		// Found routes count their stored distance plus 2: 1 becomes 3 and 2 becomes 4.
		assertEquals(3, map.getSeaRoutesDistance(6, 2));
		assertEquals(4, map.getSeaRoutesDistance(2, 7));
		// 1 has no routes; 2 has, but none to 4
		assertEquals(1337, map.getSeaRoutesDistance(1, 6));
		assertEquals(1337, map.getSeaRoutesDistance(2, 4));
		// The routes in use were loaded for map 0.
		assertEquals(0, map.getLoadedSeaRoutesMapID());
	}

	@Test
	public void empiresSortedByNameAndCountedInGame() {
		Map map = new Play().map;
		Empire[] shipped = {map.getEmpire(0), map.getEmpire(1), map.getEmpire(2), map.getEmpire(3)};
		// Renamed so that empire 1 sorts first.
		shipped[1].setEmpireName("Albania");
		// a fifth empire that holds no province
		map.setEmpire(new Empire[]{shipped[0], shipped[1], shipped[2], shipped[3], new Empire("at", "Austria", 1, 2, 3, 20, new int[0])});
		int[] byName = {1, 4, 3, 2};
		for (int pos = 0; pos < 4; pos++) {
			// getSortedEmpires counts positions from 1 and getSortedEmpirePos from 0.
			assertEquals(byName[pos], map.getSortedEmpires(pos + 1));
			assertEquals(pos, map.getSortedEmpirePos(byName[pos]));
		}
		// Five empires, three in game: Austria, holding no province, is not counted.
		assertEquals(3, map.getNumOfEmpiresInGame());

		map.setEmpire(shipped);
		// Putting the shipped array back does not re-sort; Albania still comes first until
		// updateLanguage reloads the names and sorts again.
		assertEquals(1, map.getSortedEmpires(1));
		map.updateLanguage();
		assertEquals("Poland", shipped[1].getEmpireName());
		assertEquals(3, map.getSortedEmpires(1));
		assertEquals(2, map.getSortedEmpires(2));
		assertEquals(1, map.getSortedEmpires(3));
	}

	@Test
	public void highlightsOfNeighboursAndPlannedMovesShowOnTheMap() {
		Play play = new Play();
		Map map = play.map;
		// the player, Poland, has a pact with France (provinces 0 and 7)
		map.updateHighlightByLand(1, true);
		// Province 0 is France's, under the pact, so it stays plain; 2 and 3 border 1 by land.
		assertFalse(map.getProvince(0).isHighlightByLand());
		assertTrue(map.getProvince(2).isHighlightByLand());
		assertTrue(map.getProvince(3).isHighlightByLand());
		// 2 has a port: its sea neighbour 6 too
		map.updateHighlightByLand(2, true);
		assertTrue(map.getProvince(6).isHighlightBySea());
		play.frames(1);
		Bitmap bitmap = play.draw();
		// (110, 260) lies in province 3, highlighted and so not in its owner's plain colour; (10,
		// 110) lies in province 0, not highlighted, so exactly France's colour.
		assertNotEquals(colour(map.getEmpire(2)), bitmap.getPixel(110, 260));
		assertEquals(colour(map.getEmpire(3)), bitmap.getPixel(10, 110));
		play.oCFG.getEmpire(1).addMoveUnits(new MoveUnits(1, 0, 4));
		play.oCFG.getEmpire(1).addMoveUnits(new MoveUnits(2, 4, 1));
		// MoveUnits takes from, to and units: 0, the target of a move planned from 1, is
		// highlighted despite the pact, while 4 is only the target of a move from 2.
		map.updateHighlightByLandFreeMove(1, 1, true);
		assertTrue(map.getProvince(0).isHighlightByLand());
		assertFalse(map.getProvince(4).isHighlightByLand());
		map.setXNewMapPos(-400);
		play.frames(1);
		// The highlight still shows after the map moves by 400 px.
		assertNotEquals(colour(map.getEmpire(2)), play.draw().getPixel(200, 300));

		// Turning off both sources clears every land and sea highlight.
		map.updateHighlightByLand(1, false);
		map.updateHighlightByLand(2, false);
		for (int p = 0; p < map.getProvinceLength(); p++)
			assertFalse(map.getProvince(p).isHighlightByLand() || map.getProvince(p).isHighlightBySea());
	}

	@Test
	public void startPositionIsInsideTheMapAndMenusDriftTheMap() {
		Play play = new Play();
		Map map = play.map;
		Set<Integer> places = new HashSet<>();
		// Ten random starts must each lie between the screen size minus the map size and 0, and
		// not all be the same.
		for (int i = 0; i < 10; i++) {
			map.setStartMapPos();
			play.frames(1);
			assertTrue(map.getXMapPos() <= 0 && map.getXMapPos() >= play.view.getWidth() - 800);
			assertTrue(map.getYMapPos() <= 0 && map.getYMapPos() >= play.view.getHeight() - 600);
			places.add(map.getXMapPos() * 1000 + map.getYMapPos());
		}
		assertTrue(places.size() > 1);

		map.setXNewMapPos(-400);
		// In view 1 the map drifts: after a 2 px nudge it moves about 10 px in 60 frames, left or
		// right as nudged.
		play.oCFG.setViewID(1);
		try {
			// steps too short to fling
			swipe(play, -2, 0);
			int x = map.getXMapPos();
			play.frames(60);
			assertEquals(x - 10, map.getXMapPos(), 1);
			swipe(play, 2, 0);
			x = map.getXMapPos();
			play.frames(60);
			assertEquals(x + 10, map.getXMapPos(), 1);
		} finally {
			play.oCFG.setViewID(0);
		}
		// Back in view 0 it stays still.
		int x = map.getXMapPos();
		play.frames(60);
		assertEquals(x, map.getXMapPos());
	}

	@Test
	@Config(qualifiers = "w800dp-h600dp")
	public void startPositionStaysWhenTheMapFitsTheScreen() {
		Play play = new Play();
		// At 800 x 600 dp the screen holds the whole map, so there is no room to start anywhere
		// but (0, 0).
		play.map.setStartMapPos();
		play.frames(2);
		assertEquals(0, play.map.getXMapPos());
		assertEquals(0, play.map.getYMapPos());
	}

	@Test
	public void newGameBringsBackThePlainMapAndKeepsItsPlace() {
		Play play = new Play();
		Map map = play.map;
		map.setXNewMapPos(-500);
		play.frames(1);
		pinch(play);
		map.setDiplomacyView(true);
		play.oCFG.setChooseProvinceMode(true);
		play.oCFG.setChoseProvinceID(7);
		map.setCurrentMoveUnits(new MoveUnits(6, 7, 4), 2);
		int x = map.getXMapPos(), y = map.getYMapPos();
		// Resets the scale, the diplomacy view and the province choice, but keeps the map's
		// position.
		map.resetGameData();
		play.frames(1);
		assertEquals(1f, map.getCurrentScale(), 0);
		assertFalse(map.getDiplomacyView());
		assertFalse(play.oCFG.getChooseProvinceMode());
		assertEquals(-1, play.oCFG.getChoseProvinceID());
		assertEquals(x, map.getXMapPos());
		assertEquals(y, map.getYMapPos());
		Bitmap bitmap = play.draw();
		// no badge of the move between 6 and 7 (over the sea between them), and the map's left
		// edge wraps in at the screen's right
		assertEquals(SEA, bitmap.getPixel(655 + x, 275 + y));
		assertEquals(SEA, bitmap.getPixel(play.view.getWidth() - 2, 300));
	}
}
