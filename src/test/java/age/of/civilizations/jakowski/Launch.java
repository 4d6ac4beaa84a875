/*
 * Resolves the package's launch intent so the test starts whichever activity the launcher would,
 * without naming it, and has Robolectric take it through create, start and resume. It then draws
 * the decor view into an ARGB bitmap and saves it as a PNG.
 */
package age.of.civilizations.jakowski;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game as a user does, from the launcher, under Robolectric, lets it run for a second
 * and writes its window to target/screenshot.png: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h600dp-mdpi")
public class Launch {

	@Test
	public void start() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
		// Advances the paused main looper's clock by one second and runs what falls due, so the
		// game's frames run; without it only the setup work has happened.
		shadowOf(activity.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		View window = activity.getWindow().getDecorView();
		// The bitmap takes the laid-out window's size, which the qualifiers in @Config set.
		Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screenshot));
		// The stream is closed even if compress throws; the target directory must already exist,
		// as it does under a Maven build.
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screenshot.png (" + screenshot.getWidth() + " x " + screenshot.getHeight() + ")");
	}
}
