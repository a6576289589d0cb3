/*
 * Contract through which the platform-independent game asks the host platform for services: ads,
 * analytics, in-app purchases, sharing, feedback, store links and Heyzap leaderboards and
 * achievements.
 */
package com.mivivel.stickmandoodleballs;

import java.util.ArrayList;

/**
 * The ActionResolver which contains basic modulating functions for add showing, share and other methods.
 */
public interface ActionResolver {

	void showInapp();

	void Doquery();

	void flurry(String id);

	void showAds(boolean show);

	void showMobileCoreAdd(int addType);

	void sendFeedBack();

	void showFullAds();

	void loadFullAds();

	void showIndustrialAds();

	void facebookPost();

	void facebookPostScore(String score);

	void score();

	void share();

	void feedbackSDK();

	void versionSDK();

	/**
	 * In the Android implementation, values 1 to 4 each select one leaderboard and any other value
	 * does nothing.
	 */
	void showLeaderBoard(final int LeaderBoardID);

	void showAchivment();

	void showCheckin();

	/**
	 * The Android implementation uses the second argument to pick the leaderboard, using the same
	 * 1 to 4 mapping as showLeaderBoard.
	 */
	void submitScore(int score, int level);

	void UnlockAchievements(ArrayList<String> AchievementId);

	void showStartappAds();

	void adjustAddsRight(boolean add);

	void adjustAddsCenter();

	void showMoreApp();

	void openUri();

	void openUriRate();

	void showGlobalScore(int showScore);

}
