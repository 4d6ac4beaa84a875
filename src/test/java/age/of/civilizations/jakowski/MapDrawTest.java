package age.of.civilizations.jakowski;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntPredicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The map's drawing jobs on the shipped scenario, read from the pixels of the started game's view
 * (320 x 470): province 0 (France) -60..100 x 100..250, 1 (Poland, the player) 100..260 x
 * 100..250, 2 (Poland) 260..420, 3 (Germany) 100..260 x 250..420, 4 (nobody) below 3.
 */
@RunWith(RobolectricTestRunner.class)
public class MapDrawTest {
	private static final int SEA = Color.rgb(40, 70, 120), PL = Color.rgb(200, 60, 60), FR = Color.rgb(150, 80, 200);
	private static final int PL_FLAG = Color.rgb(240, 240, 240), DE_FLAG = Color.rgb(240, 150, 30), FR_FLAG = Color.rgb(250, 250, 120);
	// the yellow of the counts, also where the text's edge blends it with the label's black
	private static final IntPredicate COUNT = c -> Color.red(c) > 150 && Color.green(c) > Color.red(c) * 0.85 && Color.blue(c) < 40;
	private static final IntPredicate LINE = c -> Color.blue(c) > 150 && Color.red(c) > 150;
	private final CFG oCFG = new CFG();
	private int fogOfWar;

	// CFG is shared by every test in the JVM: the blink starts as in a new game
	@Before
	public void keepSettings() {
		fogOfWar = oCFG.getFogOfWarType();
		oCFG.setHoverProvince(false);
		oCFG.setActiveProvinceTime(0);
	}

	@After
	public void restoreSettings() {
		oCFG.setFogOfWarType(fogOfWar);
		oCFG.setChooseProvinceMode(false);
		oCFG.setChoseProvinceID(-1);
		oCFG.setHoverProvince(false);
		oCFG.setActiveProvinceTime(0);
	}

	private static int count(Bitmap b, int x0, int y0, int x1, int y1, IntPredicate colour) {
		int n = 0;
		for(int y = y0; y <= y1; y++)
			for(int x = x0; x <= x1; x++)
				if(colour.test(b.getPixel(x, y)))
					n++;
		return n;
	}

	private static int count(Bitmap b, int x0, int y0, int x1, int y1, int colour) {
		return count(b, x0, y0, x1, y1, c -> c == colour);
	}

	// rows where the stamps of a move line down x begin, below y0 down to y1
	private static List<Integer> stamps(Bitmap b, int x, int y0, int y1) {
		List<Integer> rows = new ArrayList<>();
		for(int y = y0 + 1; y <= y1; y++)
			if(count(b, x - 4, y, x + 4, y, LINE) > 0 && count(b, x - 4, y - 1, x + 4, y - 1, LINE) == 0)
				rows.add(y);
		return rows;
	}

	@Test
	public void plainViewFillsBordersLabelsBlinksAndWraps() {
		Play p = new Play();
		Bitmap b = p.draw();
		assertEquals(SEA, b.getPixel(20, 20));
		assertEquals(PL, b.getPixel(120, 120));
		assertEquals(Color.rgb(30, 30, 30), b.getPixel(100, 120));
		assertEquals(PL_FLAG, b.getPixel(170, 175));
		assertTrue(count(b, 180, 168, 200, 182, COUNT) > 0);
		int wide = count(b, 0, 150, 319, 150, FR);
		p.map.setCurrentScale(2f);
		p.frames(1);
		assertEquals(2 * wide, count(p.draw(), 0, 300, 319, 300, FR), 1);
		p.map.setCurrentScale(1f);
		// the blink's first period starts 1.4 s into the clock
		p.frames(30);
		p.tap(130, 130);
		p.frames(1);
		int blink = p.draw().getPixel(120, 120);
		assertTrue(Color.green(blink) > Color.green(PL) + 50);
		p.frames(50);
		assertEquals(PL, p.draw().getPixel(120, 120));
		// the view at 660..980 (map sits 60 lower): province 0 on both sides of the seam at x 140
		p.map.centerToProvinceID(0);
		p.frames(1);
		b = p.draw();
		assertEquals(FR, b.getPixel(130, 200));
		assertEquals(FR, b.getPixel(150, 200));
		assertEquals(SEA, b.getPixel(300, 100));
	}

	@Test
	public void fogOfWarHidesTheCountsThePlayerCannotSee() {
		Play p = new Play();
		oCFG.setFogOfWarType(1);
		p.frames(1);
		assertTrue(count(p.draw(), 180, 168, 200, 182, COUNT) > 0);
		// province 7 (France) borders none of the player's: its label at 160, 235
		p.map.centerToProvinceID(7);
		p.frames(1);
		Bitmap b = p.draw();
		assertEquals(FR_FLAG, b.getPixel(160, 235));
		assertEquals(0, count(b, 130, 228, 190, 242, COUNT));
		oCFG.setFogOfWarType(0);
		p.frames(1);
		assertTrue(count(p.draw(), 130, 228, 190, 242, COUNT) > 0);
	}

