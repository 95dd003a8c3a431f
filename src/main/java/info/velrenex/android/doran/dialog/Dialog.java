/*
 * Draws a panel centred on the screen from the dialog bitmap, with a text block at the top and a
 * column of equal buttons below it, and turns touches into ButtonEvent calls. Subclasses call
 * setContent from their constructor. draw and doTouchEvent then work from the rectangles it
 * computed. A disabled button is drawn faded and ignores touches.
 */
package info.velrenex.android.doran.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;

import info.velrenex.android.doran.Image;
import info.velrenex.android.doran.util.UtilDraw;

/**
 * A text over a column of buttons, centred on the screen. Buttons are numbered from 1.
 */
public class Dialog {
	private Image _image = null;
	private ButtonEvent _event = null;
	private RectF _rect = null;
	private String _text = "";
	private RectF _textRect = null;
	private String[] _label = new String[0];
	private RectF[] _button = new RectF[0];
	private boolean[] _enable = new boolean[0];
	/**
	 * 0 means no button; set on ACTION_DOWN so that the matching ACTION_UP can be checked against
	 * it.
	 */
	private int _push = 0;					// 押下中のボタン
	private Paint _paint = new Paint();

	public Dialog(Image image, ButtonEvent event) {
		_image = image;
		_event = event;
		Bitmap bmp = image.getImg_Dialog();
		RectF screen = image.getScreenSize();
		// Half the bitmap's size is taken off the screen centre so the panel sits centred.
		float l = screen.centerX() - bmp.getWidth() / 2f;
		float t = screen.centerY() - bmp.getHeight() / 2f;
		_rect = new RectF(l, t, l + bmp.getWidth(), t + bmp.getHeight());
		_paint.setColor(Color.WHITE);
		_paint.setTextSize(image.getInt(16));
		_paint.setAntiAlias(true);
	}

	/**
	 * Text and buttons as string ids; the text row and the buttons share the height evenly.
	 */
	protected void setContent(int text, int... label) {
		_text = _image.getContext().getString(text);
		Bitmap bmp = _image.getImg_Button();
		int n = label.length;
		// n buttons plus the text row make n+1 button-high rows with n+2 equal gaps: a 300-high
		// panel with 50-high buttons and two buttons gives gap = (300 - 150) / 4 = 37.5. Rows
		// taller than the panel make the gap negative, and the rows then overlap.
		float gap = (_rect.height() - bmp.getHeight() * (n + 1)) / (n + 2);
		float l = _rect.centerX() - bmp.getWidth() / 2f;
		_textRect = new RectF(_rect.left, _rect.top + gap, _rect.right, _rect.top + gap + bmp.getHeight());
		_label = new String[n];
		_button = new RectF[n];
		_enable = new boolean[n];
		for (int i = 0; i < n; i++) {
			// Button i sits i+1 rows below the text row; with the numbers above, the first
			// button's top is 37.5 + 1 * (50 + 37.5) = 125 from the panel top.
			float t = _rect.top + gap + (i + 1) * (bmp.getHeight() + gap);
			_label[i] = _image.getContext().getString(label[i]);
			_button[i] = new RectF(l, t, l + bmp.getWidth(), t + bmp.getHeight());
			_enable[i] = true;
		}
	}

	/**
	 * 表示テキスト（改行で複数行）
	 */
	protected String getText() {
		return _text;
	}

	public void setButtonEnable(int id, boolean enable) {
		// Ids are 1-based like the ids passed to ButtonEvent; 0 or more than the button count
		// throws ArrayIndexOutOfBoundsException.
		_enable[id - 1] = enable;
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(_image.getImg_Dialog(), _rect.left, _rect.top, null);
		Bitmap bmp = _image.getImg_Button();
		// Each line of getText gets an equal slice of the text row, so an override that adds lines
		// shrinks every slice.
		String[] line = getText().split("\n");
		float h = _textRect.height() / line.length;
		for (int i = 0; i < line.length; i++) {
			RectF r = new RectF(_textRect.left, _textRect.top + i * h, _textRect.right, _textRect.top + (i + 1) * h);
			UtilDraw.drawText(canvas, line[i], _paint, r, Gravity.CENTER);
		}
		for (int i = 0; i < _button.length; i++) {
			// 無効なボタンは薄く表示
			_paint.setAlpha(_enable[i] ? 255 : 96);
			canvas.drawBitmap(bmp, _button[i].left, _button[i].top, _paint);
			UtilDraw.drawText(canvas, _label[i], _paint, _button[i], Gravity.CENTER);
		}
		_paint.setAlpha(255);
	}

	/**
	 * ACTION_DOWN on an enabled button gives action(id, 0); ACTION_UP on that same button
	 * action(id, 1).
	 */
	public void doTouchEvent(MotionEvent event) {
		int id = 0;
		for (int i = 0; i < _button.length; i++) {
			// Disabled buttons are never hit, so id stays 0 when one of them is touched.
			if (_enable[i] && UtilDraw.inRect(_button[i], event.getX(), event.getY())) {
				id = i + 1;
			}
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			_push = id;
			if (id > 0) {
				_event.action(id, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			// An action fires only when the release lands on the same button that took the press.
			// Other actions such as ACTION_MOVE leave _push unchanged.
			if (id > 0 && id == _push) {
				_event.action(id, 1);
			}
			_push = 0;
			break;
		}
	}
}
