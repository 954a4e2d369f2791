// Stand-in for AndEngine (org.anddev.andengine): keeps the view at a width/height ratio; nothing is rendered, so it keeps nothing.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
