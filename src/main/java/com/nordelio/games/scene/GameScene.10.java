package com.nordelio.games.scene;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.entity.FireSnowParticle;
import com.nordelio.games.entity.ParticleCollection;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class GameScene extends F2FScene {
	/************************************************************************************
	 * VARIABLE
	 */
	private int Layer4Bear = 2;

	private ParticleCollection bombParticle;
	private FireSnowParticle mFireSnowFollowListParticle;
	private float mMapScale_Width = 1.0f;
	private float mMapScale_Height = 1.0f;

	private int mColumn = -1;
	public int mBearId = 0;

	/************************************************************************************
	 * 
	 * @CLASS Bear
	 */
	public class Bear extends AnimatedSprite {
		// Bear State
		private boolean isInitialize = true;
		public int mId = 0;
		public boolean isSlip = false;
		public boolean isGetHome = false;
		private long stayHomeTime = 0;
		private boolean isFirst = true;
		private int mRemainUpdate = 0;
		private float mInitialSpeed = 10;
		public int mColumn = 0;
		public AnimatedSprite mSpriteAttack = null;
		public int mType = 0;
		public boolean mEnable = false;
		public int mDefendCount = 3;
		public float mTargetY = 0;
		public boolean isAttackedByIce = false;
		public boolean isAttackedByFire = false;
		private boolean isFirstIceAttack = true;
		private long updateIceAttack = 0;
		private int iceAttackCount = 0;
		private boolean isGetFoodBackHome = false;
		private boolean isDead = false;
		/* bear attack */
		public boolean isAttacking = false;
		private Stump mAttackStump = null;
		private DefendEgg mDefendEgg = null;

		public float mLastVelocityY = 0;

		/* bear shade */
		private Sprite mShade;

		/**
		 * Starts a three-tick countdown the first time it runs after the bear gets home. Each tick
		 * needs at least 1000 ms, so the bear respawns about 3 s later.
		 */
		private void checkRecoveryFromHome() {
			if (isFirst) {
				mRemainUpdate = 3;
				stayHomeTime = System.currentTimeMillis();
				isFirst = false;
			}

			if ((System.currentTimeMillis() - stayHomeTime) >= 1000) {
				stayHomeTime = System.currentTimeMillis();
				mRemainUpdate--;

				if (mRemainUpdate <= 0) {
					// initialize() runs while isGetHome is still true, so the returning bear keeps
					// its id, speed and defence. Clearing the flag first would count it as a new
					// bear.
					initialize(mColumn);
					isGetHome = false;
					isFirst = true;
				}
			}
		}

		public void update() {
			// check whether over the target
			if (isGetFoodBackHome && (getY() <= ((Const.BearInitialPositionY[mType] - 5) * mMapScale_Height))) {
				// get the target position
				setVelocityY(0);
				setPosition(mX, (0 - (this.getHeight())));
				isGetHome = true;
				isGetFoodBackHome = false;
			} else if (isGetFoodBackHome && getY() <= mTargetY) {
				addShapeModifier(new ScaleModifier(0.5f, this.mScaleY, 0.2f));
			}

			updateIceAttack();
		}

		private void initializeTile() {
			// These states own the animation and speed, so their own animations must not be
			// overwritten here. A plastocene slip must clear isSlip before calling this.
			if (isSlip || isAttacking || isDead) {
				return;
			}

			isAttackedByFire = false;
			mFireSnowFollowListParticle.disappearFollowParitcle(0, this);

			this.setAlpha(1f);

			// walking animation
			int count = 4;
			int startIndex = 0;
			int endIndex = startIndex + count - 1;
			int time = 200;
			if (isAttackedByIce) {
				count = 8;
				startIndex = 36;
				endIndex = startIndex + count - 1;
				if (mType == 1) {
					time = 200;
				} else {
					time = 150;
				}
			} else {
				count = 4;
				startIndex = 0;
				endIndex = startIndex + count - 1;
				if (mType == 1) {
					time = 200;
				} else {
					time = 150;
				}
			}

			this.stopAnimation();
			// Ice slow uses frames 36-43 and normal walking uses frames 0-3. The frame time is 200
			// ms for type 1 and 150 ms for the other types.
			this.animate(Const.getAnimationTime(count, time), startIndex, endIndex, true);

			// Restores full speed, which undoes the one-third ice speed and the zero speed set by
			// food or slip.
			this.setVelocityY(mInitialSpeed * mMapScale_Height);
		}

		public void updateShadePosition() {
			if (mShade.isVisible()) {
				// Centres the shade under the bear. Each type then gets its own vertical offset,
				// scaled by the map height.
				float px = this.getX() + this.getWidth() / 2 - mShade.getWidth() / 2;
				float py = 0;
				switch (mType) {
				case 0:
					py = this.getY() + this.getHeight() - mShade.getHeight() - 10 * mMapScale_Height;
					break;
				case 1:
					py = this.getY() + this.getHeight() - mShade.getHeight() + 5 * mMapScale_Height;
					break;
				case 2:
					py = this.getY() + this.getHeight() - mShade.getHeight();
					break;
				case 3:
					py = this.getY() + this.getHeight() - mShade.getHeight() + 10 * mMapScale_Height;
					break;
				default:
					break;
				}
				mShade.setPosition(px, py);
			} else if (mShade.getX() != -100) {
				mShade.setPosition(-100, -100);
			}
		}

		public void initialize(int pColumn) {
			isInitialize = false;
			this.mY = Const.BearInitialPositionY[mType] * mMapScale_Height;
			isAttackedByIce = false;
			isAttackedByFire = false;

			updateShadePosition();
			this.setScale(0.2f);
			// Only a fresh spawn takes a new speed, defence and id from the shared mBearId
			// counter. A bear coming back from home keeps its values.
			if (!isGetHome) {
				mInitialSpeed = getBearSpeed(mType);
				mDefendCount = getBearDefend(mType);

				mBearId++;
				mId = mBearId;
			}
			mLastVelocityY = mVelocityY = mInitialSpeed * mMapScale_Height;
			mVelocityX = 0;

			// The shade stays hidden until the 0.5 s grow from 0.2 to 1.0 finishes.
			mShade.setVisible(false);
			addShapeModifier(new ScaleModifier(0.5f, 0.2f, 1.0f, new IShapeModifier.IShapeModifierListener() {
				@Override
				public void onModifierFinished(final IModifier<IShape> pModifier, final IShape pItem) {
					mShade.setVisible(true);
				}
			}));

			this.isDead = false;
			this.isAttacking = false;
			this.isSlip = false;

			mAttackStump = null;
			mDefendEgg = null;
			mEnable = true;
			this.setVisible(true);
			mColumn = pColumn;

			this.setAlpha(1f);

			// walking animation
			int count = 4;
			int startIndex = 0;
			int endIndex = startIndex + count - 1;

			this.stopAnimation();
			int time = 200;
			if (mType == 1) {
				time = 150;
			}
			this.animate(Const.getAnimationTime(count, time), startIndex, endIndex, true);

			// add the attack sprite
			if (mType != 3 && mSpriteAttack == null) {
				TiledTextureRegion ttr = mContext.mResource
						.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_ATTACK_EFFECT.mKey);
				mSpriteAttack = new AnimatedSprite(mX, mY, ttr.getTileWidth() * mMapScale_Width, ttr.getTileHeight()
						* mMapScale_Height, ttr.clone());
				mSpriteAttack.setVisible(false);
				getLayer(Layer4Bear + 1).addEntity(mSpriteAttack);
			}
		}

		private void updateIceAttack() {
			if (!isAttackedByIce) {
				return;
			}

			if (isFirstIceAttack) {
				// The slow lasts 10 ticks of at least 1000 ms each. A new ice hit sets
				// isFirstIceAttack, which restarts the full 10 s.
				iceAttackCount = 10; // 10s
				updateIceAttack = System.currentTimeMillis();
				isFirstIceAttack = false;
			}

			if ((System.currentTimeMillis() - updateIceAttack) >= 1000) {
				updateIceAttack = System.currentTimeMillis();
				iceAttackCount--;

				if (iceAttackCount <= 0) {
					isAttackedByIce = false;
					mFireSnowFollowListParticle.disappearFollowParitcle(1, this);

					// When the slow ends, an attacking bear resumes its attack and any other bear
					// goes back to walking.
					if (isAttacking) {
						isAttacking = false;
						doAttack();
					} else {
						initializeTile();
					}
					isFirstIceAttack = true;
				}
			}
		}

		public void setBeAttatedByIceEgg() {
			if (isDead) {
				return;
			}

			// Type 3 takes no damage from ice. It plays frames 16-21 once and keeps walking, and
			// it ignores the hit while slipping or attacking.
			if (mType == 3) {
				if (isSlip || isAttacking) {
					return;
				}

				int count = 6;
				int startIndex = 16;
				int endIndex = startIndex + count - 1;
				this.animate(Const.getAnimationTime(count, 100L), startIndex, endIndex, 0,
						new AnimatedSprite.IAnimationListener() {
							@Override
							public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
								initializeTile();
							}
						});
				return;
			}

			// Damage is applied before the slip check, so a slipping bear can still be killed.
			mDefendCount -= Const.ATTACKPOINT[6];
			if (mDefendCount <= 0) {
				isDead = true;
				this.setVelocityY(0);
				int count = 4;
				int startIndex = 12;
				int endIndex = startIndex + count - 1;
				this.animate(Const.getAnimationTime(count, 200L), startIndex, endIndex, 0,
						new AnimatedSprite.IAnimationListener() {
							@Override
							public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
								setDead();
							}
						});

				playSound();
				return;
			}

			if (isSlip) {
				return;
			}

			// The follow particle is shown only on the first hit, so a bear never carries two of
			// them.
			if (!isAttackedByIce) {
				mFireSnowFollowListParticle.showFollowParitcle(1, this, 9);
			}
			isAttackedByIce = true;
			isFirstIceAttack = true;
			mLastVelocityY = mInitialSpeed * mMapScale_Height;

			if (isAttacking) {
				// An attacking bear is moved up a quarter of its height and put back to walking
				// before it is slowed.
				mY -= this.getHeight() / 4;
				setWalkingAnimation();
				mLastVelocityY = mVelocityY = mInitialSpeed * mMapScale_Height;
			}
			// Ice moves the bear at a third of its base speed. For example, a speed of 10 at scale
			// 1 gives about 3.33.
			this.setVelocityY(mLastVelocityY / 3);
			int count = 8;
			int startIndex = 36;
			int endIndex = startIndex + count - 1;
			this.animate(Const.getAnimationTime(count, 200L), startIndex, endIndex, true);
		}

		public void setBeAttatedByFireEgg() {
			if (isDead) {
				return;
			}

			mDefendCount -= Const.ATTACKPOINT[7];
			if (mDefendCount <= 0) {
				isDead = true;
				this.setVelocityY(0);
				int count = 5;
				int startIndex = 7;
				int endIndex = startIndex + count - 1;
				this.animate(Const.getAnimationTime(count, 200L), startIndex, endIndex, 0,
						new AnimatedSprite.IAnimationListener() {
							@Override
							public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
								setDead();
							}
						});

				// play death sound
				playSound();
				return;
			}

			if (isSlip) {
				return;
			}

			// Fire replaces an active ice slow, removing its particle and resetting its timer.
			if (isAttackedByIce) {
				isAttackedByIce = false;
				mFireSnowFollowListParticle.disappearFollowParitcle(1, this);
				isFirstIceAttack = true;
			}

			if (!isAttackedByFire) {
				mFireSnowFollowListParticle.showFollowParitcle(0, this, 3);
			}
			isAttackedByFire = true;
			mLastVelocityY = mVelocityY;

			if (isAttacking) {
				mY -= this.getHeight() / 4;
				setWalkingAnimation();
				mLastVelocityY = mVelocityY = mInitialSpeed * mMapScale_Height;
			}

			int count = 4;
			int startIndex = 32;
			int endIndex = startIndex + count - 1;

			// After the burn frames (32-35) repeat for the loop count, initializeTile restores
			// walking and clears the fire state.
			this.animate(Const.getAnimationTime(count, 250L), startIndex, endIndex, 3,
					new AnimatedSprite.IAnimationListener() {
						@Override
						public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
							initializeTile();
						}
					});
		}

		/**
		 * Food does no damage. It cancels an attack, removes ice, and sends the bear home by
		 * eating and then walking back.
		 */
		public void setBeAttatedByFoodEgg() {
			if (isSlip) {
				return;
			}
			if (isDead) {
				return;
			}

			if (isAttacking) {
				resetAttack();
			}

			if (isAttackedByIce) {
				isAttackedByIce = false;
				mFireSnowFollowListParticle.disappearFollowParitcle(1, this);
				isFirstIceAttack = true;
			}

			isGetFoodBackHome = true;
			mTargetY = Const.BearInitialPositionY[mType] * mMapScale_Height;

			// bear eating food
			setBackHome();
		}

		private void setBackHome() {
			int count = 2;
			int startIndex = 22;
			int endIndex = startIndex + count - 1;
			this.setVelocityY(0);
			this.stopAnimation();
			this.animate(Const.getAnimationTime(count, 200L), startIndex, endIndex, 0,
					new AnimatedSprite.IAnimationListener() {
						@Override
						public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
							getFoodBackToHome();
						}
					});
		}

		public void getFoodBackToHome() {

			// bear walks with food to home
			int count = 4;
			int startIndex = 24;
			int endIndex = startIndex + count - 1;

			// A negative velocity moves the bear up toward its spawn row. update() watches for
			// arrival.
			this.setVelocityY(-(mInitialSpeed) * mMapScale_Height);
			this.animate(Const.getAnimationTime(count, 200L), startIndex, endIndex, true);
		}

		public void setBeAttatedByStenchEgg() {
			if (isDead) {
				return;
			}

			mDefendCount -= Const.ATTACKPOINT[2];
			if (mDefendCount <= 0) {
				isDead = true;
				this.setVelocityY(0);
				int count = 3;
				int startIndex = 4;
				int endIndex = startIndex + count - 1;
				this.animate(Const.getAnimationTime(count, 200L), startIndex, endIndex, 0,
						new AnimatedSprite.IAnimationListener() {
							@Override
							public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
								setDead();
							}
						});

				// play death sound
				playSound();
				return;
			}

			if (isSlip) {
				return;
			}

			// A bear slowed by ice takes the damage but skips the stench reaction, so the slow
			// animation and speed stay in place.
			if (isAttackedByIce) {
				return;
			}

			mLastVelocityY = mVelocityY;
			if (isAttacking) {
				mY -= this.getHeight() / 4;
				setWalkingAnimation();
				mLastVelocityY = mVelocityY = mInitialSpeed * mMapScale_Height;
			}

			int count = 3;
			int startIndex = 4;
			int endIndex = startIndex + count - 1;
			this.animate(Const.getAnimationTime(count, 200L), startIndex, endIndex, 5,
					new AnimatedSprite.IAnimationListener() {
						@Override
						public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
							initializeTile();
						}
					});
		}

		public void setBeAttatedByLandmineEgg() {
			if (isDead) {
				return;
			}

			mDefendCount -= Const.ATTACKPOINT[8];
			if (mDefendCount <= 0) {
				isDead = true;
				this.setVelocityY(0);
				int count = 5;
				int startIndex = 7;
				int endIndex = startIndex + count - 1;
				this.animate(Const.getAnimationTime(count, 200L), startIndex, endIndex, 0,
						new AnimatedSprite.IAnimationListener() {
							@Override
							public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
								setDead();
							}
						});

				// play death sound
				playSound();
				return;
			}

			if (isSlip) {
				return;
			}

			if (isAttackedByIce) {
				isAttackedByIce = false;
				mFireSnowFollowListParticle.disappearFollowParitcle(1, this);
				isFirstIceAttack = true;
			}

			mLastVelocityY = mVelocityY;
			if (isAttacking) {
				mY -= this.getHeight() / 4;
				setWalkingAnimation();
				mLastVelocityY = mVelocityY = mInitialSpeed * mMapScale_Height;
			}

			int count = 4;
			int startIndex = 44;
			int endIndex = startIndex + count - 1;
			this.animate(Const.getAnimationTime(count, 200L), startIndex, endIndex, 0,
					new AnimatedSprite.IAnimationListener() {
						@Override
						public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
							initializeTile();
						}
					});
		}

		private void playSound() {
			if (CommonConst.GAME_MUSIC_ON) {
				// Type 0 plays the cry sound and every other type plays the death sound. Nothing
				// plays while GAME_MUSIC_ON is false.
				if (mType == 0) {
					mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_CRY);
				} else {
					mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_DEATH);
				}
			}
		}

		public void setBeAttatedByBombEgg() {
			if (isDead) {
				return;
			}

			mDefendCount -= Const.ATTACKPOINT[9];
			// show bomb
			bombParticle.showBombPariticle(mX + this.getWidth() / 2, mY + this.getHeight() / 2);

			if (mDefendCount <= 0) {
				isDead = true;
				this.setVelocityY(0);
				int count = 5;
				int startIndex = 7;
				int endIndex = startIndex + count - 1;
				this.animate(Const.getAnimationTime(count, 200L), startIndex, endIndex, 0,
						new AnimatedSprite.IAnimationListener() {
							@Override
							public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
								setDead();
							}
						});

				// play death sound
				playSound();
				return;
			}

			if (isSlip) {
				return;
			}

			if (isAttackedByIce) {
				isAttackedByIce = false;
				mFireSnowFollowListParticle.disappearFollowParitcle(1, this);
				isFirstIceAttack = true;
			}

			mLastVelocityY = mVelocityY;
			if (isAttacking) {
				mY -= this.getHeight() / 4;
				setWalkingAnimation();
				mLastVelocityY = mVelocityY = mInitialSpeed * mMapScale_Height;
			}

			int count = 4;
			int startIndex = 44;
			int endIndex = startIndex + count - 1;
			this.animate(Const.getAnimationTime(count, 200L), startIndex, endIndex, 0,
					new AnimatedSprite.IAnimationListener() {
						@Override
						public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
							initializeTile();
						}
					});
		}

		public void setBeAttatedByRocketEgg() {
			if (isDead) {
				return;
			}

			mDefendCount -= Const.ATTACKPOINT[10];

			if (mDefendCount <= 0) {
				isDead = true;
				this.setVelocityY(0);
				int count = 5;
				int startIndex = 7;
				int endIndex = startIndex + count - 1;
				this.animate(Const.getAnimationTime(count, 200L), startIndex, endIndex, 0,
						new AnimatedSprite.IAnimationListener() {
							@Override
							public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
								setDead();
							}
						});

				// play death sound
				playSound();
				return;
			}

			if (isSlip) {
				return;
			}

			if (isAttackedByIce) {
				isAttackedByIce = false;
				mFireSnowFollowListParticle.disappearFollowParitcle(1, this);
				isFirstIceAttack = true;
			}

			mLastVelocityY = mVelocityY;
			if (isAttacking) {
				mY -= this.getHeight() / 4;
				setWalkingAnimation();
				mLastVelocityY = mVelocityY = mInitialSpeed * mMapScale_Height;
			}

			int count = 4;
			int startIndex = 32;
			int endIndex = startIndex + count - 1;
			this.animate(Const.getAnimationTime(count, 200L), startIndex, endIndex, 0,
					new AnimatedSprite.IAnimationListener() {
						@Override
						public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
							initializeTile();
						}
					});
		}

		public void setBeAttatedByPlastoceneEgg() {
			if (isDead) {
				return;
			}

			// An attacking bear does not slip. It is only knocked back into walking.
			if (isAttacking) {
				mY -= this.getHeight() / 4;
				setWalkingAnimation();
				mLastVelocityY = mVelocityY = mInitialSpeed * mMapScale_Height;
				return;
			}

			isSlip = true;
			if (isAttackedByIce) {
				isAttackedByIce = false;
				mFireSnowFollowListParticle.disappearFollowParitcle(1, this);
				isFirstIceAttack = true;
			}

			// A slip stops the bear completely until recoveryFromPlastoceneEgg clears isSlip.
			mLastVelocityY = mVelocityY;
			mVelocityY = 0;
			mVelocityX = 0;

			int count = 4;
			int startIndex = 28;
			int endIndex = startIndex + count - 1;

			this.stopAnimation();
			this.animate(Const.getAnimationTime(count, 300L), startIndex, endIndex, true);
		}

		public void recoveryFromPlastoceneEgg() {
			// isSlip must be cleared first, because initializeTile returns early while the bear is
			// slipping.
			isSlip = false;
			this.initializeTile();
		}

		public void setBeAttatedByNormalEgg(final int bulletType) {
			if (isDead) {
				return;
			}

			// bulletType indexes ATTACKPOINT. The other eggs use fixed indices 2 and 6-10.
			mDefendCount -= Const.ATTACKPOINT[bulletType];

			if (mDefendCount <= 0) {
				isDead = true;
				this.setVelocityY(0);
				int count = 3;
				int startIndex = 4;
				int endIndex = startIndex + count - 1;
				this.animate(Const.getAnimationTime(count, 200L), startIndex, endIndex, 0,
						new AnimatedSprite.IAnimationListener() {
							@Override
							public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
								setDead();
							}
						});

				// play death sound
				playSound();
				return;
			}

			if (isSlip) {
				return;
			}

			// As with stench, a bear slowed by ice keeps its slow after a non-lethal hit.
			if (isAttackedByIce) {
				return;
			}

			int count = 3;
			int startIndex = 4;
			int endIndex = startIndex + count - 1;

			mLastVelocityY = mVelocityY;
			if (isAttacking) {
				mY -= this.getHeight() / 4;
				setWalkingAnimation();
				mLastVelocityY = mVelocityY = mInitialSpeed * mMapScale_Height;
			}

			this.animate(Const.getAnimationTime(count, 200L), startIndex, endIndex, 0,
					new AnimatedSprite.IAnimationListener() {
						@Override
						public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
							initializeTile();
						}
					});
		}
	}

}
