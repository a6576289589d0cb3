/*
 * Runs one level of play on a Box2D world. The constructor builds the ground, a tall off-screen
 * sweeping body and the player body Bob, along with Spine skeletons and frame animations, and the
 * caller then drives update(), draw() and drawBars(). update() moves Bob from touch or tilt input,
 * spawns balls on a level-dependent timer and culls balls that leave the screen; draw() renders
 * the background and debug physics and starts the immune power; drawBars() draws the HUD,
 * power-ups and Bob inside its own batch. The String token is the shared lock for powers: a
 * tornado sweep, an immune shield or a health item can start only while it is "free", each one
 * sets its own value, and each sets "reload" on finishing, which update() turns back to "free"
 * seven seconds later.
 */
package com.mivivel.stickmandoodleballs;

import box2dLight.RayHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;

import java.util.ArrayList;
import java.util.Iterator;

public class GameWorld {
	Box2DDebugRenderer boxRender;
	World world;
	RayHandler rayHandler;
	/**
	 * Box2D units to pixels: 1 unit is 100 px, so a body at x 2.4 is drawn at 240 px; WORLD_TO_BOX
	 * is the inverse and is used on every input and spawn position.
	 */
	final static float BOX_TO_WORLD = 100f;
	static final float WORLD_TO_BOX = 0.01f;
	SpriteBatch batch;
	private OrthographicCamera camera;
	Assets assets;
	BitmapFont font;
	private Texture texture;
	Iterator<Balls> iterator;
	Iterator<BobHealth> bobHealthIterator;
	public Body BobBody;

	ArrayList<Balls> ballObj;
	private Matrix4 debugMatrix;
	/**
	 * Time in ms at which the next spawn tick fires; starting at 0 makes the first update() tick
	 * at once.
	 */
	private long time = 0;
	private Balls ball;
	private Body groundBdy;
	private Body powerBody;
	private long healthTime;

	/**
	 * Milliseconds taken off the base spawn interval; it grows each tick up to a per-level cap.
	 */
	private int counterDiff;
	private long powerTime;
	private float bombY, bombX;
	private BobHealth bobHealthNext;

	private TextureRegion backgroundRgn;
	int countBallsRemoved = 0;
	long bombTimer = 0;
	int level = 1, counterBalls;
	CollisionDetection collision;
	Vector3 touchPointer1, touchPointer2;
	boolean selectHealth, generateBomb = false, selectImmune;
	private TextureAtlas.AtlasRegion lifeBar;
	private float stateTime = 0;
	private boolean explodeBomb = false;
	FPSLogger fps;
	private boolean startHealth = true;
	boolean launchImmuneBob = false;
	public Filter filterImmune;
	short catagoryBob = 0x0128, catagoryBobImmune = 0x0001;
	/**
	 * Holds "free", "bomb", "immune", "health" or "reload" in this class, compared with equals(),
	 * never by reference.
	 */
	String token = "free";
	boolean launchBomb = false;
	private Filter filterTornado, filterBomb;
	private long tokenTime;
	/**
	 * Cooldown in ms between a power ending and token returning to "free".
	 */
	private long tokenTimeInterval = 7000;
	ArrayList<BobHealth> bobHealthList;
	ImmunePower immunePower;
	private boolean startFrontAnim;
	Filter filterBob;
	/**
	 * Pixels Bob moves per update() under touch control; 18 px is 0.18 Box2D units.
	 */
	float bobSpeed = 18;
	private long backtime;
	com.badlogic.gdx.graphics.g2d.Animation<TextureRegion> tornadoAnim, healthAnim;
	private Array<TextureAtlas.AtlasRegion> AnimationRegion;
	private boolean startBombAnim;
	private Animation animSmile;
	private Skeleton skelSmile;
	private Bone rootSmile;
	private float stateTimeBomb = 0;
	/**
	 * Baseline of the unlock text in pixels; it starts at 0 for each GameWorld, so the text rises
	 * from the bottom once per level.
	 */
	private int levelUnlockTextY = 0;
	/**
	 * Static, so the theme of the most recently constructed GameWorld is what the class holds.
	 */
	static int themeId = 1;
	private Preferences pref;
	private TextureAtlas atlas, atlasBomb;
	private Animation animSideWalk;
	private Skeleton skel;
	private Bone root;
	private Animation animFront;
	private Skeleton skelFront;
	private Bone rootFront;
	Animation animBroke;
	private Skeleton skelBroke;
	private Bone rootBroke;
	private Animation animShock;
	private Skeleton skelShock;
	private Bone rootShock;
	private Array<TextureRegion> arr;
	/**
	 * Clock for the broken skeleton, advanced only while counterCollision is negative, so that
	 * animation starts from its first frame at that moment.
	 */
	float stateTime2 = 0;

