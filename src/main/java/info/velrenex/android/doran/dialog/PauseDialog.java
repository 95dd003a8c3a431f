/*
 * Dialog showing the pause message with one restart button, reported as id 1.
 */
package info.velrenex.android.doran.dialog;

import info.velrenex.android.card.garden.R;
import info.velrenex.android.doran.Image;

public class PauseDialog extends Dialog {
	public PauseDialog(Image image, ButtonEvent event) {
		super(image, event);
		setContent(R.string.pause, R.string.restart);
	}
}
