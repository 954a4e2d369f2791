// Stand-in for AndEngine (org.anddev.andengine): a text that can be changed; text beyond its capacity is cut off.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Text {
	private final int mCharactersMaximum;

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText) {
		this(pX, pY, pFont, pText, pText.length() - ChangeableText.countNewlines(pText));
	}

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final int pCharactersMaximum) {
		super(pX, pY, pFont, ChangeableText.truncate(pText, pCharactersMaximum));
		this.mCharactersMaximum = pCharactersMaximum;
	}

	public void setText(final String pText) {
		this.updateText(ChangeableText.truncate(pText, this.mCharactersMaximum));
	}

	private static int countNewlines(final String pText) {
		return pText.length() - pText.replace("\n", "").length();
	}

	/** Keeps at most pCharactersMaximum characters, newlines not counted. */
	private static String truncate(final String pText, final int pCharactersMaximum) {
		int characters = 0;
		for(int i = 0; i < pText.length(); i++) {
			if(pText.charAt(i) != '\n' && ++characters > pCharactersMaximum) {
				return pText.substring(0, i);
			}
		}
		return pText;
	}
}
