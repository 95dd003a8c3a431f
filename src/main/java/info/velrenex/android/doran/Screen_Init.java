/*
 * Title screen: it shows ImageInit, loads the images once its first frame has been drawn, and then
 * swaps the loading text for a start button. A tap released on that button sets _screenType to the
 * ID given to the constructor. ScreenView reads that as the request to change screens.
 */
package info.velrenex.android.doran;

import android.graphics.Canvas;
import android.hardware.SensorEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Title screen: shows ImageInit, loads the images after its first frame, then starts the next
 * screen from its button.
 */
public class Screen_Init extends Screen {
	private final int ID = 0x00000000;

	private final int _next;			// ボタンで開始する画面
	private boolean _isDraw = false;	// 初回描画済み
	private boolean _isLoad = false;	// 画像読込済み
	private boolean _isPush = false;	// ボタン押下中

	public Screen_Init(int next) {
		_next = next;
	}

	@Override
	protected void init() {}

	@Override
	protected void doSensor(SensorEvent event) {}

	@Override
	protected boolean doKeyDown(KeyEvent event) {
		return false;
	}

	@Override
	protected boolean doTouchEvent(MotionEvent e) {
		// Before loading finishes, no touch counts as being on the button.
		boolean on = _isLoad && _image.getInit().isPushButton(e.getX(), e.getY());
		// The button shows pressed only while a finger stays on it; a release, or any event off
		// the button, clears it.
		_isPush = on && e.getAction() != MotionEvent.ACTION_UP;
		if (on && e.getAction() == MotionEvent.ACTION_UP) {
			_screenType = _next;
		}
		return true;
	}

	@Override
	protected void draw(Canvas canvas) {
		ImageInit init = _image.getInit();
		init.draw(canvas);
		if (_isLoad) {
			init.drawStart(canvas, _isPush);
		} else {
			init.drawLoading(canvas);
		}
		_isDraw = true;
	}

	@Override
	protected boolean execLoopEvent() {
		// Waiting for _isDraw lets the loading frame reach the buffer and be invalidated before
		// loadImage, which holds this frame's thread until it returns.
		if (_isDraw && !_isLoad) {
			_image.loadImage();
			_isLoad = true;
		}
		return true;
	}

	@Override
	protected void onPause() {}

	@Override
	protected void onDestroy() {}

	@Override
	protected void onStart() {
		// Cleared so that a press still held when this screen was left does not show when it comes
		// back.
		_isPush = false;
	}

	@Override
	protected void onEnd() {}

	@Override
	protected int getMyScreenID() {
		return ID;
	}
}
