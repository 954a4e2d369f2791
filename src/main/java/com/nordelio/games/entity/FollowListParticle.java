/*
 * Two pools of ten FollowParticle slots: one built with the fire texture and type 0, one with the
 * ice texture and type 1, created in step so that one index covers both. showFollowParticle claims
 * the first slot of a type whose system is not spawning and attaches it to a sprite.
 * updateFollowParticle moves the slots and also stops any slot whose sprite has become invisible.
 */
package com.nordelio.games.entity;

import java.util.ArrayList;

import org.anddev.andengine.entity.primitive.BaseRectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class FollowListParticle
{
	// FIRE particles
	public ArrayList<FollowParticle> mFireParticleList = new ArrayList<FollowParticle>();
	// SNOW particles
	public ArrayList<FollowParticle> mIceParticleList = new ArrayList<FollowParticle>();

	public static final int particleCount = 10;

	private static final float RATE_MIN = 30;
	private static final float RATE_MAX = 40;
	private static final int PARTICLES_MAX = 200;

	public FollowListParticle(Scene pScene, TextureRegion pFireRegion, TextureRegion pIceRegion, int pLayerIndex)
	{
		for (int i = 0; i < particleCount; i++)
		{
			FollowParticle particleEntity = new FollowParticle(pScene, pFireRegion, pLayerIndex, RATE_MIN, RATE_MAX, PARTICLES_MAX, 0);
			mFireParticleList.add(particleEntity);

			FollowParticle iceEntity = new FollowParticle(pScene, pIceRegion, pLayerIndex, RATE_MIN, RATE_MAX, PARTICLES_MAX, 1);
			mIceParticleList.add(iceEntity);
		}
	}

	public void clearParticle()
	{
		for (int i = 0; i < mFireParticleList.size(); i++)
		{
			mFireParticleList.get(i).clearParticle();
			mIceParticleList.get(i).clearParticle();
		}
		// After this the lists are null, so the pools cannot be used again.
		mFireParticleList = null;
		mIceParticleList = null;
	}

	public void showFollowParticle(int pType, BaseRectangle pFollowSpr)
	{
		if (pType == 0)
		{
			for (int i = 0; i < mFireParticleList.size(); i++)
			{
				// A slot is free when its system's spawning is off. If all ten are busy the
				// request is dropped, and any pType other than 0 means ice.
				if (mFireParticleList.get(i).movingParticleSystem.isSpawningEnabled() == false)
				{
					mFireParticleList.get(i).showMovingParticle(pFollowSpr);
					break;
				}
			}
			return;
		}
		else
		{
			for (int i = 0; i < mIceParticleList.size(); i++)
			{
				if (mIceParticleList.get(i).movingParticleSystem.isSpawningEnabled() == false)
				{
					mIceParticleList.get(i).showMovingParticle(pFollowSpr);
					break;
				}
			}
			return;
		}
	}

	public void updateFollowParticle()
	{
		for (int i = 0; i < mFireParticleList.size(); i++)
		{
			mFireParticleList.get(i).updateParticleCenter();
			mIceParticleList.get(i).updateParticleCenter();
		}
	}
}
