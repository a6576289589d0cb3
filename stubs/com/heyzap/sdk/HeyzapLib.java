/*
 * Stand-in for the Heyzap SDK, a leaderboard, achievement and check-in service that can't be had
 * here. It shows nothing and logs each request under the tag "HeyzapLib".
 */
package com.heyzap.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class HeyzapLib {
	private static final String TAG = "HeyzapLib";

	public static void showLeaderboards(Context context, String board) {
		Log.i(TAG, "showLeaderboards " + board);
	}

	public static void showAchievements(Context context) {
		Log.i(TAG, "showAchievements");
	}

	public static void checkin(Context context, String message) {
		Log.i(TAG, "checkin " + message);
	}

	public static void submitScore(Context context, String displayScore, String caption, String board) {
		Log.i(TAG, "submitScore " + board + ":" + displayScore + " (" + caption + ")");
	}

	public static void unlockAchievement(Context context, ArrayList<String> achievements) {
		Log.i(TAG, "unlockAchievement " + achievements);
	}
}
