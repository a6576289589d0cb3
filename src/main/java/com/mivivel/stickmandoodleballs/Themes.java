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
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;

/**
 * It provide the user to choose different themes of game.This class use skeletal animation to show different
 * images on themes screen.It do input from touch and take decision according to it.This class show 4 themes to
 * select,to switch available theme use swipe gesture.
 *
*/

public class Themes implements Screen {
	int frustumWidth=1024;
	int frustumHeight=682;
	private Bone rootCommon,rootSwipe,rootMainMenu; //Bone of common skeleton,swipe skeleton,main menu skeleton 
	Game game; 
	Assets assets;
	Texture background; //level screen background
	TextureAtlas ThemesAtlas;
	TextureRegion theme1,theme2,theme3,theme4,selector; 
	private Preferences pref;
	float ThemePosX,ThemePosY,tempX; //For 4 themes 
	Rectangle themeRec1,themeRec2,themeRec3,themeRec4; //rectangle for 4 Themes
	SpriteBatch batch; //spriteBatch
	OrthographicCamera camera;
	ActionInput input; //to interact touch events
	private Animation animCommon,animMainMenu,animSwipe; // Animation of skeleton
	private Skeleton skelCommon,skelMainMenu,skelSwipe; //Skeleton
	private float stateTime=0; // Stored animation time
	private boolean moveRight=false,moveLeft=false,move,showSwipeAnim = true; //Booleans to check if animation need to be play or not.
	int levelId;
	public Themes(Game game,Assets assets,int levelid){
		this.game=game;
		this.assets=assets;
		levelId=levelid;
		background=assets.LevelTexture;
		ThemesAtlas=assets.ThemeAtlas;
		// The four themes are the first four atlas regions in atlas order, so the atlas needs at
		// least four.
		theme1= ThemesAtlas.getRegions().get(0);
		theme2= ThemesAtlas.getRegions().get(1);
		theme3= ThemesAtlas.getRegions().get(2);
		theme4= ThemesAtlas.getRegions().get(3);
		pref = Gdx.app.getPreferences("fallingBalls");
		// The swipe hint shows until the first swipe, which stores false under this key.
		showSwipeAnim = pref.getBoolean("firstTimeSwipe", true);
		// Integer division, then negation: a 300-wide region gives -150, leaving the first theme
		// half off the left edge.
		ThemePosX=-theme1.getRegionWidth()/2;
		ThemePosY=frustumHeight*0.15f;
		// Sized at 1.5 times the region to match the draw scale; only x changes, and render sets
		// it every frame.
		themeRec1=new Rectangle(0,ThemePosY, theme1.getRegionWidth()*1.5f, theme1.getRegionHeight()*1.5f);
		themeRec2=new Rectangle(0,ThemePosY, theme1.getRegionWidth()*1.5f, theme1.getRegionHeight()*1.5f);
		themeRec3=new Rectangle(0,ThemePosY, theme1.getRegionWidth()*1.5f, theme1.getRegionHeight()*1.5f);
		themeRec4=new Rectangle(0,ThemePosY, theme1.getRegionWidth()*1.5f, theme1.getRegionHeight()*1.5f);
		batch=new SpriteBatch();
		camera=new OrthographicCamera(frustumWidth,frustumHeight);
		camera.position.set(frustumWidth/2,frustumHeight/2,0);
		camera.update();
		InitializeSkeleton(assets.BallAtlas);
		input=new ActionInput();
		// The gesture detector replaces any earlier input processor; ActionInput supplies
		// touchpoint, touch flags and velocityX.
		Gdx.input.setInputProcessor(new GestureDetector(input));
		tempX=ThemePosX;
		selector=assets.ThemeAtlas.findRegion("selector");
	}
	
