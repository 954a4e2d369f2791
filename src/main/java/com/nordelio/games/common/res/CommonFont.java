package com.nordelio.games.common.res;

import android.graphics.Color;

/**
 * Fonts of the framework dialogs (CommonResource); FontConst hides them with the game's own.
 */
public class CommonFont {
	public final static String DIALOG_TITLE_FONT = "font.ttf";
	public final static String DIALOG_CONTENT_FONT = "font.ttf";

	public final static int DIALOG_TITLE_SIZE = 40;
	public final static int DIALOG_TITLE_COLOR = Color.BLACK;
	public final static int DIALOG_CONTENT_SIZE = 28;
	public final static int DIALOG_CONTENT_COLOR = Color.BLACK;
	public final static int DEFAULT_FONT_COLOR = Color.WHITE;
}
