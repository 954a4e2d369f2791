package com.nordelio.games.scene;

import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.entity.FireSnowParticle;
import com.nordelio.games.entity.ParticleCollection;
import com.nordelio.games.res.Const;
import java.util.LinkedHashMap;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.RotationModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;

public class GameScene extends F2FScene {
	private ParticleCollection bombParticle;

	private FireSnowParticle mFireSnowFollowListParticle;

	/**
	 * Indexed [row][column][0 for x, 1 for y] to give each grid slot's screen position.
	 */
	public float[][][] mPosition;

	private int[][] mStatus;

	public int level = 0;
	public int insideIndex = 0;
	public int mTutorialStatus = 0;

	private int mToturialTimeIndex = 10;
	private boolean isToturialFirst = false;
	private boolean isShowDialog = true;
	private int mTutorialTimeDelay = 6;

	private int[] mBearCount4Dead = { 0, 0, 0, 0 };

	private int TOMB_DISAPPEARE_TIME = 2;// s
	private int mRow = -1;

	private int mColumn = -1;

	public class Bear extends AnimatedSprite {
		public boolean isSlip = false;
		public AnimatedSprite mSpriteAttack = null;
		public int mType = 0;
		public boolean isRemove = false;
		public boolean mEnable = false;
		public boolean isAttackedByIce = false;
		private boolean isDead = false;
		public boolean isAttacking = false;
		private long updateAttackTime = 0;
		private Stump mAttackStump = null;
		private DefendEgg mDefendEgg = null;
		public float mLastVelocityY = 0;
		private Sprite mShade;

		public Bear(float pX, float pY, float pTileWidth,
				float pTileHeight, TiledTextureRegion pTiledTextureRegion) {
			super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
		}

		public void setDead() {
			setVelocity(0, 0);
			setVisible(false);
			clearShapeModifiers();
			// mShade is used without a null check, so it must be set before the bear can die.
			mShade.setVisible(false);
			setScale(0.5f);
			isRemove = true;
			mEnable = false;
			if (mSpriteAttack != null) {
				mSpriteAttack.stopAnimation();
				mSpriteAttack.setVisible(false);
			}
			// mType indexes a four-slot counter, so only bear types 0..3 are valid.
			mBearCount4Dead[mType]--;
			if (Const.GAME_MODE_SCENE == 0) {
				createProp(mX + getWidth() / 2, mY + getHeight() / 2, mType);
			} else {
				createTextAddScore(mX, mY, 1);
			}
			createTomb(mX + getWidth() / 2, mY + getHeight());

			int eventtype = getBearAchievementType(mType);
			checkAchievement(eventtype);
			if (Const.GAME_MODE_SCENE == 0) {
				// The first bear killed in the opening tutorial level moves the tutorial on to
				// step 3 and restarts the dialog delay.
				if (level == 0 && insideIndex == 0
						&& mTutorialStatus < 3) {
					isShowDialog = true;
					isToturialFirst = false;
					mToturialTimeIndex = mTutorialTimeDelay;
					mTutorialStatus = 3;
				}
			}
		}

		private void updateAttack() {
			// The attack is applied at most once per second of wall-clock time, and the timestamp
			// is reset even when there is no target.
			if (System.currentTimeMillis() - updateAttackTime >= 1000L) {
				// An egg target is checked before a stump; once its defence is used up or it is
				// hidden, the target is hidden and the bear walks again.
				if (mDefendEgg != null) {
					if (mDefendEgg.mDefend > 0 && mDefendEgg.isVisible()) {
						mDefendEgg.mDefend -= getBearAttack(mType);
					} else {
						mDefendEgg.setVisible(false);
						setWalkingAnimation();
					}
				} else if (mAttackStump != null) {
					if (mAttackStump.mDefend > 0 && mAttackStump.isVisible()) {
						mAttackStump.mDefend = (int) (mAttackStump.mDefend - getBearAttack(mType));
					} else {
						mAttackStump.setVisible(false);
						setWalkingAnimation();
					}
				}
				updateAttackTime = System.currentTimeMillis();
			}
		}

