package com.nordelio.games.propdata;

import com.nordelio.games.common.store.data.TablePath;

/**
 * One record line of the props table: two fields, each followed by the separator.
 */
public class PropInformation {
	private String[] mItem;

	public PropInformation(String[] pItem) {
		mItem = pItem;
	}

	public String toString() {
		return mItem[0] + TablePath.SEPARATOR_ITEM + mItem[1] + TablePath.SEPARATOR_ITEM;
	}
}
