/*
 * Draws one background under a fixed 1024x680 camera and polls input each frame before drawing.
 * Back goes to the main menu once the delay shared through mainMenu.time has passed. A touch
 * inside the button plays a click and picks the next screen by firstTime.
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
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

/**
 * Second help page. On the first-time path its button marks help as seen and opens Options;
 * otherwise it returns to the main menu.
 */
public class HelpScreen2 implements Screen {
	private int FRUSTUMWIDTH = 1024;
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

	public HelpScreen2(Game game, Assets assets, boolean firstTime) {
		this.game = game;
		this.assets = assets;
		this.firstTime = firstTime;
		background = assets.helpTexture2;
		camera = new OrthographicCamera(FRUSTUMWIDTH, FRUSTUMHEIGHT);
		// Centring on half the frustum puts world (0,0) at the bottom-left, so the background
		// drawn at 0,0 and nextbtn share one coordinate space.
		camera.position.set(FRUSTUMWIDTH / 2, FRUSTUMHEIGHT / 2, 0);
		camera.update();
		batch = new SpriteBatch();
		// The button spans x 800 to 978 and y 50 to 126, so a touch at world 890,90 hits it.
		nextbtn = new Rectangle(800, 50, 178, 76);
		touchPoint = new Vector3();
	}

	@Override
	public void render(float delta) {
		update();
		draw();
	}

	private void update() {
		if (Gdx.input.isKeyPressed(Keys.BACK)
				&& mainMenu.time < System.currentTimeMillis()) {
			// Pushing the shared time half a second ahead keeps the next screen from acting on the
			// same held Back key.
			mainMenu.time = System.currentTimeMillis() + 500;
			game.setScreen(new mainMenu(game, assets));
		}

		if (Gdx.input.justTouched()) {
			// Unprojecting turns the y-down window pixel into this camera's y-up world units, the
			// space nextbtn uses.
			camera.unproject(touchPoint.set(Gdx.input.getX(),
					Gdx.input.getY(), 0));

			if (nextbtn.contains(touchPoint.x, touchPoint.y)) {
				if (Settings.soundEnabled)
					assets.click.play(1);
				if (firstTime) {
					// The help-seen flag is saved before Options opens; with it cleared, the main
					// menu's first button opens Options directly.
					new PrefrencesLevel().setShowHelp(false);
					game.setScreen(new Options(game, assets));
				} else
					game.setScreen(new mainMenu(game, assets));
			}
		}
	}

	private void draw() {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.draw(background, 0, 0);
		batch.end();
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
		// Only the batch is freed here; the background comes from Assets.
		batch.dispose();
	}

}
