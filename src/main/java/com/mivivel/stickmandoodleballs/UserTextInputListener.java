package com.mivivel.stickmandoodleballs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;

/**
 * Receives the name the user enters in the text input dialog and stores it
 * as the username shown in the global high score.
 *
*/
public class UserTextInputListener implements Input.TextInputListener {
	private Preferences pref;
	@Override
	public void input (String text) {
		// The same "fallingBalls" preferences SelectHighScore reads; flush keeps the name stored
		// so the prompt stops.
		pref = Gdx.app.getPreferences("fallingBalls");
		pref.putString("username", text);
		pref.flush();
	}

	/**
	 * Nothing is stored, so SelectHighScore asks again next time.
	 */
	@Override
	public void canceled () {		
	}
}
