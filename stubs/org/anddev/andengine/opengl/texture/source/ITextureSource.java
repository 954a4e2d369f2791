// Stand-in for AndEngine (org.anddev.andengine): a source of pixels for a texture region.
package org.anddev.andengine.opengl.texture.source;

public interface ITextureSource {
	public int getWidth();

	public int getHeight();
}
