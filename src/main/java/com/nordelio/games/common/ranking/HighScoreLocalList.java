package com.nordelio.games.common.ranking;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The local high-score list, kept in its own preferences file so it survives restarts.
 */
public class HighScoreLocalList {

	private static final String PREFERENCES = "highscore_local";

	public HighScoreRecords mHighScoreLocalTable = new HighScoreRecords();
	private Context mContext;

	public HighScoreLocalList(Context pContext) {
		mContext = pContext;
		SharedPreferences sp = mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		int count = sp.getInt("count", 0);
		for (int i = 0; i < count; i++) {
			mHighScoreLocalTable.mRecords.add(new HighScoreRecord(sp.getString("name" + i, ""),
					sp.getInt("score" + i, 0)));
		}
	}

	/**
	 * Inserts the record and saves the list. Returns its place, or -1 when it does not rank.
	 */
	public int add(HighScoreRecord pRecord) {
		int position = mHighScoreLocalTable.add(pRecord);
		if (position >= 0) {
			SharedPreferences.Editor editor = mContext.getSharedPreferences(PREFERENCES,
					Context.MODE_PRIVATE).edit();
			editor.clear();
			editor.putInt("count", mHighScoreLocalTable.mRecords.size());
			for (int i = 0; i < mHighScoreLocalTable.mRecords.size(); i++) {
				editor.putString("name" + i, mHighScoreLocalTable.mRecords.get(i).mName);
				editor.putInt("score" + i, mHighScoreLocalTable.mRecords.get(i).mScore);
			}
			editor.commit();
		}
		return position;
	}
}
