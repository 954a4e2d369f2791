/*
 * Each call starts a new tracker session with the account key from PortConst, then sends one event
 * with the given category and label, the action "event" and the value 0.
 */
package com.nordelio.games.common;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.nordelio.games.res.PortConst;

/**
 * Sends game events to analytics.
 */
public class GoogleAnalyticsUtils {
	public static void setTracker(Context pContext, String pCategory, String pLabel) {
		GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession(PortConst.GoogleAnalytics, pContext);
		tracker.trackEvent(pCategory, "event", pLabel, 0);
	}
}
