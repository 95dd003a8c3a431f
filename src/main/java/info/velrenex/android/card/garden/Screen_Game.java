/*
 * Game screen that hands input, drawing, lifecycle and loop ticks to a GameControl built from the
 * inherited _image in init. Every callback other than draw uses _control without a null check, so
 * init must run first.
 */
package info.velrenex.android.card.garden;

import android.graphics.Canvas;
import android.hardware.SensorEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import info.velrenex.android.doran.Screen;

public class Screen_Game extends Screen{
	private final int ID = 0x06000000;

	private GameControl _control;

	public Screen_Game() {
		super();
		_control = null;
	}

	@Override
	protected void init() {
		_control = new GameControl( _image );
	}

	@Override
	protected void doSensor(SensorEvent event){}

	@Override
	protected boolean doKeyDown(KeyEvent event){
		return _control.doKeyDown(event);
	}

	@Override
	protected boolean doTouchEvent(MotionEvent e) {
		return _control.doTouchEvent( e );
	}

	@Override
	protected void draw(Canvas canvas) {
		if( _control != null )
			_control.draw(canvas);
	}
	@Override
	protected boolean execLoopEvent() {
		int endState = _control.getScreenType();
		// A negative type means play goes on and the control advances one tick; zero or more is
		// the next screen, copied to _screenType without ticking.
		if( 0 <= endState ){
			_screenType = endState;
		}else{
			_control.execLoopEvent();
		}
		return true;
	}

	@Override
	protected void onPause() {
		_control.onPause();
	}

	@Override
	protected void onDestroy() {}

	@Override
	protected void onStart() {
		_control.onStart();
	}

	@Override
	protected void onEnd() {
		_control.onEnd();
	}

	@Override
	protected int getMyScreenID() {
		return ID;
	}

}
