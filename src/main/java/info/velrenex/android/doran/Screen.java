package info.velrenex.android.doran;

import android.graphics.Canvas;
import android.hardware.SensorEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * One screen that ScreenView runs. A screen asks to leave by setting _screenType to another
 * screen's ID.
 */
public abstract class Screen {
	/**
	 * ScreenView sets this before init on a screen's first entry, so it is null only until then.
	 */
	protected ImageApp _image = null;
	/**
	 * Setting this to another screen's ID asks ScreenView to switch after this frame's
	 * execLoopEvent. ScreenView resets it to the screen's own ID on every entry.
	 */
	protected int _screenType = 0;

	protected abstract void init();
	protected abstract void doSensor(SensorEvent event);
	protected abstract boolean doKeyDown(KeyEvent event);
	protected abstract boolean doTouchEvent(MotionEvent e);
	protected abstract void draw(Canvas canvas);
	protected abstract boolean execLoopEvent();
	protected abstract void onPause();
	protected abstract void onDestroy();
	protected abstract void onStart();
	protected abstract void onEnd();
	protected abstract int getMyScreenID();
}