	/**
	 * Wires in the shared physics and rendering objects, then builds collision filters, frame
	 * animations, four Spine skeletons and three bodies, and installs a CollisionDetection as the
	 * world's contact listener, replacing any listener set before.
	 */
	public GameWorld(Box2DDebugRenderer boxRender, World world, RayHandler rayHandler, SpriteBatch batch,
			OrthographicCamera camera, Assets assets, Texture selectedTheme, int level, int themeid) {
		this.boxRender = boxRender;
		this.world = world;
		this.rayHandler = rayHandler;
		this.batch = batch;
		this.camera = camera;
		this.level = level;
		this.assets = assets;
		themeId = themeid;
		levelUnlockTextY = 0;
		counterDiff = 0;
		pref = Gdx.app.getPreferences("fallingBalls");

		// The tornado filter lets the sweeping body hit balls, while the bomb filter is its idle
		// state and touches only the bomb category; switching between the two turns the sweep on
		// and off.
		filterTornado = new Filter();
		filterTornado.categoryBits = Balls.catagorySideWall;
		filterTornado.maskBits = Balls.catagoryBall;
		filterBomb = new Filter();
		filterBomb.categoryBits = Balls.catagorySideWall;
		filterBomb.maskBits = Balls.catagoryBomb;
		font = new BitmapFont();

		// Bob's normal filter collides with balls; the immune filter drops balls from the mask and
		// keeps ground and bomb, so a shielded Bob passes through balls.
		filterBob = new Filter();
		filterImmune = new Filter();
		filterBob.categoryBits = catagoryBob;
		filterBob.maskBits = Balls.catagoryBall;

		filterImmune.categoryBits = catagoryBobImmune;
		filterImmune.maskBits = (short) (Balls.catagoryGround | Balls.catagoryBomb);
		immunePower = new ImmunePower(assets, level);
		bobHealthList = new ArrayList<BobHealth>();

		arr = new Array<TextureRegion>();

		arr.add(assets.powerUpsAtlas.findRegion("destroy1"));
		arr.add(assets.powerUpsAtlas.findRegion("destroy2"));
		arr.add(assets.powerUpsAtlas.findRegion("destroy3"));
		arr.add(assets.powerUpsAtlas.findRegion("destroy4"));
		arr.add(assets.powerUpsAtlas.findRegion("destroy5"));
		arr.add(assets.powerUpsAtlas.findRegion("destroy6"));

		// Six frames at 0.1 s make a 0.6 s tornado loop; the health animation uses 0.2 s per
		// frame, so 1.2 s per loop.
		tornadoAnim = new com.badlogic.gdx.graphics.g2d.Animation<TextureRegion>(0.1f, arr);
		arr.clear();

		arr.add(assets.powerUpsAtlas.findRegion("health1"));
		arr.add(assets.powerUpsAtlas.findRegion("health2"));
		arr.add(assets.powerUpsAtlas.findRegion("health3"));
		arr.add(assets.powerUpsAtlas.findRegion("health4"));
		arr.add(assets.powerUpsAtlas.findRegion("health5"));
		arr.add(assets.powerUpsAtlas.findRegion("health6"));

		healthAnim = new com.badlogic.gdx.graphics.g2d.Animation<TextureRegion>(0.2f, arr);

		atlas = assets.charSideAtlas;
		SkeletonBinary skelBinary = new SkeletonBinary(atlas);

		// Each skeleton is read from a binary file against the side atlas and takes its first
		// animation. It starts in bind pose with its root at (150, 50) until the draw methods move
		// the roots under Bob.
		SkeletonData skeletonData = skelBinary.readSkeletonData(Gdx.files.internal("data/char_side.skel"));
		animSideWalk = skeletonData.getAnimations().get(0);
		skel = new Skeleton(skeletonData);
		skel.setFlipX(true);
		skel.setToBindPose();
		root = skel.getRootBone();
		root.setX(150);
		root.setY(50);
		skel.updateWorldTransform();

		skeletonData = skelBinary.readSkeletonData(Gdx.files.internal("data/char_front.skel"));
		animFront = skeletonData.getAnimations().get(0);
		skelFront = new Skeleton(skeletonData);
		skelFront.setToBindPose();
		rootFront = skelFront.getRootBone();
		rootFront.setX(150);
		rootFront.setY(50);
		skelFront.updateWorldTransform();

		skeletonData = skelBinary.readSkeletonData(Gdx.files.internal("data/char_broken.skel"));
		animBroke = skeletonData.getAnimations().get(0);
		skelBroke = new Skeleton(skeletonData);
		skelBroke.setToBindPose();
		rootBroke = skelBroke.getRootBone();
		rootBroke.setX(150);
		rootBroke.setY(50);
		skelBroke.updateWorldTransform();

		skeletonData = skelBinary.readSkeletonData(Gdx.files.internal("data/char_shock.skel"));
		animShock = skeletonData.getAnimations().get(0);
		skelShock = new Skeleton(skeletonData);
		skelShock.setToBindPose();
		rootShock = skelShock.getRootBone();
		rootShock.setX(150);
		rootShock.setY(50);
		skelShock.updateWorldTransform();

		touchPointer1 = new Vector3();
		touchPointer2 = new Vector3();

		bobHealthList = new ArrayList<BobHealth>();
		fps = new FPSLogger();
		ballObj = new ArrayList<Balls>();
		collision = new CollisionDetection(assets);
		// Damage and pickups are counted by this listener; drawBars() and generateHealth() read
		// its counterCollision.
		world.setContactListener(collision);
		texture = selectedTheme;

		// Create ground
		groundBdy = createRectangleBodyPart(0f, (GameScreen.frustumHeight / 13) * WORLD_TO_BOX, 30f, 0.12f, 1, 1.0f);
		// Create Power Up

		powerBody = createRectangleBodyPart(-0.5f, 0f, 0.03f, 960 * WORLD_TO_BOX, 2, 1.0f);
		// The sweeping body is a 6 px wide, 1920 px tall wall parked at x -0.5, which is 50 px
		// left of the screen. It is kinematic, so it moves only by the velocity update() gives it.
		powerBody.setType(BodyType.KinematicBody);
		powerBody.setUserData("power");
		// Create Bob
		BobBody = createRectangleBodyPart(((GameScreen.frustumWidth) * WORLD_TO_BOX) / 2, (GameScreen.frustumHeight
				/ 4.5f) * WORLD_TO_BOX, 0.02f, 15 * WORLD_TO_BOX, 1, 1.0f);
		// Bob starts centred horizontally at frustumHeight / 4.5 and is 4 px wide and 30 px tall.
		// He is kinematic, so input moves him by setTransform with no gravity, and his type-1
		// ground filter is replaced by filterBob straight away.
		BobBody.setType(BodyType.KinematicBody);
		BobBody.setUserData("bob");
		BobBody.getFixtureList().get(0).setFilterData(filterBob);

		// The helper always makes dynamic bodies, so the ground is made static here; it is a
		// 60-unit (6000 px) wide slab centred on x 0.
		groundBdy.setType(BodyType.StaticBody);
		groundBdy.setUserData("ground");

		// Copies the screen camera's combined matrix at construction and scales it by 100, so the
		// debug renderer draws unit-sized shapes at pixel size; later camera changes do not reach
		// this copy.
		debugMatrix = new Matrix4(GameScreen.camera.combined);
		debugMatrix.scale(BOX_TO_WORLD, BOX_TO_WORLD, 1);

		if(themeid==1)
			rayHandler.setAmbientLight(0.0f);
		else
			rayHandler.setAmbientLight(Color.BLACK);

	}