	/**
	 * Method updateSkeletonAnim to update 3 skeletons animations which are playing on current screen.
	 * Method accept nothing and return nothing.
	 */
	private void updateSkeletonAnim(){
		stateTime += Gdx.graphics.getDeltaTime();
		animMainMenu.apply(skelMainMenu, stateTime*0.6f, true);
		skelMainMenu.updateWorldTransform();
		skelMainMenu.update(Gdx.graphics.getDeltaTime());
		animCommon.apply(skelCommon, stateTime, true);
		skelCommon.updateWorldTransform();
		skelCommon.update(Gdx.graphics.getDeltaTime());
		if(showSwipeAnim){
			animSwipe.apply(skelSwipe, stateTime, true);
			skelSwipe.updateWorldTransform();
			skelSwipe.update(Gdx.graphics.getDeltaTime());
		}
	}
	/**
	 * Method InitializeSkeleton to initialize all skeleton to show on current screen like main 
	 * skeleton,common Skeleton,Swipe skeleton, it assigning their position,their animation to play.
	 * It takes instance of TextureAtlas and return nothing to its call back method.
	 *@param atlas
	 */
	private void InitializeSkeleton(TextureAtlas atlas) {
		SkeletonBinary skelBinary = new SkeletonBinary(atlas);
		SkeletonData sd = skelBinary.readSkeletonData(Gdx.files.internal("data/ball.skel"));
		animMainMenu = sd.getAnimations().get(0);
		skelMainMenu = new Skeleton(sd);
		skelMainMenu.setToBindPose();
		rootMainMenu = skelMainMenu.getRootBone();
		rootMainMenu.setX(frustumWidth/2+20);
		rootMainMenu.setY(0);
		skelMainMenu.updateWorldTransform();
		
		SkeletonBinary skelBinary1 = new SkeletonBinary(assets.sphereAtlas);
		sd = skelBinary1.readSkeletonData(Gdx.files.internal("data/spere.skel"));
		animCommon = sd.getAnimations().get(0);
		skelCommon = new Skeleton(sd);
		skelCommon.setToBindPose();
		rootCommon = skelCommon.getRootBone();
		rootCommon.setX(frustumWidth/2);
		rootCommon.setY(frustumHeight*0.3f);
		rootCommon.setScaleX(0.9f);
		rootCommon.setScaleY(0.9f);
		skelCommon.updateWorldTransform();
		
		SkeletonBinary skelBinary2 = new SkeletonBinary(assets.thumb);
		sd = skelBinary2.readSkeletonData(Gdx.files.internal("data/thumb.skel"));
		animSwipe = sd.getAnimations().get(0);
		skelSwipe = new Skeleton(sd);
		skelSwipe.setToBindPose();
		rootSwipe = skelSwipe.getRootBone();
		rootSwipe.setX(frustumWidth*0.6f);
		rootSwipe.setY(0);
		skelSwipe.updateWorldTransform();
		
	}

	/**
	 * This Method render every frame draw after every few milliseconds.It will update model continuously,animate 
	 * skeletons and detect touch event and take action accordingly.
	 * delta Time passes to this method with delta difference
	 */
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(camera.combined);
		updateSkeletonAnim();
		batch.begin();
		batch.draw(background, 0,0);
		skelMainMenu.draw(batch);
		skelCommon.draw(batch);
		batch.end();
		
		// Runs between the two batches so the selector highlight lands under the themes drawn
		// next, showing around the touched one because it is drawn larger.
		update();
		
