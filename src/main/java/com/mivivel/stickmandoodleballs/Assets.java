package com.mivivel.stickmandoodleballs;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.HashMap;

/**
 * The Asset manager class which uses AssetManager functionality provided by the
 * Libgdx Library to manage the assets
 */
public class Assets {
	/**
	 * Set once the rest of the theme backgrounds have been queued for loading
	 */
	boolean loadedThemes = false;
	/**
	 * Set once the option screen assets have been queued for loading
	 */
	boolean loadedOptions = false;

	boolean loadedGamePaused = false;
	/**
	 * this is the main assetManager that handles all loaded assets
	 * */
	public AssetManager manager = new AssetManager();
	/*
	 * HashMap that holds the theme backgrounds according to the themeId; the
	 * themeId is the key for the Hashmap and themes are its values
	 */
	HashMap<Integer, Texture> theme = new HashMap<Integer, Texture>();
	/**
	 * Loaded screen components
	 */
	public Texture textureFileHandle;
	public TextureAtlas textureAtlasFileHandle;
	Texture LevelTexture, mainMenuTexture, helpTexture1, helpTexture2,
			heyzapTexture, gamePlayTexture1, gamePlayTexture2, gamePlayTexture3,
			gamePlayTexture4, light;
	TextureAtlas mainMenuAtlas, LevelAtlas, sphereAtlas, ThemeAtlas,
			BallAtlas, OptionAtlas;
	public Music musicHandle;
	public Sound soundHandle;
	public BitmapFont fontHandle;
	Music mainMenu, gamePlay, gameOver, tornado;
	public TextureAtlas charSideAtlas;
	TextureAtlas Dailog, thumb, powerUpsAtlas, commonAtlas;
	BitmapFont highScorefnt, scorefnt, levelUnlockfnt;
	Sound shield, ballSound, ballHit, click, health;

	/**
	 * Queues the Texture from the Assets folder for loading
	 * */
	public void loadTexture(String filePath) {
		// Queuing only records the request; the asset exists once the manager has finished
		// loading, and the matching get throws before that.
		manager.load(filePath, Texture.class);
	}

	public void loadPixmap(String filePath) {
		manager.load(filePath, Pixmap.class);
	}

	public void loadBitmapFont(String fileName) {
		manager.load(fileName, BitmapFont.class);
	}

	public void loadSound(String fileName) {
		manager.load(fileName, Sound.class);
	}

	public void loadMusic(String fileName) {
		manager.load(fileName, Music.class);
	}

	public Texture getTexture(String filePath) {
		// Also keeps the last fetched texture in textureFileHandle; the other getters do the same
		// with their own handle.
		textureFileHandle = manager.get(filePath, Texture.class);
		return textureFileHandle;
	}

	public Pixmap getPixmap(String filePath) {
		return manager.get(filePath, Pixmap.class);
	}

	public BitmapFont getBitmapFont(String fileName) {
		fontHandle = manager.get(fileName, BitmapFont.class);
		return fontHandle;
	}

	public Sound getSound(String fileName) {
		soundHandle = manager.get(fileName, Sound.class);
		return soundHandle;
	}

	public Music getMusic(String fileName) {
		musicHandle = manager.get(fileName, Music.class);
		return musicHandle;
	}

	/* These methods are used to load the TextureAtlas */

	public TextureAtlas getTextureAtlas(String filePath) {
		// filePath names the atlas .txt file; the manager loads its page images along with it.
		textureAtlasFileHandle = manager.get(filePath, TextureAtlas.class);
		return textureAtlasFileHandle;
	}

	public void loadTextureAtlas(String filePath) {
		manager.load(filePath, TextureAtlas.class);
	}

	/**
	 * Extracting the components for the resttheme from the Assets folder and
	 * load it
	 * */
	public void loadRestTheme() {
		// Set when the files are queued, not when they finish loading.
		loadedThemes = true;
		loadTexture("data/final2.jpg"); // Loaded here for theme changing
		loadTexture("data/final3.jpg"); // Loaded here for theme changing
		loadTexture("data/final1.jpg"); // Loaded here for theme changing

	}

	/**
	 * Extracting the components for the rest theme from the Assets folder and
	 * get it
	 * */
	public void getRestTheme() {
		gamePlayTexture2 = getTexture("data/final2.jpg");
		// Linear filtering smooths the backgrounds when they are scaled to the screen.
		gamePlayTexture2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		gamePlayTexture3 = getTexture("data/final3.jpg");
		gamePlayTexture3.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		gamePlayTexture1 = getTexture("data/final1.jpg");
		gamePlayTexture1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// Keys 2 to 4 come from here and key 1 from getBasicGame; key 4 holds final1.jpg, not
		// final4.jpg.
		theme.put(2, gamePlayTexture2);
		theme.put(3, gamePlayTexture3);
		theme.put(4, gamePlayTexture1);

	}

	/**
	 * Extracting the components for the default way side theme from the Assets
	 * folder and load it
	 * */
	public void loadBasicGame() {
		loadTexture("data/final4.jpg");
		loadTextureAtlas("data/char_side.txt");
		loadTextureAtlas("data/powerups.txt");
	}