		public void setAttackAnimation(DefendEgg pEgg) {
			mDefendEgg = pEgg;
			doAttack();
		}

		public void setAttackAnimation(Stump pStump) {
			mAttackStump = pStump;
			doAttack();
		}

		public void resetAttack() {
			if (!isDead) {
				isAttacking = false;
				mAttackStump = null;
				mDefendEgg = null;
				if (mSpriteAttack != null) {
					mSpriteAttack.stopAnimation();
					mSpriteAttack.setVisible(false);
				}
				setRotation(0);
				stopAnimation();
				// Each call raises the bear by a quarter of its height, so calling it twice moves
				// it twice.
				mY = mY - getHeight() / 4;
			}
		}

		private void doAttack() {
			// The isAttacking guard keeps a second setAttackAnimation call from restarting the
			// animation or overwriting the saved velocity.
			if (!isDead && !isAttacking) {
				isAttacking = true;
				updateAttackTime = System.currentTimeMillis();
				// The vertical speed is saved before being zeroed, so it can be read back after
				// the attack.
				mLastVelocityY = mVelocityY;
				setVelocityY(0);
				stopAnimation();
				mFireSnowFollowListParticle.disappearFollowParitcle(0, this);
				int attackIndex;
				int attackAnimationSize;
				int attackAnimationTime;
				if (isAttackedByIce) {
					attackAnimationSize = 6;
					attackAnimationTime = 400;
					attackIndex = 48;
				} else {
					attackAnimationSize = 6;
					attackAnimationTime = 200;
					attackIndex = 16;
				}
				// Six frames from attackIndex are used, e.g. 16..21 normally or 48..53 when hit by
				// ice, over 200 or 400 ms.
				animate(Const.getAnimationTime(attackAnimationSize,
						attackAnimationTime), attackIndex, attackIndex
						+ attackAnimationSize - 1, true);
				// every bear type except type 3 shows an extra attack effect sprite
				if (mType != 3) {
					mSpriteAttack.setVisible(true);
					mSpriteAttack.setPosition(getX() + getWidth() / 2
							- mSpriteAttack.getWidth() / 2,
							getY() + getHeight() * 3 / 4);
					// Each bear type owns four effect frames, e.g. type 2 plays 8..11;
					// mSpriteAttack has no null check here, so it must be set for these types.
					mSpriteAttack.animate(new long[] { 200, 200, 200, 200 },
							mType * 4, mType * 4 + 3, true);
				}
			}
		}

		public void setWalkingAnimation() {
			if (!isDead) {
				isSlip = false;
				isAttacking = false;
				mAttackStump = null;
				mDefendEgg = null;
				if (mSpriteAttack != null) {
					mSpriteAttack.stopAnimation();
					mSpriteAttack.setVisible(false);
				}
				mShade.setVisible(true);
				setRotation(0);
				stopAnimation();
				initializeTile();
			}
		}

	}

	private class Plastocene extends AnimatedSprite {
		public LinkedHashMap<Integer, Integer> mAttackedBearId = new LinkedHashMap<Integer, Integer>();
		private int mColumn = 0;
		private boolean isFirst = true;
		private int mTimes = 0;
		private long updateTime = 0;

		public Plastocene(float pX, float pY, float pTileWidth,
				float pTileHeight, TiledTextureRegion pTiledTextureRegion) {
			super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
		}

		/**
		 * Rearms the lifetime, forgets which bears were already hit and shows tile 102.
		 */
		private void initializePlastocene(int pColumn) {
			setVisible(true);
			isFirst = true;
			mColumn = pColumn;
			mAttackedBearId.clear();
			setCurrentTileIndex(102);
		}

		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			if (isVisible()) {
				// The 8-second lifetime starts at the first visible update, not when
				// initializePlastocene() runs.
				if (isFirst) {
					mTimes = 8;
					updateTime = System.currentTimeMillis();
					isFirst = false;
				} else if (System.currentTimeMillis() - updateTime >= 1000L) {
					updateTime = System.currentTimeMillis();
					mTimes--;
					if (mTimes <= 0) {
						stopAnimation();
						setVisible(false);
					}
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		}
	}

