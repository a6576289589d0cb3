package com.mivivel.stickmandoodleballs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import billing.Billing;

/**
 * The phone side: MainActivity starts the game with the real ActionResolverAndroid,
 * whose calls are carried out by the activity's handlers.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity activity;
	ActionResolver resolver;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Read only after setup() has run the activity's lifecycle; the first test checks that
		// this has put an ActionResolverAndroid here.
		resolver = Resolver.myActionResolver;
	}

	@After
	public void unpaid() {
		// Without this, a test that set the item owned would change the purchase and query answers
		// of later tests.
		Billing.setOwned(false);
	}

	/**
	 * Message texts logged under the tag, in logging order; empty if nothing was logged.
	 */
	private List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	@Test
	public void startsTheGameWithTheBannerAndTheAndroidResolver() {
		assertTrue(resolver instanceof ActionResolverAndroid);
		assertSame(activity, ActionResolverAndroid.context);
		// The content frame's first child is the activity's layout, which must hold exactly two
		// children, one of them the banner.
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, layout.getChildCount());
		assertSame(layout, activity.adView.getParent());
		assertSame(MainActivity.adParams, activity.adView.getLayoutParams());
		assertEquals("Ad", activity.adView.getText().toString());
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
	}

	@Test
	public void showAdsHidesAndShowsTheBanner() {
		resolver.showAds(false);
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, activity.adView.getVisibility());
		resolver.showAds(true);
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
	}

	@Test
	public void interstitialsReachTheAdsStandInWithTheirType() {
		resolver.showMobileCoreAdd(2);
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("interstitial 2"), logs("Ads"));
	}

	@Test
	public void purchaseAndQueryOfPurchasesStopTheAdsOnlyOnceOwned() {
		PrefrencesLevel pref = new PrefrencesLevel();
		resolver.showInapp();
		resolver.Doquery();
		ShadowLooper.idleMainLooper();
		// With nothing owned, neither purchase nor query clears the in-app flag, so it reads true.
		assertTrue(pref.getLevelInApp());

		Billing.setOwned(true);
		resolver.showInapp();
		ShadowLooper.idleMainLooper();
		// Once owned, a purchase turns the flag false.
		assertFalse(pref.getLevelInApp());

		pref.setLevelInApp(true);
		resolver.Doquery();
		ShadowLooper.idleMainLooper();
		// Set back to true by hand, the flag is cleared again by a query alone.
		assertFalse(pref.getLevelInApp());
	}

	@Test
	public void shareFacebookAndMoreAppsStartTheirIntents() {
		resolver.share();
		// getNextStartedActivity hands out started intents in order and removes each, so each
		// call's intent is taken right after it.
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("com.mivivel.stickmandoodleballs"));

		resolver.facebookPost();
		Intent facebook = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, facebook.getAction());
		assertEquals("www.facebook.com", facebook.getData().getHost());

		resolver.showMoreApp();
		Intent more = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("com.mivivel.stickmandoodleballs", more.getData().getQueryParameter("packagename"));
	}

	@Test
	public void backInTheMenuOffersExit() {
		resolver.feedbackSDK();
		ShadowLooper.idleMainLooper();
		// The latest dialog is the one feedbackSDK showed once the looper ran; its positive button
		// exits.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backInTheMenuOffersFeedbackByMail() {
		resolver.feedbackSDK();
		ShadowLooper.idleMainLooper();
		// The negative button keeps the activity open and sends feedback by mail instead.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(activity.isFinishing());
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("promotions@studio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void leaderboardsOfLevelsOneToFourTakeAndShowTheScoresOfTheirLevel() {
		// Levels 1 to 4 use boards f3C, f3D, f3G and f34 in turn; the expected list has no entry
		// for level 5, so the equality also proves that level 5 logs nothing.
		for (int level = 1; level <= 5; level++) {
			resolver.submitScore(10, level);
			resolver.showLeaderBoard(level);
		}
		List<String> logged = new java.util.ArrayList<String>();
		for (String board : List.of("f3C", "f3D", "f3G", "f34"))
			logged.addAll(List.of("submitScore " + board + ": 10 (10 scored)", "showLeaderboards " + board));
		assertEquals(logged, logs("HeyzapLib"));
	}

	@Test
	public void achievementsCheckinAndAnalyticsReachTheirServices() {
		resolver.showAchivment();
		resolver.showCheckin();
		resolver.flurry("checkin button clicked on HeyzapScreen");
		// No looper idling happens here, so these logs must be written during the calls
		// themselves; achievements come first, then the check-in.
		assertEquals("showAchievements", logs("HeyzapLib").get(0));
		assertTrue(logs("HeyzapLib").get(1).startsWith("checkin Having a great time"));
		// One flurry call logs both a page view and its event, in that order.
		assertEquals(List.of("onPageView", "logEvent checkin button clicked on HeyzapScreen"), logs("FlurryAgent"));
	}
}
