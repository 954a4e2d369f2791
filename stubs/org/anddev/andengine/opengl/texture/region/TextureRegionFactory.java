// Stand-in for AndEngine (org.anddev.andengine): creates regions sized from the real images (bounds only, no pixels uploaded; atlas positions are not kept).
package org.anddev.andengine.opengl.texture.region;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.source.ITextureSource;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

/**
 * No texture source is added to pTexture here, unlike AndEngine, which adds one to the texture at
 * the given position for each region it creates.
 */
public class TextureRegionFactory {
	public static TextureRegion createFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final BitmapFactory.Options options = TextureRegionFactory.decodeAssetBounds(pContext, pAssetPath);
		return new TextureRegion(pTexture, options.outWidth, options.outHeight);
	}

	public static TiledTextureRegion createTiledFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		final BitmapFactory.Options options = TextureRegionFactory.decodeAssetBounds(pContext, pAssetPath);
		return new TiledTextureRegion(pTexture, options.outWidth, options.outHeight, pTileColumns, pTileRows);
	}

	public static TextureRegion createFromResource(final Texture pTexture, final Context pContext, final int pDrawableResourceID, final int pTexturePositionX, final int pTexturePositionY) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(pContext.getResources(), pDrawableResourceID, options);
		return new TextureRegion(pTexture, options.outWidth, options.outHeight);
	}

	public static TextureRegion createFromSource(final Texture pTexture, final ITextureSource pTextureSource, final int pTexturePositionX, final int pTexturePositionY) {
		return new TextureRegion(pTexture, pTextureSource.getWidth(), pTextureSource.getHeight());
	}

	/** As in the engine, an unreadable asset is logged and gives a 0x0 region. */
	private static BitmapFactory.Options decodeAssetBounds(final Context pContext, final String pAssetPath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = null;
		try {
			in = pContext.getAssets().open(pAssetPath);
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			Log.e("AndEngine", "Failed loading Bitmap in AssetTextureSource. AssetPath: " + pAssetPath, e);
		} finally {
			if(in != null) {
				try {
					in.close();
				} catch (final IOException e) {
				}
			}
		}
		return options;
	}
}
