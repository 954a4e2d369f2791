// Stand-in for the global ranking server: in-process, holds only the records this device sent.
package com.nordelio.games.service;

import com.nordelio.games.common.ranking.HighScoreRecord;
import com.nordelio.games.common.ranking.HighScoreRecords;

public class RankingServer {

	private static HighScoreRecords sRecords = new HighScoreRecords();

	public static synchronized void submit(HighScoreRecord pRecord) {
		sRecords.add(new HighScoreRecord(pRecord.mName, pRecord.mScore));
	}

	/**
	 * A copy of the list, best first.
	 */
	public static synchronized HighScoreRecords fetch() {
		HighScoreRecords records = new HighScoreRecords();
		records.set(sRecords);
		return records;
	}
}
