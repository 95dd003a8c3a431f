/*
 * State machine for one play screen: it routes key and touch input, runs per-frame logic and
 * drawing, and picks which dialog is active from _state. START plays the Board slide-in and then
 * enters PLAY. PLAY passes touches to the Game and watches for a clear, moving to CLEAR or LVUP; a
 * touch or Back there scores through execClear and opens SCORE. Dialog callbacks write _state and
 * _screenType directly, and the host reads the latter through getScreenType to leave the screen.
 * onStart must run before draw, since it loads the background and creates the Game.
 */
package info.velrenex.android.card.garden;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.KeyEvent;
import android.view.MotionEvent;

import info.velrenex.android.doran.Image;
import info.velrenex.android.doran.ImageApp;
import info.velrenex.android.doran.dialog.ButtonEvent;
import info.velrenex.android.doran.dialog.Dialog;
import info.velrenex.android.doran.dialog.ScoreDialog;
import info.velrenex.android.doran.util.Util;

public class GameControl {
	/** 画面遷移 */
	public static final int START = 0x00000000;				// 開始
	public static final int PLAY = 0x01000000;				// プレイ
	public static final int PAUSE = 0x02000000;			// ポーズ
	public static final int QUIT = 0x03000000;				// 終了
	public static final int CLEAR = 0x04000000;			// クリア
	public static final int LVUP = 0x06000000;				// ROUNDクリア
	public static final int SCORE = 0x05000000;

	public static final int DISCONNECT = 0x07000000;
	
	private ImageApp _image = null;
	private Board _board = null;				// ボード管理
	private Game _game = null;					// ゲーム管理
	
	private DialogInfo _dialog = null;
	private int _state = 0;					// ゲーム状態
	/**
	 * -1 means no request to leave; QUIT or CLEAR here asks the host to change screens.
	 */
	private int _screenType = -1;			// 画面状態
	
	private Bitmap _back = null;				// 背景
	
	private Record _record = null;
	
	public GameControl(ImageApp image) {
		_image = image;
		
		_record = _image.getRecord();
		
		_board = new Board(image, _record);
		_dialog = new DialogInfo(image);
	}
	
	/**
	 * 処理初期化
	 */
	private void init() {
		// A new Game object is created on each init, while retries reuse it through start().
		_game = new Game_Garden(_image);

		_record.addPlayNum();
		
		_game.init();
		_board.init();
		
		// Setting START makes the next draw play the stage-start animation.
		_state = START;
		_screenType = -1;
	}

	/**
	 * ボタンクリックコントローラ
	 * @param event
	 */
	protected boolean doKeyDown(KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_MENU:
			if (_state == PLAY) {
				_state = PAUSE;
			}
			break;
		case KeyEvent.KEYCODE_BACK:
			switch(_state){
			case PLAY:
				_state = QUIT;
				break;
			case QUIT:
			case PAUSE:
				_state = PLAY;
				break;
			case CLEAR:
			case LVUP:
				execClear();
				break;
			case SCORE:
				// Back on the score dialog requests leaving through the CLEAR screen type without
				// changing _state.
				_screenType = CLEAR;
				break;
			case DISCONNECT:
				_state = SCORE;
				break;
			}
			break;
		}
		
