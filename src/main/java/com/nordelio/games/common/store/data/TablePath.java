package com.nordelio.games.common.store.data;

/**
 * Where the tables are kept. GAME_PATH is set by F2FGameActivity before any table is loaded.
 */
public class TablePath {
	public static String GAME_PATH = ".";
	public static String SEPARATOR_PATH = "/";
	public static String SEPARATOR_ITEM = ",";
}
