package com.mivivel.stickmandoodleballs;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

/**
 * Counts Bob's health: a ball (a body with no user data) that touches Bob ("bob") costs one, and
 * play ends once it is below 0. A ball touching the ground ("ground") only makes a sound.
 */
public class CollisionDetection implements ContactListener {
	int counterCollision = 5;
	Assets assets;

	public CollisionDetection(Assets assets) {
		this.assets = assets;
	}

	@Override
	public void beginContact(Contact contact) {
		Object a = contact.getFixtureA().getBody().getUserData();
		Object b = contact.getFixtureB().getBody().getUserData();
		if (a != null && b != null)
			return;
		Object other = a != null ? a : b;
		if ("bob".equals(other)) {
			counterCollision--;
			if (Settings.soundEnabled)
				assets.ballHit.play();
		} else if ("ground".equals(other)) {
			if (Settings.soundEnabled)
				assets.ballSound.play();
		}
	}

	@Override
	public void endContact(Contact contact) {
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}
}
