package info.velrenex.android.card.garden;

import android.graphics.Canvas;
import android.graphics.PointF;

/**
 * A card game driven by GameControl: input is forwarded only while in PLAY, and the step count
 * feeds the score.
 */
public interface Game {
	/**
	 * ゲーム初期化
	 */
	public void init();
	
	/**
	 * ゲーム開始（初回・ステージ開始）
	 */
	public void start();
	
	/**
	 * ポイントクリック処理
	 * @param point
	 */
	public void touch(PointF point);
	
	/**
	 * ポイント移動分の位置移動
	 * @param point
	 */
	public void move(PointF point);
	
	/**
	 * ポイント設定
	 * @param point
	 */
	public void release(PointF point);
	
	/**
	 * 描画処理
	 * @param canvas
	 */
	public void draw(Canvas canvas);
	
	/**
	 * 処理
	 */
	public void execLoopEvent();
	
	/**
	 * ゲーム再生状態の確認
	 * @return
	 */
	public boolean isPlay();
	
	/**
	 * ゲームクリアチェック
	 * @return
	 */
	public boolean isClear();
	
	/**
	 * 現在カウント数
	 * @return
	 */
	public int getStep();
}
