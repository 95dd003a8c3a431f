/*
 * Static hit tests plus text and bitmap drawing on float rectangles. Point tests include the
 * edges, while the rectangle test goes through RectF.intersects.
 */
package info.velrenex.android.doran.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;

public class UtilDraw {
	public static boolean inRect(RectF rect, float x, float y) {
		return inRect(rect.left, rect.top, rect.right, rect.bottom, x, y);
	}
	public static boolean inRect(RectF rect, PointF point) {
		return inRect(rect, point.x, point.y);
	}
	public static boolean inRect(float left, float top, float right, float bottom, float x, float y) {
		// A point on the right or bottom edge still hits, unlike RectF.contains, which leaves
		// those edges out.
		return left <= x && x <= right && top <= y && y <= bottom;
	}
	/**
	 * 二つの領域の重なり
	 */
	public static boolean inRect(RectF a, RectF b) {
		// RectF.intersects uses strict comparisons, so rectangles that only share an edge do not
		// count as overlapping.
		return RectF.intersects(a, b);
	}
	public static boolean inRect(RectF rect, float x, float y, float width, float height) {
		return inRect(rect, new RectF(x, y, x + width, y + height));
	}
	/**
	 * Places one line of text in the rectangle by android.view.Gravity.
	 */
	public static void drawText(Canvas canvas, String text, Paint paint, RectF rect, int gravity) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		Rect container = new Rect();
		rect.round(container);
		Rect out = new Rect();
		// The text's box is its measured width by its ascent-to-descent height, and Gravity.apply
		// places that box in the rectangle rounded to ints.
		Gravity.apply(gravity, (int) paint.measureText(text), (int) (fm.descent - fm.ascent), container, out);
		// drawText takes the baseline, so the box top is moved down by the negative ascent.
		canvas.drawText(text, out.left, out.top - fm.ascent, paint);
	}
	public static void drawBitmap(Canvas canvas, Bitmap bmp, float x, float y) {
		canvas.drawBitmap(bmp, x, y, null);
	}
	public static void drawBitmap(Canvas canvas, Bitmap bmp, PointF point, RectF clip) {
		// save and restore keep the clip to this one bitmap.
		canvas.save();
		canvas.clipRect(clip);
		drawBitmap(canvas, bmp, point.x, point.y);
		canvas.restore();
	}
}
