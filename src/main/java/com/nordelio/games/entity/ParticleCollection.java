/*
 * Keeps fixed pools of particle effects for gold bursts and, with the second constructor, bomb
 * bursts. Each slot pairs a hidden timer sprite with a particle emitter at the same list index.
 * All sprites and emitters are added to the scene once, in a constructor. showParticle and
 * showBombParticle only pick a slot and pass it to playFoodsBreak, which starts the emitter and
 * stops it when the timer sprite finishes one pass of its frames. clearParticle halts and resets
 * every emitter in both pools.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseAnimatedSprite;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ParticleCollection
{
	/**
	 * Timer sprites: entry i times the emitter at entry i of mClickGoldParticleList, so both lists
	 * must grow together and stay the same length.
	 */
	public ArrayList<BaseAnimatedSprite> mClickGoldPeriodSprList = new ArrayList<BaseAnimatedSprite>();
	public ArrayList<ClickGoldParticleEntity> mClickGoldParticleList = new ArrayList<ClickGoldParticleEntity>();

	/**
	 * Bomb timers, paired by index with mBombParticleList in the same way as the gold lists.
	 */
	public ArrayList<BaseAnimatedSprite> breakBombSprList = new ArrayList<BaseAnimatedSprite>();
	public ArrayList<BombParticle> mBombParticleList = new ArrayList<BombParticle>();

	/**
	 * Four frames at 80 ms each, so one pass of frames 0 to 3 keeps an emitter on for about 320
	 * ms.
	 */
	long[] breakTime = new long[] { 80, 80, 80, 80 };

	/**
	 * Builds six gold slots and no bomb slots. On an instance built here, showBombParticle
	 * reaches get(0) on an empty list and throws IndexOutOfBoundsException.
	 */
	public ParticleCollection(final Scene pScene,
			final TiledTextureRegion pBreakRegion,
			final TextureRegion pParticleRegion, int pLayerIndex, int pType,
			final float pScaleX, final float pScaleY)
	{
		// 创建6个点击金币粒子
		for (int i = 0; i < 6; i++)
		{
			// 创建一个序列帧,控制播放时间
			BaseAnimatedSprite timerSprite = new BaseAnimatedSprite(0, 0,
					CommonConst.RATE_SMALL_VALUE, pBreakRegion.clone(), false);
			timerSprite.setVisible(false);
			// The timer is attached to the layer so the engine updates it and its animation
			// advances, while it stays invisible.
			pScene.getLayer(pLayerIndex).addEntity(timerSprite);

			mClickGoldPeriodSprList.add(timerSprite);

			ClickGoldParticleEntity particleEntity = new ClickGoldParticleEntity(
					pScene, pParticleRegion, pLayerIndex, pType, pScaleX,
					pScaleY);
			mClickGoldParticleList.add(particleEntity);

		}
	}

	/**
	 * Builds three gold slots and seven bomb slots, all drawing on the same layer and each cloning
	 * the one break region for its own timer sprite.
	 */
	public ParticleCollection(final Scene pScene,
			final TiledTextureRegion pBreakRegion,
			final TextureRegion pParticleRegion,
			final TextureRegion pBombParticleRegion, int pLayerIndex,
			int pType, final float pScaleX, final float pScaleY)
	{
		// 创建3个点击金币粒子
		for (int i = 0; i < 3; i++)
		{
			// 创建一个序列帧,控制播放时间
			BaseAnimatedSprite timerSprite = new BaseAnimatedSprite(0, 0,
					CommonConst.RATE_SMALL_VALUE, pBreakRegion.clone(), false);
			timerSprite.setVisible(false);
			pScene.getLayer(pLayerIndex).addEntity(timerSprite);

			mClickGoldPeriodSprList.add(timerSprite);

			ClickGoldParticleEntity particleEntity = new ClickGoldParticleEntity(
					pScene, pParticleRegion, pLayerIndex, pType, pScaleX,
					pScaleY);
			mClickGoldParticleList.add(particleEntity);

		}

		// 创建7个点击爆炸的粒子
		for (int i = 0; i < 7; i++)
		{
			// 创建一个序列帧,控制播放时间
			BaseAnimatedSprite timerSprite = new BaseAnimatedSprite(0, 0,
					CommonConst.RATE_SMALL_VALUE, pBreakRegion.clone(), false);
			timerSprite.setVisible(false);
			pScene.getLayer(pLayerIndex).addEntity(timerSprite);

			breakBombSprList.add(timerSprite);

			BombParticle particleEntity = new BombParticle(pScene,
					pBombParticleRegion, pLayerIndex, pScaleX, pScaleY);
			mBombParticleList.add(particleEntity);

		}
	}

	public void showParticle(float pX, float pY)
	{
		boolean hasFreeSlot = false;

		// A slot is free when its emitter is not spawning, and the first free index wins. Example:
		// with six slots where 0, 1 and 2 are spawning, index 3 is chosen and the loop stops.
		for (int i = 0; i < mClickGoldParticleList.size(); i++)
		{
			if (mClickGoldParticleList.get(i).superParticle
					.isParticlesSpawnEnabled()
					|| hasFreeSlot == true)
			{

			}
			else
			{
				hasFreeSlot = true;
				playFoodsBreak(pX, pY, mClickGoldPeriodSprList.get(i),
						mClickGoldParticleList.get(i));
				break;
			}
		}

		// 如果都占满了，则直接覆盖第一个
		if (hasFreeSlot == false)
		{
			// Reusing slot 0 restarts its timer animation, so its emitter jumps to the new point
			// and its earlier burst is cut short rather than queued.
			playFoodsBreak(pX, pY, mClickGoldPeriodSprList.get(0),
					mClickGoldParticleList.get(0));
		}
	}

	/**
	 * Same slot choice as showParticle, over the bomb pool.
	 */
	public void showBombParticle(float pX, float pY)
	{
		boolean hasFreeSlot = false;

		for (int i = 0; i < mBombParticleList.size(); i++)
		{
			if (mBombParticleList.get(i).superParticle
					.isParticlesSpawnEnabled() || hasFreeSlot == true)
			{

			}
			else
			{
				hasFreeSlot = true;
				playFoodsBreak(pX, pY, breakBombSprList.get(i),
						mBombParticleList.get(i));
				break;
			}
		}
		// 如果都占满了，则直接覆盖第一个
		if (hasFreeSlot == false)
		{
			playFoodsBreak(pX, pY, breakBombSprList.get(0),
					mBombParticleList.get(0));
		}
	}

	// 食物破碎效果
	public void playFoodsBreak(final float pX, final float pY,
			final BaseAnimatedSprite pBreakSpr,
			final ClickGoldParticleEntity pParticle)
	{
		if (pParticle != null && pBreakSpr != null)
		{
			// The emitter is turned on before the timer starts and the listener turns it off, so
			// the burst lasts exactly as long as the timer pass.
			pParticle.showParticle(true, pX, pY);

			// Loop count 0 plays frames 0 to 3 a single time, then onAnimationEnd fires.
			pBreakSpr.animate(breakTime, 0, 3, 0,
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

	/**
	 * Same timing and on/off sequence as the gold overload, for a DisappearParticleEntity.
	 */
	public void playFoodsBreak(final float pX, final float pY,
			final BaseAnimatedSprite pBreakSpr,
			final DisappearParticleEntity pParticle)
	{
		if (pParticle != null && pBreakSpr != null)
		{
			pParticle.showParticle(true, pX, pY);

			pBreakSpr.animate(breakTime, 0, 3, 0,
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

	public void playFoodsBreak(final float pX, final float pY,
			final BaseAnimatedSprite pBreakSpr, final BombParticle pParticle)
	{
		if (pParticle != null && pBreakSpr != null)
		{
			pParticle.showParticle(true, pX, pY);

			pBreakSpr.animate(breakTime, 0, 3, 0,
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

	/**
	 * Stops and resets every particle. The bomb list is then set to null, so a later
	 * showBombParticle or a second clearParticle throws NullPointerException. The gold lists
	 * stay usable.
	 */
	public void clearParticle()
	{
		for (int i = 0; i < mClickGoldParticleList.size(); i++)
		{
			mClickGoldParticleList.get(i).superParticle
					.setParticlesSpawnEnabled(false);
			// Spawning is disabled first so that no new particles appear while the system is
			// reset.
			mClickGoldParticleList.get(i).superParticle.reset();
		}
		for (int i = 0; i < mBombParticleList.size(); i++)
		{
			mBombParticleList.get(i).superParticle
					.setParticlesSpawnEnabled(false);
			mBombParticleList.get(i).superParticle.reset();
		}

		mBombParticleList = null;
	}
}
