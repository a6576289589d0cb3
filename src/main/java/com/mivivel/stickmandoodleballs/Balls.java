/*
 * Spawns one falling-ball hazard as a dynamic Box2D circle with a random radius and height and
 * attaches a coloured box2dLights point light that follows it. A type 1 ball is a bomb thrown from
 * a fixed point. Other balls enter from the left or right edge according to direction and roll
 * horizontally. Spawn positions are given in pixels and scaled into physics units by WORLD_TO_BOX,
 * and draw scales them back with BOX_TO_WORLD. The collision category chosen in
 * createRoundBodyPart depends on type, so type must be set before the body is built.
 */
package com.mivivel.stickmandoodleballs;

import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.World;

/**
 * class Responsible for creation of the ball with a light source attached to it.
 */
public class Balls {
    /**
     * Box2D makes two fixtures collide only when each one's mask contains the other's category.
     * Neither mask below includes catagoryBall or catagoryBomb, so balls and bombs pass through
     * each other.
     */
    static short catagoryBall = 0x0001;
    static short catagoryBomb = 0x0002;
    static short catagorySideWall = 0x0128;
    static short catagoryGround = 0x0008;
    /**
     * 100 pixels per physics unit; WORLD_TO_BOX is its inverse.
     */
    static final float BOX_TO_WORLD = 100f;
    static final float WORLD_TO_BOX = 0.01f;
    PointLight light;
    Color color;
    Body body;
    float radius;
    int type, direction;
    World world;
    int counterBalls = 0;
    /**
     * linearImpluseX is the horizontal speed in pixels per second before scaling; PosY is the
     * spawn height in pixels.
     */
    float linearImpluseX = 1, PosY;

    public Balls(int type, World world) {

    }

    /**
     *Constructor for assigning type of ball(bomb or normal ball);Also uses Light Handler to incorporate
     * Light source attached to the ball.
     * @param world
     * @param type
     * @param direction
     * @param rayHandler
     */
    public Balls(World world, int type, int direction, RayHandler rayHandler) {

        // A random height from 400 to 600 pixels, which createRoundBodyPart turns into 4 to 6
        // units.
        this.PosY = MathUtils.random(400, 600);
        this.type = type;
        this.direction = direction;

        this.world = world;

        color = new Color();
        // A radius from 20 to 50 pixels; for example, 35 scales to 0.35 units.
        radius = MathUtils.random(20, 50);
        radius *= WORLD_TO_BOX;

        if (type == 1) {

            body = createRoundBodyPart(-10, this.PosY, radius, (short) 0,
                    0.00001f, 1);
            // Moves the bomb from its left-edge spawn to (1, 5) units, which is (100, 500) pixels,
            // and throws it up and to the right.
            body.setTransform(1, 5, 0);
            body.setLinearVelocity(4.5f, 1.5f);

        } else if (direction == 1) {
            body = createRoundBodyPart(-10, this.PosY, radius, (short) -4,
                    0.00001f, 1);

            // Both bounds passed to random are equal, so the speed is exactly linearImpluseX /
            // 100. For example, 150 gives 1.5 units per second to the right.
            linearImpluseX = MathUtils.random(100, 200);
            body.setLinearVelocity(MathUtils.random(linearImpluseX * WORLD_TO_BOX,
                    linearImpluseX * WORLD_TO_BOX), 0);
        } else if (direction == 2) {

            // Spawns at the right edge, since frustumWidth is in pixels, and moves left at the
            // same 1 to 2 units per second.
            body = createRoundBodyPart(GameScreen.frustumWidth, this.PosY, radius, (short) -4,
                    0.00001f, 1);

            linearImpluseX = MathUtils.random(100, 200);

            body.setLinearVelocity(-MathUtils.random(linearImpluseX * WORLD_TO_BOX,
                    linearImpluseX * WORLD_TO_BOX), 0);

        }

        // The ray count is radius × 300; for example, radius 0.35 gives 105 rays. The light
        // reaches radius × 8 under theme 1 and radius × 4 otherwise, which is 2.8 or 1.4 units for
        // that radius.
        if (GameWorld.themeId == 1) {

            light = new PointLight(rayHandler, (int) (radius * BOX_TO_WORLD
                    * 3), getRandomColor(),
                    radius * 2 * 4, 0, 0);
        } else {
            light = new PointLight(rayHandler, (int) (radius * BOX_TO_WORLD
                    * 3), getRandomColor(),
                    radius * 4, 0, 0);
        }
        // With zero offsets the light sits on the body's centre and moves with it.
        light.attachToBody(body, 0, 0);

    }

    private void createBomb() {

    }

    /**
     * @return the color for the ball
     */
    private Color getRandomColor() {
        // Writes into this ball's single color field, so every call overwrites the same instance.
        // random(0, 3) is inclusive, so each of the four colours is equally likely.
        color.set(Color.CLEAR);
        switch (MathUtils.random(0, 3)) {
            case 0:
                color.set(Color.GREEN);
                break;
            case 1:
                color.set(Color.MAGENTA);
                break;
            case 2:
                color.set(Color.BLUE);
                break;
            case 3:
                color.set(Color.RED);
                break;
            default:
                color.set(Color.RED);
                break;

        }
        return color;
    }

    /**
     * Used to draw the texture to the ball
     * @param spriteBatch
     * @param textureRgn
     */
    public void draw(SpriteBatch spriteBatch, TextureRegion textureRgn) {
        // Converts the centre minus the radius into the lower-left corner in pixels. For example,
        // centre (2, 3) with radius 0.3 draws at (170, 270) with size 60 × 60.
        spriteBatch.draw(textureRgn, (body.getPosition().x - radius)
                        * BOX_TO_WORLD, (body.getPosition().y - radius)
                        * BOX_TO_WORLD, radius * 2 * BOX_TO_WORLD, BOX_TO_WORLD
                        * (radius * 2));

    }

    /**
     * Creates a dynamic circular body at the given position (in world units)
     * with the given radius, density and mass.
     */
    public Body createRoundBodyPart(float bodyXx, float bodyYy,
                                    float bodyRadius, short groupIndex, float bodyDensity, int mass) {

        // The circle is centred on the body origin, so the body position is the ball's centre.
        CircleShape shape = new CircleShape();
        shape.setPosition(new Vector2(0, 0));
        shape.setRadius(bodyRadius);

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyType.DynamicBody;
        // Both coordinates arrive in pixels and are stored in physics units.
        bodyDef.position.y = (bodyYy * WORLD_TO_BOX);
        bodyDef.position.x = (bodyXx * WORLD_TO_BOX);
        MassData massData = new MassData();
        massData.mass = mass;
        Body body = world.createBody(bodyDef);
        body.setMassData(massData);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;

        fixtureDef.density = bodyDensity;
        // Restitution 1 makes bounces keep all their speed.
        fixtureDef.restitution = 1f;

        // Reads this.type, which the constructor sets before calling this method. Bombs also hit
        // side walls, while normal balls hit only the ground.
        if (type == 1) {

            fixtureDef.filter.categoryBits = catagoryBomb;
            fixtureDef.filter.maskBits = (short) (catagoryGround | catagorySideWall);

        } else {

            fixtureDef.filter.categoryBits = catagoryBall;
            fixtureDef.filter.maskBits = catagoryGround;

        }

        body.createFixture(fixtureDef);
        // The fixture keeps its own copy of the shape, so the native shape is freed here to avoid
        // leaking it.
        shape.dispose();

        return body;
    }

}