	public enum ChildSceneStatus {
		UNDIFINE, 
		GAME_HELP_DIALOG, 
		GAME_START_DIALOG, 
		GAME_OVER_FAIL, 
		GAME_OVER_OK, 
		GAME_NEXLLEVEL, 
		GAME_PASSALLLEVEL,
		GAME_PASSALLLEVEL_LITE,
	};

	private class Egg extends AnimatedSprite {
		int mType = 0;
		int mRemainUpdate = 0;
		long mUpdateTime = 0;
		boolean isFirstUpdate = true;
		int mStatus = 0;
		int mLastStatus = -1;

		int mRow = 0;
		int mColumn = 0;

		boolean isGameFailRemove = false;

		float originalx = 0f;
		float originaly = 0f;

		boolean isSpecialAction = false;

		private boolean isAnimation = false;

		public Egg(int pType, float pX, float pY, float pWidth, float pHeight,
				TiledTextureRegion pTextureRegion, int pRow, int pColumn) {
			super(pX, pY, pWidth, pHeight, pTextureRegion);
			mType = pType;
			mColumn = pColumn;
			mRow = pRow;
			setFixTiledIndex();
			isGameFailRemove = false;
		}

		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			if (isVisible()) {
				if (!isGameFailRemove) {
					update();
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		}

		public void resetEgg() {
			stopAnimation();
			setScale(1f);
			setFixTiledIndex();
			setVisible(true);
			isGameFailRemove = false;
			mLastStatus = -1;
		}

		/**
		 * Types 3, 4, 5 hide at once, 8 and 10 explode, 9 bursts a particle, and the rest play a
		 * one-shot break animation that hides the egg when it ends, e.g. type 2 plays frames
		 * 129..133.
		 */
		public void setDead(int time) {
			int mAnimationTime = 0;
			int startindex = 0;
			int endindex = 0;
			boolean isAnimation = false;
			switch (mType) {
			case 0:
				mAnimationTime = 6;
				startindex = 9;
				endindex = startindex + mAnimationTime - 1;
				isAnimation = true;
				break;
			case 1:
				mAnimationTime = 6;
				startindex = 24;
				endindex = startindex + mAnimationTime - 1;
				isAnimation = true;
				break;
			case 2:
				mAnimationTime = 5;
				startindex = 129;
				endindex = startindex + mAnimationTime - 1;
				isAnimation = true;
				break;
			case 3:
				setVisible(false);
				break;
			case 4:
				setVisible(false);
				break;
			case 5:
				setVisible(false);
				break;
			case 6:
				mAnimationTime = 6;
				startindex = 39;
				endindex = startindex + mAnimationTime - 1;
				isAnimation = true;
				break;
			case 7:
				mAnimationTime = 6;
				startindex = 58;
				endindex = startindex + mAnimationTime - 1;
				isAnimation = true;
				break;
			case 8:
				setVisible(false);
				GameScene.this.setExplosion(getX(), getY(), getWidth(),
						getHeight());
				break;
			case 9:
				setVisible(false);
				bombParticle.showBombPariticle(mX + getWidth() / 2, mY
						+ getHeight() / 2);
				break;
			case 10:
				setVisible(false);
				GameScene.this.setExplosion(getX(), getY(), getWidth(),
						getHeight());
				break;
			default:
				break;
			}
			if (isAnimation) {
				int mRandomTime = time;
				animate(Const.getAnimationTime(mAnimationTime, mRandomTime),
						startindex, endindex, 0,
						new IAnimationListener() {
							@Override
							public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
								if (pAnimatedSprite != null) {
									pAnimatedSprite.setVisible(false);
									isGameFailRemove = false;
								}
							}
						});
			}
			// This runs before the animation ends, so update() is suspended from now on; the end
			// listener clears the flag again, while the types hidden at once keep it set until
			// resetEgg().
			isGameFailRemove = true;
		}

