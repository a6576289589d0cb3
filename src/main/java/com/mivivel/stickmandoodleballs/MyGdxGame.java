package com.mivivel.stickmandoodleballs;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.Array;

/**
 * The game: catches the Back key, which every screen handles itself, and starts with the splash
 * screen, which loads the assets. A screen that is left is disposed before the next frame, since
 * screens leave from inside their own render and still draw after setScreen.
 */
public class MyGdxGame extends Game {
	private final Array<Screen> left = new Array<Screen>();

	@Override
	public void create() {
		Gdx.input.setCatchKey(Keys.BACK, true);
		setScreen(new SplashScreen(this, new Assets()));
	}

	@Override
	public void setScreen(Screen screen) {
		if (getScreen() != null)
			left.add(getScreen());
		super.setScreen(screen);
	}

	@Override
	public void render() {
		for (Screen screen : left)
			screen.dispose();
		left.clear();
		super.render();
	}
}