		return true;
	}

	/**
	 * タッチ操作処理
	 * 
	 * @param event
	 */
	protected boolean doTouchEvent(MotionEvent event) {
		switch(_state){
		case PLAY:
			// Only in PLAY do touches reach the game; every other state except the clear ones goes
			// to the dialogs.
			PointF pos = new PointF(event.getX(), event.getY());
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				_game.touch(pos);
				break;
			case MotionEvent.ACTION_MOVE:
				_game.move(pos);
				break;
			case MotionEvent.ACTION_UP:
				_game.release(pos);
				break;
			}
			break;
		case CLEAR:
		case LVUP:
			// Any touch during the clear animation skips straight to scoring.
			execClear();
			break;
			
		default:
			// ダイアログチェック
			if (_dialog != null) {
				_dialog.doTouchEvent(event);
			}
			break;
		}
		
		return true;
	}
	
	/**
	 * クリア処理
	 */
	private void execClear() {
		// Scoring adds the Board score, which depends on the step count and time being still
		// unchanged from the cleared stage. Each cleared stage can send its own score.
		_dialog._score.addScore(_board.getScore());
		// Enables score dialog button 1, the one handled as score sending in the callback below.
		_dialog._score.setButtonEnable(1, true);
		_state = SCORE;
	}
	
	/**
	 * 描画
	 * 
	 * @param canvas
	 */
	protected void draw(Canvas canvas) {
		// The background is drawn first on every frame; it is null until onStart runs.
		canvas.drawBitmap(_back, 0, 0, null);

		switch (_state) {
		case START:
			_game.draw(canvas);
			if (_board.drawStageStart(canvas)) {
				_state = PLAY;
				// Board.init runs after the animation, so time and steps count from the start of
				// play, not from the start of the slide-in.
				_game.start();
				_board.init();
			}
			break;
		case PLAY:
			_game.draw(canvas);
			break;
		case CLEAR:
		case LVUP:
			_board.drawClear(canvas, (_state == LVUP));
			break;
		}

		// ボード表示
		_board.drawInfo(canvas);
		
		// ダイアログ
		_dialog.draw(canvas);
	}
	
	/**
	 * 制御処理を呼び出す
	 */
	public void execLoopEvent() {
		if (_state == PLAY) {
			// The timer runs only while the game reports it is playing. Outside PLAY it is always
			// paused, so time spent in dialogs is not counted.
			_board.setPause(!_game.isPlay());
			
			_game.execLoopEvent();
			// The step count is copied every frame so the strip shows it and getScore uses the
			// current value.
			_board.setStep(_game.getStep());
			
			if (_game.isClear()) {
				// Once _state leaves PLAY this block no longer runs, so each clear is counted
				// once.
				_record.addSuccessNum();
				
				if (_record.isLVUP()) {
					_state = LVUP;					
				} else {
					_state = CLEAR;
				}
			}
		} else {
			_board.setPause(true);
		}
	}
	
	/**
	 * 画面表示状態取得
	 * @return
	 */
	public int getScreenType() {
		return _screenType;
	}
	
	/**
	 * 呼び出し基底メソッド：ポーズ
	 */
	public void onPause() {
		if (_state == PLAY) {
			_state = PAUSE;
		}
	}
	
	/**
	 * 呼び出し基底メソッド
	 */
	public void onStart() {
		_back = _image.getImg_BackGround(Image.BACK_GRASS);
		init();
	}
	
	/**
	 * 呼び出し基底メソッド
	 */
	public void onEnd(){
		// The bitmap is recycled, so onStart must run again before the next draw.
		_back.recycle();
		_back = null;
		_board.onEnd();
	}
	
	/**
	 * ダイアログ管理モデル
	 */
	private class DialogInfo {
		private Dialog _pause = null;
		private Dialog _retry = null;
		private ScoreDialog _score = null;
		private Dialog _disconnect = null;
		
		/**
		 * イベント処理生成
		 * @param image
		 */
		public DialogInfo(ImageApp image) {
			_pause = image.createPauseDialog(new ButtonEvent() {
				@Override
				public void action(int id, int state) {
					// Only state 1 is acted on; other button states are ignored.
					if (state == 1) {
						switch(id) {
						case 1:
							_state = PLAY;
							break;
						}
					}
				}
			});
			
			_retry = _image.createRetryDialog(new ButtonEvent() {
				@Override
				public void action(int id, int state) {
					if (state == 1) {
						switch(id) {
						case 1:
							// A retry restarts the existing Game with start(), counts one more
							// play and resets the board's time and steps.
							_state = PLAY;
							_record.addPlayNum();
							_game.start();
							_board.init();
							break;
						case 2:
							// Asks the host to leave the screen while _state stays QUIT.
							_screenType = QUIT;
							break;
						}
					}
				}
			});
			
			_score = (ScoreDialog) image.createScoreDialog(new ButtonEvent() {
				@Override
				public void action(int id, int state) {
					if (state == 1) {
						switch(id) {
						case 1:
							long score = _board.getScore();
							// If the score page cannot be opened, the disconnect dialog is shown;
							// otherwise the button is disabled so the score is only sent once per clear.
							if (!Util.goToScorePage(_image.getContext(), score)) {
								_state = DISCONNECT;
							} else {
								_score.setButtonEnable(1, false);
							}
							break;
						case 2:
							// Plays again in the same way as a retry, reusing the current Game.
							_state = PLAY;
							_record.addPlayNum();
							_game.start();
							_board.init();
							break;
						case 3:
							_screenType = CLEAR;
							break;
						}
					}
				}
			});
			
			_disconnect = image.createDisconnectDialog(new ButtonEvent() {
				@Override
				public void action(int id, int state) {
					if (state == 1) {
						switch(id) {
						case 1:
							// Closing the disconnect dialog returns to the score dialog.
							_state = SCORE;
							break;
						}
					}
				}
			});
		}
		
		public void doTouchEvent(MotionEvent event) {
			// Only the dialog for the current state gets the touch; START has none, so touches
			// there do nothing.
			switch (_state) {
			case PAUSE:
				_pause.doTouchEvent(event);
				break;
			case QUIT:
				_retry.doTouchEvent(event);
				break;
			case SCORE:
				_score.doTouchEvent(event);
				break;
			case DISCONNECT:
				_disconnect.doTouchEvent(event);
				break;
			}
		}
		
		protected void draw(Canvas canvas) {
			switch (_state) {
			case PAUSE:
				_pause.draw(canvas);
				break;
			case QUIT:
				_retry.draw(canvas);
				break;
			case SCORE:
				_score.draw(canvas);
				break;
			case DISCONNECT:
				_disconnect.draw(canvas);
				break;
			}
		}
	}
}
// End of file.
