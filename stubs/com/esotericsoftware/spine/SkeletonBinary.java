/*
 * Stand-in for the old Spine runtime's SkeletonBinary, which is not served. It reads the placeholder
 * .skel file, one text line "<region> <seconds>", instead of Spine's binary format. A missing file
 * fails, as it does with the real runtime.
 */
package com.esotericsoftware.spine;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class SkeletonBinary {
	private final TextureAtlas atlas;

	public SkeletonBinary(TextureAtlas atlas) {
		this.atlas = atlas;
	}

	public SkeletonData readSkeletonData(FileHandle file) {
		String[] line = file.readString().trim().split("\\s+");
		TextureAtlas.AtlasRegion region = atlas.findRegion(line[0]);
		if (region == null)
			throw new GdxRuntimeException("Region not found in atlas: " + line[0] + " (" + file + ")");
		return new SkeletonData(region, new Animation(Float.parseFloat(line[1])));
	}
}
