package com.nordelio.games.common;

/**
 * Framework-wide settings and shared state. The camera and scale values are set by
 * F2FGameActivity.onLoadEngine; the rest is changed at run time by the scenes.
 */
public class CommonConst {
	public static final String F2F_GAME_NAME = "F2FGame";

	public static int CAMERA_WIDTH = 480;
	public static int CAMERA_HEIGHT = 800;
	public static float CAMERA_SCALE_WIDTH = 1.0f;
	public static float CAMERA_SCALE_HEIGHT = 1.0f;
	public static float RATE_SMALL_VALUE = 1.0f;

	public static boolean GAME_MUSIC_ON = true;
	public static boolean GAME_HELP_SHOW = true;
	public static boolean IS_GAMEOVER = false;
	public static boolean ENABLE_SHOW_ADVIEW = false;

	public static int MAP_ARRAY_X;
	public static int MAP_ARRAY_Y;
	public static float MAP_TILE_WIDTH;
	public static float MAP_TILE_HEIGHT;
	public static float MAP_WIDTH;
	public static float MAP_HEIGHT;

	public static float MIN_TOUCH_DEFAULT = 10;

	/**
	 * Frame times of the back arrow: click and idle ranges of CommonResource's BUTTON_ARROW, one
	 * entry per tile of the range.
	 */
	public static long[] ANIMATION_DURATION_CLICK = {200};
	public static long[] ANIMATION_DURATION_NORMAL = {300};

	public static int LEVEL_ACTIVE_MODE_INDEX = 0;
	public static int SUBLEVEL_ACTIVE_MODE_INDEX = 0;
	public static int PASS_LEVEL_NUM = 0;

	public static int GAME_GOLD_4_CPA = 0;
	public static boolean checkBackFromCapInterface = false;

	public static int LAST_ARENA_HIGHSCORE_NO = -1;
	public static int LAST_ARENA_SCORE = 0;
	public static int REMAIN_TIME = 10;

	/**
	 * Colour of the dim layer behind dialogs.
	 */
	public static class GrayColor {
		public static float red = 0f;
		public static float green = 0f;
		public static float blue = 0f;
		public static float alpha = 0.5f;
	}
}
