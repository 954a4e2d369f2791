// Stand-in for AndEngine (org.anddev.andengine): keeps the books of loaded fonts (no GL).
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;

public class FontManager {
	private final ArrayList<Font> mFontsManaged = new ArrayList<Font>();

	public synchronized void loadFonts(final Font... pFonts) {
		for(final Font font : pFonts) {
			this.mFontsManaged.add(font);
		}
	}
}
