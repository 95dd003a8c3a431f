/*
 * Static application settings: a sensor flag, the 320 by 480 design size that Image scales from,
 * menu scroll settings, and ad and app identity strings; the non-final fields can be reassigned at
 * run time.
 */
package info.velrenex.android.doran;

public class APL
{
	public static boolean SENSOR_SERVICE = false;

	public static int WIDTH = 320;
	public static int HEIGHT = 480;

	/**
	 * メインパネルの表示順
	 */
	public static int SELECT_SCROLL = 1;
	public static float SELECT_GAP = 50;

	/**
	 * 各広告のアドレス
	 */
	public static final String ADMAKER_URL =
		"http://images.ad-maker.info/apps/YOUR_APP_ID.html";

	/**
	 * アプリ名
	 */
	public static final String APP_NAME = "garden";
	/**
	 * 開発元ページのアドレス
	 */
	public static final String DORANS_PAGE = "http://developer.example/android/";

	/**
	 * AD MAKER
	 */
	public static final String ADMAKER_ID_SITE = "YOUR_SITE_ID";
	public static final String ADMAKER_ID_ZONE = "YOUR_ZONE_ID";

}
