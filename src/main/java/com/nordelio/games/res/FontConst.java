/*
 * Sets the font files and the dialog text sizes and colours. FontName lists three font files, and
 * each DIALOG_* font constant picks one of them for a dialog role (title, tip or content). Each
 * role also has its own size and colour pair.
 */
package com.nordelio.games.res;

import android.graphics.Color;

import com.nordelio.games.common.res.CommonFont;

public class FontConst extends CommonFont{
	public static class FontName {
		public static String FONT1 = "AhnbergHand.ttf";
		public static String FONT2 = "grease.ttf";
		public static String FONT3 = "04B_03B.TTF";
	}
	
	/**
	 * This copies FontName.FONT1 when FontConst is initialized. FONT1 is not final, so later
	 * changes to it do not reach this constant.
	 */
	public final static String DIALOG_TITLE_FONT = FontName.FONT1;
	public final static String DIALOG_TIP_FONT = FontName.FONT3;
	public final static String DIALOG_CONTENT_FONT = FontName.FONT1;

	/**
	 * Title text is the largest, at 40, then tip at 35 and content at 28.
	 */
	public final static int DIALOG_TITLE_SIZE = 40;
	public final static int DIALOG_TITLE_COLOR = Color.YELLOW;
	public final static int DIALOG_TITLE_OUT_COLOR = Color.BLACK;
	public final static int DIALOG_TITLE_IN_COLOR = Color.YELLOW;

	public final static int DIALOG_TIP_SIZE = 35;
	public final static int DIALOG_TIP_OUT_COLOR = Color.WHITE;
	public final static int DIALOG_TIP_IN_COLOR = Color.BLACK;

	public final static int DIALOG_CONTENT_SIZE = 28;
	public final static int DIALOG_CONTENT_OUT_COLOR = Color.BLACK;
	public final static int DIALOG_CONTENT_COLOR = Color.WHITE;
	public final static int DIALOG_CONTENT_IN_COLOR = Color.WHITE;
	
	public final static int LEVEL1_COLOR_DIALOG = Color.WHITE;
	/**
	 * It matches DIALOG_CONTENT_SIZE of 28.
	 */
	public final static int LEVEL1_SIZE_DIALOG = 28;
	
}
