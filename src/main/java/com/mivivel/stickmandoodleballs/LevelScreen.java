/*
 * Shows a horizontally scrolling row of four level tiles over an animated background, lets the
 * player swipe between them and tap the one near the centre. Each frame, render advances three
 * Spine skeletons and draws the background. It then calls update to handle input, draws the tiles
 * at offsets from the shared ThemePosX, and moves the four hit rectangles to match. Unlock state
 * comes from the "levelunlock" preference. returnScreen picks the mode: 2 and 3 show every level
 * and send taps to the score or leaderboard calls of Resolver.myActionResolver, while other values
 * open Options for an unlocked level. The swipe hint plays until the first swipe, which stores
 * "firstTimeSwipe" as false.
 */
package com.mivivel.stickmandoodleballs;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;

public class LevelScreen implements Screen {
	/**
	 * Virtual world size; the camera is built from these values, so every position, bound and
	 * rectangle below is in this 1024 by 682 space, not in screen pixels.
	 */
	int frustumWidth = 1024;
	int frustumHeight = 682;
	/**
	 * Seconds accumulated by updateSkeletonAnim; it drives all three looping animations.
	 */
	private float stateTime = 0;
	/**
	 * Whether the thumb swipe hint is advanced and drawn; read from the "firstTimeSwipe"
	 * preference and cleared on the first swipe.
	 */
	private boolean showSwipeAnim = true;
	Game game;
	Assets assets;
	int themeId;
	/**
	 * Mode selector: 2 and 3 turn taps into score or leaderboard requests and pick the back
	 * target; any other value uses the Options flow.
	 */
	int  returnScreen;
	Texture background;
	private Preferences pref;
	TextureAtlas ThemesAtlas;
	TextureAtlas DialogAtlas;
	TextureRegion theme1;
	TextureRegion theme2;
	TextureRegion theme3;
	TextureRegion theme4;
	TextureRegion Leveltext1;
	TextureRegion Leveltext2;
	TextureRegion Leveltext3;
	TextureRegion Leveltext4;
	TextureRegion Level_Unlock_Text;
	/**
	 * Left x of the first tile; the other tiles sit 3, 6 and 9 region widths to its right, and
	 * swipes change only this value.
	 */
	float ThemePosX;
	float ThemePosY;
	SpriteBatch batch;
	OrthographicCamera camera;
	private ActionInput input;
	/**
	 * True while a swipe is sliding the row; taps and highlights are ignored during that time.
	 */
	private boolean move;
	/**
	 * ThemePosX captured when a touch begins, so one swipe can move the row at most three region
	 * widths from that point.
	 */
	private float tempX;
	/**
	 * Hit areas of the four tiles; only x changes each frame, y stays at ThemePosY.
	 */
	private Rectangle levelRec1;
	private Rectangle levelRec2;
	private Rectangle levelRec3;
	private Rectangle levelRec4;
	private TextureRegion selector;
	private boolean showUnlock;

	//*************** Animation defined **********/
	private Animation animMainMenu, animCommon,animSwipe;
	private Skeleton skelMainMenu, skelCommon,skelSwipe;
	private Bone rootMainMenu, rootCommon,rootSwipe;

