/*
 * Runs one round of a libGDX game as a state machine: each render call picks the ready screen,
 * running play, the pause dialog or the game-over phase from state. The constructor builds one
 * Box2D world, camera, light handler and sprite batch and passes them to a GameWorld, which
 * updates and draws the scene. While running, physics advances in fixed steps, and GameWorld
 * updates only in frames where a step ran. Leaving from the pause dialog saves the level's best
 * ball count and may raise the unlocked level; game over hands the count to GameOver once the
 * break animation has finished.
 */
package com.mivivel.stickmandoodleballs;

import box2dLight.RayHandler;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;

public class GameScreen implements Screen {
	/**
	 * State codes for render; state is never set in the constructor, so it starts at 0,
	 * GAME_READY.
	 */
	static final int GAME_READY = 0;
	static final int GAME_RUNNING = 1;
	static final int GAME_PAUSED = 2;
	static final int GAME_OVER = 4;

	/**
	 * Camera size in world units; the pause dialog and button positions are derived from these
	 * values.
	 */
	static int frustumWidth = 1024;
	static int frustumHeight = 682;

	BitmapFont font = new BitmapFont();
	/**
	 * Earliest time the BACK key may act again, set 400 ms ahead so one held press acts only once.
	 */
	private long backtime = 0;
	int state;
	Game game;
	Assets assets;
	int themeId;
	int level;
	private Preferences pref;
	PrefrencesLevel prefLevel;
	private Vector3 touchPoint;
	TextureRegion dialog;
	TextureRegion gamePaused;
	TextureRegion resumeText;
	TextureRegion exitText;
	Rectangle exitRect;
	Rectangle resumeRect;
	private boolean firstTime;
	Texture selectedTheme;
	Box2DDebugRenderer boxRender;
	private Vector2 gravity;
	private World world;
	private SpriteBatch batch;
	GameWorld gameWorld;
	boolean stepped;
	/**
	 * Static, so each newly constructed GameScreen replaces the shared camera and light handler.
	 */
	public static OrthographicCamera camera;
	float physicsTimeLeft;
	public static RayHandler rayHandler;
	private Matrix4 debugMatrix;
	private final static int MAX_FPS = 30;
	private final static int MIN_FPS = 15;
	public final static float TIME_STEP = 1f / MAX_FPS;
	/**
	 * 3 steps of 1/30 s gives 0.1 s, the most simulated time one frame may carry.
	 */
	private final static float MAX_TIME_PER_FRAME = GameScreen.MAX_STEPS * TIME_STEP;
	private final static int VELOCITY_ITERS = 8;
	private final static int POSITION_ITERS = 3;
	private final static float MAX_STEPS = 3f;
	public long TotalPauseTime;

	public GameScreen(Game game, Assets assets, int themeId, int level) {
		this.game = game;
		this.assets = assets;
		this.themeId = themeId;
		this.level = level;
		pref = Gdx.app.getPreferences("fallingBalls");
		prefLevel = new PrefrencesLevel();
		font.getRegion()
				.getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		font.getData().setScale(font.getScaleX() + 3);
		font.setColor(Color.GREEN);
		touchPoint = new Vector3();
		dialog = assets.Dailog.findRegion("dialogue");
		gamePaused = assets.Dailog.findRegion("game_paused");
		resumeText = assets.Dailog.findRegion("resume");
		exitText = assets.Dailog.findRegion("exit");
		// Serves as both touch area and drawn size. With a region width w, exit starts at x =
		// 409.6 + w and resume at 409.6 - w, both at y = 204.6, so the buttons flank x = 409.6.
		exitRect = new Rectangle(frustumWidth * .4f + exitText.getRegionWidth(),
				frustumHeight * .3f, exitText.getRegionWidth() * 1.5f,
				exitText.getRegionHeight() * 1.5f);
		resumeRect = new Rectangle(frustumWidth * .4f
				- resumeText.getRegionWidth(), frustumHeight * .3f,
				resumeText.getRegionWidth() * 1.5f,
				resumeText.getRegionHeight() * 1.5f);
		firstTime = true;

		selectedTheme = assets.theme.get(themeId);

		// box2d
		boxRender = new Box2DDebugRenderer(true, false, false, false, false,
				false);
		gravity = new Vector2(0.0f, -10.0f);

		// The false argument turns off body sleeping.
		world = new World(gravity, false);

		camera = new OrthographicCamera(frustumWidth, frustumHeight);

		camera.position.set(frustumWidth / 2, frustumHeight / 2, 0);
		camera.update();
		rayHandler = new RayHandler(world);
		// Copies the camera matrix and scales it by BOX_TO_WORLD, so lights given in Box2D units
		// line up with the pixel-sized camera.
		debugMatrix = new Matrix4(camera.combined);
		debugMatrix.scale(GameWorld.BOX_TO_WORLD, GameWorld.BOX_TO_WORLD, 1);
		rayHandler.setCombinedMatrix(debugMatrix);

		batch = new SpriteBatch();

		// box2d
		gameWorld = new GameWorld(boxRender, world, rayHandler, batch, camera,
				assets, selectedTheme, level, themeId);

		batch.setProjectionMatrix(camera.combined);
		// Ads are shown only when a resolver exists, the screen is at least 960 pixels wide and
		// getLevelInApp returns true.
		if (Resolver.myActionResolver != null
				&& Gdx.graphics.getWidth() >= 960) {
			if (prefLevel.getLevelInApp()) {
				Resolver.myActionResolver.showAds(true);

			}
		}

	}