		public void setDisable() {
			stopAnimation();
			setVelocity(0, 0);
			setVisible(false);
		}

		public void setActiveAnimation() {
			int mAnimationTime = 0;
			int startindex = 0;
			int endindex = 0;

			setRotation(0);
			float pX = mPosition[mRow][mColumn][0];
			float pY = mPosition[mRow][mColumn][1];
			setPosition(pX, pY);
			isAnimation = false;
			int playAni = MathUtils.random(0, 1);
			// Here mStatus is the egg's own field: 0 uses shape modifiers and 1 uses tile frames;
			// any other value only resets rotation and position.
			if (mStatus == 0) {
				if (playAni == 0) {
					originalx = getX();
					originaly = getY();
					float endx = originalx;
					// The hop rises by a quarter of the egg's height in 0.1 s and returns; the
					// trailing 1-to-1 scale acts as a 0.5 s pause.
					float endy = originaly - getHeight() / 4;
					addShapeModifier(new LoopShapeModifier(
							1,
							new SequenceShapeModifier(
									new MoveModifier(0.1f,
											originalx, endx, originaly, endy),
									new MoveModifier(0.1f,
											endx, originalx, endy, originaly),
									new ScaleModifier(
											0.5f, 1f, 1f))));
					isSpecialAction = true;
				} else {
					addShapeModifier(new LoopShapeModifier(
							0,
							new SequenceShapeModifier(
									new RotationModifier(
											0.1f, 0, 30),
									new RotationModifier(
											0.2f, 30, -30),
									new RotationModifier(
											0.2f, -30, 30),
									new RotationModifier(
											0.1f, 30, 0),
									new ScaleModifier(
											0.5f, 1f, 1f))));
					isSpecialAction = true;
				}
			} else if (mStatus == 1) {
				switch (mType) {
				case 0:
					if (playAni == 0) {
						mAnimationTime = 4;
						startindex = 1;
						endindex = startindex + mAnimationTime - 1;
					} else {
						if (mStatus == 1) {
							mAnimationTime = 4;
							startindex = 5;
							endindex = startindex + mAnimationTime - 1;
						}
					}
					break;
				case 1:
					if (playAni == 0) {
						mAnimationTime = 4;
						startindex = 16;
						endindex = startindex + mAnimationTime - 1;
					} else {
						mAnimationTime = 4;
						startindex = 20;
						endindex = startindex + mAnimationTime - 1;
					}
					break;
				case 2:
					if (playAni == 0) {
						mAnimationTime = 4;
						startindex = 117;
						endindex = startindex + mAnimationTime - 1;
					} else {
						if (mStatus == 1) {
							mAnimationTime = 4;
							startindex = 121;
							endindex = startindex + mAnimationTime - 1;
						}
					}
					break;
				case 3:
					if (playAni == 0) {
						mAnimationTime = 4;
						startindex = 92;
						endindex = startindex + mAnimationTime - 1;
					} else {
						if (mStatus == 1) {
							mAnimationTime = 4;
							startindex = 96;
							endindex = startindex + mAnimationTime - 1;
						}
					}
					break;
				case 4:
					if (playAni == 0) {
						mAnimationTime = 4;
						startindex = 135;
						endindex = startindex + mAnimationTime - 1;
					} else {
						mAnimationTime = 4;
						startindex = 139;
						endindex = startindex + mAnimationTime - 1;
					}
					break;
				case 5:
					if (playAni == 0) {
						mAnimationTime = 4;
						startindex = 78;
						endindex = startindex + mAnimationTime - 1;
					} else {
						mAnimationTime = 5;
						startindex = 82;
						endindex = startindex + mAnimationTime - 1;
					}
					break;
				case 6:
					if (playAni == 0) {
						mAnimationTime = 4;
						startindex = 31;
						endindex = startindex + mAnimationTime - 1;
					} else {
						mAnimationTime = 4;
						startindex = 35;
						endindex = startindex + mAnimationTime - 1;
					}
					break;
				case 7:
					if (playAni == 0) {
						mAnimationTime = 4;
						startindex = 46;
						endindex = startindex + mAnimationTime - 1;
					} else {
						mAnimationTime = 4;
						startindex = 50;
						endindex = startindex + mAnimationTime - 1;
					}
					break;
				case 8:
					if (playAni == 0) {
						mAnimationTime = 4;
						startindex = 65;
						endindex = startindex + mAnimationTime - 1;
					} else {
						mAnimationTime = 4;
						startindex = 70;
						endindex = startindex + mAnimationTime - 1;
					}
					break;
				case 9:
					if (playAni == 0) {
						mAnimationTime = 4;
						startindex = 104;
						endindex = startindex + mAnimationTime - 1;
					} else {
						mAnimationTime = 4;
						startindex = 108;
						endindex = startindex + mAnimationTime - 1;
					}
					break;
				case 10:
					if (playAni == 0) {
						mAnimationTime = 4;
						startindex = 144;
						endindex = startindex + mAnimationTime - 1;
					} else {
						if (mStatus == 1) {
							mAnimationTime = 4;
							startindex = 148;
							endindex = startindex + mAnimationTime - 1;
						}
					}
					break;
				default:
					break;
				}
				int mRandomTime = 200;
				int mRandonTimes = 2;
				isAnimation = true;
				// When the frames finish, the egg snaps back to its grid slot and its still frame,
				// so it never ends at a moved position.
				animate(Const.getAnimationTime(mAnimationTime, mRandomTime),
						startindex, endindex, mRandonTimes,
						new IAnimationListener() {

							@Override
							public void onAnimationEnd(
									AnimatedSprite pAnimatedSprite) {
								clearSpecialAction();
								float pX = mPosition[mRow][mColumn][0];
								float pY = mPosition[mRow][mColumn][1];
								setPosition(pX, pY);
								isAnimation = false;
								setFixTiledIndex();
							}
						});
			}

		}

