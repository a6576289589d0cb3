/*
 * Immunity power-up that falls from above the view to the ground, waits there, and on contact with
 * the player body attaches a looping shield animation to it. initialize places it and resets its
 * state. update moves it and tests for pickup on each call, and draw shows either the falling
 * object or the shield. Body positions are scaled by GameWorld.BOX_TO_WORLD into world units.
 */
package com.mivivel.stickmandoodleballs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;

public class ImmunePower {
	float healthX;
	float healthY;
	float speedY;
	private boolean initializeLifeTime = true;
	float LifeTime;
	static long CountDown = System.currentTimeMillis() + 60000;
	long immuneTime = 0;
	boolean immuneActor = false;
	private float stateTime = 0;
	private Array<TextureRegion> arr = new Array<TextureRegion>();
	Animation<TextureRegion> immuneAnim;
	Animation<TextureRegion> objectAnim;
	boolean removeImmune;
	Circle rect;

	public ImmunePower(Assets assets, int level) {
		arr.add(assets.powerUpsAtlas.findRegion("immune1"));
		arr.add(assets.powerUpsAtlas.findRegion("immune2"));
		arr.add(assets.powerUpsAtlas.findRegion("immune3"));
		immuneAnim = new Animation<TextureRegion>(0.2f, arr);
		arr.clear();

		arr.add(assets.powerUpsAtlas.findRegion("imuobject1"));
		arr.add(assets.powerUpsAtlas.findRegion("imuobject2"));
		arr.add(assets.powerUpsAtlas.findRegion("imuobject3"));
		arr.add(assets.powerUpsAtlas.findRegion("imuobject4"));
		objectAnim = new Animation<TextureRegion>(0.2f, arr);
		initialize(level);
		rect = new Circle();
	}

	public void initialize(int level) {
		healthX = MathUtils.random(30, GameScreen.frustumWidth - 30);
		healthY = GameScreen.frustumHeight + 100;
		speedY = 5f;
		initializeLifeTime = true;
		LifeTime = 0;
		immuneTime = 0;
		removeImmune = false;
		immuneActor = false;
		// The deadline shrinks by 5 s per level: level 2 gives now plus 60 s. It is static, so
		// every instance shares it.
		CountDown = System.currentTimeMillis() + 70000 - level * 5000;
	}

	public void update(Body groundBody, Body bobBody) {

		stateTime += Gdx.graphics.getDeltaTime();
		// Falls a fixed 5 units per call, not scaled by frame time.
		if (healthY > groundBody.getPosition().y*GameWorld.BOX_TO_WORLD)
			healthY -= speedY;
		else{
			// LifeTime restarts once on landing, so the 25 s limit counts from the ground.
			if(initializeLifeTime){
				LifeTime = 0;
				initializeLifeTime = false;
			}
		}
		if (LifeTime > 25) {
			removeImmune = true;
		} else {
			LifeTime += Gdx.graphics.getDeltaTime();
		}
		// Pickup parks the circle far off-screen with radius 1 so it cannot fire again, and
		// immuneActor keeps the else branch from moving it back.
		if (rect.contains(bobBody.getPosition().x*GameWorld.BOX_TO_WORLD, bobBody.getPosition().y*GameWorld.BOX_TO_WORLD)) {
			rect.set(-960, 0, 1);
			immuneActor = true;
			immuneTime = System.currentTimeMillis() + 3000;
		} else if (!immuneActor) {
			rect.set(healthX+55, healthY+55, 110);
		}
	}

	public void draw(SpriteBatch batch, BitmapFont font, Body bobBody) {
		if (!immuneActor) {
			batch.draw(objectAnim.getKeyFrame(stateTime, true), healthX, healthY);
		} else {
			// The 120 by 120 frame is scaled by 2 about its corner to 240 by 240; subtracting 120
			// centres it horizontally on the player, and subtracting 140 leaves the player 20
			// units above its middle.
			batch.draw(immuneAnim.getKeyFrame(stateTime, true), bobBody.getPosition().x*GameWorld.BOX_TO_WORLD
					- 120, bobBody.getPosition().y*GameWorld.BOX_TO_WORLD - 140,  0, 0, 120, 120, 2, 2, 0);
		}
	}
}
