/*
 * Menu screen with three image buttons over a background: check-in, leaderboard and achievements,
 * each reached through Resolver.myActionResolver when it is set. The constructor stores a false
 * heyzap flag in the fallingBalls preferences. Each render then checks input in update and paints
 * the background in draw. The back key returns to the main menu under the shared mainMenu.time
 * debounce.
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
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class HeyZap implements Screen {
	// The image size of background.
	private int screenWidth = 1024;
	private int screenHeight = 682;
	Game game;
	Assets assets;
	// The background image.
	Texture background;
	private Vector3 touchPoint;
	private OrthographicCamera camera;
	private SpriteBatch batch;
	private Preferences pref;
	Rectangle checkin;
	Rectangle leaderBoard;
	Rectangle achievements;
	Rectangle back;
	
	public HeyZap(Game game,Assets assets) {
		this.game = game;
		this.assets = assets;
		// The background of the HeyZap screen.
		background = assets.heyzapTexture;
		touchPoint = new Vector3();
		// camera for UI-view
		camera = new OrthographicCamera(screenWidth, screenHeight);
		camera.position.set(screenWidth / 2, screenHeight / 2, 0);
		batch = new SpriteBatch();
		// The game's preferences.
		pref = Gdx.app.getPreferences("fallingBalls");
		// flush writes the changed flag to storage; without it the value is only held in memory.
		pref.putBoolean("heyzap", false);
		pref.flush();
		
		// Buttons are 440 by 88 at x 220, placed from the top edge: y 300, 170 and 50 in this y-up
		// camera, so none overlap.
		checkin=new Rectangle(220, screenHeight-382, 440, 88);
		leaderBoard=new Rectangle(220, screenHeight-512, 440, 88);
		achievements=new Rectangle(220, screenHeight-632, 440, 88);
		
	}

	@Override
	public void render(float delta) {
		update(delta);
		draw(delta);
	}

	private void draw(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Use the orthographic camera
		batch.setProjectionMatrix(camera.combined);

		batch.begin();
		batch.enableBlending();

		batch.draw(background, 0, 0);
		
		batch.end();
		camera.update();
	}

	private void update(float delta) {
		if (Gdx.input.isKeyPressed(Keys.BACK)
				&& mainMenu.time < System.currentTimeMillis()) {
			// The 500 ms push keeps a held back key from switching screens again on the following
			// frames.
			mainMenu.time = System.currentTimeMillis() + 500;
			game.setScreen(new mainMenu(game,assets));

		}
		if (Gdx.input.justTouched()) {
			camera.unproject(touchPoint.set(Gdx.input.getX(),
					Gdx.input.getY(), 0));
			// The else-if chain handles at most one button per touch.
			if (checkin.contains(touchPoint.x,touchPoint.y)) {
				if (Resolver.myActionResolver != null) { // check null
					Resolver.myActionResolver.flurry("checkin button clicked on HeyzapScreen");
				}
				// After the check-in call the screen always moves to Options, even when no
				// resolver is set.
				if (Resolver.myActionResolver != null) // check null
					Resolver.myActionResolver.showCheckin();
				game.setScreen(new Options(game, assets)); 
			}

			else if( leaderBoard.contains(touchPoint.x,touchPoint.y)){
				if (Resolver.myActionResolver != null) { // check null
					Resolver.myActionResolver.flurry("leaderboard button clicked on HeyzapScreen");
				}
					// Leaderboard opens a LevelScreen with the arguments 1 and 3, whether or not a
					// resolver exists.
					game.setScreen(new LevelScreen(game, assets, 1,3));
			}
			else if(achievements.contains(touchPoint.x,touchPoint.y)){
				// Achievements does nothing without a resolver and never changes screen.
				if (Resolver.myActionResolver != null) { // check null
					Resolver.myActionResolver.showAchivment();
					Resolver.myActionResolver.flurry("achievements button clicked on HeyzapScreen");
				}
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

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		batch.dispose();
	}

}