		private void clearSpecialAction() {
			// The qualified name reads the grid cell, not the egg's own mStatus field; a cell
			// value of 1 keeps the running modifiers.
			if (GameScene.this.mStatus[mRow][mColumn] != 1 && isSpecialAction) {
				clearShapeModifiers();
				isSpecialAction = false;
			}

		}

		public void setFixTiledIndex() {
			// When the grid cell is 1 this does nothing, so the current animation and position are
			// left alone.
			if (GameScene.this.mStatus[mRow][mColumn] != 1) {
				int index = 0;
				stopAnimation();
				clearShapeModifiers();
				setRotation(0);
				float pX = mPosition[mRow][mColumn][0];
				float pY = mPosition[mRow][mColumn][1];
				setPosition(pX, pY);
				isAnimation = false;
				// The status-1 still frame is the first frame of that type's second idle
				// animation, e.g. type 0 uses 5 and animates 5..8.
				switch (mType) {
				case 0:
					if (mStatus == 0) {
						index = 0;
					} else if (mStatus == 1) {
						index = 5;
					}
					break;
				case 1:
					if (mStatus == 0) {
						index = 15;
					} else if (mStatus == 1) {
						index = 20;
					}
					break;
				case 2:
					if (mStatus == 0) {
						index = 116;
					} else if (mStatus == 1) {
						index = 121;
					}
					break;
				case 3:
					if (mStatus == 0) {
						index = 91;
					} else if (mStatus == 1) {
						index = 96;
					}
					break;
				case 4:
					if (mStatus == 0) {
						index = 134;
					} else if (mStatus == 1) {
						index = 139;
					}
					break;
				case 5:
					if (mStatus == 0) {
						index = 77;
					} else if (mStatus == 1) {
						index = 82;
					}
					break;
				case 6:
					if (mStatus == 0) {
						index = 30;
					} else if (mStatus == 1) {
						index = 35;
					}
					break;
				case 7:
					if (mStatus == 0) {
						index = 45;
					} else if (mStatus == 1) {
						index = 50;
					}
					break;
				case 8:
					if (mStatus == 0) {
						index = 64;
					} else if (mStatus == 1) {
						index = 70;
					}
					break;
				case 9:
					if (mStatus == 0) {
						index = 103;
					} else if (mStatus == 1) {
						index = 108;
					}
					break;
				case 10:
					if (mStatus == 0) {
						index = 143;
					} else if (mStatus == 1) {
						index = 148;
					}
					break;
				default:
					break;
				}

				setCurrentTileIndex(index);
			}
		}