	/**
	 * Builds a box body at (x, y) in Box2D units. width and height are half-extents as setAsBox
	 * expects, so a height of 0.12 makes a 0.24-unit (24 px) tall box. The body is always dynamic
	 * and callers change the type afterwards. Type 2 gives a side-wall fixture that touches only
	 * bombs; any other type gives a ground fixture that touches bombs and balls.
	 */
	public Body createRectangleBodyPart(final float x, final float y, final float width, final float height,
			int type, final float density) {
		final PolygonShape shape = new PolygonShape();
		shape.setAsBox(width, height);

		final MassData m = new MassData();
		m.mass = 10f;

		final BodyDef bdef = new BodyDef();
		bdef.type = BodyType.DynamicBody;
		bdef.position.y = y;
		bdef.position.x = x;

		final Body box = world.createBody(bdef);
		box.setMassData(m);

		final FixtureDef fdef = new FixtureDef();
		fdef.shape = shape;
		fdef.density = 0.5f;
		fdef.friction = 0.5f;
		fdef.restitution = 0.5f;

		if (type == 2) {
			fdef.filter.categoryBits = Balls.catagorySideWall;
			fdef.filter.maskBits = Balls.catagoryBomb;

		} else {
			fdef.filter.categoryBits = Balls.catagoryGround;
			fdef.filter.maskBits = (short) (Balls.catagoryBomb | Balls.catagoryBall);
		}
		box.createFixture(fdef);
		// Make sure to release the resources allocated by Libgdx
		shape.dispose();
		return box;
	}

