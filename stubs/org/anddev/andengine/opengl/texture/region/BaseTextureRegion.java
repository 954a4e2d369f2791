// Stand-in for AndEngine (org.anddev.andengine): a rectangle of a texture, sized from its source image.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public abstract class BaseTextureRegion {
	protected final Texture mTexture;
	protected final int mWidth;
	protected final int mHeight;

	public BaseTextureRegion(final Texture pTexture, final int pWidth, final int pHeight) {
		this.mTexture = pTexture;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public Texture getTexture() {
		return this.mTexture;
	}
}
