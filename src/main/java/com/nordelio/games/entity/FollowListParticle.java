package com.nordelio.games.entity;

import java.util.ArrayList;

import org.anddev.andengine.entity.primitive.BaseRectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Ten fire and ten snow follow emitters, built in one loop so both lists keep the same length.
 */
public class FollowListParticle
{
	// FIRE particles
	public ArrayList<FollowParticle> mFirePariticleList = new ArrayList<FollowParticle>();
	// SNOW particles
	public ArrayList<FollowParticle> mIcePariticleList = new ArrayList<FollowParticle>();

	public static final int particleCount = 10;

	private static final float RATE_MIN = 30;
	private static final float RATE_MAX = 40;
	private static final int PARTICLES_MAX = 200;

	public FollowListParticle(Scene pScene, TextureRegion pFireRegion, TextureRegion pIceRegion, int pLayerIndex)
	{
		for (int i = 0; i < particleCount; i++)
		{
			// Last argument 0 selects the fire look, 1 the snow look.
			FollowParticle mPariticleEntity = new FollowParticle(pScene, pFireRegion, pLayerIndex, RATE_MIN, RATE_MAX, PARTICLES_MAX, 0);
			mFirePariticleList.add(mPariticleEntity);

			FollowParticle mIceEntity = new FollowParticle(pScene, pIceRegion, pLayerIndex, RATE_MIN, RATE_MAX, PARTICLES_MAX, 1);
			mIcePariticleList.add(mIceEntity);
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
	 * pType 0 means fire and any other value means snow. The first idle slot is taken. When all
	 * ten are spawning, the request is silently dropped.
	 */
	public void showFollowParitcle(int pType, BaseRectangle pFollwSpr)
	{
		if (pType == 0)
		{
			for (int i = 0; i < mFirePariticleList.size(); i++)
			{
				if (mFirePariticleList.get(i).movingParticleSystem.isSpawningEnabled() == false)
				{
					mFirePariticleList.get(i).showMovingParticle(pFollwSpr);
					break;
				}
			}
			return;
		}
		else
		{
			for (int i = 0; i < mIcePariticleList.size(); i++)
			{
				if (mIcePariticleList.get(i).movingParticleSystem.isSpawningEnabled() == false)
				{
					mIcePariticleList.get(i).showMovingParticle(pFollwSpr);
					break;
				}
			}
			return;
		}
	}

	public void updateFollowParictile()
	{
		// Indexes the snow list by the fire list's size, which holds because both are built
		// together.
		for (int i = 0; i < mFirePariticleList.size(); i++)
		{
			mFirePariticleList.get(i).updateParticleCenter();
			mIcePariticleList.get(i).updateParticleCenter();
		}
	}
}
