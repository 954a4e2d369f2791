package com.nordelio.games.common.store.io;

import com.nordelio.games.common.store.data.TablePath;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * Line files of the tables.
 */
public class Utils {
	/**
	 * Throws when the file is missing.
	 */
	public static String[] readFile(String pPath) throws Exception {
		List<String> lines = Files.readAllLines(new File(pPath).toPath(), StandardCharsets.UTF_8);
		return lines.toArray(new String[lines.size()]);
	}

	public static void writeFile(String pPath, String[] pData) throws Exception {
		File file = new File(pPath);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), Arrays.asList(pData), StandardCharsets.UTF_8);
	}

	/**
	 * The first pCount fields of a record line; missing fields are null.
	 */
	public static String[] getSplitData(String pLine, int pCount) {
		return Arrays.copyOf(pLine.split(TablePath.SEPARATOR_ITEM), pCount);
	}
}
