// Stand-in for AndEngine (org.anddev.andengine): the engine's font manager; with no GL there is nothing to upload.
package org.anddev.andengine.opengl.font;

public class FontManager {
	public void loadFonts(final Font... pFonts) {
	}
}
