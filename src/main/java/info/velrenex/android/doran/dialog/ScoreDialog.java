/*
 * Score dialog whose text adds a line with the running total under the score title; its buttons
 * are register, retry and end, ids 1 to 3.
 */
package info.velrenex.android.doran.dialog;

import info.velrenex.android.card.garden.R;
import info.velrenex.android.doran.Image;

/**
 * スコア表示：タイトルの下に合計スコア
 */
public class ScoreDialog extends Dialog {
	private long _score = 0;

	public ScoreDialog(Image image, ButtonEvent event) {
		super(image, event);
		setContent(R.string.score, R.string.score_regist, R.string.score_retry, R.string.score_end);
	}
	public void addScore(long score) {
		// Each call adds to the total shown by getText.
		_score += score;
	}
	@Override
	protected String getText() {
		return super.getText() + "\n" + _score;
	}
}
