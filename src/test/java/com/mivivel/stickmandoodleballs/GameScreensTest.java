/*
 * Drives each screen through its hit areas in world coordinates and checks which screen follows,
 * what lands in the preferences and which resolver calls are recorded in asked. The splash test
 * runs the real start; the others reuse the assets the harness loaded once, with preferences
 * cleared before each test. A tap point must fall inside a screen's rectangle: 890,90 lies in
 * HelpScreen2's button from 800,50 to 978,126.
 */
package com.mivivel.stickmandoodleballs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import org.junit.Test;

import java.util.List;

/** Each screen driven through its own hit areas, with the real data files. */
public class GameScreensTest extends GameTestSupport {

	@Test
	public void startShowsTheSplashUntilEverythingIsLoadedThenTheMenu() throws InterruptedException {
		// create shows the splash screen and asks for the first interstitial before loading ends.
		game.create();
		assertTrue(game.getScreen() instanceof SplashScreen);
		assertTrue(asked.contains("showMobileCoreAdd(1)"));
		renderUntil(mainMenu.class);
		Assets loaded = screen(mainMenu.class).assets;
		// Progress 1 means the asset manager has finished every queued file.
		assertEquals(1, loaded.manager.getProgress(), 0);
		assertNotNull(loaded.theme.get(4));
		assertNotNull(loaded.heyzapTexture);
		assertTrue(asked.contains("showAds(false)"));
	}

	@Test
	public void mainMenuHitAreasOpenTheirScreens() {
		// Each row is a tap point and the screen it must open, each from a fresh menu; the first
		// button leads to help because the stored help flag is cleared before the test.
		Object[][] areas = { { 512, 100, HelpScreen.class }, { 82, 409, HighScore.class }, { 952, 409, HeyZap.class },
				{ 170, 60, HelpScreen.class }, { 850, 60, Controls.class }, { 60, 620, InAppScreen.class } };
		for (Object[] area : areas) {
			show(new mainMenu(game, assets));
			tap((Integer) area[0], (Integer) area[1]);
			assertEquals(area[2], game.getScreen().getClass());
		}
		new PrefrencesLevel().setShowHelp(false);
		show(new mainMenu(game, assets));
		tap(512, 100);
		assertTrue(game.getScreen() instanceof Options);

		show(new mainMenu(game, assets));
		// The sound button flips the static switch on each tap.
		tap(82, 273);
		assertFalse(Settings.soundEnabled);
		tap(82, 273);
		assertTrue(Settings.soundEnabled);
		tap(952, 273);
		tap(960, 620);
		back();
		assertTrue(game.getScreen() instanceof mainMenu);
		// Share, more apps and feedback must be the last three calls, in that order.
		assertEquals(List.of("share()", "showMoreApp()", "feedbackSDK()"), asked.subList(asked.size() - 3, asked.size()));
	}

	@Test
	public void helpPagesReturnToTheMenuOrLeadToOptionsTheFirstTime() {
		show(new HelpScreen(game, assets, false));
		// One button position leads from the first help page to the second and from there out.
		tap(890, 90);
		assertTrue(game.getScreen() instanceof HelpScreen2);
		tap(890, 90);
		assertTrue(game.getScreen() instanceof mainMenu);
		// Help opened outside the first-time path leaves the help flag set.
		assertTrue(new PrefrencesLevel().getShowHelp());

		show(new HelpScreen(game, assets, true));
		tap(890, 90);
		tap(890, 90);
		assertTrue(game.getScreen() instanceof Options);
		assertFalse(new PrefrencesLevel().getShowHelp());
		show(new mainMenu(game, assets));
		// With the flag cleared the menu's first button goes straight to Options.
		tap(512, 100);
		assertTrue(game.getScreen() instanceof Options);

		show(new HelpScreen(game, assets, true));
		back();
		assertTrue(game.getScreen() instanceof mainMenu);
		// Back on the second page ignores firstTime and always returns to the menu.
		show(new HelpScreen2(game, assets, true));
		back();
		assertTrue(game.getScreen() instanceof mainMenu);
	}

