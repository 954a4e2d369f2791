package com.nordelio.games.common.store.data;

import android.content.Context;

import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.store.io.OriginalDataProcess;
import com.nordelio.games.common.store.io.Utils;

import java.io.File;

/**
 * The player's gold. Kept in a file under TablePath.GAME_PATH (encrypted without an SD card),
 * so the Context may be null.
 */
public class AllGameShareTable {
	public int mTotalScore = 0;

	private String getPath() {
		return TablePath.GAME_PATH + TablePath.SEPARATOR_PATH + "share_all.txt";
	}

	/**
	 * Keeps mTotalScore when nothing has been saved yet.
	 */
	public void load(Context pContext) throws Exception {
		if (!new File(getPath()).exists()) {
			return;
		}
		String[] data = Utils.readFile(getPath());
		if (CommonPortConst.isNoSDCard) {
			data = OriginalDataProcess.AES1282Strings(data[0]);
		}
		mTotalScore = Integer.parseInt(data[0].split(TablePath.SEPARATOR_ITEM)[0]);
	}

	public void write(Context pContext) throws Exception {
		String[] data = {mTotalScore + TablePath.SEPARATOR_ITEM};
		if (CommonPortConst.isNoSDCard) {
			data = new String[] {OriginalDataProcess.Strings2AES128(data)};
		}
		Utils.writeFile(getPath(), data);
	}
}
