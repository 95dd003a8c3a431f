/*
 * Static helpers for the Japanese-locale check, random numbers in a range, and opening the online
 * score page.
 */
package info.velrenex.android.doran.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import info.velrenex.android.doran.APL;

import java.util.Locale;
import java.util.Random;

public class Util {
	private static final Random RANDOM = new Random();

	/**
	 * 日本語環境の確認
	 */
	public static boolean isJapanease() {
		return Locale.JAPANESE.getLanguage().equals(Locale.getDefault().getLanguage());
	}
	/**
	 * min から max まで（両端を含む）の乱数
	 */
	public static int getRandom(int max, int min) {
		// Takes max first: getRandom(6, 1) gives 1 to 6. A max below min makes the bound zero or
		// negative, and nextInt then throws IllegalArgumentException.
		return min + RANDOM.nextInt(max - min + 1);
	}
	public static float getRandom(float max, float min) {
		// Unlike the int version, this one never returns max, because nextFloat stays below 1.
		return min + RANDOM.nextFloat() * (max - min);
	}
	/**
	 * Opens the developer's score page with this app's score. False where there is no connected
	 * network, or where no activity takes the page.
	 */
	public static boolean goToScorePage(Context context, long score) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network, or one that is not connected, it returns before any activity is
		// started.
		if (info == null || !info.isConnected()) {
			return false;
		}
		// The app name and score go in as the query parameters app and score, which Uri.Builder
		// encodes.
		Uri uri = Uri.parse(APL.DORANS_PAGE).buildUpon()
				.appendQueryParameter("app", APL.APP_NAME)
				.appendQueryParameter("score", String.valueOf(score)).build();
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (ActivityNotFoundException e) {
			return false;
		}
		return true;
	}
}
