/*
 * Stand-in for the BugSense error reporter, which can't be had here. It logs each report under the
 * tag "BugSenseHandler".
 */
package com.bugsense.trace;

import android.util.Log;

public class BugSenseHandler {
	public static void sendExceptionMessage(String key, String value, Exception exception) {
		Log.e("BugSenseHandler", key + ": " + value, exception);
	}
}
