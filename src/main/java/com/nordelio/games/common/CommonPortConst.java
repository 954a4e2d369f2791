package com.nordelio.games.common;

/**
 * Platform switches shared by the games; PortConst adds the game's own.
 */
public class CommonPortConst {
	/**
	 * Set at start-up: true when there is no writable external storage, so the tables are kept
	 * in preferences and private files instead.
	 */
	public static boolean isNoSDCard = false;
	public static boolean enableAds = false;
	public static boolean enableLiteVersion = false;
}
