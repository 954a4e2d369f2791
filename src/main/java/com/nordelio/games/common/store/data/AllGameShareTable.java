package com.nordelio.games.common.store.data;

import android.content.Context;

import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.store.io.OriginalDataProcess;
import com.nordelio.games.common.store.io.Utils;

import java.io.File;
import java.io.IOException;

/**
 * The player's gold. Kept in a file under TablePath.GAME_PATH (encrypted without an SD card),
 * so the Context may be null.
 */
public class AllGameShareTable {
	public int mTotalScore = 0;
	// Set while the saved gold could not be read, so that write keeps it rather than overwriting it.
	private boolean mLoadFailed = false;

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
		mLoadFailed = true;
		String[] data = Utils.readFile(getPath());
		if (CommonPortConst.isNoSDCard) {
			data = OriginalDataProcess.AES1282Strings(data[0]);
		}
		mTotalScore = Integer.parseInt(data[0].split(TablePath.SEPARATOR_ITEM)[0]);
		mLoadFailed = false;
	}

	public void write(Context pContext) throws Exception {
		if (mLoadFailed) {
			throw new IOException("the saved gold could not be read and is kept");
		}
		String[] data = {mTotalScore + TablePath.SEPARATOR_ITEM};
		if (CommonPortConst.isNoSDCard) {
			data = new String[] {OriginalDataProcess.Strings2AES128(data)};
		}
		Utils.writeFile(getPath(), data);
	}
}
