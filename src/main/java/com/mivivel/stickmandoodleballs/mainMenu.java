/*
 * Main menu screen for a libGDX game. It lays out fixed hit areas in a 1024 by 682 world and draws
 * a background, two looping Spine skeletons and a sound toggle icon. Taps are routed to other
 * screens or to platform actions. render calls update and then draw each frame; update advances
 * the stateTime that drives both skeleton animations, converts taps to world coordinates and tests
 * the hit areas in a fixed order. Settings.soundEnabled decides whether clicks and the menu music
 * play.
 */
package com.mivivel.stickmandoodleballs;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;

public class mainMenu implements Screen {
      /**
       * World size in camera units; the camera and every hit area are derived from these two
       * values, so changing them moves all buttons.
       */
      int frustumWidth=1024;
      int frustumHeight=682;
      Game game;
      Assets assets;
      TextureRegion light;
      private Preferences pref;
      private Vector3 touchPoint ;
      private Circle playButton,highscore_button,heyzap_button,share_button,sound_buton;
      private Rectangle help_button,control_button,InAppRect;
      private Rectangle moreAppButton;
      SpriteBatch batch ;
      OrthographicCamera camera ;
      PrefrencesLevel prefLevel;
      TextureAtlas mainMenuAtlas;
      TextureRegion soundOn,soundOff;
      private boolean isLoaded;
      private Skeleton skelMainMenu;

    private Animation animMainMenu,animCommon;

    private Bone rootMainMenu,rootCommon;
    private float stateTime;
    /**
     * Earliest System.currentTimeMillis() at which the back key may act again. Being static, it
     * keeps its value across mainMenu instances.
     */
    static long time=0;
    private Skeleton skelCommon;
      public mainMenu(Game game,Assets assets) {
             this.game=game;
             this.assets=assets;
            
             light=new TextureRegion(assets.light, 77, 32, 197, 469);
             pref=Gdx.app.getPreferences("fallingBalls");
             // Resets the stored heyzap flag to false and flushes it to storage each time the menu
             // is built.
             pref.putBoolean("heyzap", false);
             pref.flush();
            touchPoint= new Vector3();
              // Centred on the bottom edge at (512, 0) with radius 200, so only its upper half
              // lies inside the view.
              playButton=new Circle(frustumWidth/2, 0, 200);
              // Centre works out to (81.92, 409.2); the other side circles use 0.93 of the width,
              // giving x = 952.32.
              highscore_button=new Circle(frustumWidth*0.08f, frustumHeight*0.6f, 70);
              heyzap_button=new Circle(frustumWidth*0.93f, frustumHeight*0.6f, 70);
              // Integer division gives x 0 to 341 and y 0 to 128; the height is taken from the
              // width divided by 8, not from the height.
              help_button=new Rectangle(0, 0,frustumWidth/3, frustumWidth/8);
              control_button=new Rectangle(frustumWidth*2/3, 0,frustumWidth/3, frustumWidth/8);
              share_button=new Circle(frustumWidth*0.93f, frustumHeight*0.4f, 70);
              sound_buton=new Circle(frustumWidth*0.08f, frustumHeight*0.4f, 70);
              // Top-left corner: 682/5 is 136 in integer math, so y runs from 546 to 682 and x
              // from 0 to 128; moreAppButton mirrors it at x 896.
              InAppRect=new Rectangle(0, frustumHeight-frustumHeight/5, frustumWidth/8, frustumHeight/5);
              moreAppButton=new Rectangle(frustumWidth-(frustumWidth/8), frustumHeight-frustumHeight/5, frustumWidth/8, frustumHeight/5);
              batch= new SpriteBatch();
              camera = new OrthographicCamera(frustumWidth,frustumHeight);
               // Centring the camera puts world (0,0) at the bottom-left of the view, which is
               // where the hit areas assume it to be.
               camera.position.set(frustumWidth/2, frustumHeight/2, 0);
               camera.update();
               prefLevel=new PrefrencesLevel();
               mainMenuAtlas=assets.mainMenuAtlas;
               InitializeSkeleton(mainMenuAtlas);
               soundOn=mainMenuAtlas.findRegion("sound");
               soundOff=mainMenuAtlas.findRegion("mute");
               // Makes the back key inert for the first 500 ms after the menu is created.
               time=System.currentTimeMillis()+500;
               if(Settings.soundEnabled)
               {
            	   assets.mainMenu.setLooping(true);
            	   assets.mainMenu.play();
               }
               if(Resolver.myActionResolver!=null)
              	 Resolver.myActionResolver.showAds(false);
      }

      /**
       * Loads the menu skeleton from the given atlas and the sphere skeleton from
       * assets.sphereAtlas, keeping the first animation of each. Both roots sit on the bottom
       * edge, with the menu one 20 units right of centre. Must run before render, since
       * updateSkeletonAnim uses every field set here.
       */
      private void InitializeSkeleton(final TextureAtlas atlas) {

        SkeletonBinary skelBinary = new SkeletonBinary(atlas);
        SkeletonData skeletonData = skelBinary.readSkeletonData(Gdx.files.internal("data/menu.skel"));
        animMainMenu = skeletonData.getAnimations().get(0);

        //create skeleton for animation
        skelMainMenu = new Skeleton(skeletonData);
        // Resets to the setup pose before the root is moved, so the placement below is applied to
        // a known pose.
        skelMainMenu.setToBindPose();

        rootMainMenu = skelMainMenu.getRootBone();
        rootMainMenu.setX(frustumWidth/2+20);
        rootMainMenu.setY(0);
        skelMainMenu.updateWorldTransform();


        SkeletonBinary sphereBinary = new SkeletonBinary(assets.sphereAtlas);
        skeletonData = sphereBinary.readSkeletonData(Gdx.files.internal("data/spere.skel"));
         animCommon = skeletonData.getAnimations().get(0);

        //create skeleton for animation
       skelCommon = new Skeleton(skeletonData);
       skelCommon.setToBindPose();

        rootCommon = skelCommon.getRootBone();
        rootCommon.setX(frustumWidth/2);
        rootCommon.setY(0);
        skelCommon.updateWorldTransform();
     }

