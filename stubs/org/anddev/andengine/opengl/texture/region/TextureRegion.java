// Stand-in for AndEngine (org.anddev.andengine): a single-image texture region.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegion extends BaseTextureRegion {
	public TextureRegion(final Texture pTexture, final int pWidth, final int pHeight) {
		super(pTexture, pWidth, pHeight);
	}

	@Override
	public TextureRegion clone() {
		return new TextureRegion(this.mTexture, this.mWidth, this.mHeight);
	}
}