	@Test
	public void optionsShowsTheLastLevelAndThemeAndOpensTheirChoices() {
		pref().putInteger("lastLevel", 2);
		pref().putInteger("lastTheme", 3);
		show(new Options(game, assets));
		Options options = screen(Options.class);
		// Regions are zero-based, so stored level 2 and theme 3 select indexes 1 and 2.
		assertEquals(assets.LevelAtlas.getRegions().get(1), options.LevelRegion);
		assertEquals(assets.LevelAtlas.findRegion("level2_text"), options.levelText);
		assertEquals(assets.ThemeAtlas.getRegions().get(2), options.ThemeRegion);
		assertTrue(asked.contains("Doquery()"));

		// The left card opens LevelScreen with the current theme, the right card Themes with the
		// level, and the bottom button plays with both.
		tap(100, 150);
		assertEquals(3, screen(LevelScreen.class).themeId);
		show(new Options(game, assets));
		tap(700, 150);
		assertEquals(2, screen(Themes.class).levelId);
		show(new Options(game, assets));
		tap(512, 40);
		GameScreen play = screen(GameScreen.class);
		assertEquals(2, play.level);
		assertEquals(3, play.themeId);
	}

	@Test
	public void levelScreenSwipesOneStepAndOpensOptionsWithTheChosenLevel() {
		show(new LevelScreen(game, assets, 2, 0));
		LevelScreen levels = screen(LevelScreen.class);
		assertTrue(pref().getBoolean("firstTimeSwipe", true));
		swipe(300);
		// A 300-pixel swipe moves the row one step, to about 310; the 25 tolerance allows for
		// easing still in progress.
		assertEquals(310, levels.ThemePosX, 25);
		// The first swipe clears the stored swipe hint.
		assertFalse(pref().getBoolean("firstTimeSwipe", true));
		float right = levels.ThemePosX;
		swipe(-300);
		// The opposite swipe must land 600 left of the previous position.
		assertEquals(right - 600, levels.ThemePosX, 25);
		float left = levels.ThemePosX;
		gestureTap(100, 600);
		// ActionInput clears velocityX on each touch down and a tap sets no fling, so 30 frames
		// leave the row where it was.
		render(30);
		assertEquals(left, levels.ThemePosX, 0);
		swipe(300);

		gestureTap(450, 250);
		Options options = screen(Options.class);
		// The chosen card gives level 1 and keeps the theme LevelScreen was opened with, 2.
		assertEquals(1, options.Level);
		assertEquals(2, options.ThemeId);

		show(new LevelScreen(game, assets, 2, 0));
		back();
		// Back from LevelScreen returns to Options.
		assertTrue(game.getScreen() instanceof Options);
	}

	@Test
	public void themeScreenSwipesAndOpensOptionsWithTheChosenTheme() {
		show(new Themes(game, assets, 3));
		gestureTap(450, 250);
		assertEquals(2, screen(Options.class).ThemeId);

		show(new Themes(game, assets, 3));
		Themes themes = screen(Themes.class);
		swipe(-300);
		// One left swipe shows the next theme card, near -440.
		assertEquals(-440, themes.ThemePosX, 25);
		gestureTap(450, 250);
		Options options = screen(Options.class);
		assertEquals(3, options.ThemeId);
		// Themes was opened for level 3, which Options keeps beside the chosen theme.
		assertEquals(3, options.Level);
	}

