// Stand-in for AndEngine (org.anddev.andengine): a text revealing its characters over time.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class TickerText extends Text {
	private final float mCharactersPerSecond;
	private float mSecondsElapsed;

	public TickerText(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pHorizontalAlign, final float pCharactersPerSecond) {
		super(pX, pY, pFont, pText);
		this.mCharactersPerSecond = pCharactersPerSecond;
	}

	/** How many characters the reveal shows so far; a renderer would draw only these. */
	public int getCharactersVisible() {
		return Math.min(this.getText().length(), (int) (this.mSecondsElapsed * this.mCharactersPerSecond));
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		this.mSecondsElapsed += pSecondsElapsed;
	}
}
