package com.mivivel.stickmandoodleballs;

import com.badlogic.gdx.input.GestureDetector.GestureAdapter;
import com.badlogic.gdx.math.Vector3;

/**
 * Gesture state read by LevelScreen and Themes: the screen point of the last touch down (the
 * screens unproject it in place), whether a finger is down, whether a tap was released, and the
 * horizontal speed of the last fling, cleared by the next touch down.
 */
public class ActionInput extends GestureAdapter {
	Vector3 touchpoint = new Vector3();
	boolean touchdown, touchup;
	float velocityX;

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		touchpoint.set(x, y, 0);
		touchdown = true;
		touchup = false;
		velocityX = 0;
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		touchdown = false;
		touchup = true;
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		touchdown = false;
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		this.velocityX = velocityX;
		return false;
	}
}