	/**
	 * Loads regions and preferences, builds the camera and skeletons, and installs this screen's
	 * gesture input, replacing any input processor set before.
	 */
	public LevelScreen(Game game, Assets assets, int themeId, int returnScreen) {
		this.game = game;
		this.assets = assets;
		this.themeId = themeId;
		this.returnScreen = returnScreen;
		background = assets.LevelTexture;
		pref = Gdx.app.getPreferences("fallingBalls");
		ThemesAtlas = assets.LevelAtlas;
		DialogAtlas=assets.Dailog;
		showSwipeAnim = pref.getBoolean("firstTimeSwipe", true);
		// Tiles are taken by atlas position, not name; level 3 uses index 3 and level 4 index 2,
		// so reordering the atlas changes which art each level shows.
		theme1 = ThemesAtlas.getRegions().get(0);
		theme2 = ThemesAtlas.getRegions().get(1);
		theme3 = ThemesAtlas.getRegions().get(3);
		theme4 = ThemesAtlas.getRegions().get(2);
		Leveltext1 = ThemesAtlas.findRegion("level1_text");
		Leveltext2 = ThemesAtlas.findRegion("level2_text");
		Leveltext3 = ThemesAtlas.findRegion("level3_text");
		Leveltext4 = ThemesAtlas.findRegion("level4_text");
		Level_Unlock_Text=DialogAtlas.findRegion("level_text");
		// One region width left of the edge; drawn at 2x, the first tile then spans -w to w, half
		// of it off screen.
		ThemePosX = -theme1.getRegionWidth();
		// 682 * 0.17 gives about 115.9, the bottom edge of every tile and hit rectangle.
		ThemePosY = frustumHeight * 0.17f;
		batch = new SpriteBatch();
		camera = new OrthographicCamera(frustumWidth, frustumHeight);
		// Integer halves 512 and 341 centre the camera so world x runs 0 to 1024 and y 0 to 682.
		camera.position.set(frustumWidth / 2, frustumHeight / 2, 0);
		camera.update();
		InitializeSkeleton(assets.BallAtlas);
		input = new ActionInput();
		Gdx.input.setInputProcessor(new GestureDetector(input));
		tempX = ThemePosX;
		// Each hit area is 1.5 times the theme1 region size from the tile's lower left corner, so
		// it covers less than the tile drawn at 2x.
		levelRec1 = new Rectangle(0, ThemePosY, theme1.getRegionWidth() * 1.5f,
				theme1.getRegionHeight() * 1.5f);
		levelRec2 = new Rectangle(0, ThemePosY, theme1.getRegionWidth() * 1.5f,
				theme1.getRegionHeight() * 1.5f);
		levelRec3 = new Rectangle(0, ThemePosY, theme1.getRegionWidth() * 1.5f,
				theme1.getRegionHeight() * 1.5f);
		levelRec4 = new Rectangle(0, ThemePosY, theme1.getRegionWidth() * 1.5f,
				theme1.getRegionHeight() * 1.5f);
		selector = assets.ThemeAtlas.findRegion("selector");
	}

	/**
	 * Poses each skeleton from the shared stateTime: apply sets the looping frame,
	 * updateWorldTransform recomputes bones for drawing, and update advances the skeleton's own
	 * clock.
	 */
	private void updateSkeletonAnim() {
		stateTime += Gdx.graphics.getDeltaTime();

		animMainMenu.apply(skelMainMenu, stateTime * 0.6f, true);
		skelMainMenu.updateWorldTransform();
		skelMainMenu.update(Gdx.graphics.getDeltaTime());

		animCommon.apply(skelCommon, stateTime, true);
		skelCommon.updateWorldTransform();
		skelCommon.update(Gdx.graphics.getDeltaTime());
		// The hint skeleton is not advanced once hidden, since it is no longer drawn.
		if (showSwipeAnim) {

			animSwipe.apply(skelSwipe, stateTime, true);
			skelSwipe.updateWorldTransform();
			skelSwipe.update(Gdx.graphics.getDeltaTime());
		}

	}

