/*
 * Draws the top info strip (step count, elapsed seconds, rank), the stage-start slide-in and the
 * stage-clear overlay, and turns steps and time into a score. Elapsed time is added up inside
 * drawText on each frame from wall-clock differences, so it only advances when the strip is drawn
 * and the board is not paused. setPause resets the reference time on resume so the paused span is
 * not counted. init resets counters, time and the Congratulations animation at each stage start,
 * and the game loop feeds the step count in through setStep.
 */
package info.velrenex.android.card.garden;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;

import info.velrenex.android.doran.ImageApp;
import info.velrenex.android.doran.util.UtilDraw;

public class Board {
	private int _font = 20;					// フォント
	/**
	 * These three text areas are given in base-layout units; the constructor converts them to
	 * screen coordinates with getRectRelative.
	 */
	private RectF _rect_play = new RectF(52, 3, 52 + 48, 3 + 30);
	private RectF _rect_success = new RectF(160, 3, 160 + 46, 3 + 30);
	private RectF _rect_rank = new RectF(266, 3, 266 + 47, 3 + 30);
	/**
	 * Screen area without the ad height; it bounds the stage-start animation and is built in the
	 * constructor.
	 */
	private RectF _stage = null;
	
	private ImageApp _image = null;
	
	private int _count_clear = 0;			// クリア演出中カウンタ
	private final int START_COUNT_MAX = 100;	// ステージ開始アニメーションカウント数
	private int _count_start = 0;			// ステージ開始アニメーションカウンタ
	
	private Record _record = null;
	private Congratulations _clear = null;		// クリア演出
	
	private PointF _drawClear = null;
	
	private int _step = 0;	// ステップ数チェック
	private long _time = 0;	// 経過時間
	/**
	 * Wall-clock milliseconds at the last time accumulation; drawText adds now minus this to
	 * _time.
	 */
	private long _beforeTime = 0;
	
	private boolean _isPause = false;
	
	public Board(ImageApp image, Record record) {
		_image = image;
		_record = record;
		
		_font = image.getInt(_font);
		_rect_play = image.getRectRelative(_rect_play);
		_rect_success = image.getRectRelative(_rect_success);
		_rect_rank = image.getRectRelative(_rect_rank);
		
		float screenWidth = _image.getScreenWidth();
		float sceeenHeight = _image.getScreenHeightAdSize();
		_stage = new RectF(0, 0, screenWidth, sceeenHeight);
		
		_clear = new Congratulations(_image);
		
		Bitmap bmpClear = _image.getImgStageClear();
		// Centres the stage-clear image in the stage area. The rank-up image is drawn at the same
		// point, so it is centred only when it has the same size.
		_drawClear = new PointF(
				(screenWidth - bmpClear.getWidth()) / 2,
				(sceeenHeight - bmpClear.getHeight()) / 2);
		_clear.init();
	}
	
	public long getScore() {
		// Fewer steps score higher, e.g. 50 steps gives 100000 / 200 = 500. With zero steps the
		// float division yields Infinity, which the long cast clamps to Long.MAX_VALUE, and no
		// time bonus is added past it.
		long score = (long) (100000f / (_step * 4f));
		// 経過時間ボーナス
		long time = (600 - _time / 1000) * 25;
		// Each second under 600 adds 25 points, e.g. 120 s elapsed gives (600 - 120) * 25 = 12000.
		// Past 600 s the bonus goes negative and is skipped. The second test stops an overflow
		// when the step score is already Long.MAX_VALUE.
		if (time >= 0 && score <= Long.MAX_VALUE - time) {
			score += time;
		}
		return score;
	}
	
	/**
	 * 表示初期化
	 */
	public void init() {
		_count_clear = 0;
		_count_start = 0;
		
		_step = 0;
		_time = 0;
		// Starting the reference at now makes the first drawText add only the time since this
		// reset.
		_beforeTime = System.currentTimeMillis();
		
		_isPause = false;
		
		_clear.init();
	}
	
	/**
	 * ステップ数設定
	 * @param step
	 */
	public void setStep(int step) {
		_step = step;
	}
	
