package age.of.civilizations.jakowski;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_UP;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The map's touch jobs, played on the started game: touches go to its game view, its loop runs
 * the frames. The window is 320 x 470 at density 1; the map starts at (0, 0), scale 1.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTouchTest {
	private CFG oCFG = new CFG();

	// CFG is static and outlives each test's game: the blink timer must not come from another one
	@Before
	public void freshBlink() {
		oCFG.setActiveProvinceTime(0);
		oCFG.setHoverProvince(false);
	}

	@After
	public void restoreCFG() {
		freshBlink();
		oCFG.setReverseXDirection(false);
		oCFG.setReverseYDirection(false);
		oCFG.setViewID(0);
		oCFG.setChooseProvinceMode(false);
		oCFG.setChoseProvinceID(-1);
		oCFG.setActiveProvinceID(-1);
	}

	@Test
	public void dragMovesTheMapByTheTravelOverTheScaleWrappingXAndStoppingY() {
		Play p = new Play();
		// the finger 100 px left and up: the position grows by 100; X wraps past the left edge
		drag(p, 200, 300, 100, 200);
		assertPos(p, -700, top(p));
		// 150 right and 250 down: X wraps past the right edge, Y stops at the bottom
		drag(p, 50, 150, 200, 400);
		assertPos(p, -50, bottom(p));
		// at scale 1.5 (a double tap from 1) by the travel / 1.5
		doubleTap(p, 160, 235);
		p.frames(10);
		assertEquals(1.5f, p.map.getCurrentScale(), 0);
		int x = p.map.getXMapPos(), y = p.map.getYMapPos();
		drag(p, 100, 100, 160, 130);
		assertEquals(x - 40, p.map.getXMapPos(), 1);
		assertEquals(y - 20, p.map.getYMapPos(), 1);
	}

	@Test
	public void flingSlowsBy097AFrameUntilAStepOfOnePixelAndATouchStopsIt() {
		Play p = new Play();
		p.touch(ACTION_DOWN, 100, 200);
		p.touch(ACTION_MOVE, 80, 200);
		p.touch(ACTION_MOVE, 50, 200);
		p.frames(1);
		p.touch(ACTION_UP, 50, 200);
		// the last step, 30 px left, goes on as 37.5 px a frame, over the left edge
		int x = p.map.getXMapPos();
		float speed = 37.5f;
		for(int f = 0; f < 130; f++) {
			p.frames(1);
			int step = Math.floorMod(p.map.getXMapPos() - x, 800);
			x = p.map.getXMapPos();
			assertTrue(x + " in one map width", x <= 0 && x >= -800);
			if(speed > 1) {
				assertEquals(speed, step, 1);
				speed *= 0.97f;
			} else
				assertEquals(0, step);
		}
		p.touch(ACTION_DOWN, 100, 200);
		p.touch(ACTION_MOVE, 120, 210);
		p.touch(ACTION_MOVE, 140, 220);
		p.touch(ACTION_UP, 140, 220);
		p.frames(5);
		x = p.map.getXMapPos();
		int y = p.map.getYMapPos();
		p.touch(ACTION_DOWN, 140, 220);
		p.frames(5);
		assertPos(p, x, y);
	}

	@Test
	public void flingNeedsALastStepAboveTwoPixelsAndReversedDirectionsFollowTheFinger() {
		Play p = new Play();
		// a last step of 2 px, twice the density: the map stays where the finger left it
		p.touch(ACTION_DOWN, 100, 100);
		p.touch(ACTION_MOVE, 110, 90);
		p.touch(ACTION_MOVE, 112, 88);
		p.touch(ACTION_UP, 112, 88);
		p.frames(10);
		assertPos(p, -12, 12);
		oCFG.setReverseXDirection(true);
		oCFG.setReverseYDirection(true);
		// reversed, the position follows the finger: 40 right (wrapped), 20 up
		p.touch(ACTION_DOWN, 100, 100);
		p.touch(ACTION_MOVE, 110, 95);
		p.touch(ACTION_MOVE, 140, 80);
		p.frames(1);
		assertPos(p, 28 - 800, -8);
		// and the fling goes on that way: 1.25 times the last step
		p.touch(ACTION_UP, 140, 80);
		p.frames(1);
		assertEquals(28 - 800 + 37, p.map.getXMapPos(), 1);
		assertEquals(-8 - 19, p.map.getYMapPos(), 1);
		// the fling's speed is static: stop it for the tests after this one
		p.touch(ACTION_DOWN, 140, 80);
	}

	@Test
	public void pinchScalesByAPixelOver150AroundItsCentreAndEndsWithoutFlingOrTap() {
		Play p = new Play();
		float x = mapX(p, 160), y = mapY(p, 235);
		// the fingers end 60 px further apart
		pinch(p, 30, 60);
		assertEquals(1.4f, p.map.getCurrentScale(), 0.0001f);
		assertEquals(x, mapX(p, 160), 1);
		assertEquals(y, mapY(p, 235), 1);
		// the finger left on the screen moves on and lifts where it came down
		int mx = p.map.getXMapPos(), my = p.map.getYMapPos();
		p.touch(ACTION_MOVE, 160, 245);
		p.touch(ACTION_MOVE, 160, 205);
		p.touch(ACTION_UP, 160, 205);
		p.frames(10);
		assertPos(p, mx, my);
		assertEquals(-1, oCFG.getActiveProvinceID());
	}

	@Test
	public void pinchScaleStaysBetween075And4() {
		Play p = new Play();
		for(int i = 0; i < 2; i++) {
			pinch(p, 10, 230);
			p.touch(ACTION_UP, 160, 5);
		}
		assertEquals(4f, p.map.getCurrentScale(), 0);
		for(int i = 0; i < 2; i++) {
			pinch(p, 230, 10);
			p.touch(ACTION_UP, 160, 225);
		}
		assertEquals(0.75f, p.map.getCurrentScale(), 0);
	}

	@Test
	public void doubleTapZoomsToOneAndBackKeepingTheScreenCentre() {
		Play p = new Play();
		pinch(p, 30, 60);
		p.touch(ACTION_UP, 160, 175);
		p.frames(10);
		float x = mapX(p, 160), y = mapY(p, 235);
		// nothing draws the window, so the loop counts 0 FPS: the zoom is at once
		doubleTap(p, 160, 235);
		p.frames(1);
		assertEquals(1f, p.map.getCurrentScale(), 0);
		assertCentre(p, x, y, 1);
		p.frames(10);
		doubleTap(p, 160, 235);
		p.frames(1);
		assertEquals(1.4f, p.map.getCurrentScale(), 0.0001f);
		assertCentre(p, x, y, 1);
		// the window drawn each frame: above 17 FPS the zoom runs over 14 frames
		drawn(p, 70);
		assertTrue(oCFG.getNumOfFPS() > 17);
		doubleTap(p, 160, 235);
		drawn(p, 13);
		assertTrue(p.map.getCurrentScale() > 1.001f);
		drawn(p, 1);
		assertEquals(1f, p.map.getCurrentScale(), 0);
		// each of the 14 steps cuts the position to whole pixels
		assertCentre(p, x, y, 14);
		drawn(p, 10);
		doubleTap(p, 160, 235);
		drawn(p, 14);
		assertEquals(1.4f, p.map.getCurrentScale(), 0.0001f);
		assertCentre(p, x, y, 14);
	}

	@Test
	public void doubleTapNeedsTwoTapsWithin150MsOnTheUnlockedPlainMap() {
		Play p = new Play();
		tapWait(p, 20, 20);
		tapWait(p, 20, 20);
		assertEquals(1f, p.map.getCurrentScale(), 0);
		p.map.setDisableMovingTheMap(true);
		doubleTap(p, 20, 20);
		p.frames(10);
		assertEquals(1f, p.map.getCurrentScale(), 0);
		p.map.setDisableMovingTheMap(false);
		// a menu view (the map's scale reads 1 there)
		oCFG.setViewID(5);
		doubleTap(p, 20, 20);
		p.frames(10);
		oCFG.setViewID(0);
		assertEquals(1f, p.map.getCurrentScale(), 0);
		oCFG.setViewID(100);
		doubleTap(p, 20, 20);
		p.frames(10);
		assertEquals(1.5f, p.map.getCurrentScale(), 0);
	}

	@Test
	public void tapSelectsTheProvinceUnderTheFingerWhichThenBlinks() {
		Play p = new Play();
		p.tap(180, 175);
		assertEquals(1, oCFG.getActiveProvinceID());
		assertTrue(p.map.getProvince(1).isActive());
		// hover on at the start of each 1.4 s, off after 0.7 s
		for(int f = 0; f < 90 && !oCFG.getHoverProvince(); f++)
			p.frames(1);
		p.frames(43);
		assertTrue(oCFG.getHoverProvince());
		p.frames(1);
		assertFalse(oCFG.getHoverProvince());
		p.frames(43);
		assertFalse(oCFG.getHoverProvince());
		p.frames(1);
		assertTrue(oCFG.getHoverProvince());
	}

	@Test
	public void tapMovesUnder5PxTakesTheCopyPastTheEdgeAndAMissClearsTheSelection() {
		Play p = new Play();
		// moved 5 px it is no tap, moved 4 it is
		p.touch(ACTION_DOWN, 180, 175);
		p.touch(ACTION_UP, 185, 175);
		p.frames(10);
		assertEquals(-1, oCFG.getActiveProvinceID());
		p.touch(ACTION_DOWN, 180, 175);
		p.touch(ACTION_UP, 184, 179);
		p.frames(10);
		assertEquals(1, oCFG.getActiveProvinceID());
		// a tap on no province clears the selection and its neighbours' highlights
		p.map.updateHighlightByLand(1, true);
		tapWait(p, 20, 20);
		assertEquals(-1, oCFG.getActiveProvinceID());
		assertFalse(p.map.getProvince(1).isActive());
		assertFalse(p.map.getProvince(3).isHighlightByLand());
		// in diplomacy view a selection shows its owner on the diplomacy buttons
		p.map.setDiplomacyView(true);
		tapWait(p, 180, 330);
		assertEquals(2, oCFG.getMM().getGameMenu().getDiplomacyEmpireID());
		p.map.setDiplomacyView(false);
		// the map at -600: map x 770 is on the copy of province 0 (x -60 - 100)
		drag(p, 300, 20, 100, 20);
		tapWait(p, 170, 175);
		assertEquals(0, oCFG.getActiveProvinceID());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void atDensity2ATapMayMove9Px() {
		Play p = new Play();
		p.touch(ACTION_DOWN, 200, 200);
		p.touch(ACTION_UP, 209, 209);
		assertEquals(1, oCFG.getActiveProvinceID());
	}

	@Test
	public void tapInChooseModeChoosesALandNeighbourOfTheActiveProvince() {
		Play p = new Play();
		select(p, 180, 175);
		p.tap(180, 330);
		assertEquals(3, oCFG.getChoseProvinceID());
		assertEquals(1, oCFG.getActiveProvinceID());
	}

	@Test
	public void chooseModeSkipsPactsTakesSeaNeighboursOfPortsAndBelow10PointsOnlyPlannedTargets() {
		Play p = new Play();
		Empire player = oCFG.getEmpire(1);
		select(p, 180, 175);
		tapWait(p, 180, 330);
		// province 0 is France's, under a pact with the player; a miss keeps the choice
		tapWait(p, 50, 175);
		tapWait(p, 20, 20);
		assertEquals(3, oCFG.getChoseProvinceID());
		assertEquals(1, oCFG.getActiveProvinceID());
		// with nothing chosen, a miss drops the selection
		oCFG.setChoseProvinceID(-1);
		tapWait(p, 50, 175);
		assertEquals(-1, oCFG.getActiveProvinceID());
		assertFalse(oCFG.getChooseProvinceMode());
		// below 10 move points only the target of a move planned from there: 2, not 3
		player.setMovePoints(5);
		player.addMoveUnits(new MoveUnits(1, 2, 3));
		select(p, 180, 175);
		tapWait(p, 300, 175);
		tapWait(p, 180, 330);
		assertEquals(2, oCFG.getChoseProvinceID());
		player.setMovePoints(20);
		// the map at -300: province 2 (a port) and 6, its neighbour by sea, are both in view
		drag(p, 10, 20, 310, 20);
		select(p, 60, 175);
		tapWait(p, 300, 350);
		assertEquals(6, oCFG.getChoseProvinceID());
	}

	// ***** the player's gestures *****

	// down, one move, a pause at the end (no fling), up
	private static void drag(Play p, float x0, float y0, float x1, float y1) {
		p.touch(ACTION_DOWN, x0, y0);
		p.touch(ACTION_MOVE, x1, y1);
		p.touch(ACTION_MOVE, x1, y1);
		p.touch(ACTION_UP, x1, y1);
		p.frames(10);
	}

	// two fingers on the screen centre's column, gap each side from .. to, in two moves before a frame; then one lifts
	private static void pinch(Play p, float from, float to) {
		float mid = (from + to) / 2;
		p.touch(ACTION_DOWN, 160, 235 - from);
		p.touch(ACTION_POINTER_DOWN, 160, 235 - from, 160, 235 + from);
		p.touch(ACTION_MOVE, 160, 235 - from, 160, 235 + from);
		p.touch(ACTION_MOVE, 160, 235 - mid, 160, 235 + mid);
		p.touch(ACTION_MOVE, 160, 235 - to, 160, 235 + to);
		p.frames(1);
		p.touch(ACTION_POINTER_UP, 160, 235 - to, 160, 235 + to);
	}

	private static void doubleTap(Play p, float x, float y) {
		p.tap(x, y);
		p.tap(x, y);
	}

	// a tap, and time enough that the next one is no double tap
	private static void tapWait(Play p, float x, float y) {
		p.tap(x, y);
		p.frames(10);
	}

	private void select(Play p, float x, float y) {
		oCFG.setChooseProvinceMode(false);
		tapWait(p, x, y);
		oCFG.setChooseProvinceMode(true);
	}

	// frames with the window drawn, as a device draws it
	private static void drawn(Play p, int n) {
		for(int i = 0; i < n; i++) {
			p.frames(1);
			p.draw();
		}
	}

	// ***** where the map is *****

	// within the map's 800 px width
	private static float mapX(Play p, float screenX) {
		return (screenX / p.map.getCurrentScale() - p.map.getXMapPos() + 800) % 800;
	}

	private static float mapY(Play p, float screenY) {
		return screenY / p.map.getCurrentScale() - p.map.getYMapPos();
	}

	private static void assertCentre(Play p, float x, float y, float delta) {
		assertEquals(x, mapX(p, 160), delta);
		assertEquals(y, mapY(p, 235), delta);
	}

	private static void assertPos(Play p, int x, int y) {
		assertEquals(x, p.map.getXMapPos());
		assertEquals(y, p.map.getYMapPos());
	}

	// the top limit leaves room for the info bar and two bold lines
	private int top(Play p) {
		return (int) ((oCFG.getIM().getGameInfoHeight() + oCFG.getBoldHeight(18) * 2) / p.map.getCurrentScale());
	}

	private int bottom(Play p) {
		return -(int) (p.map.getWorldMapHeight() - oCFG.getHeight() / p.map.getCurrentScale() + p.map.getMiniMapHeight() / p.map.getCurrentScale());
	}
}
