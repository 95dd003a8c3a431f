/*
 * Static bitmap helpers: load a resource, scale with filtering, rotate, and recycle. The array
 * forms apply the single form to each element.
 */
package info.velrenex.android.doran.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public class UtilBitmap {
	public static Bitmap getBitmap(Context context, int id) {
		return BitmapFactory.decodeResource(context.getResources(), id);
	}
	public static Bitmap resizeBitmap(Bitmap bmp, int width, int height) {
		return Bitmap.createScaledBitmap(bmp, width, height, true);
	}
	public static Bitmap[] resizeBitmap(Bitmap[] bmp, int width, int height) {
		Bitmap[] ret = new Bitmap[bmp.length];
		for (int i = 0; i < bmp.length; i++) {
			ret[i] = resizeBitmap(bmp[i], width, height);
		}
		return ret;
	}
	public static Bitmap getBitmapRotate(Bitmap bmp, int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// The matrix rotates about the origin, and createBitmap sizes the result to the rotated
		// bounds, so 90 degrees swaps width and height.
		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
	}
	public static void recycle(Bitmap bmp) {
		// Null bitmaps are skipped, so arrays with unset entries can be passed.
		if (bmp != null) {
			bmp.recycle();
		}
	}
	public static void recycle(Bitmap[] bmp) {
		if (bmp != null) {
			for (int i = 0; i < bmp.length; i++) {
				recycle(bmp[i]);
			}
		}
	}
}
