package com.mivivel.stickmandoodleballs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * Health Bob class which is responsible for delivery of health asseets in the game play.
 */
public class BobHealth {
    static long CountDown;

    /*  the falling speed and the animation time of the health bob */
    float speedY;
    private float stateTime;
    Rectangle rect ;

    /*  the component that take the maximum and minimum positin where the bob health appears  */
    float healthX = MathUtils.random(30, GameScreen.frustumWidth - 30);
    float healthY = GameScreen.frustumHeight;
    long LifeTime;
    private boolean initializeLifeTime = true;
    boolean removeHealth;
    Animation<TextureRegion> anim;

    /**
     * Constructor of the class which initialise all the values of the variable before entering in update loop
     * @param anim
     */
    public BobHealth(Animation<TextureRegion> anim) {
        stateTime = 0;

        this.anim = anim;
        speedY = 3;
        LifeTime = 0;
        removeHealth = false;
        rect = new Rectangle(); // empty rectangle, set in update

    }

    /**
     * Used to check the collision of the Stick man with the health itself.
     * @param groundBody
     * @param bodyStick
     * @param collisionDetection
     * @param assets
     */
    public void update(final Body groundBody, final Body bodyStick,
                       CollisionDetection collisionDetection, Assets assets) {
        // The hit area is 70 px wide and reaches 1000 px up from the pickup, so the stick man
        // counts as touching anywhere above it.
        rect.set(healthX, healthY, 70f, 1000f);
        stateTime += Gdx.graphics.getDeltaTime();

        // Falls a fixed 3 px per update, not scaled by frame time, until it reaches the ground
        // height in pixels.
        if (healthY > groundBody.getPosition().y * GameWorld.BOX_TO_WORLD) {
            healthY -= speedY;

        } else {
            if (initializeLifeTime) {
                initializeLifeTime = false;
                // Once landed, it stays 3000 ms before being flagged for removal.
                LifeTime = System.currentTimeMillis() + 3000;
            } else {
                if (LifeTime < System.currentTimeMillis()) {
                    removeHealth = true;

                }
            }

        }
        if (rect.contains(bodyStick.getPosition().x * GameWorld.BOX_TO_WORLD, bodyStick
                .getPosition().y * GameWorld.BOX_TO_WORLD)) {

            // Health stops at 5, but the pickup is still removed and the sound still plays at the
            // cap.
            if (collisionDetection.counterCollision < 5)
                collisionDetection.counterCollision++;
            removeHealth = true;
            if (Settings.soundEnabled)
                assets.health.play();

        }

    }

    /**
     * Used to draw the texture region assigned for health so it can appear on the screen.
     * @param batch
     * @param f
     */
    public void draw(SpriteBatch batch, BitmapFont f) {

        batch.draw(anim.getKeyFrame(stateTime, true), healthX, healthY);

    }

}
