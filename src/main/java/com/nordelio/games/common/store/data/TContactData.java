package com.nordelio.games.common.store.data;

/**
 * One phone number of a contact.
 */
public class TContactData {

	private String mValue;

	public TContactData(String pValue) {
		mValue = pValue;
	}

	public String getValue() {
		return mValue;
	}
}