	/**
	 * Accumulates frame time and runs as many 1/30 s steps as it covers, carrying the remainder
	 * forward. A 0.05 s frame runs one step and keeps about 0.0167 s. A 0.25 s stall is clamped to
	 * 0.1 s, so at most 3 steps run. Returns whether any step ran.
	 */
	private boolean fixedStep(float delta) {
		physicsTimeLeft += delta;
		if (physicsTimeLeft > MAX_TIME_PER_FRAME)
			physicsTimeLeft = MAX_TIME_PER_FRAME;

		boolean stepped = false;
		while (physicsTimeLeft >= TIME_STEP) {
			world.step(TIME_STEP, VELOCITY_ITERS, POSITION_ITERS);
			physicsTimeLeft -= TIME_STEP;
			stepped = true;
		}
		return stepped;
	}

	@Override
	public void render(float delta) {
		// Refreshes the camera every frame before any state draws.
		camera.update();
		switch (state) {
		case GAME_READY:
			updateReady();
			break;

		case GAME_RUNNING:
			updateRunning();
			break;

		case GAME_PAUSED:
			updatePaused();
			break;

		case GAME_OVER:

			// Play keeps updating after game over so the break animation advances; the screen
			// changes once stateTime2 passes its duration.
			updateRunning();
			if (gameWorld.stateTime2 > gameWorld.animBroke.getDuration()) {
				game.setScreen(new GameOver(game, assets, themeId, level,
						gameWorld.counterBalls));
			}
			break;

		default:
			break;
		}

	}

