/*
 * Plays a break effect at a point by pairing a hidden break-animation sprite with a particle
 * entity, choosing the first pair whose particles are not spawning. playFoodsBreak starts the
 * particles, runs the sprite's four frames once, and turns the particles off in the animation's
 * end callback. The spawning flag therefore marks a pair as busy, and checkParticleDisable returns
 * true only when every pair is idle.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseAnimatedSprite;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Three reusable break effects. Index i of breakSprList always pairs with index i of
 * mParticleList.
 */
public class GoldDisappearParticle
{
	public ArrayList<BaseAnimatedSprite> breakSprList = new ArrayList<BaseAnimatedSprite>();
	public ArrayList<DisappearParticleEntity> mParticleList = new ArrayList<DisappearParticleEntity>();

	/**
	 * Four frames of 100 ms each, so one break lasts about 400 ms.
	 */
	long[] breakTime = new long[] { 100, 100, 100, 100 };

	public GoldDisappearParticle(Scene pScene, TiledTextureRegion pBreakRegion, TextureRegion pParticleRegion, int pLayerIndex)
	{
		for (int i = 0; i < 3; i++)
		{
			// Each sprite gets its own clone of the tiled region, so the three animations keep
			// separate tile indices.
			BaseAnimatedSprite timerSprite = new BaseAnimatedSprite(0, 0, CommonConst.RATE_SMALL_VALUE, pBreakRegion.clone(), false);
			timerSprite.setVisible(false);
			pScene.getLayer(pLayerIndex).addEntity(timerSprite);
			breakSprList.add(timerSprite);

			DisappearParticleEntity particleEntity = new DisappearParticleEntity(pScene, pParticleRegion, pLayerIndex);
			mParticleList.add(particleEntity);
		}
	}

	public void showParticle(final float pX, final float pY)
	{
		// Null after clearParticle, so later calls do nothing.
		if (mParticleList == null)
			return;

		boolean hasFreeSlot = false;
		for (int i = 0; i < mParticleList.size(); i++)
		{
			if (mParticleList.get(i).superParticle.isParticlesSpawnEnabled() == false)
			{
				hasFreeSlot = true;
				playFoodsBreak(pX, pY, breakSprList.get(i), mParticleList.get(i));
				break;
			}
		}
		// all slots busy: reuse the first one
		if (hasFreeSlot == false)
		{
			playFoodsBreak(pX, pY, breakSprList.get(0), mParticleList.get(0));
		}
	}

	public void playFoodsBreak(final float pX, final float pY, final BaseAnimatedSprite pBreakSpr, final DisappearParticleEntity pParticle)
	{
		if (pParticle == null || pBreakSpr == null)
			return;

		pParticle.showParticle(true, pX, pY);

		// Plays tiles 0 to 3 with a loop count of 0. When the animation ends, the listener turns
		// the pair's particles off, which frees the pair.
		pBreakSpr.animate(breakTime, 0, 3, 0, new AnimatedSprite.IAnimationListener()
		{
			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite)
			{
				if (pParticle != null)
					pParticle.showParticle(false, 0, 0);
			}
		});
	}

	public boolean checkParticleDisable()
	{
		boolean checkResult = true;
		for (int i = 0; i < mParticleList.size(); i++)
		{
			if (mParticleList.get(i).superParticle.isParticlesSpawnEnabled() == true)
			{
				checkResult = false;
				break;
			}
		}
		return checkResult;
	}

	public void clearParticle()
	{
		for (int i = 0; i < mParticleList.size(); i++)
		{
			mParticleList.get(i).superParticle.setParticlesSpawnEnabled(false);
			mParticleList.get(i).superParticle.reset();
		}
		// Only the particle list is dropped; the break sprites stay on their layer.
		mParticleList = null;
	}
}