	/**
	 * Advances and poses the skeletons, clears the screen, and draws the background and debug
	 * physics view. It then starts the immune power when its countdown has passed and moves the
	 * side and front skeleton roots under Bob, where drawBars() draws them.
	 */
	public void draw() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		stateTime += Gdx.graphics.getDeltaTime();

		// The walk and front poses loop at double speed; the broken pose is applied without
		// looping.
		animSideWalk.apply(skel, stateTime * 2, true);
		skel.updateWorldTransform();
		skel.update(Gdx.graphics.getDeltaTime());

		animFront.apply(skelFront, stateTime * 2, true);
		skelFront.updateWorldTransform();
		skelFront.update(Gdx.graphics.getDeltaTime());

		animBroke.apply(skelBroke, stateTime, false);
		skelBroke.updateWorldTransform();
		skelBroke.update(Gdx.graphics.getDeltaTime());

		// The clear comes after the posing, so nothing drawn before it survives into the frame.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		batch.setProjectionMatrix(camera.combined);

		batch.begin();
		batch.draw(texture, 0, 0);
		batch.end();

		boxRender.render(world, debugMatrix);
		System.out.println(token);
		// ImmunePower.CountDown is static. Once it has passed, this check repeats every frame
		// until token is free, then arms the shield and plays its sound if sound is on.
		if (ImmunePower.CountDown < System.currentTimeMillis()) {
			if (token.equals("free")) {
				launchImmuneBob = true;
				token = "immune";
				if (Settings.soundEnabled)
					assets.shield.play();
			}
		}

		// The roots follow Bob in pixels: the side skeleton sits 80 px and the front skeleton 120
		// px below the body centre, e.g. a body y of 2.0 puts the side root at 120 px.
		root.setX(BobBody.getPosition().x * BOX_TO_WORLD);
		root.setY(BobBody.getPosition().y * BOX_TO_WORLD - 80);