      @Override
      public void dispose() {
            // Only the batch is released; atlases, textures and sounds come from Assets and are
            // not disposed here.
            batch.dispose();
      }

      @Override
      public void hide() {
            
      }

      @Override
      public void pause() {
            
      }

      @Override
      public void render(float delta) {
            // Update runs first so draw uses this frame's skeleton pose and projection.
            update();
            draw();
            
      }
      
      private void updateSkeletonAnim(){
          // The loop flag wraps stateTime around the animation's duration. updateWorldTransform
          // then recomputes bone positions so draw sees the new pose.
          animMainMenu.apply(skelMainMenu, stateTime, true);
          skelMainMenu.updateWorldTransform();
          skelMainMenu.update(Gdx.graphics.getDeltaTime());

          animCommon.apply(skelCommon, stateTime, true);
          skelCommon.updateWorldTransform();
          skelCommon.update(Gdx.graphics.getDeltaTime());

      }
      
      private void draw() {
    	            Gdx.gl.glClearColor(1,1,1,1);
    	            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    	            batch.begin();
    	        	// The background is drawn at world origin with its own begin/end pair, beneath
    	        	// everything drawn after it.
    	        	batch.draw(assets.mainMenuTexture, 0, 0);
                batch.end();

                batch.begin();
                skelMainMenu.draw(batch);
                skelCommon.draw(batch);
                // The icon sits at (0, 170), since 682/4 is 170 in integer math, and its region
                // follows the current sound flag.
                batch.draw(Settings.soundEnabled?soundOn:soundOff, 0, frustumHeight / 4);
                batch.end();
            }

      private void update() {
    	  
    	  stateTime += Gdx.graphics.getDeltaTime();
    	  // The camera never moves, so combined is the same every frame.
    	  batch.setProjectionMatrix(camera.combined);
     	 camera.update();
          updateSkeletonAnim();
          // isKeyPressed stays true while the key is held, so the 400 ms stamp keeps feedbackSDK
          // from firing on every frame.
          if (Gdx.input.isKeyPressed(Input.Keys.BACK)&&time<System.currentTimeMillis()) {
              time=System.currentTimeMillis()+400;
            if(Resolver.myActionResolver!=null)
            {
              Resolver.myActionResolver.feedbackSDK();
            }
          }

          if (Gdx.input.justTouched()) {
                // Converts the screen pixel position, whose y axis points down, into world units
                // with y up, matching the hit areas.
                camera.unproject(touchPoint.set(Gdx.input.getX(),Gdx.input.getY(), 0));
                // No return follows, so the later tests still run, but none of the areas below
                // overlap this rectangle.
                if(InAppRect.contains(touchPoint.x,touchPoint.y)){
                  if(Settings.soundEnabled)
              		 assets.click.play(1);
                      game.setScreen(new InAppScreen(game,assets));	
                }
                if(playButton.contains(touchPoint.x,touchPoint.y)){
                    	if(Settings.soundEnabled)
                   		 assets.click.play(1);
                    // When getShowHelp is true, the first press of play shows the help screen,
                    // passing true, instead of Options.
                    if(prefLevel.getShowHelp()){
                        game.setScreen(new HelpScreen(game,assets,true));
                        return;
                    }

                     game.setScreen(new Options(game,assets));
                  return;
                }
                // An else-if chain: only the first matching area acts. Play returns before this,
                // so at (330, 50), which lies both in the play circle (distance about 189) and in
                // help_button, play wins.
                if(highscore_button.contains(touchPoint.x,touchPoint.y)){
                    	if(Settings.soundEnabled)
                   		 assets.click.play(1);
                   game.setScreen(new HighScore(game,assets));
                }
                
                else if(heyzap_button.contains(touchPoint.x,touchPoint.y)){
                 	if(Settings.soundEnabled)
                		 assets.click.play(1);
                 	game.setScreen(new HeyZap(game,assets));
                }
                else if(help_button.contains(touchPoint.x,touchPoint.y)){
                	if(Settings.soundEnabled)
               		 assets.click.play(1);
               	game.setScreen(new HelpScreen(game,assets,false));
                }
                else if(share_button.contains(touchPoint.x,touchPoint.y)){
                	// Only acts when a platform resolver is set. No click sound is played here.
                	if(Resolver.myActionResolver!=null)
                		Resolver.myActionResolver.share();
                }
                else {
                    // Pausing rather than stopping keeps the music position, so turning sound back
                    // on resumes where it left off.
                    if(sound_buton.contains(touchPoint.x,touchPoint.y)){
                         Settings.soundEnabled=!Settings.soundEnabled;
                         
                         if(Settings.soundEnabled)
                        	 assets.mainMenu.play();
                         else
                        	 assets.mainMenu.pause();
                    }
                    // Tested apart from the sound circle, which at (81.92, 272.8) with radius 70
                    // overlaps neither of these rectangles.
                    if(control_button.contains(touchPoint.x,touchPoint.y)){
                   	game.setScreen(new Controls(game,assets));
                    }
                    else if(moreAppButton.contains(touchPoint.x,touchPoint.y)){
                    
                    	  if(Resolver.myActionResolver!=null)
                              Resolver.myActionResolver.showMoreApp();
                    }
                }

            }
      }

      @Override
      public void resize(int width, int height) {

            
      }

      @Override
      public void resume() {
            
      }

      @Override
      public void show() {
            
      }

}