	/**
	 * ポーズ設定
	 */
	public void setPause(boolean paus) {
		// ポーズ解除時に時間を合わせる
		if (_isPause && paus == false) {
			// Without this reset, the whole paused interval would be added at the next unpaused
			// drawText.
			_beforeTime = System.currentTimeMillis();
		}
		
		_isPause = paus;
	}
	
	/**
	 * ボードの表示
	 * 
	 * @param canvas
	 */
	public void drawInfo(Canvas canvas) {
		// ボード画像
		Bitmap bmp_board = _image.getImg_Info();
		Rect src = new Rect(0, 0, bmp_board.getWidth(), bmp_board.getHeight());
		// The board image keeps its own height but is stretched to the full screen width.
		RectF dst = new RectF(0, 0, _image.getScreenWidth(), bmp_board.getHeight());
		canvas.drawBitmap(bmp_board, src, dst, null);
		
		// テキストボード部
		drawText(canvas);
	}
	
	/**
	 * テキストの貼付け
	 * 
	 * @param canvas
	 */
	private void drawText(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setTextSize(_font);
		paint.setAntiAlias(true);
		
		String step = String.valueOf(_step);
		// Counts longer than four digits are shown as 9999 so they fit the text area.
		if (step.length() > 4) {
			step = "9999";
		}
		UtilDraw.drawText(canvas, step, paint, _rect_play, Gravity.CENTER);
		
		if (_isPause == false) {
			long now = System.currentTimeMillis();
			// Time is only added here, so it depends on drawInfo being called. A long gap between
			// unpaused draws is added all at once.
			_time += (now - _beforeTime);
			_beforeTime = now;
		}
		{	String str = String.valueOf(_time / 1000);
			if (str.length() > 4) { str = "9999"; }
			UtilDraw.drawText(canvas, str, paint, _rect_success, Gravity.CENTER);
		}
		UtilDraw.drawText(canvas, _record.getRank(), paint, _rect_rank, Gravity.CENTER);
	}
	
	/**
	 * クリア表示
	 * 
	 * @param canvas
	 * @param isLVUp
	 */
	public void drawClear(Canvas canvas, boolean isLVUp) {
		_clear.draw(canvas);
		
		Bitmap bmpClear = _image.getImgStageClear();
		if (isLVUp) {
			// レベルアップ
			if ((_count_clear / 6) % 2 == 0) {
				bmpClear = _image.getImg_RankUp();
				canvas.drawBitmap(bmpClear, _drawClear.x, _drawClear.y, null);
			} else {
				canvas.drawBitmap(bmpClear, _drawClear.x, _drawClear.y, null);
			}
		} else {
			// その他
			if ((_count_clear / 12) % 2 == 0) {
				canvas.drawBitmap(bmpClear, _drawClear.x, _drawClear.y, null);
			}
		}
		
		_count_clear++;
	}

	/**
	 * ステージ開始アニメーション表示
	 * 
	 * @param canvas
	 * @return true:開始準備完了
	 */
	public boolean drawStageStart(Canvas canvas) {
		boolean ret = false;
		
		Bitmap drawBmp = _image.getImgStage();
		drawTextBmpTop(canvas, drawBmp, _count_start, START_COUNT_MAX);
		
		// The image is drawn for counts 0 to 100, so true comes on the 101st call. The counter is
		// reset so the next stage start plays again.
		_count_start++;
		if (_count_start > START_COUNT_MAX) {
			ret = true;
			_count_start = 0;
		}
		
		return ret;
	}

	/**
	 * 上よりテキスト移動
	 * 
	 * @param canvas
	 * @param bmp_text
	 * @param count
	 * @param max
	 * @return
	 */
	private PointF drawTextBmpTop(Canvas canvas, Bitmap bmp_text, int count, int max) {
		// The image is centred horizontally. Its top moves linearly from -h at count 0 to
		// stageHeight + h at count == max, so it enters from above and leaves fully below. For
		// example, H=800, h=100 and count 50 of 100 give -100 + 1000 * 50 / 100 = 400.
		PointF point = new PointF(_stage.left + (_stage.right - _stage.left - bmp_text.getWidth()) / 2,
				-(bmp_text.getHeight())
				+ ((_stage.bottom - _stage.top + bmp_text.getHeight() * 2) * count / max));
		UtilDraw.drawBitmap(canvas, bmp_text, point, _stage);
		return point;
	}

	public void onEnd() {
		
	}
}
