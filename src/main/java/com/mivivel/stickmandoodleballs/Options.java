/*
 * Shows the options screen, where the player sees the stored level and theme and can change either
 * or start a game. The constructor reads the last choices from the "fallingBalls" preferences,
 * picks the matching atlas regions and builds the touch rectangles. Each render call first moves
 * asset loading forward, then draws, then handles input. Input hands control to another screen:
 * back goes to the main menu, the change areas go to the level or theme pickers, and start opens
 * the game once the first loading stage is done.
 */
package com.mivivel.stickmandoodleballs;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class Options  implements Screen {

	/**
	 * Size of the camera view in world units; all layout below uses these units, whatever the
	 * device pixel size.
	 */
	int frustumWidth=1024, frustumHeight=682;
	/**
	 * Loading happens in two stages: the first time manager.update() reports done sets
	 * isLoadedBasic, and a later report sets isLoaded.
	 */
	boolean isLoaded=false;
	private boolean isLoadedBasic=false;

	int ThemeId=1;
	Game game;
	Assets assets;
	private PrefrencesLevel prefLevel;
	private Preferences pref;
	int Level;

	Texture background;
	TextureRegion levelText;


	TextureAtlas atlas;
	TextureRegion startText,OptionText,changeText,LevelHeading,ThemeHeading,ThemeRegion,LevelRegion;
	Rectangle changeLevel,changeTheme,start;

	SpriteBatch batch ;
	OrthographicCamera camera;
	private Vector3 touchPoint;



	public Options(Game game,Assets assets){
		this.game=game;
		this.assets=assets;

		prefLevel = new PrefrencesLevel();
		pref = Gdx.app.getPreferences("fallingBalls"); 
		// Level and theme ids are 1-based; both fall back to 1 when the key has never been
		// written.
		ThemeId = pref.getInteger("lastTheme",1); 
		Level = pref.getInteger("lastLevel",1);

		background = assets.LevelTexture;
		levelText = assets.LevelAtlas.findRegion("level"+Level+"_text");
		atlas = assets.OptionAtlas;

		startText =  atlas.findRegion("start");
		OptionText =  atlas.findRegion("option_text");
		changeText =  atlas.findRegion("change");
		LevelHeading =  atlas.findRegion("level");
		ThemeHeading =  atlas.findRegion("theme");


		// Regions are picked by their position in the atlas, so ThemeId 1 maps to index 0. An id
		// outside the atlas size throws here.
		ThemeRegion = assets.ThemeAtlas.getRegions().get(ThemeId-1);
		LevelRegion = assets.LevelAtlas.getRegions().get(Level-1);

		// Both change areas start 20% up the screen (682*0.2 = 136.4) minus the label height, at x
		// 51.2 and 665.6. Both are sized from the level preview at twice its size.
		changeLevel		= new Rectangle(0+frustumWidth*0.05f, 0+frustumHeight*0.2f - changeText.getRegionHeight(), LevelRegion.getRegionWidth()*2,LevelRegion.getRegionHeight()*2);
		changeTheme		= new Rectangle(0+frustumWidth*0.65f, 0+frustumHeight*0.2f - changeText.getRegionHeight(), LevelRegion.getRegionWidth()*2,LevelRegion.getRegionHeight()*2);
		// Uses the same origin as the start label drawn in draw(): 512 minus half its width.
		start			= new Rectangle( frustumWidth/2 - (startText.getRegionWidth()/2), 10, startText.getRegionWidth(), startText.getRegionHeight());

		batch = new SpriteBatch();
		camera = new OrthographicCamera( frustumWidth, frustumHeight );
		// Centring the camera puts world (0,0) at the bottom-left of the view.
		camera.position.set(camera.viewportWidth / 2.f, camera.viewportHeight / 2.f, 0);
		camera.update();
		touchPoint = new Vector3();
		if (Resolver.myActionResolver != null) {
			Resolver.myActionResolver.Doquery(); 
		}

	} 

	/**
	 * Runs the main constructor first, which loads the stored values. It then overrides them with
	 * the given ids, saves both, and reloads the regions that depend on them.
	 */
	public Options(Game game, Assets assets,int levelid,int themeid) {
		this(game, assets);
		Level=levelid;
		ThemeId=themeid;
		pref.putInteger("lastTheme", themeid);
		pref.flush();
		pref.putInteger("lastLevel", levelid);
		pref.flush();
		ThemeRegion = assets.ThemeAtlas.getRegions().get(ThemeId-1); 
		LevelRegion = assets.LevelAtlas.getRegions().get(Level-1);
		levelText=assets.LevelAtlas.findRegion("level"+Level+"_text");
	}

	@Override
	public void resize(int width, int height) {  	}

	@Override
	public void show() {  	}

	@Override
	public void hide() {   	}

	@Override
	public void pause() {		}

	@Override
	public void resume() {	}

	/**
	 * Only the batch is created here; textures and atlases come from assets and are left alone.
	 */
	@Override
	public void dispose() {	batch.dispose();	}

	@Override
	public void render(float delta) {
		// keep loading the remaining assets while the screen is shown
		if (!isLoadedBasic && assets.manager.update()) { 
			// AssetManager.update() returns true once its queue is fully loaded.
			isLoadedBasic = true;
		} else if (isLoadedBasic && !isLoaded && assets.manager.update()) { 
			isLoaded = true;
		} 
		draw();
		update();
	}	

	private void update () {
		// mainMenu.time works as a shared deadline, 500 ms after the last back press. Holding the
		// key therefore does not bounce between screens every frame.
		if ((Gdx.input.isKeyPressed(Keys.BACK)) && (mainMenu.time < System.currentTimeMillis ())) {
			mainMenu.time = System.currentTimeMillis () + 500;
			game.setScreen (new mainMenu(game,assets) );
		}

		if(Gdx.input.justTouched()){			
			// Converts touch pixels (y pointing down) into the camera's world coordinates, so they
			// can be tested against the rectangles.
			camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			// Rectangles are checked in order, and only the first hit acts.
			if(changeLevel.contains(touchPoint.x, touchPoint.y)){ 
				game.setScreen (new LevelScreen (game,assets,ThemeId,0) );
				if (Settings.soundEnabled) assets.click.play(1);
			}else if(changeTheme.contains(touchPoint.x, touchPoint.y)){
				game.setScreen (new Themes (game,assets,Level) );
				if (Settings.soundEnabled) assets.click.play(1);
			}else if(start.contains(touchPoint.x, touchPoint.y)  && isLoadedBasic){
				if (Settings.soundEnabled) assets.click.play(1);
				game.setScreen (new GameScreen(game,assets,ThemeId,Level) );
			}
		}

	} 

	private void draw () {
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.draw(background,0,0); 
		// Headings are scaled by 1.5 around their bottom-left corner.
		batch.draw(LevelHeading,50,frustumHeight-200,0,0,LevelHeading.getRegionWidth(),LevelHeading.getRegionHeight(),1.5f,1.5f,0f);
		batch.draw(ThemeHeading,650,frustumHeight-200,0,0,ThemeHeading.getRegionWidth(),ThemeHeading.getRegionHeight(),1.5f,1.5f,0f);

		batch.draw(LevelRegion,0+frustumWidth*0.05f, 0+frustumHeight*0.3f, 0,0,LevelRegion.getRegionWidth(),LevelRegion.getRegionHeight(),1.5f,1.5f,0f);
		batch.draw(levelText,0+frustumWidth*0.07f, 0+frustumHeight*0.2f, 0,0,levelText.getRegionWidth(),levelText.getRegionHeight(),1.5f,1.5f,0f);


		batch.draw(ThemeRegion,0+frustumWidth*0.6f, 0+frustumHeight*0.2f,0,0,ThemeRegion.getRegionWidth(),ThemeRegion.getRegionHeight(),1.3f,1.3f,0f);
		batch.draw(startText,frustumWidth/2 - (startText.getRegionWidth()/2), 10);  
		// At 1.5 scale, half the drawn width is 0.75 times the region width, so the title stays
		// centred.
		batch.draw(OptionText,frustumWidth/2 - OptionText.getRegionWidth()*0.75f,frustumHeight-(OptionText.getRegionHeight()*1.5f),0,0,OptionText.getRegionWidth(),OptionText.getRegionHeight(),1.5f,1.5f,0f);


		// Change labels share their origin with the changeLevel and changeTheme hit rectangles.
		batch.draw(changeText,0+frustumWidth*0.05f, 0+frustumHeight*0.2f - changeText.getRegionHeight());
		batch.draw(changeText,0+frustumWidth*0.65f, 0+frustumHeight*0.2f - changeText.getRegionHeight());
		batch.end();

	}


}
