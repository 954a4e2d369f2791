// Stand-in for AndEngine (org.anddev.andengine): a texture atlas; nothing is uploaded and nothing checks its bounds, so it keeps nothing.
package org.anddev.andengine.opengl.texture;

public class Texture {
	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}
}
