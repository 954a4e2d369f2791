/*
 * Loads a typeface from the app's assets under a shared base path and builds a BaseFont of size
 * pSize times pScale.
 */
package com.nordelio.games.common.base;

import android.content.Context;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

/**
 * Fonts from TTF assets, scaled by a factor.
 */
public class BaseFontFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		// The base path is prepended unchanged, so it must end with its separator, as in "font/" +
		// "a.ttf".
		sAssetBasePath = pAssetBasePath;
	}

	public static BaseFont createFromAsset(Texture pTexture, Context pContext, String pAssetPath, float pSize, boolean pAntiAlias, int pColor, float pScale) {
		Typeface typeface = Typeface.createFromAsset(pContext.getAssets(), sAssetBasePath + pAssetPath);
		return new BaseFont(pTexture, typeface, pSize * pScale, pAntiAlias, pColor);
	}
}
