/*
 * Checks the game's rules by their numbers through the headless harness: Bob's health count,
 * immunity filtering, pickups, the shield's timers, stored best scores, level unlocks, the control
 * setting and the ad calls recorded in asked. Each test starts a level through play, which shows
 * GameScreen and taps once to leave the ready state.
 */
package com.mivivel.stickmandoodleballs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

/** The rules that play, scores, unlocking, controls and ads rest on. */
public class GameRulesTest extends GameTestSupport {

	GameScreen play(int level) {
		// Theme 1 with the given level; the tap at the centre moves the screen from ready to
		// running.
		show(new GameScreen(game, assets, 1, level));
		tap(512, 300);
		return screen(GameScreen.class);
	}

	/** Drops a ball straight onto Bob and renders until his health changes, for two seconds at most. */
	void dropBallOnBob(GameWorld world) {
		Balls ball = new Balls(world.world, 0, 1, world.rayHandler);
		Vector2 bob = world.BobBody.getPosition();
		// Ball and Bob share world units, so the ball starts one unit above Bob's centre with no
		// speed.
		ball.body.setTransform(bob.x, bob.y + 1, 0);
		ball.body.setLinearVelocity(0, 0);
		int health = world.collision.counterCollision;
		// 60 frames at the harness's 1/30 s step make the two seconds; stopping as soon as the
		// count moves keeps a bounce from counting twice.
		for (int i = 0; i < 60 && world.collision.counterCollision == health; i++)
			game.render();
	}

	@Test
	public void aBallOnBobCostsOneHealthAndBelowZeroTheGameIsOver() throws InterruptedException {
		GameWorld world = play(1).gameWorld;
		dropBallOnBob(world);
		assertEquals(4, world.collision.counterCollision);

		// From 0 the next hit gives -1, the first value below zero, which ends play.
		world.collision.counterCollision = 0;
		dropBallOnBob(world);
		assertEquals(-1, world.collision.counterCollision);
		renderUntil(GameOver.class);
		// GameOver is reached only after Bob's broken animation has run its full duration.
		assertTrue(world.stateTime2 > world.animBroke.getDuration());
	}

	@Test
	public void ballsPassThroughImmuneBob() {
		GameWorld world = play(1).gameWorld;
		// With the immune filter on Bob's fixture no ball contact is counted, so health stays at
		// 5.
		world.BobBody.getFixtureList().get(0).setFilterData(world.filterImmune);
		dropBallOnBob(world);
		assertEquals(5, world.collision.counterCollision);
	}

	@Test
	public void aPickupRaisesHealthToFiveAtMost() {
		GameWorld world = play(1).gameWorld;
		world.collision.counterCollision = 4;
		for (int i = 0; i < 2; i++) {
			BobHealth pickup = new BobHealth(world.healthAnim);
			// Pickup coordinates are in pixels, 100 to a world unit; the 35 offset lines the
			// pickup up with Bob so one update takes it.
			pickup.healthX = world.BobBody.getPosition().x * 100 - 35;
			pickup.healthY = 100;
			pickup.update(world.BobBody, world.BobBody, world.collision, assets);
			assertTrue(pickup.removeHealth);
			// From 4 the first pickup gives 5 and the second keeps 5, the cap.
			assertEquals(5, world.collision.counterCollision);
		}
	}

	@Test
	public void theShieldIsTakenOnceAndLeftOnTheGroundGoesAfterTwentyFiveSeconds() throws InterruptedException {
		GameWorld world = play(1).gameWorld;
		ImmunePower shield = world.immunePower;
		shield.healthX = world.BobBody.getPosition().x * 100 - 55;
		shield.healthY = world.BobBody.getPosition().y * 100 - 55;
		// Two updates at Bob's position, offset 55 pixels, take the shield and start its timer.
		for (int i = 0; i < 2; i++)
			shield.update(world.BobBody, world.BobBody);
		assertTrue(shield.immuneActor);
		long immuneTime = shield.immuneTime;
		Thread.sleep(5);
		for (int i = 0; i < 2; i++)
			shield.update(world.BobBody, world.BobBody);
		// Updates 5 ms later leave the start time unchanged, so touching it again cannot restart
		// the shield.
		assertEquals(immuneTime, shield.immuneTime);

		shield.initialize(1);
		shield.healthY = 0;
		// 24 * 30 updates, 24 seconds of frames at 30 a second, must leave the grounded shield;
		// two seconds more must pass the 25-second mark and remove it.
		for (int i = 0; i < 24 * 30 && !shield.removeImmune; i++)
			shield.update(world.BobBody, world.BobBody);
		assertFalse(shield.removeImmune);
		for (int i = 0; i < 2 * 30 && !shield.removeImmune; i++)
			shield.update(world.BobBody, world.BobBody);
		assertTrue(shield.removeImmune);
	}

