package com.nordelio.games.common;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A button sprite: a touch plays its click animation once, then doAction() runs.
 */
public class CommonAnimatedSprite extends AnimatedSprite {
	private long[] mDurations;
	private int mStartIndex;
	private int mEndIndex;
	private int mLoopCount;
	private boolean isAnimating = false;

	public CommonAnimatedSprite(float pX, float pY, float pWidth, float pHeight, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	public void setTouchAnimationParameter(long[] pDurations, int pStartIndex, int pEndIndex, int pLoopCount) {
		mDurations = pDurations;
		mStartIndex = pStartIndex;
		mEndIndex = pEndIndex;
		mLoopCount = pLoopCount;
	}

	public void doAction() {
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			setAreaTouchedAnimation();
		}
		return true;
	}

	/**
	 * Plays the click animation and then calls doAction(), as a touch does. Ignored while the
	 * animation is running.
	 */
	public void setAreaTouchedAnimation() {
		if (isAnimating) {
			return;
		}
		isAnimating = true;
		animate(mDurations, mStartIndex, mEndIndex, mLoopCount, new IAnimationListener() {
			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				isAnimating = false;
				doAction();
			}
		});
	}
}
