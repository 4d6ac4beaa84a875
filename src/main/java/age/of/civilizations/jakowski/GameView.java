package age.of.civilizations.jakowski;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The game's view and its loop. Each frame moves the map and the service ribbon on, saves the
 * achievement progress when the game asks for it and redraws when CFG says so. Touch goes to the
 * map: one finger drags, flings and taps, two fingers pinch.
 */
class GameView extends View implements Runnable {
	private static final int iFrameTime = 16;
	private CFG oCFG = new CFG();
	private Paint paint = new Paint();
	// frames drawn since lFPSTime, for CFG's FPS
	private int iFrames = 0;
	private long lFPSTime = 0;
	// the gesture became a pinch: the rest of it is neither a fling nor a tap
	private boolean pinch = false;
	
	protected GameView(Context context) {
		super(context);
		paint.setAntiAlias(oCFG.getAnitAlias());
		post(this);
	}
	
	// one frame of the game loop
	@Override
	public void run() {
		if(oCFG.getViewID() != 0 && oCFG.getViewID() != 100)
			oCFG.getMap().updateBackgroundMapAnimation();
		oCFG.getMap().update();
		oCFG.getMM().getSR().update();
		if(oCFG.getGame().getSaveRequest()) {
			((MainActivity) getContext()).saveProgress();
			oCFG.getGame().setSaveRequest(false);
		}
		if(oCFG.getRedraw()) {
			oCFG.setRedraw(false);
			invalidate();
		}
		if(System.currentTimeMillis() - lFPSTime >= 1000) {
			oCFG.setNumOfFPS(iFrames);
			iFrames = 0;
			lFPSTime = System.currentTimeMillis();
		}
		postDelayed(this, iFrameTime);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		oCFG.getMap().drawMap(canvas, paint);
		oCFG.getMap().draw(canvas, paint);
		oCFG.getMM().getSR().draw(canvas, paint, 0);
		iFrames++;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		oCFG.setSize(w, h);
		oCFG.getMap().updateSecondSideOfMap();
		oCFG.setRedraw(true);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			pinch = false;
			oCFG.getMap().actionDown(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			if(event.getPointerCount() > 1)
				oCFG.getMap().actionMove(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
			else if(!pinch)
				oCFG.getMap().actionMove(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_POINTER_UP:
			pinch = true;
			oCFG.getMap().resetScaleInfo();
			break;
		case MotionEvent.ACTION_UP:
			if(pinch)
				oCFG.getMap().setActionMap(false);
			else
				oCFG.getMap().actionUp(event.getX(), event.getY());
			break;
		}
		oCFG.setRedraw(true);
		return true;
	}
}