	@Test
	public void theBestScoreOfALevelIsKeptOnlyWhenHigher() {
		show(new GameOver(game, assets, 1, 1, 30));
		show(new GameOver(game, assets, 1, 1, 20));
		// 30 stays after the lower 20; 31 then replaces it.
		assertEquals(30, pref().getInteger("levelScore1", 0));
		show(new GameOver(game, assets, 1, 1, 31));
		assertEquals(31, pref().getInteger("levelScore1", 0));

		GameScreen play = play(1);
		back();
		// Exiting from pause with 12 balls must not overwrite the stored 31; 600,240 is the pause
		// screen's exit.
		play.gameWorld.counterBalls = 12;
		tap(600, 240);
		assertTrue(game.getScreen() instanceof mainMenu);
		assertEquals(31, pref().getInteger("levelScore1", 0));
	}

	@Test
	public void theNextLevelUnlocksOnlyAboveLevelTimesTenPlusFive() {
		// For level 2 the mark is 2 * 10 + 5 = 25: a score of 25 unlocks nothing, 26 stores level
		// 3.
		show(new GameOver(game, assets, 1, 2, 25));
		assertFalse(pref().contains("levelunlock"));
		show(new GameOver(game, assets, 1, 2, 26));
		assertEquals(3, pref().getInteger("levelunlock"));

		// With level 4 already open, a level 1 score of 30 passes its mark of 15 but must not
		// lower the unlock to 2.
		pref().putInteger("levelunlock", 4);
		show(new GameOver(game, assets, 1, 1, 30));
		GameScreen play = play(1);
		back();
		play.gameWorld.counterBalls = 30;
		tap(600, 240);
		assertEquals(4, pref().getInteger("levelunlock"));
	}

	@Test
	public void lockedLevelsCannotBeChosen() {
		show(new LevelScreen(game, assets, 1, 0));
		// With no unlock stored only level 1 is open, so a tap on the second card leaves
		// LevelScreen shown.
		gestureTap(500, 250);
		assertTrue(game.getScreen() instanceof LevelScreen);

		pref().putInteger("levelunlock", 2);
		show(new LevelScreen(game, assets, 1, 0));
		gestureTap(500, 250);
		assertEquals(2, screen(Options.class).Level);
	}

	@Test
	public void playMovesBobOnlyByTheStoredControl() {
		pref().putBoolean("touch", false);
		GameWorld tilt = play(1).gameWorld;
		float x = tilt.BobBody.getPosition().x;
		input.x = 1000;
		input.touched = true;
		// In tilt mode a touch on the right half must not move Bob.
		render(3);
		input.touched = false;
		assertEquals(x, tilt.BobBody.getPosition().x, 0.001f);
		input.accelerometerY = 5;
		render(3);
		// Three frames at (9 + 10) * 0.01 units each move Bob 0.57 units.
		assertEquals(x + 3 * (9 + 10) * 0.01f, tilt.BobBody.getPosition().x, 0.01f);

		pref().putBoolean("touch", true);
		GameWorld touch = play(1).gameWorld;
		render(3);
		// In touch mode the tilt of 5 still set must not move Bob.
		assertEquals(x, touch.BobBody.getPosition().x, 0.001f);
	}

	@Test
	public void playAndGameOverAskForAdsOnlyUntilThePurchase() {
		play(1);
		back();
		// Exiting play from the pause screen should ask for an interstitial, as GameOver does for
		// its own.
		tap(600, 240);
		show(new GameOver(game, assets, 1, 1, 3));
		assertTrue(asked.contains("showAds(true)"));
		assertTrue(asked.contains("showMobileCoreAdd(3)"));
		assertTrue(asked.contains("showMobileCoreAdd(2)"));

		// Once the purchase is stored the same path must request no ads at all.
		new PrefrencesLevel().setLevelInApp(false);
		asked.clear();
		play(1);
		back();
		tap(600, 240);
		show(new GameOver(game, assets, 1, 1, 3));
		assertFalse(asked.contains("showAds(true)"));
		assertFalse(asked.contains("showMobileCoreAdd(3)"));
		assertFalse(asked.contains("showMobileCoreAdd(2)"));
	}
}
