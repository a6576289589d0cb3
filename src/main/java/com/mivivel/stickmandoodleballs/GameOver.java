/*
 * Runs the end-of-round screen: it records the result, shows score and level, and routes the
 * player onward. The constructor does all the persistent work once. It stops the gameplay music,
 * plays the game-over sound when enabled, stores a new best score for the level and unlocks the
 * next level when passed. When the "heyzap" preference is true, it also submits the score and lays
 * out leaderboard and check-in buttons. Each frame, render runs update and then draw. update
 * handles the back key and taps, leading to the menu, a replay of the same theme and level, or
 * calls on Resolver.myActionResolver. The same "heyzap" preference decides both which buttons draw
 * shows and which rectangles update tests.
 */
package com.mivivel.stickmandoodleballs;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class GameOver implements Screen {
    int     frustumWidth  = 1024;
    int     frustumHeight = 682;
    /**
     * Its getLevelInApp result gates every showMobileCoreAdd call made by this screen.
     */
    PrefrencesLevel prefLevel = new PrefrencesLevel();
    //Variables
    Game    game;
    Assets  assets;


    /**
     * Kept only so the repeat button can start a new GameScreen with the same theme and level.
     */
    int themeId;
    int level;
    private int score;
    //Other Utilities
    BitmapFont scoreFont;
    private Vector3 touchPoint;
    SpriteBatch       batch;
    OrthographicCamera camera;
    private Preferences pref;

    //Menu Graphics
    Texture       background;
    TextureRegion dialogue,repeat, resume, gameOverText,gamePausedText, exit,shareText,FaceBookButton,ShareButton;
    Rectangle  exitRect, repeateRect,facebookRect,ShareRect;

    Rectangle  checkin,leaderboard;

    //Creating game over screen
    public GameOver(final Game game, final Assets assets, int themeId, int level, int score) {
        // Every call through Resolver.myActionResolver in this screen is null-checked, so the
        // screen still works when no resolver is set.
        if(Resolver.myActionResolver != null){
            if(prefLevel.getLevelInApp())
                Resolver.myActionResolver.showMobileCoreAdd(2);
        }
        this.game = game;
        this.assets = assets;
        this.themeId = themeId;
        this.level = level;
        this.score = score;
        scoreFont = new BitmapFont();
        scoreFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The scale is set relative to the current one, so a font at scale 1.0 becomes 2.3.
        scoreFont.getData().setScale(scoreFont.getScaleX() + 1.3f);
        // Stopping the gameplay music and turning off looping make the game-over sound play a
        // single time on its own.
        if(assets.gamePlay.isPlaying()){
            assets.gamePlay.stop();
        }
        if(Settings.soundEnabled) {
            assets.gameOver.setLooping(false);
            assets.gameOver.play();
        }
        touchPoint = new Vector3();
        batch = new SpriteBatch();
        camera = new OrthographicCamera(frustumWidth, frustumHeight);
        camera.position.set(frustumWidth / 2, frustumHeight / 2, 0);
        camera.update();
        pref = Gdx.app.getPreferences("fallingBalls");
        // The best score for each level is kept under "levelScore" plus the level number, with 0
        // as the default. Only a strictly higher score overwrites it: with 40 stored, a score of
        // 40 changes nothing.
        if(pref.getInteger("levelScore" + level,0) < score){
            pref.putInteger("levelScore" + level, score);
            pref.flush();
        }
        background = assets.gamePlayTexture4;
        dialogue = assets.Dailog.findRegion("dialogue");
        repeat = assets.Dailog.findRegion("repeat");
        resume = assets.Dailog.findRegion("resume");
        gameOverText = assets.Dailog.findRegion("game_over");
        gamePausedText = assets.Dailog.findRegion("game_paused");
        exit = assets.Dailog.findRegion("exit");
        shareText = assets.Dailog.findRegion("share_text");
        FaceBookButton = assets.Dailog.findRegion("fb_icon");
        ShareButton = assets.Dailog.findRegion("share_icon");

        // Repeat sits left of 0.4 of the width and exit to the right of it. Their rectangles are
        // 1.5x the region size, and draw() stretches the regions to exactly these sizes. For a
        // 100-wide region, repeat starts at x 309.6 and exit at 509.6, both at y 204.6.
        exitRect = new Rectangle(frustumWidth * 0.4f + repeat.getRegionWidth(), frustumHeight * 0.3f,
                exit.getRegionWidth() * 1.5f, exit.getRegionHeight() * 1.5f);
        repeateRect = new Rectangle(frustumWidth * 0.4f - repeat.getRegionWidth(), frustumHeight * 0.3f,
                repeat.getRegionWidth() * 1.5f, repeat.getRegionHeight() * 1.5f);
        // The Facebook and share icons sit 250 units plus the share text's width from the left,
        // with the share icon after the Facebook icon's width.
        facebookRect = new Rectangle(shareText.getRegionWidth()+250, 10,FaceBookButton.getRegionWidth(),FaceBookButton.getRegionHeight());
        ShareRect = new Rectangle(FaceBookButton.getRegionWidth() + shareText.getRegionWidth()+250, 10,ShareButton.getRegionWidth(),ShareButton.getRegionHeight());
        // checkin and leaderboard are created only while this preference is true, and update()
        // reads them only under the same check.
        if(pref.getBoolean("heyzap",false)){
            checkin = new Rectangle(frustumWidth * 0.4f + repeat.getRegionWidth(), frustumHeight * 0.3f - 150,
                    exit.getRegionWidth(), exit.getRegionHeight());
            leaderboard = new Rectangle(frustumWidth * 0.4f - repeat.getRegionWidth(), frustumHeight * 0.3f - 150,
                    repeat.getRegionWidth(), repeat.getRegionHeight());
            if(Resolver.myActionResolver != null)
                Resolver.myActionResolver.submitScore(score,level);
        }
        // A level counts as passed when the score exceeds level*10+5. For example, level 3 needs
        // more than 35. level + 1 is then written as "levelunlock", unless a higher level is
        // already unlocked.
        if(level*10+5 < score) {
            pref.putInteger("levelunlock", Math.max(level + 1, pref.getInteger("levelunlock", 1)));
            pref.flush();
        }
    }

    @Override
    public void render(float delta) {

        // Input is handled first, so a tap that switches screens still lets this frame finish
        // drawing here.
        update();
        draw();
    }

    private void draw() {
        // The buffer is cleared to white each frame before the background is drawn over it.
        Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.setProjectionMatrix(camera.combined);
        camera.update();
        batch.begin();
        batch.draw(background,0,0);
        batch.draw(dialogue,frustumWidth/8,frustumHeight/6,0,0,dialogue.getRegionWidth(), dialogue.getRegionHeight(),2.5f,2.5f,0);
        batch.draw(gameOverText, frustumWidth * 0.3f, frustumHeight * 0.5f,
                0, 0, gameOverText.getRegionWidth(), gameOverText.getRegionHeight(), 2, 2, 0);
        batch.draw(repeat, repeateRect.x, repeateRect.y,
                0, 0, repeateRect.getWidth(), repeateRect.getHeight(), 1, 1, 0);
        batch.draw(exit, exitRect.x, exitRect.y, 0, 0, exitRect.getWidth(),
                exitRect.getHeight(), 1, 1, 0);
        // The same preference picks between two layouts. One puts the leaderboard and check-in
        // icons 150 units below repeat and exit; the other shows the share row along the bottom.
        if(pref.getBoolean("heyzap",false)){
            batch.draw(assets.Dailog.findRegion("leaderboard"),repeateRect.x,repeateRect.y - 150);
            batch.draw(assets.Dailog.findRegion("checkin"),exitRect.x,exitRect.y -150);
        }else {
            batch.draw(shareText, 250, 20);
            batch.draw(FaceBookButton,shareText.getRegionWidth() + 250, 0,
                    0, 0, FaceBookButton.getRegionWidth(), FaceBookButton.getRegionHeight(), 1.2f, 1.2f, 0);
            batch.draw(ShareButton,FaceBookButton.getRegionWidth() + shareText.getRegionWidth() + 250, 0,
                    0, 0, ShareButton.getRegionWidth(), ShareButton.getRegionHeight(), 1.2f, 1.2f, 0);
        }
        // Score and level text use fixed world coordinates inside the dialog.
        scoreFont.draw(batch, "YOUR SCORE: " + score, 350, 370);
        scoreFont.draw(batch, "YOUR LEVEL: " + level, 350, 320);


        batch.end();
    }

    private void update() {
        // The debounce is the same as on the other screens: the back key is ignored until 500 ms
        // after the last accepted press.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK) && mainMenu.time < System.currentTimeMillis()) {
            mainMenu.time = System.currentTimeMillis() + 500;
            if(assets.gameOver.isPlaying())
                assets.gameOver.stop();
            if(Resolver.myActionResolver != null) {
                if (prefLevel.getLevelInApp())
                    Resolver.myActionResolver.showMobileCoreAdd(3);
            }
            // The game-over sound is stopped before leaving, so it does not carry into the menu.
            game.setScreen(new mainMenu(game, assets));
        }
        if (Gdx.input.justTouched()) {
            camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            // Exit and repeat are exclusive, but the checks further down are not chained to them,
            // so each is still tested for the same tap.
            if (exitRect.contains(touchPoint.x, touchPoint.y)) {
                if (Settings.soundEnabled) assets.click.play(1);
                if (Resolver.myActionResolver != null) {
                    if (prefLevel.getLevelInApp())
                        Resolver.myActionResolver.showMobileCoreAdd(3);
                }
                game.setScreen(new mainMenu(game, assets));
                if (assets.gameOver.isPlaying())
                assets.gameOver.stop();
            } else if(repeateRect.contains(touchPoint.x, touchPoint.y)) {
                if (Settings.soundEnabled) assets.click.play(1);
                if(assets.gameOver.isPlaying())
                    assets.gameOver.stop();
                // A fresh GameScreen built with the stored theme and level replays the round just
                // lost.
                game.setScreen(new GameScreen(game, assets, themeId, level));
                }

            // This is the same guard the constructor uses to create checkin and leaderboard.
            if(pref.getBoolean("heyzap",false)){
                if (checkin.contains(touchPoint.x, touchPoint.y)) {
                    if (Resolver.myActionResolver != null)
                        Resolver.myActionResolver.showCheckin();
                } else if(leaderboard.contains(touchPoint.x, touchPoint.y)) {
                    if (Resolver.myActionResolver != null)
                        Resolver.myActionResolver.showLeaderBoard(level);

                }
            }
            // The Facebook post is handed to the platform resolver; with none set, only the
            // console line results.
            if(facebookRect.contains(touchPoint.x,touchPoint.y)){
                System.out.println("facebook clicked");
                if(Resolver.myActionResolver != null){

                    Resolver.myActionResolver.facebookPost();
                }
            }
            if(ShareRect.contains(touchPoint.x,touchPoint.y)){
                System.out.println("share Clicked clicked");
                if(Resolver.myActionResolver != null){
                    Resolver.myActionResolver.share();
                }
            }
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
        // The batch and font are created by this screen and released here; the sounds and atlas
        // belong to Assets.
        batch.dispose();
        scoreFont.dispose();
    }
}