		public void setEggStatus() {
			setFixTiledIndex();
			isFirstUpdate = true;
		}

		public void update() {
			// Counts down 5 one-second ticks while the cell is 0 and nothing is playing, then
			// starts an idle action and rearms the countdown.
			if (GameScene.this.mStatus[mRow][mColumn] == 0 && !isAnimation) {
				if (isFirstUpdate) {
					mRemainUpdate = 5;
					mUpdateTime = System.currentTimeMillis();
					isFirstUpdate = false;
				}
				// Wall-clock time drives the countdown, and each frame removes at most one tick,
				// so a long pause between frames still costs only one tick.
				if (System.currentTimeMillis() - mUpdateTime >= 1000L) {
					mUpdateTime = System.currentTimeMillis();
					mRemainUpdate--;
					if (mRemainUpdate <= 0) {
						setActiveAnimation();
						isFirstUpdate = true;
					}
				}
			}
		}
	}

	private enum Direction {
		Up,
		Down,
		Left,
		Right,
		Unknown
	}

	private class F2FVector {
		int mRow;
		int mColumn;

		F2FVector(int pRow, int pColumn) {
			mRow = pRow;
			mColumn = pColumn;
		}

		private void set(int pRow, int pColumn) {
			mRow = pRow;
			mColumn = pColumn;
		}
	}

	private class Tomb extends Sprite {
		private long mCreateTime = 0;
		private boolean isFirst = true;
		private int mRemainUpdate = 0;

		public Tomb(float pX, float pY, float pWidth, float pHeight,
				TextureRegion pTextureRegion) {
			super(pX, pY, pWidth, pHeight, pTextureRegion);
			// Scaling is anchored at the bottom edge, so the tomb shrinks down into the ground.
			setScaleCenterY(getHeight());
		}

		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			if (isVisible()) {
				update();
				super.onManagedUpdate(pSecondsElapsed);
			}
		}

		public void update() {
			if (isFirst) {
				// After TOMB_DISAPPEARE_TIME one-second ticks (2 by default), the tomb shrinks to
				// nothing over 2 s and is hidden.
				mRemainUpdate = TOMB_DISAPPEARE_TIME;
				mCreateTime = System.currentTimeMillis();
				isFirst = false;
			}
			if (System.currentTimeMillis() - mCreateTime >= 1000L) {
				mCreateTime = System.currentTimeMillis();
				mRemainUpdate--;
				if (mRemainUpdate <= 0) {
					remove();
					isFirst = true;
				}
			}
		}

		private void remove() {
			addShapeModifier(new SequenceShapeModifier(
					new IShapeModifier.IShapeModifierListener() {

						@Override
						public void onModifierFinished(
								IModifier<IShape> pModifier, IShape pItem) {
							if (pItem != null) {
								Tomb tomb = (Tomb) pItem;
								tomb.setVisible(false);
							}
						}
					}, new ScaleModifier(2, 1f, 0f)));
		}
	}

	private class ZIndexUpdateEntity {
		int mType = 0;
		int mIndex = 0;
		float mY = 0;

		private ZIndexUpdateEntity(int pType, int pIndex, float pY) {
			mType = pType;
			mY = pY;
			mIndex = pIndex;
		}
	}

}
