// Stand-in for AndEngine (org.anddev.andengine): a font whose metrics come from its Typeface through Paint (no glyph texture).
package org.anddev.andengine.opengl.font;

import org.anddev.andengine.opengl.texture.Texture;

import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Typeface;

public class Font {
	private final Paint mPaint;
	private final float[] mTemporaryTextWidthFetchers = new float[1];
	private final int mLineHeight;
	private final int mLineGap;

	public Font(final Texture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mPaint = new Paint();
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setColor(pColor);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		final FontMetrics fontMetrics = this.mPaint.getFontMetrics();
		this.mLineHeight = (int) Math.ceil(Math.abs(fontMetrics.ascent) + Math.abs(fontMetrics.descent));
		this.mLineGap = (int) Math.ceil(fontMetrics.leading);
	}

	public int getLineHeight() {
		return this.mLineHeight;
	}

	public int getLineGap() {
		return this.mLineGap;
	}

	/** Sum of the characters' advances, each rounded up as the engine's letters are. */
	public synchronized int getStringWidth(final String pText) {
		int width = 0;
		for(int i = 0; i < pText.length(); i++) {
			this.mPaint.getTextWidths(pText, i, i + 1, this.mTemporaryTextWidthFetchers);
			width += (int) Math.ceil(this.mTemporaryTextWidthFetchers[0]);
		}
		return width;
	}
}
