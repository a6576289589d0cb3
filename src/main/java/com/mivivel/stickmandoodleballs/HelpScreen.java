/*
 * Shows the first help page: a background image with a looping Spine ball animation over it, seen
 * through a fixed 1024 by 680 camera. Each render runs update for input and then draw. The back
 * key returns to the main menu, and a touch on the next button opens HelpScreen2, passing
 * firstTime on unchanged.
 */
package com.mivivel.stickmandoodleballs;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;

public class HelpScreen implements Screen {
	private int FRUSTUMWIDTH = 1024;
	private float stateTime = 0;
	private int FRUSTUMHEIGHT = 680;
	Game game;
	Assets assets;
	boolean firstTime;
	// The background image.
	Texture background;
	private OrthographicCamera camera;
	private SpriteBatch batch;
	Rectangle nextbtn;
	private Vector3 touchPoint;
	private TextureAtlas atlas;

	private Animation anim;

	private Skeleton skel;

	private Bone root;

	public HelpScreen(Game game, Assets assets, boolean firstTime) {
		this.game = game;
		this.assets = assets;
		this.firstTime = firstTime;
		background = assets.helpTexture1;
		camera = new OrthographicCamera(FRUSTUMWIDTH, FRUSTUMHEIGHT);
		camera.position.set(FRUSTUMWIDTH / 2, FRUSTUMHEIGHT / 2, 0);
		batch = new SpriteBatch();
		// Next button in camera units: x 800 to 978, and y 50 to 126 measured from the bottom
		// edge.
		nextbtn = new Rectangle(800, 50, 178, 76);
		touchPoint = new Vector3();
		
		// Load the ball skeleton from the atlas
		atlas = new TextureAtlas(Gdx.files.internal("data/balls.txt"));
		SkeletonBinary skelBinary = new SkeletonBinary(atlas);
		SkeletonData sd = skelBinary.readSkeletonData(Gdx.files
				.internal("data/ball.skel"));
		anim = sd.getAnimations().get(0);
		skel = new Skeleton(sd);

		skel.setToBindPose();
		root = skel.getRootBone();

		// Puts the root bone at x 512, the horizontal centre, and y -100, below the view;
		// updateWorldTransform applies this pose before the first draw.
		root.setX(FRUSTUMWIDTH/2);
		root.setY(-100);
		skel.updateWorldTransform();
	}

	@Override
	public void render(float delta) {
		update(delta);
		draw(delta);
	}

	/**
	 * Update your game
	 * 
	 * @param delta
	 */
	private void update(float delta) {
		// mainMenu.time acts as a shared debounce: the key only counts once that time has passed,
		// and each accepted press pushes it 500 ms ahead.
		if (Gdx.input.isKeyPressed(Keys.BACK)
				&& mainMenu.time < System.currentTimeMillis()) {
			mainMenu.time = System.currentTimeMillis() + 500;
			game.setScreen(new mainMenu(game, assets));
		}

		if (Gdx.input.justTouched()) {
			// Converts the y-down window position into this camera's units so it can be tested
			// against nextbtn.
			camera.unproject(touchPoint.set(Gdx.input.getX(),
					Gdx.input.getY(), 0));

			if (nextbtn.contains(touchPoint.x, touchPoint.y)) {
				if (Settings.soundEnabled)
					assets.click.play(1);
				
				game.setScreen(new HelpScreen2(game, assets, firstTime));
			}
		}

	}

	/**
	 * Draw to your screen
	 * 
	 * @param delta
	 */
	private void draw(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Use the orthographic camera
		batch.setProjectionMatrix(camera.combined);

		batch.begin();
		batch.enableBlending();

		batch.draw(background, 0, 0);

		batch.end();
		// Advances by the Gdx.graphics frame time, not the delta argument; with loop set to true,
		// apply repeats the first animation.
		stateTime +=Gdx.graphics.getDeltaTime();
		anim.apply(skel, stateTime, true);
		skel.updateWorldTransform();
		skel.update(Gdx.graphics.getDeltaTime());

		batch.begin();
		skel.draw(batch);
		batch.end();

		// The matrices used by setProjectionMatrix and unproject are only recomputed here, after
		// drawing, so camera changes take effect on the next frame.
		camera.update();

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
		batch.dispose();
		atlas.dispose();
	}

}
