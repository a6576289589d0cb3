/*
 * Stand-in for the old Spine runtime's SkeletonData: the one region that the placeholder skeleton
 * shows and its one animation.
 */
package com.esotericsoftware.spine;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class SkeletonData {
	final TextureRegion region;
	private final Array<Animation> animations = new Array<Animation>();

	SkeletonData(TextureRegion region, Animation animation) {
		this.region = region;
		animations.add(animation);
	}

	public Array<Animation> getAnimations() {
		return animations;
	}
}
