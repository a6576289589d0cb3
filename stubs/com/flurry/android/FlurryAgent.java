/*
 * Stand-in for the Flurry analytics agent, which can't be had here with onPageView. It logs each
 * call under the tag "FlurryAgent".
 */
package com.flurry.android;

import android.util.Log;

public class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	public static void onPageView() {
		Log.i(TAG, "onPageView");
	}

	public static void logEvent(String event) {
		Log.i(TAG, "logEvent " + event);
	}
}
