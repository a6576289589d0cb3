/*
 * Implements ActionResolver on Android in two ways: calls that need the activity's UI post an
 * empty message to one of the Handlers given to the constructor, and the rest act directly. For
 * posted calls the message code carries the request, such as 1 or 0 for show or hide, or the raw
 * ad type. Direct calls start Activities from the static MainActivity context, such as store
 * pages, an email chooser, a share chooser and a browser, or call the Flurry and Heyzap SDKs. The
 * constructor must run before any method, because every path reads the context or a handler it
 * sets.
 */
package com.mivivel.stickmandoodleballs;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.bugsense.trace.BugSenseHandler;
import com.flurry.android.FlurryAgent;
import com.heyzap.sdk.HeyzapLib;

import java.util.ArrayList;

/**
 * Android Resolver class, which uses the below methods for add showing,
 * facebook, sharing, feedback and Heyzap leaderboards and achievements.
 */

public class ActionResolverAndroid implements ActionResolver {

	// For handler messaging

	Handler fbHandler, handler, showglobalscoreHandler, handlerAddRight, handlerMobileCore, fbHandlerScore;
	private Handler feedbackHandler, versionHandler;

	Handler handlerAddLeft;
	private Handler handlerInAppBilling;
	private Handler queryPuchase;
	private String userName;
	private int userScore;
	/**
	 * Static MainActivity context and static leaderboard ID
	 */
	static int leaderboardID;
	/**
	 * Static, so it is shared by every instance and the most recent constructor call replaces it;
	 * all Activity launches and Heyzap calls go through it.
	 */
	static MainActivity context;
	/**
	 * Message codes that showAds posts to the main ad handler.
	 */
	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 0;

	/**
	 * Constructor of this class, it makes MainActivity context equal to Our
	 * MainActivity class context for Heyzap sdk access, and keeps the
	 * handlers through which messages sent by the game are consumed at
	 * android level, like add showing, feedback, version check and Inapp
	 * purchase controlling.
	 */
	public ActionResolverAndroid(MainActivity cont, Handler hand, Handler fb,
			Handler cot, Handler feedbackHandler, Handler versionHandler,
			Handler add_right, Handler score, Handler mobileCoreAdd,
			Handler handlerInApp, Handler handlerQueryPurchase) {

		// Parameter names do not match the fields: fb becomes fbHandler, cot becomes
		// fbHandlerScore, and score becomes showglobalscoreHandler.
		fbHandler = fb;
		context = cont;
		showglobalscoreHandler = score;
		handler = hand;
		fbHandlerScore = cot;
		this.feedbackHandler = feedbackHandler;
		this.versionHandler = versionHandler;
		this.handlerAddRight = add_right;
		this.handlerMobileCore = mobileCoreAdd;
		this.handlerInAppBilling = handlerInApp;
		this.queryPuchase = handlerQueryPurchase;

	}

	/**
	 * Never changed in this class, so feedbackSDK, versionSDK and facebookPostScore always send
	 * message 1.
	 */
	Boolean Show = true;

	@Override
	public void openUri() {
		// startActivity throws ActivityNotFoundException if no installed app can handle a market:
		// URI, and it is not caught here.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleStudio")));

	}

	@Override
	public void openUriRate() {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mivivel.stickmandoodleballs")));
	}
	
	@Override
	public void showInapp() {
		// Only code 1 is ever sent, so the receiving handler decides entirely what the purchase
		// flow does.
		handlerInAppBilling.sendEmptyMessage(1);

	}

	@Override
	public void Doquery() {
		queryPuchase.sendEmptyMessage(1);

	}

	@Override
	public void flurry(String tag) {
		// Each call records a page view in addition to the named event.
		FlurryAgent.onPageView();
		FlurryAgent.logEvent(tag);
	}

