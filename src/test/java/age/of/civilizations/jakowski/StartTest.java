/*
 * Starts MainActivity under Robolectric, draws its content view into a bitmap, and checks that a
 * point inside province 1 takes its owner's colour while open sea keeps the sea colour.
 */
package age.of.civilizations.jakowski;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startDrawsTheMapWithEachProvinceInItsOwnersColour() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View view = activity.findViewById(android.R.id.content);
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// province 1 (x 100 - 260, y 100 - 250) belongs to empire 1; the sea shows the world map
		Empire owner = new CFG().getEmpire(1);
		// The expected colour is built from a separate CFG's empire 1, not from the running game.
		assertEquals(Color.rgb(owner.getR(), owner.getG(), owner.getB()), bitmap.getPixel(120, 120));
		assertEquals(Color.rgb(40, 70, 120), bitmap.getPixel(20, 20));
	}
}
