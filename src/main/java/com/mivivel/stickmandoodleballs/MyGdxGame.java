package com.mivivel.stickmandoodleballs;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;

/**
 * The game: catches the Back key, which every screen handles itself, and starts with the splash
 * screen, which loads the assets.
 */
public class MyGdxGame extends Game {

	@Override
	public void create() {
		Gdx.input.setCatchKey(Keys.BACK, true);
		setScreen(new SplashScreen(this, new Assets()));
	}
}