		batch.begin();
		// Themes are spaced 1.7 widths apart but drawn 1.5 wide: with width 200 they start at
		// offsets 0, 340, 680, 1020, leaving 40 units between them.
		batch.draw(theme1, ThemePosX, ThemePosY,0,0,theme1.getRegionWidth(),theme1.getRegionHeight(), 1.5f, 1.5f, 0);
		themeRec1.setX(ThemePosX);
		batch.draw(theme2, ThemePosX+theme2.getRegionWidth()*1.7f, ThemePosY,0,0,theme2.getRegionWidth(),theme2.getRegionHeight(), 1.5f, 1.5f, 0);
		themeRec2.setX(ThemePosX+theme2.getRegionWidth()*1.7f);
		batch.draw(theme3, ThemePosX+theme3.getRegionWidth()*3.4f, ThemePosY,0,0,theme3.getRegionWidth(),theme3.getRegionHeight(), 1.5f, 1.5f, 0);
		themeRec3.setX(ThemePosX+theme3.getRegionWidth()*3.4f);
		batch.draw(theme4, ThemePosX+theme4.getRegionWidth()*5.1f, ThemePosY,0,0,theme4.getRegionWidth(),theme4.getRegionHeight(), 1.5f, 1.5f, 0);
		themeRec4.setX(ThemePosX+theme4.getRegionWidth()*5.1f);
		if(showSwipeAnim) skelSwipe.draw(batch);
		batch.end();
	}

	/**
	 * This method handles the back key, highlights and selects the touched theme and moves the themes
	 * on a swipe gesture.
	 * It accept nothing and return nothing to its callback method.
	 */
	private void update() {
		if(Gdx.input.isKeyPressed(Keys.BACK)&&mainMenu.time<System.currentTimeMillis()){
			mainMenu.time=System.currentTimeMillis()+500;
			game.setScreen(new mainMenu(game,assets));
		}
		// While the strip slides, touches are ignored; tempX records where a slide starts so one
		// swipe moves at most one theme step.
		if(Gdx.input.justTouched()&&!move){
			// Converts input.touchpoint in place, once per touch, into camera coordinates.
			camera.unproject(input.touchpoint);
			tempX=ThemePosX;
		}
		if(input.touchdown&&!move){
			batch.begin();
			// Only the central band from 307.2 to 716.8 counts, so themes at the edges ignore
			// touches.
			if(themeRec1.contains(input.touchpoint.x, input.touchpoint.y)&&input.touchpoint.x<frustumWidth*0.7f&&input.touchpoint.x>frustumWidth*0.3f){
				batch.draw(selector, themeRec1.x,themeRec1.y,0,0,selector.getRegionWidth(),selector.getRegionHeight(), 2.0f, 2.2f, 0);
			}else if(themeRec2.contains(input.touchpoint.x, input.touchpoint.y)&&input.touchpoint.x<frustumWidth*0.7f&&input.touchpoint.x>frustumWidth*0.3f){
				batch.draw(selector, themeRec2.x,themeRec2.y,0,0,selector.getRegionWidth(),selector.getRegionHeight(), 2.0f, 2.2f, 0);
			}else if(themeRec3.contains(input.touchpoint.x, input.touchpoint.y)&&input.touchpoint.x<frustumWidth*0.7f&&input.touchpoint.x>frustumWidth*0.3f){
				batch.draw(selector, themeRec3.x,themeRec3.y,0,0,selector.getRegionWidth(),selector.getRegionHeight(), 2.0f, 2.2f, 0);
			}else if(themeRec4.contains(input.touchpoint.x, input.touchpoint.y)&&input.touchpoint.x<frustumWidth*0.7f&&input.touchpoint.x>frustumWidth*0.3f){
				batch.draw(selector, themeRec4.x,themeRec4.y,0,0,selector.getRegionWidth(),selector.getRegionHeight(), 2.0f, 2.2f, 0);
			}
			batch.end();
		}else if(input.touchup){
			if(themeRec1.contains(input.touchpoint.x, input.touchpoint.y)&&input.touchpoint.x<frustumWidth*0.7f&&input.touchpoint.x>frustumWidth*0.3f){
				if(Settings.soundEnabled){assets.click.play(1.0f);}
				game.setScreen(new Options(game, assets,levelId,1));
			}else if(themeRec2.contains(input.touchpoint.x, input.touchpoint.y)&&input.touchpoint.x<frustumWidth*0.7f&&input.touchpoint.x>frustumWidth*0.3f){
				if(Settings.soundEnabled){assets.click.play(1.0f);}
				game.setScreen(new Options(game, assets,levelId,2));
			}else if(themeRec3.contains(input.touchpoint.x, input.touchpoint.y)&&input.touchpoint.x<frustumWidth*0.7f&&input.touchpoint.x>frustumWidth*0.3f){
				if(Settings.soundEnabled){assets.click.play(1.0f);}
				game.setScreen(new Options(game, assets,levelId,3));
			}else if(themeRec4.contains(input.touchpoint.x, input.touchpoint.y)&&input.touchpoint.x<frustumWidth*0.7f&&input.touchpoint.x>frustumWidth*0.3f){
				if(Settings.soundEnabled){assets.click.play(1.0f);}
				game.setScreen(new Options(game, assets,levelId,4));
			}
		}
		
		// A fling faster than 200 moves the strip 600 units per second until it has moved one step
		// (1.7 widths) past tempX or reaches the fixed bound 310; -1011 bounds the other
		// direction.
		if(input.velocityX>200&&ThemePosX<tempX+theme2.getRegionWidth()*1.7f&&ThemePosX<310){
				move=true;
				if(showSwipeAnim){
					// Flushed right away so the hint stays hidden on later launches.
					pref.putBoolean("firstTimeSwipe", false);
					pref.flush(); 
				}
				showSwipeAnim = false;
				ThemePosX+=600*Gdx.graphics.getDeltaTime();
		}else if(input.velocityX<-200&&ThemePosX>tempX-theme2.getRegionWidth()*1.7f&&ThemePosX>-1011){
				move=true;
				if(showSwipeAnim){
					pref.putBoolean("firstTimeSwipe", false);
					pref.flush();
				}
				showSwipeAnim = false;
				ThemePosX-=600*Gdx.graphics.getDeltaTime();
		}else{
			// Clearing move re-enables theme touches once the slide stops.
			move=false;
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
		input.velocityX=0;
		batch.dispose();
	}

}
