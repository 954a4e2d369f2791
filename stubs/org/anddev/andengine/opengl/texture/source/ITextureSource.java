// Stand-in for AndEngine (org.anddev.andengine): a source of pixels for a texture region.
package org.anddev.andengine.opengl.texture.source;

import android.graphics.Bitmap;

public interface ITextureSource {
	public int getWidth();

	public int getHeight();

	public ITextureSource clone();

	public Bitmap onLoadBitmap();
}