	@Test
	public void playBeginsOnATapSpawnsBallsMovesBobAndCountsTheScore() {
		show(new GameScreen(game, assets, 1, 1));
		GameScreen play = screen(GameScreen.class);
		render(3);
		// Frames before any touch leave play ready.
		assertEquals(GameScreen.GAME_READY, play.state);
		tap(512, 300);
		assertEquals(GameScreen.GAME_RUNNING, play.state);
		render(3);
		// Three running frames spawn the first ball and count it.
		assertEquals(1, play.gameWorld.counterBalls);
		assertEquals(1, play.gameWorld.ballObj.size());

		float x = play.gameWorld.BobBody.getPosition().x;
		input.x = 1000;
		input.y = 600;
		input.touched = true;
		render(5);
		input.touched = false;
		// A touch on the right half moves Bob 0.18 units a frame, 0.9 over five frames, and no
		// ball has hit him yet.
		assertEquals(x + 5 * 0.18f, play.gameWorld.BobBody.getPosition().x, 0.01f);
		assertEquals(5, play.gameWorld.collision.counterCollision);
	}

	@Test
	public void nextLevelUnlockedRisesOnceTheScorePassesTheMark() throws Exception {
		show(new GameScreen(game, assets, 1, 1));
		GameScreen play = screen(GameScreen.class);
		tap(512, 300);
		render(2);
		// levelUnlockTextY is private, so it is read by reflection: 0 before the score is raised,
		// 6 two frames after the count is set to 15.
		java.lang.reflect.Field textY = GameWorld.class.getDeclaredField("levelUnlockTextY");
		textY.setAccessible(true);
		assertEquals(0, textY.getInt(play.gameWorld));
		play.gameWorld.counterBalls = 15;
		render(2);
		assertEquals(6, textY.getInt(play.gameWorld));
	}

	@Test
	public void backPausesResumeGoesOnAndExitKeepsTheBestScoreAndUnlock() {
		show(new GameScreen(game, assets, 2, 1));
		GameScreen play = screen(GameScreen.class);
		tap(512, 300);
		// Back pauses play; 350,240 is the pause screen's resume button.
		back();
		assertEquals(GameScreen.GAME_PAUSED, play.state);
		tap(350, 240);
		assertEquals(GameScreen.GAME_RUNNING, play.state);

		show(new GameScreen(game, assets, 2, 1));
		play = screen(GameScreen.class);
		tap(512, 300);
		back();
		// Theme 2, level 1: a score of 20 passes the mark 1 * 10 + 5 = 15, so exit stores the
		// score and unlocks level 2.
		play.gameWorld.counterBalls = 20;
		tap(600, 240);
		assertTrue(game.getScreen() instanceof mainMenu);
		assertEquals(20, pref().getInteger("levelScore1", 0));
		assertEquals(2, pref().getInteger("levelunlock", 1));
		assertTrue(asked.contains("showMobileCoreAdd(3)"));
	}

	@Test
	public void gameOverKeepsTheScoreAndOffersRepeatExitFacebookAndShare() {
		// Showing GameOver alone stores the score; 30 passes level 2's mark of 25, so level 3
		// unlocks.
		show(new GameOver(game, assets, 3, 2, 30));
		assertEquals(30, pref().getInteger("levelScore2", 0));
		assertEquals(3, pref().getInteger("levelunlock", 1));
		assertTrue(asked.contains("showMobileCoreAdd(2)"));
		// 480,40 is the Facebook button and 550,40 the share button.
		tap(480, 40);
		tap(550, 40);
		assertEquals(List.of("facebookPost()", "share()"), asked.subList(asked.size() - 2, asked.size()));
		// Repeat restarts with the same theme and level.
		tap(350, 240);
		GameScreen again = screen(GameScreen.class);
		assertEquals(3, again.themeId);
		assertEquals(2, again.level);

		show(new GameOver(game, assets, 3, 2, 30));
		tap(600, 240);
		assertTrue(game.getScreen() instanceof mainMenu);

		// With heyzap stored true, 600,90 checks in and 330,80 asks for the played level's
		// leaderboard.
		pref().putBoolean("heyzap", true);
		show(new GameOver(game, assets, 3, 2, 30));
		// Cleared after the show so that asked holds only the calls of the three taps, in order.
		asked.clear();
		tap(600, 90);
		tap(330, 80);
		tap(600, 240);
		assertEquals(List.of("showCheckin()", "showLeaderBoard(2)", "showMobileCoreAdd(3)"), asked.subList(0, 3));
	}

