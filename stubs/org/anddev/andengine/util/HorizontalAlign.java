// Stand-in for AndEngine (org.anddev.andengine): horizontal text alignment.
package org.anddev.andengine.util;

public enum HorizontalAlign {
	LEFT;
}