	private void updatePaused() {
		batch.setProjectionMatrix(camera.combined);
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		gameWorld.draw();
		batch.begin();
		// The dialog is drawn at (128, 85) and scaled 2.5 times.
		batch.draw(dialog, frustumWidth / 8, frustumHeight / 8, 0, 0,
				dialog.getRegionWidth(), dialog.getRegionHeight(), 2.5f, 2.5F,
				0);
		batch.draw(gamePaused, frustumWidth * .3f, frustumHeight * .5f, 0, 0,
				gamePaused.getRegionWidth(), gamePaused.getRegionHeight(),
				1.5f, 1.5F, 0);
		batch.draw(resumeText, resumeRect.x, resumeRect.y, 0, 0,
				resumeRect.getWidth(), resumeRect.getHeight(), 1, 1, 0);
		batch.draw(exitText, exitRect.x, exitRect.y, 0, 0,
				exitRect.getWidth(), exitRect.getHeight(), 1, 1, 0);
		batch.end();
		// BACK from the pause dialog saves progress and returns to the main menu.
		if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
			if (backtime < System.currentTimeMillis()) {
				backtime = System.currentTimeMillis() + 400;

				// store the highest score
				if (pref.getInteger("levelScore" + level, 0) < gameWorld.counterBalls) {
					pref.putInteger("levelScore" + level, gameWorld.counterBalls);
					pref.flush();

				}
				// Unlock rule: level 2, for example, needs more than 25 balls. The stored unlock
				// level is then max(3, stored), so it never goes down.
				if (level * 10 + 5 < gameWorld.counterBalls) {
					pref.putInteger("levelunlock",
							Math.max(level + 1, pref.getInteger("levelunlock", 1)));
					pref.flush();
				}

				if (Resolver.myActionResolver != null) {
					if (prefLevel.getLevelInApp()) {
						Resolver.myActionResolver.showMobileCoreAdd(3);
					}
				}
				game.setScreen(new mainMenu(game, assets));
			}
		}
		if (Gdx.input.justTouched()) {
			// Turns screen pixels, where y points down, into camera coordinates, so the hit tests
			// match where the buttons are drawn.
			camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(),
					0));
			if (resumeRect.contains(touchPoint.x, touchPoint.y)) {
				// Restarts the gameplay music that updateRunning paused.
				if (Settings.soundEnabled)
					assets.gamePlay.play();
				state = GAME_RUNNING;
			} else if (exitRect.contains(touchPoint.x, touchPoint.y)) {
				if (Resolver.myActionResolver != null) {
					if (prefLevel.getLevelInApp()) {
						Resolver.myActionResolver.showMobileCoreAdd(3);
					}
				}
				game.setScreen(new mainMenu(game, assets));
				// store the highest score
				if (pref.getInteger("levelScore" + level, 0) < gameWorld.counterBalls) {
					pref.putInteger("levelScore" + level, gameWorld.counterBalls);
					pref.flush();
					// A new best score is submitted only when the "heyzap" preference is true.
					if (Resolver.myActionResolver != null) {
						if (pref.getBoolean("heyzap", false)) {
							Resolver.myActionResolver.submitScore(
									gameWorld.counterBalls, level);
						}
					}

				}
				if (level * 10 + 5 < gameWorld.counterBalls) {
					pref.putInteger("levelunlock",
							Math.max(level + 1, pref.getInteger("levelunlock", 1)));
					pref.flush();
				}
			}
		}

	}

	private void updateRunning() {
		// BACK pauses play and its music. The rest of this frame still steps and draws.
		if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
			if (backtime < System.currentTimeMillis()) {
				backtime = System.currentTimeMillis() + 400;
				state = GAME_PAUSED;
				if (assets.gamePlay.isPlaying()) {
					assets.gamePlay.pause();
				}

			}
		}
		// A negative collision counter ends the game; updating continues under GAME_OVER.
		if (gameWorld.collision.counterCollision < 0) {
			state = GAME_OVER;
		}

		stepped = fixedStep(Gdx.graphics.getDeltaTime());

		// Lights and game logic advance only in frames where physics stepped, so they run at the
		// physics rate.
		if (stepped) {
			rayHandler.update();
			gameWorld.update();
		}
		// Draw order puts the lights over the world and the bars over both.
		gameWorld.draw();
		rayHandler.render();
		gameWorld.drawBars();

	}

	private void updateReady() {
		if (firstTime) {
			firstTime = false;
		}
		// Stops the main-menu music before play starts.
		if (assets.mainMenu.isPlaying())
			assets.mainMenu.stop();
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.draw(selectedTheme, 0, 0);
		font.draw(batch, "Tap to begin", frustumWidth / 2 - 200,
				frustumHeight / 2);
		batch.end();

		// The first tap starts play and loops the gameplay music when sound is enabled.
		if (Gdx.input.justTouched()) {
			state = GAME_RUNNING;
			if (Settings.soundEnabled) {
				assets.gamePlay.setLooping(true);
				assets.gamePlay.play();
			}
		}

	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
		// An app pause switches to the pause dialog, so it appears when rendering resumes.
		state = GAME_PAUSED;
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// Releases the native resources this screen created, plus the font owned by GameWorld.
		world.clearForces();
		world.dispose();
		batch.dispose();
		rayHandler.dispose();
		font.dispose();
		boxRender.dispose();
		gameWorld.font.dispose();
	}

}
