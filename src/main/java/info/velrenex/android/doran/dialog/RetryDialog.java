/*
 * Dialog showing the quit-puzzle message, with retry as button 1 and quit as button 2.
 */
package info.velrenex.android.doran.dialog;

import info.velrenex.android.card.garden.R;
import info.velrenex.android.doran.Image;

public class RetryDialog extends Dialog {
	public RetryDialog(Image image, ButtonEvent event) {
		super(image, event);
		setContent(R.string.quitpuzzle, R.string.score_retry2, R.string.quit);
	}
}