	/**
	 * Reads three binary Spine files, each with its own atlas, keeps the first animation of each
	 * and places its root bone in world units; it runs in the constructor because render uses
	 * these fields from the first frame.
	 */
	private void InitializeSkeleton(TextureAtlas atlas) {
		SkeletonBinary skelBinary = new SkeletonBinary(atlas);
		SkeletonData sd = skelBinary.readSkeletonData(Gdx.files
				.internal("data/ball.skel"));
		// Animations
		animMainMenu = sd.getAnimations().get(0);
		skelMainMenu = new Skeleton(sd);
		skelMainMenu.setToBindPose();
		rootMainMenu = skelMainMenu.getRootBone();
		// Root at x 532, 20 units right of centre, on the bottom edge.
		rootMainMenu.setX(frustumWidth / 2 + 20);
		rootMainMenu.setY(0);
		skelMainMenu.updateWorldTransform();
		SkeletonBinary skelBinaryCommon = new SkeletonBinary(
				assets.sphereAtlas);
		sd = skelBinaryCommon.readSkeletonData(Gdx.files
				.internal("data/spere.skel"));
		// Animations
		animCommon = sd.getAnimations().get(0);
		skelCommon = new Skeleton(sd);
		skelCommon.setToBindPose();
		rootCommon = skelCommon.getRootBone();

		rootCommon.setX(frustumWidth / 2);
		// Sphere at x 512, y about 204.6, scaled to 90 percent.
		rootCommon.setY(frustumHeight * .30f);
		rootCommon.setScaleX(0.9f);
		rootCommon.setScaleY(0.9f);
		skelCommon.updateWorldTransform();
		SkeletonBinary skelBinarySwipe = new SkeletonBinary(
				assets.thumb);
		sd = skelBinarySwipe.readSkeletonData(Gdx.files
				.internal("data/thumb.skel"));
		// Animations
		animSwipe = sd.getAnimations().get(0);
		skelSwipe = new Skeleton(sd);
		skelSwipe.setToBindPose();
		rootSwipe = skelSwipe.getRootBone();

		rootSwipe.setX(frustumWidth * 0.6f);
		rootSwipe.setY(0);
		skelSwipe.updateWorldTransform();

	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(camera.combined);
		updateSkeletonAnim();
		batch.begin();
		batch.draw(background, 0, 0);
		skelMainMenu.draw(batch);
		skelCommon.draw(batch);
		batch.end();
		// update runs between the two batches because it may open its own batch to draw the
		// selector, and a SpriteBatch cannot begin while already drawing; the selector thus lands
		// above the background but under the tiles.
		update();
		batch.begin();
		// Tiles and level labels are drawn at scale 2 from their lower left corner; each label
		// sits half a label width in from its tile and one label height below it.
		batch.draw(theme1, ThemePosX, ThemePosY, 0, 0,
				theme1.getRegionWidth(), theme1.getRegionHeight(), 2, 2, 0);
		batch.draw(Leveltext1,ThemePosX+Leveltext1.getRegionWidth()/2,ThemePosY-Leveltext1.getRegionHeight(), 0, 0,
				Leveltext1.getRegionWidth(), Leveltext1.getRegionHeight(),
				2, 2, 0);
		// Rectangles get this frame's x after update has used them, so hit tests run against the
		// row as drawn in the previous frame.
		levelRec1.setX(ThemePosX);
		// Level 2 is shown unlocked when the stored unlock count (default 1) is at least 2, or in
		// either score mode; otherwise a lock image and the unlock caption replace the tile.
		// Levels 3 and 4 repeat this with thresholds 3 and 4.
		if(returnScreen==3||returnScreen==2||pref.getInteger("levelunlock", 1)>=2)
		{
		batch.draw(theme2, ThemePosX + theme2.getRegionWidth() * 3, ThemePosY,
				0, 0, theme2.getRegionWidth(), theme2.getRegionHeight(), 2, 2,
				0);
		}
		else {
			batch.draw(assets.LevelAtlas.findRegion("lock"), ThemePosX + theme2.getRegionWidth() * 3, ThemePosY,
					0, 0, theme2.getRegionWidth(), theme2.getRegionHeight(), 2, 2,
					0);
			// The caption is drawn at scale 1, 50 units left of its tile, at fixed y 550.
			batch.draw(Level_Unlock_Text, ThemePosX+theme2.getRegionWidth() * 3-50,550, 0, 0,
					Level_Unlock_Text.getRegionWidth(), Level_Unlock_Text.getRegionHeight(),
					1, 1, 0);
		}
		levelRec2.setX(ThemePosX + theme2.getRegionWidth() * 3);
		batch.draw(Leveltext2,ThemePosX+theme2.getRegionWidth() * 3
				+Leveltext1.getRegionWidth()/2,ThemePosY-Leveltext1.getRegionHeight(), 0, 0,
				Leveltext2.getRegionWidth(), Leveltext1.getRegionHeight(),
				2, 2, 0);
		if(returnScreen==3||returnScreen==2||pref.getInteger("levelunlock", 1)>=3)
		{
		batch.draw(theme3, ThemePosX + theme3.getRegionWidth() * 6, ThemePosY,
				0, 0, theme3.getRegionWidth(), theme3.getRegionHeight(), 2, 2,
				0);
		}
		else {
			batch.draw(assets.LevelAtlas.findRegion("lock"), ThemePosX + theme3.getRegionWidth() * 6, ThemePosY,
					0, 0, theme3.getRegionWidth(), theme3.getRegionHeight(), 2, 2,
					0);
			batch.draw(Level_Unlock_Text, ThemePosX+theme3.getRegionWidth() * 6-50,550, 0, 0,
					Level_Unlock_Text.getRegionWidth(), Level_Unlock_Text.getRegionHeight(),
					1, 1, 0);
		}
		levelRec3.setX(ThemePosX + theme3.getRegionWidth() * 6);
		batch.draw(Leveltext3,ThemePosX+theme3.getRegionWidth() * 6
				+Leveltext1.getRegionWidth()/2,ThemePosY-Leveltext1.getRegionHeight(), 0, 0,
				Leveltext1.getRegionWidth(), Leveltext1.getRegionHeight(),
				2, 2, 0);
		if(returnScreen==3||returnScreen==2||pref.getInteger("levelunlock", 1)>=4)
		{
		batch.draw(theme4, ThemePosX + theme4.getRegionWidth() * 9, ThemePosY,
				0, 0, theme4.getRegionWidth(), theme4.getRegionHeight(), 2, 2,
				0);
		}
		else {
		batch.draw(assets.LevelAtlas.findRegion("lock"), ThemePosX + theme4.getRegionWidth() * 9, ThemePosY,
				0, 0, theme4.getRegionWidth(), theme4.getRegionHeight(), 2, 2,
				0);
		batch.draw(Level_Unlock_Text, ThemePosX+theme4.getRegionWidth() * 9-50,550, 0, 0,
				Level_Unlock_Text.getRegionWidth(), Level_Unlock_Text.getRegionHeight(),
				1, 1, 0);
		}
		levelRec4.setX(ThemePosX + theme4.getRegionWidth() * 9);
		batch.draw(Leveltext4,ThemePosX+theme4.getRegionWidth() * 9+Leveltext1.getRegionWidth()/2,
				ThemePosY-Leveltext1.getRegionHeight(), 0,
				0, Leveltext1.getRegionWidth(), Leveltext1.getRegionHeight(),
				2, 2, 0);
		if (showSwipeAnim) {
			skelSwipe.draw(batch);
			}
		batch.end();
	}

