/*
 * Dialog showing the disconnect message with one close button, reported as id 1.
 */
package info.velrenex.android.doran.dialog;

import info.velrenex.android.card.garden.R;
import info.velrenex.android.doran.Image;

public class DisconnectDialog extends Dialog {
	public DisconnectDialog(Image image, ButtonEvent event) {
		super(image, event);
		setContent(R.string.disconnect, R.string.close);
	}
}
