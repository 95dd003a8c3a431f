package info.velrenex.android.doran.dialog;

/**
 * ダイアログのボタン処理。state 0 = 押下、1 = 離した
 */
public interface ButtonEvent {
	/**
	 * id is the button number from 1, as Dialog numbers its buttons.
	 */
	public void action(int id, int state);
}