	@Override
	public void showAds(boolean show) {
		// For example, showAds(true) posts code 1 and showAds(false) posts code 0.
		handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);

	}

	@Override
	public void showMobileCoreAdd(int addType) {
		// The ad type itself becomes the message code, so the receiving handler must branch on
		// msg.what.
		handlerMobileCore.sendEmptyMessage(addType);

	}

	
	@Override
	public void sendFeedBack() {
		// Builds a send intent with recipient, subject and body filled in, then wraps it in a
		// chooser so the user picks the mail app.
		final Intent emailIntent = new Intent(
				android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { "promotions@studio.example" });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Feedback for Super Stickman Fight Game Free");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				"Insert your feedback");
		context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}

	@Override
	public void showFullAds() {

	}

	@Override
	public void loadFullAds() {

	}

	@Override
	public void showIndustrialAds() {

	}

	@Override
	public void facebookPost() {
		// Opens the community page in whatever app handles web URLs.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://www.facebook.com/ExampleGameCommunity"));
		context.startActivity(browserIntent);

	}

	@Override
	public void facebookPostScore(String score) {
		fbHandler.sendEmptyMessage(Show ? 1 : 0);
	}

	@Override
	public void score() {

	}

	@Override
	public void showStartappAds() {

	}

	@Override
	public void share() {
		// The subject and body are fixed text, and the chooser lets the user pick any app that
		// accepts plain text.
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = "Cool game dude.Dont know how many times played and restarted.Try it out at the following link:https://play.google.com/store/apps/details?id=com.mivivel.stickmandoodleballs";
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Super Stickman Fight");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	@Override
	public void feedbackSDK() {
		// Any exception is only reported to BugSense under the tag "arv", so the caller sees no
		// failure.
		try {
			feedbackHandler.sendEmptyMessage(Show ? 1 : 0);
		} catch (Exception e) {
			BugSenseHandler.sendExceptionMessage("arv",
					"ActionResolver, ", e);

		}
	}

	@Override
	public void versionSDK() {
		try {
			versionHandler.sendEmptyMessage(Show ? 1 : 0);
		} catch (Exception e) {

			BugSenseHandler.sendExceptionMessage("arv", "ActionResolver, ", e);

		}
	}

	@Override
	public void showLeaderBoard(final int LeaderBoardID) {

		// Maps 1 to 4 to fixed Heyzap leaderboard ids; other values show nothing.
		switch (LeaderBoardID) {
		case 1:
			HeyzapLib.showLeaderboards(context, "f3C");
			break;
		case 2:
			HeyzapLib.showLeaderboards(context, "f3D");
			break;

		case 3:
			HeyzapLib.showLeaderboards(context, "f3G");
			break;

		case 4:
			HeyzapLib.showLeaderboards(context, "f34");
			break;
		default:
			break;

		}

	}

	@Override
	public void showAchivment() {

		HeyzapLib.showAchievements(context);

	}

	@Override
	public void showCheckin() {
		// Sends a Heyzap check-in with a fixed message.
		HeyzapLib
				.checkin(
						context,
						"Having a great time saving stickman from falling balls amongst wonderful scenarios. ");

	}

	@Override
	public void submitScore(int score, int id) {

		// The score is sent as two strings; for example, 120 becomes " 120" and "120 scored". The
		// id selects the leaderboard as in showLeaderBoard, and any other id submits nothing.
		switch (id) {
		case 1:
			HeyzapLib.submitScore(context, " " + score, score + " scored",
					"f3C");
			break;
		case 2:
			HeyzapLib.submitScore(context, " " + score, score + " scored",
					"f3D");
			break;
		case 3:
			HeyzapLib.submitScore(context, " " + score, score + " scored",
					"f3G");
			break;
		case 4:
			HeyzapLib.submitScore(context, " " + score, score + " scored",
					"f34");
			break;
		default:
			break;
		}

	}

	@Override
	public void UnlockAchievements(ArrayList<String> AchievementId) {
		// The list is passed straight to Heyzap.
		HeyzapLib.unlockAchievement(context, AchievementId);
	}

	@Override
	public void adjustAddsRight(boolean add) {
		// true posts code 1, false posts code 0.
		handlerAddRight.sendEmptyMessage(add ? 1 : 0);
	}

	@Override
	public void adjustAddsCenter() {

		// Unlike the other ad calls, this edits MainActivity's static adParams directly instead of
		// posting to a handler, so it runs on the calling thread.
		MainActivity.adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

	}

	@Override
	public void showMoreApp() {

		// Opens a web page listing more apps, passing this game's package name as the query.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("http://studio.example/webmoreapp/index.php?packagename=com.mivivel.stickmandoodleballs")));

	}

	@Override
	public void showGlobalScore(int showScore) {

	}

}
