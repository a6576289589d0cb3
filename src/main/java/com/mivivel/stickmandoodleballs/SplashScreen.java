package com.mivivel.stickmandoodleballs;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;

public class SplashScreen implements Screen {
	private float stateTime=0;// It holds the amount of time to run the animation.
	int frustumWidth=1024;
	int frustumHeight=682;
	Texture background;
	Game game;
	Assets assets;
	private TextureAtlas atlas; //To load the images of animation for skeleton
	private Animation anim; //Holds skeleton animation
	private Skeleton skel; //To paint skeleton
	private Bone root; //To select Bone of skeleton to change its position
	private SpriteBatch batch;
	OrthographicCamera camera; 
	public SplashScreen(Game game,Assets asset) {
		this.game=game;
		assets=asset;
		// Skipped when no resolver was registered, since the field stays null until then.
		if(Resolver.myActionResolver != null){
			Resolver.myActionResolver.showMobileCoreAdd(1);
		}
		background = new Texture("data/splash_screen.jpg");
		atlas = new TextureAtlas(Gdx.files.internal("data/splash_tps.txt"));
		//loading all texture while showing splash screen
		assets.loadMainMenu();
		assets.loadLevelScreen();
		assets.loadThemeScreen();
		assets.loadOptionScreen();
		batch = new SpriteBatch();
		//Loading skeleton data for Splash screen
		while(background==null||atlas==null);
		SkeletonBinary skelBinary = new SkeletonBinary(atlas);
		SkeletonData sd = skelBinary.readSkeletonData(Gdx.files.internal("data/splash.skel"));
		//Initializing camera with Frustum width and height. 
		camera=new OrthographicCamera(frustumWidth,frustumHeight);
		camera.position.set(frustumWidth/2, frustumHeight/2,0);
		camera.update();
		anim = sd.getAnimations().get(0);// Storing skeleton animation
		skel = new Skeleton(sd);
		skel.setToBindPose();
		root = skel.getRootBone();
		root.setX(frustumWidth/2);
		// Camera space spans y 0 to 682, so the skeleton root starts 100 units below the bottom
		// edge.
		root.setY(-100);
		skel.updateWorldTransform();
	}

	@Override
	public void render(float delta) {
		// AssetManager.update returns true only once every queued asset has loaded.
		if(assets.manager.update()){// If all assets are loaded it moves to the main menu
			// The getters must stay inside this branch; calling them before loading completes
			// would fail.
			assets.getMainMenu();
			assets.getThemeScreen();
			assets.getLevelScreen();
			assets.getOptionScreen();
			game.setScreen(new mainMenu(game,assets));
		}
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(camera.combined);
		camera.update();
		// stateTime only grows; apply with loop true wraps it over the animation length.
		stateTime += Gdx.graphics.getDeltaTime();
		anim.apply(skel, stateTime, true); //To update skeleton bone animation to animate skeleton
		// The pose from apply must be turned into world transforms before the skeleton is drawn.
		skel.updateWorldTransform();
		skel.update(Gdx.graphics.getDeltaTime());
		batch.begin();
		batch.draw(background, 0,0);
		skel.draw(batch);
		batch.end();
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		// Draws the background once before the first render frame.
		batch.begin();
		batch.draw(background, 0,0);
		batch.end();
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
		background.dispose();
		atlas.dispose();
		batch.dispose();
	}

	
}
