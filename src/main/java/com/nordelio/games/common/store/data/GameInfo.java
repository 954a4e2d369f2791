package com.nordelio.games.common.store.data;

import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Game progress: the chosen level, sub-level and unit, and for each level the open flags of
 * its units (the sub-levels one after the other). At first unit 0 of each level is open; the
 * levels themselves are unlocked on the level map.
 */
public class GameInfo {
	private int mLevelIndex = 0;
	private int mSubLevelIndex = 0;
	private int mInsideIndex = 0;
	private int[][] mLevelCount;
	private ArrayList<ArrayList<LevelEntity>> mLevelInfo = new ArrayList<ArrayList<LevelEntity>>();

	/**
	 * pLevelInfo[level][subLevel] is the unit count of that sub-level.
	 */
	public GameInfo(int[][] pLevelInfo) {
		mLevelCount = pLevelInfo;
		for (int i = 0; i < pLevelInfo.length; i++) {
			ArrayList<LevelEntity> list = new ArrayList<LevelEntity>();
			for (int j = 0; j < pLevelInfo[i].length; j++) {
				for (int k = 0; k < pLevelInfo[i][j]; k++) {
					list.add(new LevelEntity(list.isEmpty()));
				}
			}
			mLevelInfo.add(list);
		}
	}

	public void load(SharedPreferences pPreferences) {
		mLevelIndex = pPreferences.getInt("LevelIndex", mLevelIndex);
		mSubLevelIndex = pPreferences.getInt("SubLevelIndex", mSubLevelIndex);
		mInsideIndex = pPreferences.getInt("InsideIndex", mInsideIndex);
		for (int i = 0; i < mLevelInfo.size(); i++) {
			String stream = pPreferences.getString("Level" + i, "");
			if (!stream.equals("")) {
				String[] flags = stream.split(TablePath.SEPARATOR_ITEM);
				for (int k = 0; k < flags.length && k < mLevelInfo.get(i).size(); k++) {
					mLevelInfo.get(i).get(k).setIsEnable(flags[k].equals("1"));
				}
			}
		}
	}

	public void save(SharedPreferences.Editor pEditor) {
		pEditor.putInt("LevelIndex", mLevelIndex);
		pEditor.putInt("SubLevelIndex", mSubLevelIndex);
		pEditor.putInt("InsideIndex", mInsideIndex);
		for (int i = 0; i < mLevelInfo.size(); i++) {
			StringBuffer sb = new StringBuffer();
			for (LevelEntity entity : mLevelInfo.get(i)) {
				sb.append(entity.getIsEnable() ? 1 : 0).append(TablePath.SEPARATOR_ITEM);
			}
			pEditor.putString("Level" + i, sb.toString());
		}
	}

	public int getMLevelIndex() {
		return mLevelIndex;
	}

	public void setMLevelIndex(int pLevelIndex) {
		mLevelIndex = pLevelIndex;
	}

	public int getMSubLevelIndex() {
		return mSubLevelIndex;
	}

	public void setMSubLevelIndex(int pSubLevelIndex) {
		mSubLevelIndex = pSubLevelIndex;
	}

	public int getMInsideIndex() {
		return mInsideIndex;
	}

	public void setMInsideIndex(int pInsideIndex) {
		mInsideIndex = pInsideIndex;
	}

	/**
	 * A new list of the level's units: SubLevelScene clears the list it gets when it leaves.
	 */
	public ArrayList<LevelEntity> getLevelInfoByModeID(int pLevelIndex) {
		return new ArrayList<LevelEntity>(mLevelInfo.get(pLevelIndex));
	}

	/**
	 * A unit past the last sub-level of the level does not exist and changes nothing.
	 */
	public void updateEnableByIndex(int pLevel, int pSubLevel, int pInsideIndex, boolean pEnable) {
		int index = pInsideIndex;
		for (int k = 0; k < pSubLevel; k++) {
			index += mLevelCount[pLevel][k];
		}
		if (index < mLevelInfo.get(pLevel).size()) {
			mLevelInfo.get(pLevel).get(index).setIsEnable(pEnable);
		}
	}
}
