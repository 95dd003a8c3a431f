/*
 * Starts the game: onCreate builds a Screen_Game, plus a Screen_Init that is told the game's ID as
 * the screen its button opens, and hands both to a ScreenView. Every key press and lifecycle
 * callback after that is passed on to that view.
 */
package info.velrenex.android.card.garden;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import info.velrenex.android.doran.ScreenView;
import info.velrenex.android.doran.Screen_Init;

/**
 * 起動画面：タイトルからゲーム画面へ
 */
public class Garden extends Activity {
	private ScreenView _view = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Screen_Game game = new Screen_Game();
		_view = new ScreenView(this, new Screen_Init(game.getMyScreenID()), game);
		setContentView(_view);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys the current screen does not take fall through to the default Activity handling.
		return _view.doKeyDown(event) || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		_view.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		_view.onResume();
	}

	@Override
	protected void onDestroy() {
		// The view stops its frame loop and releases its screens and images before the Activity is
		// torn down.
		_view.onDestroy();
		super.onDestroy();
	}
}
