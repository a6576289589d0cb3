/*
 * Shows the saved best score for each of four levels. The scores are read once from the
 * fallingBalls preferences when the screen is built, so scores saved afterwards appear only in a
 * new instance. Each render clears to white, applies the camera, handles input, then draws a title
 * and a level label with its score in each quarter of the 1024 by 682 view. The back key returns
 * to the main menu.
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
import com.badlogic.gdx.math.Vector3;

public class HighScore implements Screen {
	private int frustumWidth = 1024;
	private int frustumHeight = 682;
	Game game;
	Assets assets;
	Texture background;
	private Preferences pref;
	private OrthographicCamera camera;
	SpriteBatch batch;
	Vector3 touchPoint;
	int firstScore;
	int secondScore;
	int thirdScore;
	int fourthScore;

	public HighScore(Game game, Assets assets) {
		this.game = game;
		this.assets = assets;
		background = assets.LevelTexture;
		pref = Gdx.app.getPreferences("fallingBalls");
		// Set up the camera to see in pixel Coordinates
		camera = new OrthographicCamera(frustumWidth, frustumHeight);
		camera.position.set(frustumWidth / 2, frustumHeight / 2, 0);
		camera.update();
		batch = new SpriteBatch();
		touchPoint = new Vector3();
		// Missing keys read as 0, so a level never scored shows 0.
		firstScore = pref.getInteger("levelScore1", 0);
		secondScore = pref.getInteger("levelScore2", 0);
		thirdScore = pref.getInteger("levelScore3", 0);
		fourthScore = pref.getInteger("levelScore4", 0);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(camera.combined);
		camera.update();
		update();
		draw();
	}

	private void update() {
		if (Gdx.input.isKeyPressed(Keys.BACK)
				&& mainMenu.time < System.currentTimeMillis()) {
			mainMenu.time = System.currentTimeMillis() + 500;
			game.setScreen(new mainMenu(game, assets));

		}

		if (Gdx.input.justTouched()) {
			camera.unproject(touchPoint.set(Gdx.input.getX(),
					Gdx.input.getY(), 0));
		}

	}

	private void draw() {
		batch.begin();
		batch.draw(background, 0, 0);
		// Title at (256, about 477), its 300 by 86 region scaled by 2 to 600 by 172.
		batch.draw(assets.Dailog.findRegion("HIGHSCORE_TEXT"), frustumWidth * 0.25f,
				frustumHeight * 0.7f, 0, 0, 300, 86, 2, 2, 0);
		batch.draw(assets.Dailog.findRegion("level1"), frustumWidth * 0.10f,
				frustumHeight * 0.60f);
		// The score uses the same point as its label; BitmapFont draws text downward from y while
		// the label image extends upward, so the number sits just below the label.
		assets.highScorefnt.draw(batch, "" + firstScore, frustumWidth * 0.10f,
				frustumHeight * 0.60f);
		// Rows are at 60% and 20% of height (about 409 and 136), and columns at 10% and 70% of
		// width (about 102 and 717).
		batch.draw(assets.Dailog.findRegion("level2"), frustumWidth * 0.10f,
				frustumHeight * 0.20f);
		assets.highScorefnt.draw(batch, "" + secondScore, frustumWidth * 0.10f,
				frustumHeight * 0.20f);
		batch.draw(assets.Dailog.findRegion("level3"), frustumWidth * 0.70f,
				frustumHeight * 0.60f);
		assets.highScorefnt.draw(batch, "" + thirdScore, frustumWidth * 0.70f,
				frustumHeight * 0.60f);
		batch.draw(assets.Dailog.findRegion("level4"), frustumWidth * 0.70f,
				frustumHeight * 0.2f);
		assets.highScorefnt.draw(batch, "" + fourthScore, frustumWidth * 0.70f,
				frustumHeight * 0.20f);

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
		batch.dispose();
	}

}
