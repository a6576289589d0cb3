/*
 * Lets the player choose between accelerometer and touch control. The constructor picks the dialog
 * regions out of the Assets atlas and sets a fixed 1024x682 camera. Each frame, render sets the
 * projection and runs update before draw. A tap on either button stores the choice as the "touch"
 * boolean in the "fallingBalls" preferences and returns to the main menu. The back key also
 * returns to the menu, rate-limited by the shared mainMenu.time stamp.
 */
package com.mivivel.stickmandoodleballs;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;

public class Controls implements Screen {
    private Animation animMainMenu;
    private Bone      rootMainMenu;
    private Skeleton  skelMainMenu;
    /**
     * Fixed virtual world size; the camera, the layout and the hit rectangles all use these units
     * instead of screen pixels.
     */
    int      frustumWidth  = 1024;
    int      frustumHeight = 682;
    Game     game;
    Assets   assets;
    /**
     * One vector is reused for every tap, so input handling allocates nothing per frame.
     */
    private Vector3 touchPoint;
    Preferences pref;

    //Menu graphics
    Texture         background;
    TextureRegion   acce, touch, dialog, text;

    //Graphic Utilities
    SpriteBatch       batch;
    OrthographicCamera camera;

    Rectangle acceRect, touchRect;

    public Controls(Game game, Assets assets) {
        this.game = game;
        this.assets = assets;
        touchPoint = new Vector3();
        // GameOver opens the same preferences name, so the control choice is stored alongside
        // level scores and unlocks.
        pref = Gdx.app.getPreferences("fallingBalls");
        background = assets.LevelTexture;
        acce = assets.Dailog.findRegion("accel_btn");
        touch = assets.Dailog.findRegion("touch_btn");
        dialog = assets.Dailog.findRegion("dialogue");
        text = assets.Dailog.findRegion("ctrl_text");

        batch = new SpriteBatch();
        camera = new OrthographicCamera(frustumWidth, frustumHeight);
        // Centring the camera at half the frustum (512, 341 with integer division) puts world
        // (0,0) at the lower-left corner, where the background is drawn.
        camera.position.set(frustumWidth / 2, frustumHeight / 2, 0);
        camera.update();

        // Hit rectangles are twice the region size, matching the scale of 2 used for the buttons
        // in draw(). The accelerometer button sits left of centre and the touch button right of
        // it, both at y = 682 / 3 = 227.
        acceRect = new Rectangle(frustumWidth / 2 - acce.getRegionWidth() * 2, frustumHeight / 3, touch.getRegionWidth() * 2, touch.getRegionHeight() * 2);
        touchRect = new Rectangle(frustumWidth / 2 + touch.getRegionWidth() * 0.25f, frustumHeight / 3, acce.getRegionWidth() * 2, acce.getRegionHeight() * 2);
    }

    @Override
    public void render(float delta) {
        batch.setProjectionMatrix(camera.combined);
        // Input is handled before drawing, so after a screen switch draw still runs once more with
        // this screen's batch.
        update();
        draw();
    }

    private void draw() {
        batch.begin();
        batch.draw(background, 0, 0);
        batch.draw(dialog, frustumWidth / 8, frustumHeight / 8, 0, 0, dialog.getRegionWidth(), dialog.getRegionHeight(), 2.5f, 2.5f, 0);
        batch.draw(text, frustumWidth * 0.25f, frustumHeight * 0.5f, 0, 0, text.getRegionWidth(), text.getRegionHeight(), 1.5f, 1.5f, 0);
        batch.draw(acce, acceRect.x, acceRect.y, 0, 0, acce.getRegionWidth(), acce.getRegionHeight(), 2, 2, 0);
        batch.draw(touch, touchRect.x, touchRect.y, 0, 0, touch.getRegionWidth(), touch.getRegionHeight(), 2, 2, 0);
        batch.end();
    }

    private void update() {
        // Back is polled each frame, so a held key would fire repeatedly. The shared mainMenu.time
        // stamp blocks a repeat until 500 ms after the last accepted press.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK) && mainMenu.time < System.currentTimeMillis()) {
            mainMenu.time = System.currentTimeMillis() + 500;
            game.setScreen(new mainMenu(game, assets));
        }
        if (Gdx.input.justTouched()) {
            // unproject turns screen pixels, with y pointing down, into camera world units with y
            // up, so they can be tested against the rectangles.
            camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            if (touchRect.contains(touchPoint.x, touchPoint.y)) {
                if (Settings.soundEnabled) assets.click.play(1);
                // true selects touch control and false (the branch below) selects the
                // accelerometer. The value is flushed at once so the choice persists.
                pref.putBoolean("touch", true);
                pref.flush();
                game.setScreen(new mainMenu(game, assets));
            } else if (acceRect.contains(touchPoint.x, touchPoint.y)) {
                if (Settings.soundEnabled) assets.click.play(1);
                pref.putBoolean("touch", false);
                pref.flush();
                game.setScreen(new mainMenu(game, assets));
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
        // Only the batch is created by this screen; the textures come from Assets and are left to
        // it.
        batch.dispose();
    }
}
