package com.nordelio.games.entity;

import java.util.ArrayList;

import org.anddev.andengine.entity.primitive.BaseRectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Keeps two parallel pools of particleCount fire and snow emitters, built in one loop. The two
 * lists always have the same length, so one index can walk both.
 */
public class FireSnowParticle
{
	// FIRE particles
	public ArrayList<FireParticle> mFirePariticleList = new ArrayList<FireParticle>();
	// SNOW particles
	public ArrayList<SnowParticle> mIcePariticleList = new ArrayList<SnowParticle>();

	/**
	 * Read only by the constructor and updateZindex. Changing it after construction makes
	 * updateZindex index past the lists' real size.
	 */
	public int particleCount = 10;

	private float RATE_MIN = 35;
	private float RATE_MAX = 45;
	private int PARTICLES_MAX = 250;

	private float mScaleX = 1;
	private float mScaleY = 1;

	/**
	 * Every emitter is added to pLayerIndex of pScene and gets the same rate range, particle cap
	 * and scale.
	 */
	public FireSnowParticle(Scene pScene, TiledTextureRegion pTiledTRTimeControl, TextureRegion pFireRegion, TextureRegion pIceRegion, int pLayerIndex, float pScaleX, float pScaleY)
	{
		mScaleX = pScaleX;
		mScaleY = pScaleY;

		for (int i = 0; i < particleCount; i++)
		{
			FireParticle mPariticleEntity = new FireParticle(pScene, pTiledTRTimeControl, pFireRegion, pLayerIndex, RATE_MIN, RATE_MAX, PARTICLES_MAX, mScaleX, mScaleY);
			mFirePariticleList.add(mPariticleEntity);

			SnowParticle mIceEntity = new SnowParticle(pScene, pTiledTRTimeControl, pIceRegion, pLayerIndex, RATE_MIN, RATE_MAX, PARTICLES_MAX, mScaleX, mScaleY);
			mIcePariticleList.add(mIceEntity);
		}
	}

	/**
	 * Only a slot whose spawning is on and that still follows pFollwSpr is changed. At each index
	 * the fire slot is checked before the snow slot, and the first match ends the search.
	 */
	public void updateZindex(BaseRectangle pFollwSpr, int pZindex)
	{
		for (int i = 0; i < particleCount; i++)
		{
			if (mFirePariticleList.get(i).superParticle.isParticlesSpawnEnabled() == true && mFirePariticleList.get(i).followSpr != null && mFirePariticleList.get(i).followSpr.equals(pFollwSpr) == true)
			{
				mFirePariticleList.get(i).superParticle.setZIndex(pZindex);
				break;
			}
			if (mIcePariticleList.get(i).superParticle.isParticlesSpawnEnabled() == true && mIcePariticleList.get(i).followSpr != null && mIcePariticleList.get(i).followSpr.equals(pFollwSpr) == true)
			{
				mIcePariticleList.get(i).superParticle.setZIndex(pZindex);
				break;
			}
		}
	}

	/**
	 * After this call both lists are null, so this object must not be used again.
	 */
	public void clearPariticle()
	{
		for (int i = 0; i < mFirePariticleList.size(); i++)
		{
			mFirePariticleList.get(i).clearParticle();
			mIcePariticleList.get(i).clearParticle();
		}
		mFirePariticleList = null;
		mIcePariticleList = null;
	}

	/**
	 * pType 0 means fire and any other value means snow. The first idle slot is taken. If every
	 * slot is spawning, the request is dropped.
	 */
	public void showFollowParitcle(int pType, BaseRectangle pFollwSpr, int pTime)
	{
		if (pType == 0)
		{
			for (int i = 0; i < mFirePariticleList.size(); i++)
			{
				if (mFirePariticleList.get(i).superParticle.isParticlesSpawnEnabled() == false)
				{
					mFirePariticleList.get(i).showMovingParticle(pFollwSpr, pTime);
					break;
				}
			}
			return;
		}
		else
		{
			for (int i = 0; i < mIcePariticleList.size(); i++)
			{
				if (mIcePariticleList.get(i).superParticle.isParticlesSpawnEnabled() == false)
				{
					mIcePariticleList.get(i).showMovingParticle(pFollwSpr, pTime);
					break;
				}
			}
			return;
		}
	}

	/**
	 * Stops only the first spawning slot that follows pFollwSpr. A null sprite does nothing.
	 */
	public void disappearFollowParitcle(int pType, BaseRectangle pFollwSpr)
	{
		if (pFollwSpr == null)
			return;
		if (pType == 0 && mFirePariticleList != null)
		{
			for (int i = 0; i < mFirePariticleList.size(); i++)
			{
				if (mFirePariticleList.get(i).superParticle.isParticlesSpawnEnabled() == true && mFirePariticleList.get(i).followSpr != null && mFirePariticleList.get(i).followSpr.equals(pFollwSpr) == true)
				{
					mFirePariticleList.get(i).showMovingParticle(null, 0);
					return;
				}
			}
		}
		else
		{
			if (mIcePariticleList == null)
				return;

			for (int i = 0; i < mIcePariticleList.size(); i++)
			{
				if (mIcePariticleList.get(i).superParticle.isParticlesSpawnEnabled() == true && mIcePariticleList.get(i).followSpr != null && mIcePariticleList.get(i).followSpr.equals(pFollwSpr) == true)
				{
					mIcePariticleList.get(i).showMovingParticle(null, 0);
					return;
				}
			}
		}
	}

	/**
	 * Relies on both lists having the same size.
	 */
	public void updateFollowParictile()
	{

		for (int i = 0; i < mFirePariticleList.size(); i++)
		{
			mFirePariticleList.get(i).updateParticleCenter();
			mIcePariticleList.get(i).updateParticleCenter();
		}
	}
}
