package age.of.civilizations.jakowski;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * A started game for the tests: MainActivity under Robolectric, its game view, its frames and
 * touches dispatched to the view as a player makes them.
 */
class Play {
	final MainActivity activity;
	final GameView view;
	final CFG oCFG = new CFG();
	final Map map;
	private long downTime;

	Play() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		view = (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		map = oCFG.getMap();
		// the game runs a second before the player's first touch
		frames(60);
	}

	// the game loop runs for n frames of 16 ms
	void frames(int n) {
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(16L * n));
	}

	Bitmap draw() {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	void touch(int action, float x, float y) {
		if(action == MotionEvent.ACTION_DOWN)
			downTime = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	// a second finger: action is ACTION_POINTER_DOWN, ACTION_MOVE or ACTION_POINTER_UP
	void touch(int action, float x1, float y1, float x2, float y2) {
		MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		for(int i = 0; i < 2; i++) {
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
		}
		coords[0].x = x1;
		coords[0].y = y1;
		coords[1].x = x2;
		coords[1].y = y2;
		int masked = action == MotionEvent.ACTION_MOVE ? action : action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), masked, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}
}
