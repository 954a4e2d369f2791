/*
 * Keeps two equal-sized pools of reusable particle slots, fire and snow, built together in the
 * constructor and addressed by one index. showFollowParticle claims the first idle slot of the
 * requested type and points it at a sprite. updateFollowParticle moves every slot in both pools.
 * disappearFollowParticle and updateZindex find a busy slot by the sprite it follows. A slot
 * counts as busy while its superParticle has spawning enabled, so that flag is the only record of
 * which slots are in use. clearParticle releases every slot and leaves both lists null.
 */
package com.nordelio.games.entity;

import java.util.ArrayList;

import org.anddev.andengine.entity.primitive.BaseRectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class FireSnowParticle
{
	// FIRE particles
	public ArrayList<FireParticle> mFireParticleList = new ArrayList<FireParticle>();
	// SNOW particles
	public ArrayList<SnowParticle> mIceParticleList = new ArrayList<SnowParticle>();

	/**
	 * Sets the length of both the constructor's loop and the loop in updateZindex, so each pool
	 * holds this many slots.
	 */
	public int particleCount = 10;

	/**
	 * Every slot in both pools gets the same spawn rate range, particle cap and scale.
	 */
	private float RATE_MIN = 35;
	private float RATE_MAX = 45;
	private int PARTICLES_MAX = 250;

	private float mScaleX = 1;
	private float mScaleY = 1;

	public FireSnowParticle(Scene pScene, TiledTextureRegion pTiledTRTimeControl, TextureRegion pFireRegion, TextureRegion pIceRegion, int pLayerIndex, float pScaleX, float pScaleY)
	{
		// These are stored before the loop so that each new slot receives the caller's scale.
		mScaleX = pScaleX;
		mScaleY = pScaleY;

		for (int i = 0; i < particleCount; i++)
		{
			FireParticle particleEntity = new FireParticle(pScene, pTiledTRTimeControl, pFireRegion, pLayerIndex, RATE_MIN, RATE_MAX, PARTICLES_MAX, mScaleX, mScaleY);
			mFireParticleList.add(particleEntity);

			SnowParticle iceEntity = new SnowParticle(pScene, pTiledTRTimeControl, pIceRegion, pLayerIndex, RATE_MIN, RATE_MAX, PARTICLES_MAX, mScaleX, mScaleY);
			mIceParticleList.add(iceEntity);
		}
	}

	/**
	 * Only a slot whose spawning is on and that still follows pFollowSpr is changed. At each index
	 * the fire slot is checked before the snow slot, and the first match ends the search.
	 */
	public void updateZindex(BaseRectangle pFollowSpr, int pZindex)
	{
		for (int i = 0; i < particleCount; i++)
		{
			if (mFireParticleList.get(i).superParticle.isParticlesSpawnEnabled() == true && mFireParticleList.get(i).followSpr != null && mFireParticleList.get(i).followSpr.equals(pFollowSpr) == true)
			{
				mFireParticleList.get(i).superParticle.setZIndex(pZindex);
				break;
			}
			if (mIceParticleList.get(i).superParticle.isParticlesSpawnEnabled() == true && mIceParticleList.get(i).followSpr != null && mIceParticleList.get(i).followSpr.equals(pFollowSpr) == true)
			{
				mIceParticleList.get(i).superParticle.setZIndex(pZindex);
				break;
			}
		}
	}

	public void clearParticle()
	{
		// The fire list's size bounds both lists, which works because the constructor adds one
		// fire and one snow slot on each pass.
		for (int i = 0; i < mFireParticleList.size(); i++)
		{
			mFireParticleList.get(i).clearParticle();
			mIceParticleList.get(i).clearParticle();
		}
		mFireParticleList = null;
		mIceParticleList = null;
	}

	public void showFollowParticle(int pType, BaseRectangle pFollowSpr, int pTime)
	{
		if (pType == 0)
		{
			for (int i = 0; i < mFireParticleList.size(); i++)
			{
				// The first slot whose spawning is off is taken. When every slot of the type is
				// busy, the request is dropped. Any pType other than 0 selects snow.
				if (mFireParticleList.get(i).superParticle.isParticlesSpawnEnabled() == false)
				{
					mFireParticleList.get(i).showMovingParticle(pFollowSpr, pTime);
					break;
				}
			}
			return;
		}
		else
		{
			for (int i = 0; i < mIceParticleList.size(); i++)
			{
				if (mIceParticleList.get(i).superParticle.isParticlesSpawnEnabled() == false)
				{
					mIceParticleList.get(i).showMovingParticle(pFollowSpr, pTime);
					break;
				}
			}
			return;
		}
	}

	/**
	 * Stops only the first spawning slot that follows pFollowSpr. A null sprite does nothing.
	 */
	public void disappearFollowParticle(int pType, BaseRectangle pFollowSpr)
	{
		if (pFollowSpr == null)
			return;
		if (pType == 0 && mFireParticleList != null)
		{
			for (int i = 0; i < mFireParticleList.size(); i++)
			{
				if (mFireParticleList.get(i).superParticle.isParticlesSpawnEnabled() == true && mFireParticleList.get(i).followSpr != null && mFireParticleList.get(i).followSpr.equals(pFollowSpr) == true)
				{
					mFireParticleList.get(i).showMovingParticle(null, 0);
					return;
				}
			}
		}
		else
		{
			if (mIceParticleList == null)
				return;

			for (int i = 0; i < mIceParticleList.size(); i++)
			{
				if (mIceParticleList.get(i).superParticle.isParticlesSpawnEnabled() == true && mIceParticleList.get(i).followSpr != null && mIceParticleList.get(i).followSpr.equals(pFollowSpr) == true)
				{
					mIceParticleList.get(i).showMovingParticle(null, 0);
					return;
				}
			}
		}
	}

	public void updateFollowParticle()
	{

		// Each slot recomputes its own position from the sprite it follows, and both pools are
		// walked by the fire list's index.
		for (int i = 0; i < mFireParticleList.size(); i++)
		{
			mFireParticleList.get(i).updateParticleCenter();
			mIceParticleList.get(i).updateParticleCenter();
		}
	}
}
