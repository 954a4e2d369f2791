package com.nordelio.games.common.store.data;

import java.util.ArrayList;

/**
 * A phone-book contact with its phone numbers (elements are TContactData).
 */
public class TContact {

	private String mDisplayName;
	private ArrayList<TContactData> mPhoneList = new ArrayList<TContactData>();

	public TContact(String pDisplayName) {
		mDisplayName = pDisplayName;
	}

	public String getDisplayName() {
		return mDisplayName;
	}

	public ArrayList<TContactData> getPhoneList() {
		return mPhoneList;
	}
}
