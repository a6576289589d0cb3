package com.mivivel.stickmandoodleballs;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;

import org.junit.Before;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the game's screens under libGDX's headless backend: a GL that accepts every shader, program
 * and frame buffer, a 1024x682 display at 30 frames a second, and an input that the test moves.
 * The real data files are loaded once, through the splash screen.
 */
public abstract class GameTestSupport {
	static class TestInput extends MockInput {
		boolean justTouched, touched, back;
		int x, y;
		float accelerometerY;
		InputProcessor processor;

		public boolean justTouched() { return justTouched; }
		public boolean isTouched() { return touched; }
		public boolean isTouched(int pointer) { return pointer == 0 && touched; }
		public int getX() { return x; }
		public int getX(int pointer) { return x; }
		public int getY() { return y; }
		public int getY(int pointer) { return y; }
		public boolean isKeyPressed(int key) { return back && key == Keys.BACK; }
		public float getAccelerometerY() { return accelerometerY; }
		public long getCurrentEventTime() { return System.nanoTime(); }
		public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
	}

	static TestInput input;
	static Assets assets;
	MyGdxGame game;
	/** What the game asked of the resolver, as "name(arguments)". */
	List<String> asked = new ArrayList<String>();

	static void startGdx() {
		if (Gdx.app != null)
			return;
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1;
		// The headless backend keeps preferences under the home folder, as the desktop start does:
		// point it at target/ so that tests neither read nor change the player's saves.
		config.preferencesDirectory = Paths.get(System.getProperty("user.home")).toAbsolutePath()
				.relativize(Paths.get("target", "test-prefs").toAbsolutePath()).toString() + "/";
		new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "glGetShaderiv":
					case "glGetProgramiv":
						int pname = (Integer) args[1];
						((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
						return null;
					case "glCheckFramebufferStatus":
						return GL20.GL_FRAMEBUFFER_COMPLETE;
					case "glGetShaderInfoLog":
					case "glGetProgramInfoLog":
						return "";
					}
					Class<?> type = method.getReturnType();
					return type == int.class ? 1 : type == boolean.class ? false : type == float.class ? 0f : null;
				});
		Gdx.graphics = new MockGraphics() {
			public int getWidth() { return 1024; }
			public int getHeight() { return 682; }
			public float getDeltaTime() { return 1 / 30f; }
		};
		Gdx.input = input = new TestInput();
	}

	@Before
	public void freshGame() throws InterruptedException {
		startGdx();
		pref().clear();
		pref().flush();
		Gdx.app.getPreferences("Prefrences").clear();
		Gdx.app.getPreferences("Prefrences").flush();
		Settings.soundEnabled = true;
		mainMenu.time = 0;
		input.justTouched = input.touched = input.back = false;
		input.accelerometerY = 0;
		Resolver.myActionResolver = (ActionResolver) Proxy.newProxyInstance(ActionResolver.class.getClassLoader(),
				new Class<?>[] { ActionResolver.class }, (proxy, method, args) -> {
					StringBuilder call = new StringBuilder(method.getName()).append('(');
					for (int i = 0; args != null && i < args.length; i++)
						call.append(i > 0 ? "," : "").append(args[i]);
					asked.add(call.append(')').toString());
					return null;
				});
		game = new MyGdxGame();
		if (assets == null) {
			game.create();
			renderUntil(mainMenu.class);
			assets = ((mainMenu) game.getScreen()).assets;
		}
	}

	/** The game's main preferences file. */
	Preferences pref() {
		return Gdx.app.getPreferences("fallingBalls");
	}

	void render(int frames) {
		for (int i = 0; i < frames; i++)
			game.render();
	}

	/** Renders until the screen is of the given class, for at most 30 seconds. */
	void renderUntil(Class<?> screen) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!screen.isInstance(game.getScreen()) && System.currentTimeMillis() < end) {
			game.render();
			Thread.sleep(1);
		}
	}

	/** A touch at a point of the 1024x682 world (y up), seen for one frame. */
	void tap(float x, float y) {
		input.x = (int) x;
		input.y = (int) (682 - y);
		input.justTouched = true;
		game.render();
		input.justTouched = false;
	}

	/** The Back key, held for one frame once the screens' shared delay has passed. */
	void back() {
		mainMenu.time = 0;
		input.back = true;
		game.render();
		input.back = false;
	}

	/** A tap through the gesture detector that LevelScreen and Themes install. */
	void gestureTap(float x, float y) {
		input.processor.touchDown((int) x, (int) (682 - y), 0, 0);
		tap(x, y);
		input.processor.touchUp((int) x, (int) (682 - y), 0, 0);
		game.render();
	}

	/** A fast horizontal swipe by dx from the centre, then frames until the row has moved. */
	void swipe(int dx) {
		input.processor.touchDown(512, 341, 0, 0);
		tap(512, 341);
		input.processor.touchDragged(512 + dx / 2, 341, 0);
		input.processor.touchDragged(512 + dx, 341, 0);
		input.processor.touchUp(512 + dx, 341, 0, 0);
		render(60);
	}

	<T> T screen(Class<T> type) {
		return type.cast(game.getScreen());
	}

	/** Sets the screen and renders its first frame, as the user sees it before touching it. */
	void show(com.badlogic.gdx.Screen screen) {
		game.setScreen(screen);
		game.render();
	}
}
