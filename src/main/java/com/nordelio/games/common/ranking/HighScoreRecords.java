package com.nordelio.games.common.ranking;

import com.nordelio.games.res.Const;

import java.util.ArrayList;

/**
 * A high-score list, best first, at most Const.RANKINGLIST_COUNT long. A score equal to one in
 * the list goes below it.
 */
public class HighScoreRecords {

	public ArrayList<HighScoreRecord> mRecords = new ArrayList<HighScoreRecord>();

	/**
	 * The 0-based place the score would take, or -1 if the list is full and the score does not
	 * beat its last record.
	 */
	public int getPosition(int pScore) {
		int i = 0;
		while (i < mRecords.size() && mRecords.get(i).mScore >= pScore)
			i++;
		return i < Const.RANKINGLIST_COUNT ? i : -1;
	}

	public boolean checkIsTopScore(int pScore) {
		return getPosition(pScore) >= 0;
	}

	/**
	 * Inserts the record in its place and drops what falls past the end. Returns the place, or -1.
	 */
	public int add(HighScoreRecord pRecord) {
		int position = getPosition(pRecord.mScore);
		if (position >= 0) {
			mRecords.add(position, pRecord);
			while (mRecords.size() > Const.RANKINGLIST_COUNT)
				mRecords.remove(mRecords.size() - 1);
		}
		return position;
	}

	public void set(HighScoreRecords pRecords) {
		mRecords = new ArrayList<HighScoreRecord>(pRecords.mRecords);
	}
}
