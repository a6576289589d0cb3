/*
 * Builds an LWJGL3 configuration and opens the application through an anonymous subclass whose
 * createInput wraps the default input, so each key is translated before any screen polls
 * Gdx.input.
 */
package com.mivivel.stickmandoodleballs;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

import org.lwjgl.glfw.GLFW;

/**
 * The desktop start: the game in a 1024x682 window, with no ActionResolver. Escape plays the
 * phone's Back key.
 */
public class DesktopLauncher {
	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Stickman Doodle Balls");
		config.setWindowedMode(1024, 682);
		new Lwjgl3Application(new MyGdxGame(), config) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				// The input is built per window, so the Escape mapping holds for every key event
				// the game sees.
				return new DefaultLwjgl3Input(window) {
					@Override
					public int getGdxKeyCode(int lwjglKeyCode) {
						// Only Escape is remapped; every other GLFW code keeps the backend's own
						// translation.
						return lwjglKeyCode == GLFW.GLFW_KEY_ESCAPE ? Keys.BACK : super.getGdxKeyCode(lwjglKeyCode);
					}
				};
			}
		};
	}
}
