package com.mivivel.stickmandoodleballs;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * The desktop start: the game in a 1024x682 window, with no ActionResolver.
 */
public class DesktopLauncher {
	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Stickman Doodle Balls");
		config.setWindowedMode(1024, 682);
		new Lwjgl3Application(new MyGdxGame(), config);
	}
}
