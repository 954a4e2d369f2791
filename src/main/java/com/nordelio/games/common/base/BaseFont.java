/*
 * Passes its arguments unchanged to the engine Font, giving the fonts built by BaseFontFactory
 * their own type.
 */
package com.nordelio.games.common.base;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;

/**
 * An engine font made by BaseFontFactory.
 */
public class BaseFont extends Font {
	public BaseFont(Texture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
		super(pTexture, pTypeface, pSize, pAntiAlias, pColor);
	}
}