	@Test
	public void leftScreensFreeTheirBatchesFontsAndTextures() throws InterruptedException {
		new PrefrencesLevel().setShowHelp(false);
		show(new mainMenu(game, assets));
		// Counts taken at the menu; the walk below visits every screen and returns, and MyGdxGame
		// disposes each left screen before the next frame.
		int shaders = ShaderProgram.getNumManagedShaderPrograms(), textures = Texture.getNumManagedTextures();
		tap(170, 60);
		tap(890, 90);
		tap(890, 90);
		tap(82, 409);
		back();
		tap(952, 409);
		back();
		tap(850, 60);
		tap(400, 280);
		tap(60, 620);
		tap(600, 240);
		tap(512, 100);
		tap(100, 150);
		back();
		tap(700, 150);
		back();
		show(new SelectHighScore(game, assets));
		back();
		tap(512, 100);
		tap(512, 40);
		tap(512, 300);
		screen(GameScreen.class).gameWorld.collision.counterCollision = -1;
		renderUntil(GameOver.class);
		back();
		assertTrue(game.getScreen() instanceof mainMenu);
		// One more frame disposes the last screen left.
		render(1);
		// box2dlights 1.5 disposes its light map without two of that map's shaders.
		assertEquals(shaders + 2, ShaderProgram.getNumManagedShaderPrograms());
		// Textures loaded by Assets existed before the first count, so only those made by screens
		// are compared.
		assertEquals(textures, Texture.getNumManagedTextures());
	}

	@Test
	public void highScoresShowTheStoredBestOfEachLevel() {
		for (int level = 1; level <= 4; level++)
			pref().putInteger("levelScore" + level, level * 11);
		show(new HighScore(game, assets));
		render(1);
		HighScore scores = screen(HighScore.class);
		assertEquals(List.of(11, 22, 33, 44),
				List.of(scores.firstScore, scores.secondScore, scores.thirdScore, scores.fourthScore));
		back();
		assertTrue(game.getScreen() instanceof mainMenu);
	}

	@Test
	public void controlsStoreTouchOrTilt() {
		show(new Controls(game, assets));
		// 400,280 stores tilt and returns to the menu; 650,280 stores touch.
		tap(400, 280);
		assertTrue(game.getScreen() instanceof mainMenu);
		assertFalse(pref().getBoolean("touch", true));
		show(new Controls(game, assets));
		tap(650, 280);
		assertTrue(pref().getBoolean("touch", false));
	}

	@Test
	public void heyzapScreenChecksInOpensLeaderboardsAndAchievements() {
		show(new HeyZap(game, assets));
		tap(440, 94);
		// Achievements keep HeyZap shown; check-in moves on to Options.
		assertTrue(game.getScreen() instanceof HeyZap);
		assertTrue(asked.contains("showAchivment()"));
		tap(440, 344);
		assertTrue(asked.contains("showCheckin()"));
		assertTrue(game.getScreen() instanceof Options);

		show(new HeyZap(game, assets));
		tap(440, 214);
		LevelScreen boards = screen(LevelScreen.class);
		// Opened from HeyZap, LevelScreen keeps return screen 3, so a level tap asks for that
		// level's leaderboard instead of opening Options, and Back goes to HeyZap.
		assertEquals(3, boards.returnScreen);
		gestureTap(500, 250);
		assertEquals("showLeaderBoard(2)", asked.get(asked.size() - 1));
		back();
		assertTrue(game.getScreen() instanceof HeyZap);
	}

	@Test
	public void inAppScreenPaysThroughTheResolverOrReturnsLater() {
		show(new InAppScreen(game, assets));
		// Buy hands the purchase to the resolver and stays; 600,240 returns to the menu.
		tap(350, 240);
		assertTrue(game.getScreen() instanceof InAppScreen);
		assertEquals("showInapp()", asked.get(asked.size() - 1));
		tap(600, 240);
		assertTrue(game.getScreen() instanceof mainMenu);
	}
}
