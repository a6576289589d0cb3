/*
 * Stand-in for the old Spine runtime's Skeleton, a renderer of boned animations: it draws its one
 * placeholder region standing on its root bone, centred on x, with the bone's scale and flipX.
 */
package com.esotericsoftware.spine;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Skeleton {
	private final SkeletonData data;
	private final Bone root = new Bone();
	private boolean flipX;

	public Skeleton(SkeletonData data) {
		this.data = data;
	}

	public Bone getRootBone() {
		return root;
	}

	public void setFlipX(boolean flipX) {
		this.flipX = flipX;
	}

	public void setToBindPose() {
	}

	public void updateWorldTransform() {
	}

	public void update(float delta) {
	}

	public void draw(SpriteBatch batch) {
		TextureRegion region = data.region;
		float width = region.getRegionWidth(), height = region.getRegionHeight();
		batch.draw(region, root.x - width / 2, root.y, width / 2, 0, width, height,
				flipX ? -root.scaleX : root.scaleX, root.scaleY, 0);
	}
}
