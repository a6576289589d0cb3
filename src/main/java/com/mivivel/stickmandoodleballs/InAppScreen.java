/*
 * Purchase prompt over a game background, with later and pay buttons on a scaled dialogue. Each
 * render runs update for input and then draw. Back or later returns to the main menu, and back
 * also stops the gameOver sound if it is playing. Pay asks Resolver.myActionResolver to show the
 * purchase flow and stays on this screen.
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
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class InAppScreen implements Screen {
	int frustumWidth = 1024;
	int frustumHeight = 682;
	Game game;
	Assets assets;
	Texture background;
	private Vector3 touchPoint;
	SpriteBatch batch;
	OrthographicCamera camera;
	TextureRegion dialogue;
	TextureRegion later;
	TextureRegion payNow;
	TextureRegion payText;
	Rectangle laterRect;
	Rectangle payNowRect;

	public InAppScreen(Game game, Assets assets) {
		this.game = game;
		this.assets = assets;
		background = assets.gamePlayTexture4;
		touchPoint = new Vector3();
		batch = new SpriteBatch();
		camera = new OrthographicCamera(frustumWidth, frustumHeight);
		camera.position.set(frustumWidth / 2, frustumHeight / 2, 0);
		camera.update();
		dialogue = assets.Dailog.findRegion("dialogue");
		later = assets.Dailog.findRegion("later");
		payNow = assets.Dailog.findRegion("pay");
		payText = assets.Dailog.findRegion("pay_text");
		// Buttons straddle x 409.6 (40% of width): later starts one region width right of it, and
		// pay ends half its region width right of it. Both sit at y 204.6 and are 1.5 times their
		// region size.
		laterRect = new Rectangle(frustumWidth * 0.4f + later.getRegionWidth(), frustumHeight * 0.3f,
				(later.getRegionWidth() * 1.5f), (later.getRegionHeight() * 1.5f));
		payNowRect = new Rectangle(frustumWidth * 0.4f - payNow.getRegionWidth(), frustumHeight * 0.3f,
				(payNow.getRegionWidth() * 1.5f), (payNow.getRegionHeight() * 1.5f));
	}

	@Override
	public void dispose() {
		batch.dispose();
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {
		update();
		draw();
	}

	private void draw() {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(camera.combined);
		camera.update();
		batch.begin();
		batch.draw(background, 0, 0);
		// Integer division puts the dialogue at (128, 113), scaled 2.5 about its lower-left
		// corner.
		batch.draw(dialogue, frustumWidth / 8, frustumHeight / 6, 0, 0, dialogue.getRegionWidth(),
				dialogue.getRegionHeight(), 2.5f, 2.5f, 0);
		batch.draw(payText, frustumWidth * 0.2f, frustumHeight * 0.5f, 0, 0, payText.getRegionWidth(),
				payText.getRegionHeight(), 2f, 2f, 0);

		// Drawn at the rectangle's own size with scale 1, so each image covers exactly its touch
		// area.
		batch.draw(later, laterRect.x, laterRect.y, 0, 0, laterRect.getWidth(), laterRect.getHeight(), 1, 1, 0);
		batch.draw(payNow, payNowRect.x, payNowRect.y, 0, 0, payNowRect.getWidth(), payNowRect.getHeight(), 1, 1, 0);
		batch.end();
	}

	private void update() {
		if (Gdx.input.isKeyPressed(Keys.BACK)
				&& mainMenu.time < System.currentTimeMillis()) {
			mainMenu.time = System.currentTimeMillis() + 500;
			if (assets.gameOver.isPlaying())
			assets.gameOver.stop();
			game.setScreen(new mainMenu(game, assets));
		}
		if (Gdx.input.justTouched()) {
			// Unprojects into the same 1024 by 682 units as the button rectangles.
			camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

			// Two separate ifs: a touch inside both rectangles would run both branches.
			if (laterRect.contains(touchPoint.x, touchPoint.y)) {
				if (Settings.soundEnabled)
					assets.click.play(1);
				game.setScreen(new mainMenu(game, assets));

			}
			if (payNowRect.contains(touchPoint.x, touchPoint.y)) {
				if (Settings.soundEnabled)
					assets.click.play(1);
				// Without a resolver, the pay touch only plays the click.
				if (Resolver.myActionResolver != null) // check null
					Resolver.myActionResolver.showInapp();
			}
		}
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {

	}

}
