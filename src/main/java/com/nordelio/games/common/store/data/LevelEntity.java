package com.nordelio.games.common.store.data;

/**
 * One unit of a level: whether it is open.
 */
public class LevelEntity {
	private boolean mIsEnable;

	public LevelEntity(boolean pIsEnable) {
		mIsEnable = pIsEnable;
	}

	public boolean getIsEnable() {
		return mIsEnable;
	}

	public void setIsEnable(boolean pIsEnable) {
		mIsEnable = pIsEnable;
	}
}
