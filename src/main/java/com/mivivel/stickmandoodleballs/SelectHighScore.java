/*
 * Shows a dialog that lets the user pick global or local high scores, and on creation asks for a
 * name if none is stored. Each render call runs update for input and then draw, both on a fixed
 * 1024x682 camera. The back key returns to mainMenu, and touches are mapped to camera coordinates
 * and tested against the two button rectangles.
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
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class SelectHighScore implements Screen {
	int frustumWidth=1024;
	int frustumHeight=682;
	int themeId,level;
	Texture background;
	Game game;
	Assets assets;
	private Preferences pref; 
	private Vector3 touchPoint;
	SpriteBatch batch;
	OrthographicCamera camera;
	TextureRegion exit,localText,globalText,dialogue,gamePausedText,gameOverText ;
	Rectangle globalRect,localRect;
	public SelectHighScore(Game game,Assets asset) {
		this.game=game;
		this.assets = asset;
		pref = Gdx.app.getPreferences("fallingBalls");
		touchPoint = new Vector3();		
		batch = new SpriteBatch();
		camera=new OrthographicCamera(frustumWidth,frustumHeight);
		camera.position.set(frustumWidth/2,frustumHeight/2,0);
		camera.update();
		background =asset.LevelTexture;
		dialogue=assets.Dailog.findRegion("dialogue");
		localText=assets.Dailog.findRegion("local");
		globalText=assets.Dailog.findRegion("global");
		// The two buttons sit on either side of x = 0.4 * 1024 = 409.6, each one region width
		// away, at y = 0.3 * 682 = 204.6. For example, with 100-pixel-wide regions, global starts
		// at 509.6 and local at 309.6.
		globalRect=new Rectangle(frustumWidth*0.4f+globalText.getRegionWidth(), frustumHeight*0.3f,globalText.getRegionWidth(), globalText.getRegionHeight());
		localRect=new Rectangle(frustumWidth*0.4f-localText.getRegionWidth(), frustumHeight*0.3f,localText.getRegionWidth(), localText.getRegionHeight());
		
		// The stored value still equals the default "username" only until UserTextInputListener
		// saves an entered name under the same key in the same preferences.
		if("username".equals(pref.getString("username", "username"))){
			Gdx.input.getTextInput(new UserTextInputListener(), "Kindly Enter Your Name to Show in Global Score", pref.getString("username"), "");	
		}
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
		batch.draw(background, 0,0);
		// Integer division puts the dialog's corner at (128, 85), and it is scaled 2.5 times from
		// that corner.
		batch.draw(dialogue, frustumWidth/8, frustumHeight/8, 0, 0,dialogue.getRegionWidth(),dialogue.getRegionHeight(), 2.5f, 2.5f, 0);
		batch.draw(assets.Dailog.findRegion("HIGHSCORE_TEXT"), frustumWidth*0.25f, frustumHeight*0.5f, 0, 0, 300, 86, 2, 2, 0);
		batch.draw(globalText, globalRect.x, globalRect.y);
		batch.draw(localText, localRect.x, localRect.y);
		batch.end();
		
	}

	private void update() {
		// mainMenu.time is a shared timestamp that blocks the back key for 500 ms after each use,
		// so holding it does not switch screens every frame.
		if(Gdx.input.isKeyPressed(Keys.BACK)&&mainMenu.time<System.currentTimeMillis()){
			mainMenu.time=System.currentTimeMillis()+500;
			game.setScreen(new mainMenu(game,assets));
		}
		if(Gdx.input.justTouched()){
			// Converts screen pixels, whose y grows downward, into camera coordinates so they
			// match the rectangles set in the constructor.
			camera.unproject(touchPoint.set(Gdx.input.getX(),Gdx.input.getY(),0));
			if(globalRect.contains(touchPoint.x, touchPoint.y)){
				if(Settings.soundEnabled){assets.click.play(1.0f);}
				game.setScreen(new LevelScreen(game, assets,1,2));
			}else if(localRect.contains(touchPoint.x, touchPoint.y)){
				if(Settings.soundEnabled){assets.click.play(1.0f);}
				game.setScreen(new HighScore(game, assets));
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
