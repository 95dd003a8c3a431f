/*
 * Builds and draws a title screen: the constructor loads a language-specific logo, an icon and two
 * button bitmaps through an Image, scales the two font sizes through it, lays everything out in
 * one centred column and reads the three screen strings. draw paints the background, logo, icon
 * and subtitle; drawLoading or drawStart then paints a button in one shared rectangle, which
 * isPushButton hit-tests. release recycles and nulls the bitmaps, so no draw call may follow it.
 */
package info.velrenex.android.doran;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.Gravity;

import info.velrenex.android.card.garden.R;
import info.velrenex.android.doran.util.Util;
import info.velrenex.android.doran.util.UtilBitmap;
import info.velrenex.android.doran.util.UtilDraw;

public class ImageInit {
	private final int   _id_titleJP  = R.drawable.logo_title_jp;
	private final int   _id_titleEN  = R.drawable.logo_title;
	private final int   _id_icon     = R.drawable.main;
	private final int   _id_buttonLoad    = R.drawable.button_disable;
	private final int   _id_buttonStart   = R.drawable.button_normal;
	private RectF       _size_title  = null;
	private RectF       _size_icon   = null;
	private RectF       _size_title_sub  = null;
	private RectF       _size_button = null;
	private Bitmap      _img_title   = null;
	private Bitmap      _img_icon    = null;
	private Bitmap      _img_loading = null;
	private Bitmap      _img_start   = null;
	/**
	 * Relative weights of the five vertical gaps: above the logo, logo to icon, icon to subtitle,
	 * subtitle to button, and below the button. Their sum, 12, divides the spare height, so only
	 * the ratios matter.
	 */
	private int[]       _gap        = {4, 1, 1, 2, 4};
	/**
	 * Unscaled sizes, replaced in the constructor by image.getInt; the subtitle size also sets the
	 * subtitle band height in getSize.
	 */
	private int         _font_title_sub     = 32;
	private int         _font_button = 32;
	private String      _title_sub       = null;
	private String      _loading     = null;
	private String      _start       = null;
	public ImageInit(Image image) {
		if(Util.isJapanease()) {
			_img_title = image.getBitmap(_id_titleJP);
		} else {
			_img_title = image.getBitmap(_id_titleEN);
		}
		_img_icon    = image.getBitmap(_id_icon);
		_img_loading = image.getBitmap(_id_buttonLoad);
		_img_start   = image.getBitmap(_id_buttonStart);
		_font_title_sub = image.getInt(_font_title_sub);
		_font_button = image.getInt(_font_button);
		// Layout must follow the bitmap loads and font scaling, since getSize reads the bitmap
		// heights and the scaled subtitle size.
		getSize(image);
		getText(image.getContext());	
	}
	/**
	 * Splits the height left after the ad area and all content into gap units and stacks items
	 * top-down. Example: usable height 800, logo 100, icon 300, button 80, subtitle 32 leave 288,
	 * so one unit is 24; logo top 96, icon top 220, subtitle top 544, button top 624, and the last
	 * 96 (4 units) stay below. If content is taller than the space, the unit goes negative and
	 * items overlap.
	 */
	private void getSize(Image image) {
		float p = 0;
		for(int i = 0; i < _gap.length; i ++) {
			p = p + _gap[i];
		}
		float sw = image.getScreenWidth();
		float sh = image.getScreenHeight() - image.getAdSize();
		float gap = (sh -
				(_img_title.getHeight() + _img_icon.getHeight() +
						_img_loading.getHeight() + _font_title_sub)) / p;
		// タイトル
		float l = (sw - _img_title.getWidth()) / 2;
		float t = _gap[0] * gap;
		// Each item is centred by halving the leftover width; the subtitle band instead spans the
		// full width and is exactly as tall as its font size.
		_size_title = new RectF(l, t,
				l + _img_title.getWidth(), t + _img_title.getHeight());
		// イメージ
		l = (sw - _img_icon.getWidth()) / 2;
		t = t + _img_title.getHeight() + _gap[1] * gap;
		_size_icon = new RectF(l, t,
				l + _img_icon.getWidth(), t + _img_icon.getHeight());
		// サブタイトル
		t = t + _img_icon.getHeight() + _gap[2] * gap;
		_size_title_sub = new RectF(0, t,
				sw, t + _font_title_sub);
		// ボタン
		l = (sw - _img_loading.getWidth()) / 2;
		// The button rectangle is sized from the loading image, and the start image is later drawn
		// from the same corner, so hit testing uses the loading image's bounds.
		t = t + _font_title_sub + _gap[3] * gap;
		_size_button = new RectF(l, t,
				l + _img_loading.getWidth(), t + _img_loading.getHeight());
	}
	private void getText(Context context) {
		_title_sub = context.getString(R.string.main_title_sub);
		_loading = context.getString(R.string.main_loading);
		_start   = context.getString(R.string.main_start);
	}
	public boolean isPushButton(float x, float y) {
		return UtilDraw.inRect(_size_button, x, y);
	}
	/**
	 * Fills the whole canvas first, so it has to run before drawLoading or drawStart, which paint
	 * only the button area.
	 */
	public void draw(Canvas canvas) {
		// 背景
		canvas.drawColor(Color.rgb(20, 20, 20));
		// ロゴ表示
		UtilDraw.drawBitmap(canvas, _img_title, _size_title.left, _size_title.top);
		// イメージ表示
		UtilDraw.drawBitmap(canvas, _img_icon, _size_icon.left, _size_icon.top);
		// サブタイトル表示
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(_font_title_sub);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		UtilDraw.drawText(canvas, _title_sub, paint, _size_title_sub, Gravity.CENTER);
	}
	public void drawLoading(Canvas canvas) {
			drawButton(canvas, _img_loading, new PointF(0, 0), _loading);
	}
	public void drawStart(Canvas canvas, boolean isPush) {
		PointF p = new PointF(0, 0);
		// A pressed start button is drawn 5 pixels right and down, label included, to look pushed;
		// the hit rectangle itself does not move.
		if(isPush == true) {
			p.x = 5;
			p.y = 5;
		}
		drawButton(canvas, _img_start, p, _start);
	}
	/**
	 * Draws the bitmap at the button corner plus the offset, then centres the yellow label on a
	 * rectangle the size of that bitmap.
	 */
	private void drawButton(Canvas canvas, Bitmap bmp, PointF indent, String text) {
		// ボタン表示
		float l = _size_button.left   + indent.x;
		float t = _size_button.top    + indent.y;
		UtilDraw.drawBitmap(canvas, bmp, l, t);
		// テキスト表示
		Paint paint = new Paint();
		paint.setColor(Color.YELLOW);
		paint.setTextSize(_font_button );
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
	    RectF size = new RectF(l, t, l + bmp.getWidth(), t + bmp.getHeight());
		UtilDraw.drawText(canvas, text, paint, size, Gravity.CENTER);
	}
	public void release() {
		UtilBitmap.recycle(_img_title);
		_img_title   = null;
		UtilBitmap.recycle(_img_icon);
		_img_icon    = null;
		UtilBitmap.recycle(_img_loading);
		_img_loading = null;
		UtilBitmap.recycle(_img_start);
		_img_start = null;
	}
}
