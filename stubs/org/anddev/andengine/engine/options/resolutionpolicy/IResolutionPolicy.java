// Stand-in for AndEngine (org.anddev.andengine): how the render view is sized (nothing is rendered here).
package org.anddev.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