	/**
	 * Handles the back key, touch highlight, tap selection and swipe scrolling, reading the
	 * touchpoint, touch flags and velocity held by ActionInput.
	 */
	private void update() {
		// mainMenu.time is a shared timestamp; pushing it 500 ms ahead stops one held back press
		// from switching screens on every frame.
		if (Gdx.input.isKeyPressed(Keys.BACK)
				&& mainMenu.time < System.currentTimeMillis()) {
			mainMenu.time = System.currentTimeMillis() + 500;

			if(returnScreen==2)
				game.setScreen(new SelectHighScore(game, assets));
			else if(returnScreen==3)
				game.setScreen(new HeyZap(game, assets));
			else 
			game.setScreen(new Options(game, assets));
			
		}
		if (Gdx.input.justTouched() && !move) {
			// Converts the touch point from screen to world coordinates in place; the hit tests
			// below use this converted point.
			camera.unproject(input.touchpoint);
			tempX = ThemePosX;
			if(showUnlock)
				showUnlock=false;
			
		}
		// While the finger is down and the row is still, a selector is drawn behind the touched
		// tile.
		if (input.touchdown && !move) {
			batch.begin();
			// A tile counts only when the touch x is also between 307.2 and 716.8 (30 to 70
			// percent of the width), so tiles near the screen edges can't be picked.
			if (levelRec1.contains(input.touchpoint.x, input.touchpoint.y)
					&& input.touchpoint.x < frustumWidth * 0.7f
					&& input.touchpoint.x > frustumWidth * 0.3f) {
				// The selector sits 20 units left of and 100 below the rectangle, stretched 2 by
				// 2.5; levels 3 and 4 use 2.2 vertically.
				batch.draw(selector, levelRec1.x - 20, levelRec1.y - 100, 0, 0,
						selector.getRegionWidth(), selector.getRegionHeight(),
						2, 2.5f, 0);
			} else if (levelRec2.contains(input.touchpoint.x,
					input.touchpoint.y)
					&& input.touchpoint.x < frustumWidth * 0.7f
					&& input.touchpoint.x > frustumWidth * 0.3f) {
				batch.draw(selector, levelRec2.x - 20, levelRec2.y - 100, 0, 0,
						selector.getRegionWidth(), selector.getRegionHeight(),
						2, 2.5f, 0);
			} else if (levelRec3.contains(input.touchpoint.x,
					input.touchpoint.y)
					&& input.touchpoint.x < frustumWidth * 0.7f
					&& input.touchpoint.x > frustumWidth * 0.3f) {
				batch.draw(selector, levelRec3.x - 20, levelRec3.y - 100, 0, 0,
						selector.getRegionWidth(), selector.getRegionHeight(),
						2, 2.2f, 0);
			} else if (levelRec4.contains(input.touchpoint.x,
					input.touchpoint.y)
					&& input.touchpoint.x < frustumWidth * 0.7f
					&& input.touchpoint.x > frustumWidth * 0.3f) {
				batch.draw(selector, levelRec4.x - 20, levelRec4.y - 100, 0, 0,
						selector.getRegionWidth(), selector.getRegionHeight(),
						2, 2.2f, 0);
			}
			batch.end();
		} else if (input.touchup) {
			// The release is consumed here so one touch-up triggers at most one selection.
			input.touchup = false;
			// In the Options flow, level 1 opens without an unlock check, while levels 2 to 4 need
			// the matching unlock count.
			if (levelRec1.contains(input.touchpoint.x, input.touchpoint.y)
					&& input.touchpoint.x < frustumWidth * 0.7f
					&& input.touchpoint.x > frustumWidth * 0.3f) {
				if (Settings.soundEnabled)
					assets.click.play(1);
				// Score modes pass the level number to the resolver; the null check skips the call
				// when no resolver is set.
				if(returnScreen==2){
					if(Resolver.myActionResolver!=null)
					Resolver.myActionResolver.showGlobalScore(1);
					input.touchup = false;
				}
				else if(returnScreen==3){
					if(Resolver.myActionResolver!=null)
						Resolver.myActionResolver.showLeaderBoard(1);
				}
				else
				game.setScreen(new Options(game, assets, 1, themeId));
			} else if (levelRec2.contains(input.touchpoint.x,
					input.touchpoint.y)
					&& input.touchpoint.x < frustumWidth * 0.7f
					&& input.touchpoint.x > frustumWidth * 0.3f) {
				if (Settings.soundEnabled)
					assets.click.play(1);
				if(returnScreen==2){
					if(Resolver.myActionResolver!=null)
						Resolver.myActionResolver.showGlobalScore(2);
					input.touchup = false;
				}
				else if(returnScreen==3){
					if(Resolver.myActionResolver!=null)
						Resolver.myActionResolver.showLeaderBoard(2);
				}
				else if(pref.getInteger("levelunlock", 1)>=2)
				game.setScreen(new Options(game, assets, 2, themeId));
			} else if (levelRec3.contains(input.touchpoint.x,
					input.touchpoint.y)
					&& input.touchpoint.x < frustumWidth * 0.7f
					&& input.touchpoint.x > frustumWidth * 0.3f) {
				if (Settings.soundEnabled)
					assets.click.play(1);
				if(returnScreen==2){
					if(Resolver.myActionResolver!=null)
						Resolver.myActionResolver.showGlobalScore(3);
				}
				else if(returnScreen==3){
					if(Resolver.myActionResolver!=null)
						Resolver.myActionResolver.showLeaderBoard(3);
				}
				else if(pref.getInteger("levelunlock", 1)>=3)
				game.setScreen(new Options(game, assets, 3, themeId));
			} else if (levelRec4.contains(input.touchpoint.x,
					input.touchpoint.y)
					&& input.touchpoint.x < frustumWidth * 0.7f
					&& input.touchpoint.x > frustumWidth * 0.3f) {
				if (Settings.soundEnabled)
					assets.click.play(1);
				if(returnScreen==2){
					if(Resolver.myActionResolver!=null)
						Resolver.myActionResolver.showGlobalScore(4);
				}
				else if(returnScreen==3){
					if(Resolver.myActionResolver!=null)
						Resolver.myActionResolver.showLeaderBoard(4);
				}
				else if(pref.getInteger("levelunlock", 1)>=4)
				game.setScreen(new Options(game, assets, 4, themeId));
			}
		}
		// Slide the row by at most one theme step per swipe, within fixed scroll bounds
		if (input.velocityX > 100
				&& ThemePosX < tempX + theme2.getRegionWidth() * 3
				&& ThemePosX < 310) {

			move = true;
			if (showSwipeAnim) {
				// Stores that the hint has been seen, so later visits start without it.
				pref.putBoolean("firstTimeSwipe", false);
				pref.flush();
			}
			showSwipeAnim = false;
			// Moves 600 units per second scaled by frame time, about 10 units per frame at 60 fps;
			// the bounds are checked before the step, so the row can pass a limit by at most one
			// step.
			ThemePosX += 600 * Gdx.graphics.getDeltaTime();
		} else if (input.velocityX < -100
				&& ThemePosX > tempX - theme2.getRegionWidth() * 3 && ThemePosX 
				> -1255) {
			// Leftward counterpart of the branch above, bounded by three widths left of the origin
			// and by -1255.
			move = true;
			if (showSwipeAnim) {
				pref.putBoolean("firstTimeSwipe", false);
				pref.flush();
			}
			showSwipeAnim = false;
			ThemePosX -= 600 * Gdx.graphics.getDeltaTime();

		} else
			move = false;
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

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		// Clears the stored swipe velocity so scrolling stops, then frees the SpriteBatch created
		// in the constructor.
		input.velocityX = 0;
		batch.dispose();
	}

}