	@Test
	public void diplomacyViewFillsByRelationAndKeepsItsLabelsUnscaled() {
		Play p = new Play();
		p.map.setDiplomacyView(true);
		p.frames(1);
		Bitmap b = p.draw();
		assertEquals(Color.rgb(40, 160, 60), b.getPixel(120, 120));
		assertEquals(Color.rgb(50, 110, 220), b.getPixel(50, 120));
		assertEquals(Color.rgb(200, 40, 40), b.getPixel(120, 300));
		assertEquals(Color.rgb(170, 170, 170), b.getPixel(120, 440));
		assertEquals(PL_FLAG, b.getPixel(180, 175));
		// at scale 2 province 0's label sits at 40, 350 and its flag is still 30 wide
		p.map.setCurrentScale(2f);
		p.frames(1);
		b = p.draw();
		assertEquals(FR_FLAG, b.getPixel(27, 350));
		assertEquals(FR_FLAG, b.getPixel(53, 350));
		assertEquals(Color.rgb(50, 110, 220), b.getPixel(60, 350));
	}

	@Test
	public void economyAndPopulationViewsFillByTheirFigures() {
		Play p = new Play();
		p.map.setEconomyView(true);
		p.frames(1);
		Bitmap b = p.draw();
		// economy 70 against 5
		assertNotEquals(b.getPixel(120, 120), b.getPixel(120, 440));
		assertNotEquals(PL, b.getPixel(120, 120));
		p.map.setEconomyView(false);
		p.map.setPopulationView(true);
		p.frames(1);
		b = p.draw();
		// 60000 people against 42000; the label shows the flag and the figure
		assertNotEquals(b.getPixel(120, 120), b.getPixel(50, 120));
		assertNotEquals(PL, b.getPixel(120, 120));
		assertTrue(count(b, 140, 168, 220, 182, PL_FLAG) > 0);
		assertTrue(count(b, 160, 168, 220, 182, COUNT) > 10);
	}

	@Test
	public void plannedMovesShowLinesBadgesAndChoices() {
		Play p = new Play();
		// a drag takes the view to 60..380: labels of 1 and 3 at x 120, of 2 at 280
		p.touch(MotionEvent.ACTION_DOWN, 140, 440);
		p.touch(MotionEvent.ACTION_MOVE, 200, 440);
		p.touch(MotionEvent.ACTION_MOVE, 200, 440);
		p.touch(MotionEvent.ACTION_UP, 200, 440);
		p.frames(10);
		// choose mode from 1: a preview to 2, none to France's 0 (pact), the chosen 3 in Poland's colour
		p.tap(150, 130);
		p.frames(10);
		oCFG.setChooseProvinceMode(true);
		p.tap(150, 300);
		p.frames(1);
		Bitmap b = p.draw();
		assertTrue(count(b, 205, 175, 255, 175, c -> c != PL) > 0);
		assertEquals(34, count(b, 5, 175, 38, 175, FR));
		assertTrue(count(b, 116, 265, 124, 315, PL) > 0);
		p.map.resetActivedProvincesINFO();
		// one move shown for Germany, cleared on the next frame with an active province
		p.map.setCurrentMoveUnits(new MoveUnits(3, 4, 5), 2);
		p.frames(1);
		assertTrue(count(p.draw(), 100, 405, 125, 420, DE_FLAG) > 0);
		p.map.setCurrentMoveUnits(null, 2);
		p.frames(1);
		assertEquals(0, count(p.draw(), 100, 405, 125, 420, DE_FLAG));
		// planned: an attack on 3 and a move into 2; the badge of the move into the active 3
		Empire poland = oCFG.getEmpire(1);
		poland.addMoveUnits(new MoveUnits(1, 3, 4));
		poland.addMoveUnits(new MoveUnits(1, 2, 6));
		p.frames(10);
		p.tap(150, 400);
		p.frames(1);
		b = p.draw();
		assertTrue(count(b, 116, 190, 124, 240, LINE) > 0);
		assertTrue(count(b, 140, 171, 260, 179, LINE) > 0);
		assertEquals(Color.rgb(230, 40, 30), b.getPixel(120, 324));
		assertEquals(Color.rgb(60, 200, 80), b.getPixel(280, 164));
		assertTrue(count(b, 100, 249, 140, 261, PL_FLAG) > 0);
		assertTrue(count(b, 100, 249, 140, 261, COUNT) > 0);
		// the dashes move on every 75 ms
		p.frames(5);
		assertNotEquals(stamps(b, 120, 190, 240), stamps(p.draw(), 120, 190, 240));
		// none during the end-turn actions
		oCFG.getGame().setEndTurnActions(true);
		p.frames(1);
		assertEquals(0, count(p.draw(), 116, 190, 124, 240, LINE));
		oCFG.getGame().setEndTurnActions(false);
		// France's 7 to 0 goes over the seam at x 140: view 660..980, line at y 235 from x -5 to 160
		poland.addMoveUnits(new MoveUnits(7, 0, 3));
		p.map.centerToProvinceID(0);
		p.frames(1);
		assertTrue(count(p.draw(), 20, 231, 135, 239, LINE) > 0);
	}

	@Test
	public void dashStylesStampTheMoveLine() {
		Play p = new Play();
		oCFG.getEmpire(1).addMoveUnits(new MoveUnits(1, 3, 4));
		// style: stamp advance in pixels; 11 is no style, so the default
		for(int[] style : new int[][] {{4, 12}, {10, 5}, {11, 10}}) {
			p.map.setDashPathEffectActiveID(style[0]);
			p.map.loadDashEffect();
			p.frames(1);
			List<Integer> rows = stamps(p.draw(), 180, 190, 315);
			for(int i = 1; i < rows.size(); i++)
				assertEquals((int) style[1], rows.get(i) - rows.get(i - 1));
			assertTrue(rows.size() > 100 / style[1]);
		}
	}
}