	/**
	 * Extracting the components for the default way side theme from the Assets
	 * folder and get it
	 * */
	public void getBasicGame() {
		charSideAtlas = getTextureAtlas("data/char_side.txt");
		powerUpsAtlas = getTextureAtlas("data/powerups.txt");
		gamePlayTexture4 = getTexture("data/final4.jpg");
		gamePlayTexture4.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// Theme 1 is the default background; getRestTheme fills keys 2 to 4.
		theme.put(1, gamePlayTexture4);
	}

	/**
	 * Extracting the components for the dialogs from the Assets folder
	 * and load it
	 */
	public void loadDialog() {
		loadTextureAtlas("data/dialogue_box.txt");
		loadBitmapFont("data/score.fnt");
		loadBitmapFont("data/highscore.fnt");
		loadBitmapFont("data/level.fnt");
	}

	/**
	 * Extracting the components for the dialogs from the Assets folder
	 * and get it
	 */
	public void getDialog() {
		Dailog = getTextureAtlas("data/dialogue_box.txt");
		scorefnt = getBitmapFont("data/score.fnt");
		highScorefnt = getBitmapFont("data/highscore.fnt");
		levelUnlockfnt = getBitmapFont("data/level.fnt");
	}

	/**
	 * Extracting all the component from the Assets folder
	 * */
	public void loadMainMenu() {
		/* Component of the MainMenu Screen */
		loadTexture("data/mainmenuBackground.jpg");
		loadTexture("data/lite.png");
		loadTextureAtlas("data/menu.txt");
		loadTextureAtlas("data/spere.txt");
		// Dialog, basic game and rest theme files are queued through these helpers, matching
		// getDialog, getBasicGame and getRestTheme in getMainMenu.
		loadDialog();
		loadSound("data/shield.ogg");
		loadSound("data/ball.ogg");
		loadSound("data/health.ogg");
		loadSound("data/ball_hit.ogg");
		loadSound("data/click.ogg");
		loadMusic("data/bg1.ogg");
		loadMusic("data/tornado.ogg");
		loadMusic("data/game_over.ogg");
		loadMusic("data/main_menu.ogg");
		loadTextureAtlas("data/thumb1.txt");
		loadBasicGame();
		// This call also sets loadedThemes.
		loadRestTheme();

	}

	/**
	 * Extracting all the component from the Assets folder and pass it to
	 * respective screen
	 * */
	public void getMainMenu() {

		/* Component of the MainMenu Screen */
		mainMenuTexture = getTexture("data/mainmenuBackground.jpg");
		mainMenuTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		mainMenuAtlas = getTextureAtlas("data/menu.txt");
		sphereAtlas = getTextureAtlas("data/spere.txt");
		// Every get here needs the matching file from loadMainMenu to be fully loaded first.
		getDialog();
		light = getTexture("data/lite.png");
		ballSound = getSound("data/ball.ogg");
		click = getSound("data/click.ogg");
		shield = getSound("data/shield.ogg");
		health = getSound("data/health.ogg");
		ballHit = getSound("data/ball_hit.ogg");
		gamePlay = getMusic("data/bg1.ogg");
		gameOver = getMusic("data/game_over.ogg");
		mainMenu = getMusic("data/main_menu.ogg");
		tornado = getMusic("data/tornado.ogg");
		thumb = getTextureAtlas("data/thumb1.txt");
		getBasicGame();
		getRestTheme();

	}

	/**
	 * Extracting all the component for the levelScreen from the Assets folder
	 * and load it
	 * */
	public void loadLevelScreen() {
		// getLevelScreen never reads this texture; getOptionScreen does.
		loadTexture("data/theme_background.jpg");
		loadTextureAtlas("data/levels.txt");
		loadTextureAtlas("data/balls.txt");

	}

	/**
	 * Extracting all the component for the levelScreen from the Assets folder
	 * and pass it to respective screen
	 * */
	public void getLevelScreen() {
		LevelAtlas = getTextureAtlas("data/levels.txt");
		BallAtlas = getTextureAtlas("data/balls.txt");
	}

	/**
	 * Extracting all the component for the ThemeScreen from the Assets folder
	 * and load it
	 * */
	public void loadThemeScreen() {
		loadTextureAtlas("data/themes.txt");

	}

	/**
	 * Extracting all the component for the ThemeScreen from the Assets
	 * folder and pass it to respective screen
	 * */
	public void getThemeScreen() {
		ThemeAtlas = getTextureAtlas("data/themes.txt");
	}

	/**
	 * Extracting all the component for the SettingsScreen from the Assets
	 * folder and load it
	 * */
	public void loadOptionScreen() {
		loadTextureAtlas("data/OPTIONS.txt");
		loadTexture("data/help_screen1.jpg");
		loadTexture("data/help_screen2.jpg");
		loadTexture("data/heyzap_background.jpg");
		// Set after the files are queued, whether or not loading has finished.
		loadedOptions = true;

	}

	/**
	 * Extracting all the component for the SettingsScreen from the Assets
	 * folder and pass it to respective screen
	 * */
	public void getOptionScreen() {
		// This texture is queued by loadLevelScreen, not loadOptionScreen, so level screen loading
		// must have finished before this runs.
		LevelTexture = getTexture("data/theme_background.jpg");
		LevelTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		OptionAtlas = getTextureAtlas("data/OPTIONS.txt");
		helpTexture1 = getTexture("data/help_screen1.jpg");
		helpTexture2 = getTexture("data/help_screen2.jpg");
		heyzapTexture = getTexture("data/heyzap_background.jpg");
	}
}
