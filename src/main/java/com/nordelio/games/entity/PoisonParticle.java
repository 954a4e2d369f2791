/*
 * Pools fourteen poison-gas emitters, each paired by index with a hidden timer sprite, and checks
 * bears against the active clouds. showParticle takes the first idle emitter, or slot 0 when all
 * are busy. It places the emitter, tags it with a column and runs its timer for pTime passes.
 * checkInPoison tests a bear against every spawning emitter in the same column and hits each bear
 * at most once per activation, recording its id in that emitter's map.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.res.Const;
import com.nordelio.games.scene.GameScene;

import java.util.ArrayList;
import java.util.HashMap;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ColorInitializer;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationInitializer;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class PoisonParticle
{
	public ArrayList<PoisonParticleEntity> mPoisonParticle = new ArrayList<PoisonParticleEntity>();

	public ArrayList<BaseAnimatedSprite> breakPoisonGasSprList = new ArrayList<BaseAnimatedSprite>();

	/**
	 * One pass of frames 0 to 3 takes 4 × 250 = 1000 ms, so pTime is roughly the cloud's lifetime
	 * in seconds.
	 */
	long[] breakTime = new long[] { 250, 250, 250, 250 };

	public PoisonParticle(final Scene pScene,
			final TiledTextureRegion pBreakRegion,
			final TextureRegion pParticleRegion, int pLayerIndex)
	{
		// 创建14个毒气粒子
		for (int i = 0; i < 14; i++)
		{
			// 创建一个序列帧,控制播放时间
			BaseAnimatedSprite timerSprite = new BaseAnimatedSprite(0, 0,
					CommonConst.RATE_SMALL_VALUE, pBreakRegion.clone(), false);
			timerSprite.setVisible(false);
			pScene.getLayer(pLayerIndex).addEntity(timerSprite);

			breakPoisonGasSprList.add(timerSprite);

			PoisonParticleEntity particleEntity = new PoisonParticleEntity(
					pScene, pParticleRegion, pLayerIndex);
			mPoisonParticle.add(particleEntity);
		}
	}

	public void showParticle(float pX, float pY, int pTime, int pColumn)
	{
		boolean hasFreeSlot = false;

		// The first emitter that is not spawning wins. If none is idle, slot 0 is taken over below
		// and its cloud moves to the new point.
		for (int i = 0; i < mPoisonParticle.size(); i++)
		{
			if (mPoisonParticle.get(i).superParticle
					.isParticlesSpawnEnabled()
					|| hasFreeSlot == true)
			{

			}
			else
			{
				hasFreeSlot = true;
				show(pX, pY, breakPoisonGasSprList.get(i),
						mPoisonParticle.get(i), pTime, pColumn);
				break;
			}
		}

		// 如果都占满了，则直接覆盖第一个
		if (hasFreeSlot == false)
		{
			show(pX, pY, breakPoisonGasSprList.get(0), mPoisonParticle.get(0),
					pTime, pColumn);
		}
	}

	// 毒气效果
	private void show(final float pX, final float pY,
			final BaseAnimatedSprite pBreakSpr,
			final PoisonParticleEntity pParticle, final int pTime,
			final int pColumn)
	{
		if (pParticle != null && pBreakSpr != null)
		{
			pParticle.showParticle(true, pX, pY);

			// The column tag limits checkInPoison to bears in the same column.
			pParticle.mColumn = pColumn;
			// AndEngine's loop count counts the repeats after the first pass, so pTime 3 gives
			// three passes, about 3 seconds. pTime 0 passes -1, the engine's value for looping
			// without end, and the listener then never runs.
			pBreakSpr.animate(breakTime, 0, 3, pTime - 1,
					new AnimatedSprite.IAnimationListener()
					{
						@Override
						public void onAnimationEnd(
								AnimatedSprite pAnimatedSprite)
						{
							if (pParticle != null)
							{
								pParticle.showParticle(false, 0, 0);
							}
						}
					});
		}

	}

	public class PoisonParticleEntity
	{
		public ParticleSystem superParticle;
		/**
		 * Keys are the ids of bears already hit by this cloud; only the keys are read, and the
		 * stored value is always 0.
		 */
		public HashMap<Integer, Integer> mAttackedBearId = new HashMap<Integer, Integer>();

		/**
		 * Starts at -1 and is overwritten on every show.
		 */
		public int mColumn = -1;
		/**
		 * Spawn area 40 by 5 units, scaled by RATE_SMALL_VALUE.
		 */
		public BaseParticleEmitter superEmitter = new RectangleParticleEmitter(
				0, 0, 40 * CommonConst.RATE_SMALL_VALUE,
				5 * CommonConst.RATE_SMALL_VALUE);
		public PoisonParticleEntity(final Scene pScene,
				final TextureRegion pRegion, int pLayerIndex)
		{

			ScaleModifier scaleModifier = new ScaleModifier(
					1.1f * CommonConst.RATE_SMALL_VALUE,
					0.3f* CommonConst.RATE_SMALL_VALUE, 0.1f, 1.0f);

			// 毒气，强制缩放

			superParticle = new ParticleSystem(superEmitter,
					20.0f, 30.0f, 50, pRegion);
			// Negative y velocities send the gas upward, since screen y grows downward, while x
			// spreads it left and right by up to 40 scaled units per second.
			superParticle.addParticleInitializer(new VelocityInitializer(
					-40 * CommonConst.RATE_SMALL_VALUE,
					40* CommonConst.RATE_SMALL_VALUE,
					-90* CommonConst.RATE_SMALL_VALUE,
					-70* CommonConst.RATE_SMALL_VALUE));
			superParticle.addParticleInitializer(new RotationInitializer(0.0f,
					360.0f));
			superParticle.addParticleInitializer(new ColorInitializer(
					0.5529f, 0.3843f, 0.6078f));
			// Shrinks each particle from 1.1 to 0.3 of the scaled size between 0.1 s and 1.0 s of
			// its life.
			superParticle.addParticleModifier(scaleModifier);
			
			// Every particle lives exactly 1.2 s.
			superParticle.addParticleModifier(new ExpireModifier(1.2f, 1.2f));
			// Ramps red from 0 to 0.5529 over the first second, while green and blue stay fixed.
			superParticle.addParticleModifier(new ColorModifier(0f, 0.5529f,
					0.3843f, 0.3843f, 0.6078f, 0.6078f, 0.0f, 1f));

			superParticle.setParticlesSpawnEnabled(false);
			pScene.getLayer(pLayerIndex).addEntity(superParticle);

		}

		public void showParticle(boolean pIsShow, float pX, float pY)
		{
			if (pIsShow)
			{
				// Clearing the ids lets a reused cloud hit bears that an earlier activation
				// already hit.
				mAttackedBearId.clear();
				
				superParticle.setParticlesSpawnEnabled(true);
				// Shifted left by 18 scaled units; checkInPoison compares bears against this
				// shifted center, not against pX.
				superEmitter.setCenter(pX - 18 * CommonConst.RATE_SMALL_VALUE, pY);
			}
			else
			{
				superParticle.setParticlesSpawnEnabled(false);
			}
		}

		public void clearParticle()
		{
			superParticle.reset();
		}
	}

	/**
	 * Stops and resets every emitter, then sets the list to null. Calling showParticle,
	 * checkInPoison or this method afterwards throws NullPointerException.
	 */
	public void clearParticle()
	{
		for (int i = 0; i < mPoisonParticle.size(); i++)
		{
			mPoisonParticle.get(i).superParticle
					.setParticlesSpawnEnabled(false);
			mPoisonParticle.get(i).superParticle.reset();
		}
		mPoisonParticle = null;
	}

	public void checkInPoison(GameScene.Bear pBear)
	{
		for (int i = 0; i < mPoisonParticle.size(); i++)
		{
			if (mPoisonParticle.get(i).superParticle.isParticlesSpawnEnabled())
			{
				// A bear already in this emitter's map is skipped, so one activation poisons it
				// only once even though this check runs again.
				if (!mPoisonParticle.get(i).mAttackedBearId
						.containsKey(pBear.mId))
				{
					// 检测毒气是否碰撞到
					if (checkCollides(pBear,
							mPoisonParticle.get(i).superEmitter.getCenterX(),
							mPoisonParticle.get(i).superEmitter.getCenterY(),
							mPoisonParticle.get(i).mColumn, pBear.mColumn, 0.5f))
					{
						pBear.setBeAttackedByStenchEgg();
						mPoisonParticle.get(i).mAttackedBearId.put(pBear.mId,
								0);
					}
				}
			}
		}
	}

	private boolean checkCollides(AnimatedSprite sprite1, float pX, float pY,
			int pColumn1, int pColumn2, float pScale)
	{
		boolean result = false;
		if (sprite1 != null && pColumn1 == pColumn2)
		{
			// The bear's size is widened by one map tile so the gas reaches a little beyond the
			// sprite's edges.
			float width = (sprite1.getWidth() + Const.MAP_TILE_WIDTH);
			float height = (sprite1.getHeight() + Const.MAP_TILE_HEIGHT);

			float sprite1_centerx = sprite1.getX() + sprite1.getWidth() / 2f;
			float sprite1_centery = sprite1.getY() + sprite1.getHeight() / 2f;

			float gas_centerx = pX;
			float gas_centery = pY;

			// Horizontal tolerance is half the widened width, and vertical tolerance is the
			// widened height times pScale, which checkInPoison sets to 0.5. Example: a 60-wide
			// sprite at x 100 has its center at 130; with a 40-wide tile the limit is 50, so gas
			// centers from 80 to 180 pass.
			result = (Math.abs(gas_centerx - sprite1_centerx) <= width / 2f)
					&& (Math.abs(gas_centery - sprite1_centery) <= height
							* pScale);

		}
		return result;
	}
}
