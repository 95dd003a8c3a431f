package info.velrenex.android.doran;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * Runs the screens: the first is the title, where every ID that no screen has leads. Each frame
 * steps the current screen and draws it into a back buffer on the main thread.
 */
public class ScreenView extends View implements Runnable {
	/**
	 * Delay between frames in milliseconds, which gives about 33 frames a second.
	 */
	private static final long FRAME = 30;

	private final Screen[] _screens;
	private Screen _screen = null;
	private ImageApp _image = null;
	private Bitmap _buffer = null;
	private Canvas _canvas = null;

	public ScreenView(Context context, Screen... screens) {
		super(context);
		_screens = screens;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Only the first size builds the image set, buffer and first screen. A later resize keeps
		// the first size.
		if (_image == null) {
			_image = new ImageApp(getContext(), w, h);
			_buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			_canvas = new Canvas(_buffer);
			// The screen must be set before onResume, because onResume posts frames only when a
			// screen exists.
			change(_screens[0].getMyScreenID());
			onResume();
		}
	}

	/**
	 * 画面切替：前の画面は onEnd、次の画面は初回だけ init、毎回 onStart
	 */
	private void change(int id) {
		// An ID that no screen has falls back to _screens[0]. If IDs repeat, the last matching
		// screen wins.
		Screen next = _screens[0];
		for (Screen s : _screens) {
			if (s.getMyScreenID() == id) {
				next = s;
			}
		}
		if (_screen != null) {
			_screen.onEnd();
		}
		_screen = next;
		// Clears any leftover request so the next frame does not switch again.
		_screen._screenType = next.getMyScreenID();
		// A non-null _image marks a screen as initialised, so init runs once per screen.
		if (_screen._image == null) {
			_screen._image = _image;
			_screen.init();
		}
		_screen.onStart();
	}

	@Override
	public void run() {
		_screen.execLoopEvent();
		// The switch comes before draw, so the new screen draws in the same frame.
		if (_screen._screenType != _screen.getMyScreenID()) {
			change(_screen._screenType);
		}
		_screen.draw(_canvas);
		invalidate();
		postDelayed(this, FRAME);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (_buffer != null) {
			canvas.drawBitmap(_buffer, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return _screen != null && _screen.doTouchEvent(event);
	}

	public boolean doKeyDown(KeyEvent event) {
		return _screen != null && _screen.doKeyDown(event);
	}

	public void onPause() {
		removeCallbacks(this);
		if (_screen != null) {
			_screen.onPause();
		}
	}

	public void onResume() {
		if (_screen != null) {
			// Removing first keeps repeated resumes from running two frame loops.
			removeCallbacks(this);
			postDelayed(this, FRAME);
		}
	}

	public void onDestroy() {
		removeCallbacks(this);
		for (Screen s : _screens) {
			s.onDestroy();
		}
		// The Record exists, and is saved, only once loadImage has run.
		if (_image != null && _image.getRecord() != null) {
			_image.release();
		}
	}
}
