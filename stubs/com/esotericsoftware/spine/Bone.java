/*
 * Stand-in for the old Spine runtime's Bone: the root bone's position and scale.
 */
package com.esotericsoftware.spine;

public class Bone {
	float x, y, scaleX = 1, scaleY = 1;

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}
}
