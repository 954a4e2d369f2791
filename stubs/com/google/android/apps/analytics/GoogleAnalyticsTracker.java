// Stand-in for the Google Analytics for Android SDK tracker: logs each event instead of sending it.
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();
	private String mAccountId;

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void startNewSession(String pAccountId, Context pContext) {
		mAccountId = pAccountId;
	}

	public void trackEvent(String pCategory, String pAction, String pLabel, int pValue) {
		Log.i("GoogleAnalytics", mAccountId + " event: " + pCategory + " / " + pAction + " / " + pLabel + " / " + pValue);
	}
}
