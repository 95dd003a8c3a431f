/*
 * Maps sizes from a base layout onto the screen with one factor, the smaller of the width and
 * height ratios, so shapes keep their proportions and fit both ways. getRectRelative instead
 * stretches each axis by its own ratio.
 */
package info.velrenex.android.doran.util;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Scales base layout sizes to the screen.
 */
public class Resize {
	/** 広告の高さ（基準サイズ） */
	private static final float AD_SIZE = 48;

	private final float _rateWidth;
	private final float _rateHeight;
	/** 縦横比を保つ倍率 */
	private final float _rate;

	public Resize(int baseWidth, int baseHeight, int screenWidth, int screenHeight) {
		_rateWidth = (float) screenWidth / baseWidth;
		_rateHeight = (float) screenHeight / baseHeight;
		// For a 320x480 base on a 640x1280 screen the ratios are 2 and 2.67, so every size
		// doubles.
		_rate = Math.min(_rateWidth, _rateHeight);
	}
	public int getInt(int i) {
		// The cast truncates toward zero: 15 at a rate of 1.5 gives 22.
		return (int) (i * _rate);
	}
	public float getFloat(float f) {
		return f * _rate;
	}
	public PointF getPoint(PointF pt) {
		return new PointF(pt.x * _rate, pt.y * _rate);
	}
	public RectF getRect(RectF rect) {
		return new RectF(rect.left * _rate, rect.top * _rate, rect.right * _rate, rect.bottom * _rate);
	}
	/**
	 * x by the width ratio, y by the height ratio.
	 */
	public RectF getRectRelative(RectF rect) {
		return new RectF(rect.left * _rateWidth, rect.top * _rateHeight,
				rect.right * _rateWidth, rect.bottom * _rateHeight);
	}
	public float getAdSize() {
		return getFloat(AD_SIZE);
	}
}