		rootFront.setX(BobBody.getPosition().x * BOX_TO_WORLD);
		rootFront.setY(BobBody.getPosition().y * BOX_TO_WORLD - 120);

	}

	/**
	 * Opens and ends its own batch, so it must be called while the batch is not drawing. The
	 * health and immune logic runs inside it because those items draw with the batch; the HUD, Bob
	 * and effects are drawn after.
	 */
	void drawBars() {
		batch.begin();
		generateHealth();
		if (launchImmuneBob) {
			generateImmune();
		}
		batch.draw(assets.Dailog.findRegion("health_text"), (GameScreen.frustumWidth / 4) - 210,
				(GameScreen.frustumHeight) - (GameScreen.frustumHeight / 8) - 26);
		if (collision.counterCollision > 1) {

			// The region name is "heal" plus counterCollision minus one, e.g. a count of 3 gives
			// "heal2"; at 1 or below no bar is drawn.
			lifeBar = assets.Dailog.findRegion("heal" + (collision.counterCollision - 1));
			batch.draw(lifeBar, (GameScreen.frustumWidth / 4), (GameScreen.frustumHeight)
					- (GameScreen.frustumHeight / 8));
		}

		batch.draw(assets.Dailog.findRegion("SCORE_BTN"), (GameScreen.frustumWidth * .55f), (GameScreen.frustumHeight)
				- (GameScreen.frustumHeight / 8) - 70);
		// The score is counterBalls, which counts spawn ticks, not balls caught or dodged.
		assets.scorefnt.draw(batch, " " + counterBalls, GameScreen.frustumWidth * .75f,
				(GameScreen.frustumHeight) - (GameScreen.frustumHeight / 8) + 17);

		// A negative counterCollision shows the broken skeleton 50 px below Bob's centre. Applying
		// stateTime2 here sets its pose from its own start rather than from stateTime. Otherwise
		// the front pose shows when startFrontAnim is set, and the side walk shows in every other
		// case.
		if (collision.counterCollision < 0) {
			stateTime2 += Gdx.graphics.getDeltaTime();
			rootBroke.setX(BobBody.getPosition().x * BOX_TO_WORLD);
			rootBroke.setY(BobBody.getPosition().y * BOX_TO_WORLD - 50);

			animBroke.apply(skelBroke, stateTime2, false);
			skelBroke.updateWorldTransform();
			skelBroke.update(Gdx.graphics.getDeltaTime());
			skelBroke.draw(batch);
		} else if (startFrontAnim) {
			skelFront.draw(batch);
		} else {
			skel.draw(batch);
		}

		if (explodeBomb) {
			// The tornado frame is drawn 450 px left of and 200 px below the sweeping body at
			// scale 8, so a 114 x 147 region covers 912 x 1176 px.
			batch.draw(tornadoAnim.getKeyFrame(stateTime, true), powerBody.getPosition().x * BOX_TO_WORLD - 450,
					powerBody.getPosition().y * BOX_TO_WORLD - 200, 0, 0, 114, 147, 8, 8, 0);
		}

		// The text shows on the newest unlocked level (a missing key counts as 1, as in LevelScreen)
		// once the score reaches level * 10 + 5 (25 on level 2). It climbs 3 px a frame until it
		// passes the top, and never shows on level 4.
		if ((pref.getInteger("levelunlock", 1) == level) && (counterBalls >= (((level * 10) + 5)))
				&& (levelUnlockTextY < GameScreen.frustumHeight) && (level!=4)) {
			assets.levelUnlockfnt.draw(batch, "Next Level Unlocked", GameScreen.frustumWidth * .2f, levelUnlockTextY);
			levelUnlockTextY += 3;
		}

		batch.end();

	}

	/**
	 * Per-frame logic: it releases the reload cooldown, moves Bob from input, ends a finished
	 * tornado sweep, fires the spawn timer and culls off-screen balls.
	 */
	public void update() {
		camera.update();

		if (token.equals("reload")) {
			// The cooldown ends only after tokenTime passes; until then no power can start.
			if (tokenTime < System.currentTimeMillis()) {
				token = "free";
			}
		}
		// CALCULATE INPUTS FROM CONTROLS
		if (pref.getBoolean("touch", true)) {
			if (Gdx.input.isTouched(0)) {

				startFrontAnim = false;
				// Screen coordinates are unprojected into the camera's pixel space before being
				// compared with Bob's pixel x.
				camera.unproject(touchPointer1.set(Gdx.input.getX(0), Gdx.input.getY(0), 0f));
				// A touch within 20 px of Bob's centre only turns him to the front. A touch
				// farther right or left moves him bobSpeed px that way and flips the side skeleton
				// to face it; touch mode has no screen-edge limit.
				if ((touchPointer1.x + 20) > BobBody.getPosition().x * BOX_TO_WORLD
						&& (touchPointer1.x - 20) < BobBody.getPosition().x * BOX_TO_WORLD) {
					startFrontAnim = true;
				} else if (touchPointer1.x >= BobBody.getPosition().x * BOX_TO_WORLD) {

					BobBody.setTransform(BobBody.getPosition().x + bobSpeed * WORLD_TO_BOX, BobBody.getPosition().y,
							0);
					skel.setFlipX(false);
				} else if (touchPointer1.x < BobBody.getPosition().x * BOX_TO_WORLD) {
					BobBody.setTransform(BobBody.getPosition().x - bobSpeed * WORLD_TO_BOX, BobBody.getPosition().y,
							0);
					skel.setFlipX(true);
				}
			} else if (Gdx.input.isTouched(1)) {
				startFrontAnim = false;
				camera.unproject(touchPointer2.set(Gdx.input.getX(1), Gdx.input.getY(1), 0f));

				if (touchPointer2.x > BobBody.getPosition().x * BOX_TO_WORLD) {

					BobBody.setTransform(BobBody.getPosition().x + bobSpeed * WORLD_TO_BOX, BobBody.getPosition().y,
							0);
					skel.setFlipX(false);
				} else if (touchPointer2.x < BobBody.getPosition().x * BOX_TO_WORLD) {
					BobBody.setTransform(BobBody.getPosition().x - bobSpeed * WORLD_TO_BOX, BobBody.getPosition().y,
							0);
					skel.setFlipX(true);
				}
			} else {
				// With no touch, Bob faces front.
				startFrontAnim = true;
			}
		} else {
			// Tilt control
			if (Gdx.input.getAccelerometerY() > 2
					&& BobBody.getPosition().x * BOX_TO_WORLD < GameScreen.frustumWidth) {
				// Tilt beyond ±2 moves Bob by bobSpeed/2 plus twice the tilt in px, e.g. a tilt of
				// 4 gives 9 + 8 = 17 px. He stops at the screen edges, and with tilt within ±2 he
				// faces front.
				startFrontAnim = false;
				BobBody.setTransform(
						BobBody.getPosition().x
								+ (((bobSpeed / 2) + Gdx.input.getAccelerometerY() * 2) * WORLD_TO_BOX),
						BobBody.getPosition().y, 0);
				skel.setFlipX(false);
			} else if (Gdx.input.getAccelerometerY() < -2 && (BobBody.getPosition().x * BOX_TO_WORLD) > 0) {
				startFrontAnim = false;
				BobBody.setTransform(
						BobBody.getPosition().x
								- (((bobSpeed / 2) + -1 * Gdx.input.getAccelerometerY() * 2) * WORLD_TO_BOX),
						BobBody.getPosition().y, 0);
				skel.setFlipX(true);
			} else
				startFrontAnim = true;
		}

		// The sweep ends once the body's pixel x passes the screen width. The tornado sound stops
		// and game music resumes, and every ball is destroyed with its light and counted as
		// removed. The body is then parked back at x -0.5, stopped and returned to the bomb filter
		// so it stops hitting balls, and the cooldown starts.
		if ((powerBody.getPosition().x * BOX_TO_WORLD) > GameScreen.frustumWidth && explodeBomb) {
			explodeBomb = false;
			if (assets.tornado.isPlaying()) {
				assets.tornado.stop();
				if (Settings.soundEnabled) {
					assets.gamePlay.setLooping(true);
					assets.gamePlay.play();
				}
			}
			startBombAnim = true;

			iterator = ballObj.iterator();
			while (iterator.hasNext()) {
				ball = iterator.next();
				ball.body.setLinearVelocity(ball.body.getPosition().x + 1, ball.body.getPosition().y + 110);
				world.destroyBody(ball.body);
				countBallsRemoved++;

				ball.light.remove();
				// Removing through the iterator lets the loop empty ballObj without a
				// ConcurrentModificationException.
				iterator.remove();

			}
			token = "reload";
			powerBody.setTransform(-0.5f, 0, 0);
			powerBody.setLinearVelocity(0, 0);
			tokenTime = System.currentTimeMillis() + tokenTimeInterval;
			powerBody.getFixtureList().get(0).setFilterData(filterBomb);

		}

		// GENERATE BODIES
		if (time < System.currentTimeMillis()) {
			// Incremented on every tick, including ticks that launch the tornado and ticks that
			// spawn nothing during one.
			counterBalls++;
			// Each tick shortens the next interval. Level 1 starts at 3210 ms and drops 40 ms a
			// tick to 1730 ms, with counterDiff stopping at 1520; level 2 falls to 1500 ms, level
			// 3 to 1240 ms, and level 4 stays at 1000 ms. Any other level leaves time in the past,
			// so a tick fires on every update.
			switch (level) {

			case 1:
				if (counterDiff < 1500) {
					counterDiff += 40;
				}
				time = System.currentTimeMillis() + (3250 - counterDiff);
				break;
			case 2:
				if (counterDiff < 1000) {
					counterDiff += 25;
				}
				time = System.currentTimeMillis() + (2500 - counterDiff);
				break;
			case 3:
				if (counterDiff < 500) {
					counterDiff += 15;
				}
				time = System.currentTimeMillis() + (1750 - counterDiff);
				break;
			case 4:
				time = System.currentTimeMillis() + 1000;
				break;

			}

			// generateBomb() runs only when no sweep is active. If it fires, the parked body
			// starts moving right at 2 units (200 px) per second with the tornado filter;
			// otherwise a ball is added. No ball spawns while a sweep runs.
			if (!explodeBomb && generateBomb()) {
				// ------------ POWER ANIMATION
				powerBody.setLinearVelocity(2, 0);
				powerBody.getFixtureList().get(0).setFilterData(filterTornado);
			}
			else if (!explodeBomb) {
				ballObj.add(new Balls(world, 0, MathUtils.random(1, 2), rayHandler));
			}

		}

		// Balls more than 50 px past either side of the screen are dropped from the list, and
		// their body and light are removed; null entries are skipped.
		iterator = ballObj.iterator();
		while (iterator.hasNext()) {
			ball = iterator.next();
			if (ball == null) {

			} else if ((ball.body.getPosition().x * BOX_TO_WORLD < -50)
					|| (ball.body.getPosition().x * BOX_TO_WORLD > GameScreen.frustumWidth + 50)) {
				iterator.remove();
				world.destroyBody(ball.body);
				ball.light.remove();
				countBallsRemoved++;
			}

		}
	}

	/**
	 * Runs each frame while launchImmuneBob is set, updating and drawing the shield item. If the
	 * item is flagged for removal without immuneActor, the power ends and the cooldown starts.
	 * Once immuneActor is set, Bob gets filterImmune every frame until immuneTime passes; then
	 * filterBob is restored, the item is reset for the level and the cooldown starts.
	 */
	private void generateImmune() {

		immunePower.update(groundBdy, BobBody);
		immunePower.draw(batch, font, BobBody);
		if (immunePower.removeImmune && !immunePower.immuneActor) {

			token = "reload";
			tokenTime = System.currentTimeMillis() + tokenTimeInterval;
			launchImmuneBob = false;
			immunePower.initialize(level);

		} else if (immunePower.immuneActor) {
			BobBody.getFixtureList().get(0).setFilterData(filterImmune);
			if (immunePower.immuneTime < System.currentTimeMillis()) {
				launchImmuneBob = false;
				immunePower.initialize(level);
				BobBody.getFixtureList().get(0).setFilterData(filterBob);
				token = "reload";
				tokenTime = System.currentTimeMillis() + tokenTimeInterval;

			}
		}
	}

	/**
	 * Starts the tornado when token is free and the live ball count exceeds the level threshold:
	 * more than 4 on level 1, 8 on levels 2 and 4, and 7 on level 3. It sets token "bomb" and
	 * explodeBomb, pauses game music and loops the tornado sound if sound is on, and returns true;
	 * otherwise it returns false, having changed only bombTimer.
	 */
	private boolean generateBomb() {
		bombTimer = System.currentTimeMillis() + 5000;
		switch (level) {
		case 1:
			if ((ballObj.size() > 4) && token.equals("free")) {
				token = "bomb";
				explodeBomb = true;
				if (Settings.soundEnabled) {
					if (assets.gamePlay.isPlaying())
						assets.gamePlay.pause();
					assets.tornado.setLooping(true);
					assets.tornado.play();
				}
				return true;
			}
			break;

		case 2:
			if ((ballObj.size() > 8) && token.equals("free")) {
				explodeBomb = true;
				token = "bomb";
				if (Settings.soundEnabled) {
					if (assets.gamePlay.isPlaying())
						assets.gamePlay.pause();
					assets.tornado.setLooping(true);
					assets.tornado.play();
				}

				return true;
			}
			break;

		case 3:
			if ((ballObj.size() > 7) && token.equals("free")) {
				explodeBomb = true;
				token = "bomb";
				if (Settings.soundEnabled) {
					if (assets.gamePlay.isPlaying())
						assets.gamePlay.pause();
					assets.tornado.setLooping(true);
					assets.tornado.play();
				}
				return true;
			}
			break;
		case 4:
			if ((ballObj.size() > 8) && token.equals("free")) {
				explodeBomb = true;
				token = "bomb";
				if (Settings.soundEnabled) {
					if (assets.gamePlay.isPlaying())
						assets.gamePlay.pause();
					assets.tornado.setLooping(true);
					assets.tornado.play();
				}
				return true;
			}
			break;

		}
		return false;
	}

	public void generateHealth() {
		// The delay grows with counterCollision: below 2 gives 8000 ms, and exactly 2 gives 14000
		// ms.
		if (collision.counterCollision < 2)
			healthTime = 8000;
		else if (collision.counterCollision < 3)
			healthTime = 14000;
		else
			healthTime = 25000;

		// While startHealth is set and token is free, the shared BobHealth.CountDown is set to now
		// plus healthTime. When that time passes and token is free, one BobHealth is added under
		// token "health", and startHealth re-arms the schedule, e.g. a counterCollision of 1
		// spawns an item at least 8000 ms after scheduling.
		if (collision.counterCollision < 3) {
			if (startHealth && token.equals("free")) {
				startHealth = false;
				BobHealth.CountDown = System.currentTimeMillis() + healthTime;

			}
			if (BobHealth.CountDown < System.currentTimeMillis() && collision.counterCollision < 3 && !startHealth) {
				if (token.equals("free")) {
					token = "health";
					bobHealthList.add(new BobHealth(healthAnim));
					startHealth = true;

				}
			}
		}

		// Each live item is updated against the ground, Bob and the collision counter, then drawn;
		// once flagged removeHealth it is dropped and the cooldown starts.
		if (bobHealthList.size() != 0) {
			bobHealthIterator = bobHealthList.iterator();
			while (bobHealthIterator.hasNext()) {
				bobHealthNext = bobHealthIterator.next();
				bobHealthNext.update(groundBdy, BobBody, collision, assets);
				bobHealthNext.draw(batch, font);
				if (bobHealthNext.removeHealth) {
					bobHealthIterator.remove();
					token = "reload";
					tokenTime = System.currentTimeMillis() + tokenTimeInterval;

				}
			}
		}

	}
}
