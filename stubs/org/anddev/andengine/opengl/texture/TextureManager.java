// Stand-in for AndEngine (org.anddev.andengine): the engine's texture manager; with no GL there is nothing to upload or free.
package org.anddev.andengine.opengl.texture;

public class TextureManager {
	public void loadTexture(final Texture pTexture) {
	}

	public void loadTextures(final Texture... pTextures) {
	}

	public void unloadTexture(final Texture pTexture) {
	}
}
