/*
 * Stand-in for the old Spine runtime's Animation: it has a length and keeps the pose of the
 * placeholder skeleton, which has no keys to apply.
 */
package com.esotericsoftware.spine;

public class Animation {
	private final float duration;

	Animation(float duration) {
		this.duration = duration;
	}

	public float getDuration() {
		return duration;
	}

	public void apply(Skeleton skeleton, float time, boolean loop) {
	}
}
