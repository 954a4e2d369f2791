package com.nordelio.games.scene;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.entity.GoldDisappearParticle;
import com.nordelio.games.entity.ParticleCollection;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveYModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;

public class GameScene extends F2FScene {

	// current level
	public int level = 0, insideIndex = 0;

	// tutorial status
	public int mTutorialStatus = 0;

	// bear list
	public ArrayList<Bear> mBearList = new ArrayList<Bear>();

	// scale
	private float mMapScale_Width = 1.0f, mMapScale_Height = 1.0f;

	// tutorial timing
	private int mToturialTimeIndex = 10;
	private boolean isToturialFirst = false;
	private boolean flag4Tutorial = true;
	private boolean isShowDialog = true;
	private int mTutorialTimeDelay = 6;

	private int mGroupIndex = 0;
	int fast_level = 0;
	int fast_insideIndex = 0;
	int fast_group = 0;

	// Bear layer number
	private int Layer4Bear = 2;
	public float[][][] mPosition;

	private int[] flag = new int[Const.MAP_WIDTH];

	private int mColumn = -1;

	// Bullet list
	private ArrayList<Bullet> mBullets = new ArrayList<Bullet>();

	// z-index counter for defend eggs and landmines
	private int mDefendEggId = 100;

	// particle
	private ParticleCollection bombParticle;
	public GoldDisappearParticle iceEggBreakParticle;

	// stumps
	private ArrayList<Stump> mStumps = new ArrayList<Stump>();

	public class Bullet extends AnimatedSprite {

		// key:Bear id
		// value:count for bear attacked
		public LinkedHashMap<Integer, Integer> mAttackedBearId = new LinkedHashMap<Integer, Integer>();

		// bullet type
		public int mType = 4;

		// is collide
		public boolean isCollide = false;

		// bullet column
		public int mColumn = 0;

		// target
		private float mTargetY = 0.0f;

		// first update after being fixed
		private boolean isFirstUpdate = true;
		private int mRemainUpdate = 0;
		private long mUpdateTime = 0;

		protected boolean isFix = false;

		public AnimatedSprite mSpriteFireRocketAnimation = null;

		public Bullet(int pType, float pX, float pY, float pTileWidth,
				float pTileHeight, TiledTextureRegion pTiledTextureRegion) {
			super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
			mType = pType;
		}

		/**
		 * The trail is created once per bullet and only for types 7 and 10. Its region is cloned
		 * so its frame index is not shared with other sprites.
		 */
		private void loadAnimation(int layer) {
			if (mSpriteFireRocketAnimation == null) {
				// fire or rocket trail
				if (mType == 7 || mType == 10) {
					TiledTextureRegion mAnimation = mContext.mResource
							.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_FIRE_ROCKET.mKey);
					float width = mAnimation.getTileWidth() * mMapScale_Width;
					float height = mAnimation.getTileHeight() * mMapScale_Height;
					mSpriteFireRocketAnimation = new AnimatedSprite(0, 0,
							width, height, mAnimation.clone());
					getLayer(layer).addEntity(mSpriteFireRocketAnimation);
					updateFireOrRocketAnimation();
				}
			}
		}

		/**
		 * The fire trail is centred horizontally and starts at mid-height; the rocket trail starts
		 * at the bullet's top edge.
		 */
		private void updateFireOrRocketAnimation() {
			if (mSpriteFireRocketAnimation != null) {
				float px = 0, py = 0;
				if (mType == 7) {
					px = getX() + (getWidth() - mSpriteFireRocketAnimation.getWidth())
							/ 2;
					py = getY() + getHeight() / 2;
				} else if (mType == 10) {
					px = getX() + (getWidth() - mSpriteFireRocketAnimation.getWidth())
							/ 2;
					py = getY();
				}
				mSpriteFireRocketAnimation.setPosition(px, py);
			}
		}

		private void disableFireOrRocketAnimation() {
			if (mSpriteFireRocketAnimation != null) {
				mSpriteFireRocketAnimation.setVisible(false);
				mSpriteFireRocketAnimation.stopAnimation();
			}
		}

		/**
		 * Fire and rocket trails share one texture: frames 0 to 3 are fire, 4 to 7 are rocket. The
		 * trail's z-index uses the counter without advancing it.
		 */
		public void initializeAnimation() {
			if (mSpriteFireRocketAnimation != null) {
				mSpriteFireRocketAnimation.setZIndex(mDefendEggId);
				mSpriteFireRocketAnimation.setVisible(true);
				int mColum = 4;
				long mTime = Const.getAnimationTime(mColum, 200);
				int orderS = 0, orderE = 0;
				if (mType == 7) {
					orderS = 0;
					orderE = 3;
				} else if (mType == 10) {
					orderS = 4;
					orderE = 7;
				}
				mSpriteFireRocketAnimation.animate(mTime, orderS, orderE, true);
			}
		}

		/**
		 * Clears the hit record so a reused bullet can strike the same bears again.
		 */
		public void initialize(int pColumn) {
			mAttackedBearId.clear();
			mColumn = pColumn;
			isCollide = false;
			isFix = false;
			setVisible(true);
			stopAnimation();
			setAttackAnimation();
			initializeAnimation();
			// Eggs and mines take increasing z-indexes, so newer traps draw above older ones.
			// Other types fly upward at the default speed, scaled to the map.
			if (mType == 5 || mType == 8) {
				setZIndex(mDefendEggId++);
				getLayer(Layer4Bear).sortEntities();
			} else {
				mVelocityY = -Const.VELOCITY_BULLET_DEFUAT * mMapScale_Height;
			}
		}

		public void setAttackAnimation() {
			int currentTileIndex = 0;
			int tileColumns = 0;
			int orderS = 0, orderE = 0;
			boolean isAnimation = false;

			switch (mType) {
			case 0:
				currentTileIndex = 1;
				break;
			case 1:
				currentTileIndex = 16;
				break;
			case 2:
				tileColumns = 4;
				orderS = 125;
				orderE = orderS + tileColumns - 1;
				isAnimation = true;
				break;
			case 3:
				currentTileIndex = 92;
				break;
			case 4:
				currentTileIndex = 135;
				break;
			case 5:
				currentTileIndex = 82;
				// Eggs and mines return early to start their placement movement instead of a
				// flight animation.
				setCurrentTileIndex(currentTileIndex);
				setDefendEgg();
				return;
			case 6:
				currentTileIndex = 31;
				break;
			case 7:
				tileColumns = 4;
				orderS = 54;
				orderE = orderS + tileColumns - 1;
				isAnimation = true;
				break;
			case 8:
				currentTileIndex = 65;
				setCurrentTileIndex(currentTileIndex);
				setLandmine();
				return;
			case 9:
				tileColumns = 4;
				orderS = 112;
				orderE = orderS + tileColumns - 1;
				isAnimation = true;
				break;
			case 10:
				tileColumns = 4;
				orderS = 152;
				orderE = orderS + tileColumns - 1;
				isAnimation = true;
				break;
			default:
				break;
			}

			// Animated types get a random timing between 100 and 200, so bullets of the same type
			// do not animate in step.
			if (isAnimation) {
				animate(Const.getAnimationTime(tileColumns,
						MathUtils.random(100, 200)), orderS,
						orderE, true);
			} else {
				setCurrentTileIndex(currentTileIndex);
			}
		}

		/**
		 * The egg stops with its bottom quarter over the stump top, because the target is the
		 * stump's Y minus 3/4 of the egg height. The same 0.2 s per tile timing as the landmine
		 * applies.
		 */
		private void setDefendEgg() {
			Stump mState = mStumps.get(mColumn);
			if (mState != null) {
				float mOriginalY = getY();
				mTargetY = mState.getY() - getHeight() * 3 / 4;
				float mTime = (Math.abs(mOriginalY - mTargetY) / CommonConst.MAP_TILE_HEIGHT)
						* 0.2f;
				this.addShapeModifier(new SequenceShapeModifier(
						new IShapeModifier.IShapeModifierListener() {
							@Override
							public void onModifierFinished(
									IModifier<IShape> pModifier, IShape pItem) {
								fixDefendEgg();
							}
						}, new MoveYModifier(mTime, mOriginalY, mTargetY)));
			}
		}

		/**
		 * Picks where a landmine settles in its column. It starts one tile plus a stump height
		 * above the column's first position and moves up 10 scaled pixels at a time until no
		 * visible bear centre and no other trap's target lies within one tile of the spot.
		 */
		private void setLandmine() {
			float mx = this.getX() + this.getWidth() / 2;
			float my = mPosition[0][mColumn][1] - mStumps.get(0).getHeight()
					- CommonConst.MAP_TILE_HEIGHT;
			Bear mBear = null;
			Bullet mBullet = null;
			int mLen = Math.max(mBearList.size(), mBullets.size());
			// move the target up until no bear or trap occupies the spot
			while (true) {
				boolean ignoreTrap = true;
				for (int i = 0; i < mLen; i++) {
					if (i < mBearList.size()) {
						mBear = mBearList.get(i);
						if (mBear != null && mBear.isVisible()) {
							if (Math.abs(mBear.getY() + mBear.getHeight() / 2
									- my) < CommonConst.MAP_TILE_HEIGHT
									&& Math.abs(mBear.getX() + mBear.getWidth()
											/ 2 - mx) < CommonConst.MAP_TILE_WIDTH) {
								ignoreTrap = false;
								break;
							}
						}
					}
					if (i < mBullets.size()) {
						mBullet = mBullets.get(i);
						if (mBullet != null && mBullet.isVisible()
								&& !mBullet.equals(this)) {
							// Other traps are compared by mTargetY rather than their current Y, so
							// a trap that is still moving already reserves its final spot.
							if (mBullet.mType == 5
									|| mBullet.mType == 8) {
								if (Math.abs(mBullet.mTargetY
										+ mBullet.getHeight() / 2 - my) < CommonConst.MAP_TILE_HEIGHT
										&& Math.abs(mBullet.getX()
												+ mBullet.getWidth() / 2 - mx) < CommonConst.MAP_TILE_WIDTH) {
									ignoreTrap = false;
									break;
								}
							}
						}
					}
				}
				if (ignoreTrap) {
					break;
				} else {
					my -= 10 * mMapScale_Height;
				}
			}
			float mOriginalY = getY();
			mTargetY = my - CommonConst.MAP_TILE_HEIGHT / 2.0f;

			// If the free spot is at or above the bear start row plus 32, the mine is not placed;
			// it flies up like an ordinary bullet instead.
			if (mTargetY <= (Const.BearInitialPositionY[mColumn] + 32)
					* mMapScale_Height) {
				setVelocityY(-Const.VELOCITY_BULLET_DEFUAT * mMapScale_Height);
			} else {
				// Travel time is 0.2 s per tile of distance, e.g. 3 tiles gives 0.6 s.
				float mTime = (Math.abs(mTargetY - mOriginalY) / CommonConst.MAP_TILE_HEIGHT)
						* 0.2f;
				this.addShapeModifier(new SequenceShapeModifier(
						new IShapeModifier.IShapeModifierListener() {
							@Override
							public void onModifierFinished(
									IModifier<IShape> pModifier, IShape pItem) {
								fixLandmine();
							}
						}, new MoveYModifier(mTime, mOriginalY, mTargetY)));
			}
		}

		private void fixLandmine() {

			int currentTileIndex = 74;
			setCurrentTileIndex(currentTileIndex);
			isFix = true;

			updateBearLayers();
		}

		/**
		 * Once fixed, this counts four ticks of at least 1000 ms of wall-clock time, then
		 * refreshes the trap and starts over. A long gap between updates counts as only one tick.
		 */
		public void update() {
			if (isFix) {
				if (isFirstUpdate) {
					mRemainUpdate = 4;
					mUpdateTime = System.currentTimeMillis();
					isFirstUpdate = false;
				}
				if ((System.currentTimeMillis() - mUpdateTime) >= 1000) {
					mUpdateTime = System.currentTimeMillis();
					--mRemainUpdate;
					if (mRemainUpdate <= 0) {
						// update status
						updateBulletStatus();
						isFirstUpdate = true;
					}
				}
			}
		}

		/**
		 * Only landmines animate here. Frames 74 to 76 play with a loop count of 2, then the
		 * sprite returns to its resting frame.
		 */
		private void updateBulletStatus() {
			if (mType == 8) {
				int tileColumns = 3;
				int orderS = 74;
				int orderE = orderS + tileColumns - 1;

				long mTotalDuration = Const
						.getAnimationTime(tileColumns, 200);

				animate(mTotalDuration, orderS, orderE, 2,
						new IAnimationListener() {

							@Override
							public void onAnimationEnd(
									AnimatedSprite pAnimatedSprite) {
								if (pAnimatedSprite != null) {
									int index = 0;
									if (mType == 5) {
										index = 87;
									} else if (mType == 8) {
										index = 74;
									}
									pAnimatedSprite
											.setCurrentTileIndex(index);
								}
							}
						});
			}
		}

		/**
		 * When an egg lands, visible bears overlapping it are pushed up to 5 scaled pixels above
		 * it and restart walking at their initial speed. Bears carrying food home are left alone.
		 */
		private void fixDefendEgg() {
			int index = 87;
			setCurrentTileIndex(index);

			Stump mState = mStumps.get(mColumn);
			if (mState != null) {
				Bear mBear = null;
				for (int i = 0; i < mBearList.size(); i++) {
					mBear = mBearList.get(i);
					if (mBear != null
							&& mBear.isVisible()
							&& !mBear.isGetFoodBackHome
							&& checkCollides(this, mBear, this.mColumn,
									mBear.mColumn, 0.5f)) {
						mBear.setPosition(
								mBear.getX(),
								getY() - mBear.getHeight() - 5
										* mMapScale_Height);
						mBear.mLastVelocityY = mBear.mInitialSpeed
								* mMapScale_Height;
						mBear.setVelocityY(mBear.mLastVelocityY);
						mBear.setWalkingAnimation();
					}
				}
			}
			// Only one fixed egg stays per column; older fixed eggs in this column are hidden.
			Bullet mBullet = null;
			for (int i = 0; i < mBullets.size(); i++) {
				mBullet = mBullets.get(i);
				if (mBullet.isVisible() && mBullet.isFix
						&& mBullet.mType == 5
						&& !mBullet.equals(this) && mBullet.mColumn == this.mColumn) {
					mBullet.setVisible(false);
				}
			}
			// isFix is set last, so the update timer starts only after bears and eggs have been
			// adjusted.
			isFix = true;
		}

		/**
		 * Type 10 is not stopped or marked as collided, so it keeps flying and animating after a
		 * hit. Types 5 and 10 reach the default case and get no hit effect here.
		 */
		public void setCollideWithBear() {
			if (mType != 10) {
				isCollide = true;
				stopAnimation();
				setVelocity(0, 0);
			}
			int tileColumns = 0;
			int orderS = 0, orderE = 0;
			boolean isAnimation = false;
			switch (mType) {
			case 0:
				tileColumns = 6;
				orderS = 9;
				orderE = orderS + tileColumns - 1;
				isAnimation = true;
				if (CommonConst.GAME_MUSIC_ON) {
					mContext.mResource
							.playSound(Resource.SOUNDTURE.SOUND_HIT1);
				}
				break;
			case 1:
				tileColumns = 6;
				orderS = 24;
				orderE = orderS + tileColumns - 1;
				isAnimation = true;
				if (CommonConst.GAME_MUSIC_ON) {
					mContext.mResource
							.playSound(Resource.SOUNDTURE.SOUND_HIT1);
				}
				break;
			case 2:
				setVisible(false);
				createPosionGas(mX + getWidth() / 2,
						mY + getHeight() - 15 * mMapScale_Height, mColumn);
				if (CommonConst.GAME_MUSIC_ON) {
					mContext.mResource
							.playSound(Resource.SOUNDTURE.SOUND_EXPLODE);
				}
				break;
			case 3:
				tileColumns = 3;
				orderS = 100;
				orderE = orderS + tileColumns - 1;
				isAnimation = true;
				if (CommonConst.GAME_MUSIC_ON) {
					mContext.mResource
							.playSound(Resource.SOUNDTURE.SOUND_EXPLODE);
				}
				break;
			case 4:
				setVisible(false);
				break;
			case 6:
				tileColumns = 6;
				orderS = 39;
				orderE = orderS + tileColumns - 1;
				isAnimation = true;
				if (CommonConst.GAME_MUSIC_ON) {
					mContext.mResource
							.playSound(Resource.SOUNDTURE.SOUND_HIT1);
				}
				iceEggBreakParticle.showPariticle(getX() + getWidth() / 2,
						getY());
				break;
			case 7:
				tileColumns = 6;
				orderS = 58;
				orderE = orderS + tileColumns - 1;
				isAnimation = true;
				if (CommonConst.GAME_MUSIC_ON) {
					mContext.mResource
							.playSound(Resource.SOUNDTURE.SOUND_HIT1);
				}
				disableFireOrRocketAnimation();
				break;
			case 8:
				setVisible(false);
				setExplosion(getX(), getY(), getWidth(), getHeight());
				if (CommonConst.GAME_MUSIC_ON) {
					mContext.mResource
							.playSound(Resource.SOUNDTURE.SOUND_EXPLODE);
				}
				break;
			case 9:
				setVisible(false);
				if (CommonConst.GAME_MUSIC_ON) {
					mContext.mResource
							.playSound(Resource.SOUNDTURE.SOUND_EXPLODE);
				}
				bombParticle.showBombPariticle(getX() + getWidth() / 2, getY());
				break;
			default:
				break;
			}
			// The hit animation plays once with loop count 0 and then hides the bullet. Type 3
			// first spawns at the bullet's last position.
			if (isAnimation) {
				animate(Const.getAnimationTime(tileColumns, 100), orderS,
						orderE, 0, new IAnimationListener() {
							@Override
							public void onAnimationEnd(
									AnimatedSprite pAnimatedSprite) {
								if (mType == 3) {
									createPlastoncenes(mX, mY);
								}
								if (pAnimatedSprite != null) {
									pAnimatedSprite.setVisible(false);
								}
							}
						});
			}
		}

		/**
		 * A bullet is gone once its bottom passes the top of the screen, at y <= -height.
		 */
		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			if (isVisible()) {
				if (getY() <= 0 - getHeight()) {
					mVelocityY = 0;
					setVisible(false);

					disableFireOrRocketAnimation();

					// In the first level of mode 0, the first missed shot moves the tutorial to
					// status 2 and restarts its dialog delay. Later misses only re-enable the
					// tutorial flag.
					if (Const.GAME_MODE_SCENE == 0 && level == 0
							&& insideIndex == 0) {
						if (mTutorialStatus < 2) {
							isShowDialog = true;
							flag4Tutorial = true;
							isToturialFirst = false;
							mToturialTimeIndex = mTutorialTimeDelay;
							mTutorialStatus = 2;
						} else if (mTutorialStatus == 2) {
							flag4Tutorial = true;
						}
					}
				}
				updateFireOrRocketAnimation();
				Bullet.this.update();

				super.onManagedUpdate(pSecondsElapsed);
			}
		}
	};

	public class DefendEgg extends Bullet {
		public float mDefend = 40;
		public float mLastDefend = 0.0f;

		public DefendEgg(int pType, float pX, float pY, float pTileWidth,
				float pTileHeight, TiledTextureRegion pTiledTextureRegion) {
			super(pType, pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
		}

		/**
		 * Each reuse restores full durability of 40; the egg moves only through its placement
		 * modifier.
		 */
		@Override
		public void initialize(int pColumn) {
			super.initialize(pColumn);
			mDefend = 40;
			mVelocityY = 0;
		}

		@Override
		public void onManagedUpdate(float pSecondsElapsed) {
			if (isVisible()) {
				if (isFix) {
					updateDefendStatus();
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		}

		/**
		 * Durability bands: below 10 shows frame 90, below 20 frame 89, below 30 frame 88,
		 * otherwise frame 87.
		 */
		private void updateDefendStatus() {
			if (mDefend < 10) {
				if (getCurrentTileIndex() != 3) {
					setCurrentTileIndex(90);
				}
			} else if (mDefend < 20) {
				if (getCurrentTileIndex() != 2) {
					setCurrentTileIndex(89);
				}
			} else if (mDefend < 30) {
				if (getCurrentTileIndex() != 1) {
					setCurrentTileIndex(88);
				}
			} else {
				if (getCurrentTileIndex() != 0) {
					setCurrentTileIndex(87);
				}
			}
		}
	}

	public class Bear extends AnimatedSprite {
		private boolean isInitialize = true;

		public int mId = 0;
		private float mAttack = 0;
		public boolean isSlip = false;
		public boolean isGetHome = false;
		private long stayHomeTime = 0;
		private boolean isFirst = true;
		private int mRemainUpdate = 0;
		private float mInitialSpeed = 10.0f;

		public int mColumn = 0;

		public AnimatedSprite mSpriteAttack = null;

		public int mType = 0;

		public boolean isRemove = false;

		public boolean mEnable = false;

		public int mDefendCount = 3;

		public float mTargetX = 0.0f;
		public float mTargetY = 0.0f;

		public boolean isAttackedOver = false;

		public boolean isAttacked = false;
		public boolean isAttackedByIce = false;
		public boolean isAttackedByFire = false;

		private boolean isFirstIceAttack = true;
		private long updateIceAttack = 0;
		private int iceAttackCount = 0;

		private boolean isGetFoodBackHome = false;

		private boolean isDead = false;

		public boolean isAttacking = false;

		private long updateAttackTime = 0;

		private Stump mAttackStump = null;

		private DefendEgg mDefendEgg = null;

		private Sprite mShade;

		public float mLastVelocityY = 0.0f;

		public Bear(float pX, float pY, float pTileWidth, float pTileHeight,
				TiledTextureRegion pTiledTextureRegion, int pType) {
			super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
			mType = pType;

			/********** shade ************/
			TextureRegion mTextureRegionFlash = mContext.mResource
					.getTextureRegionByKey(Resource.TEXTURE.GAME_BEAR_SHADE.mKey);
			float width = mTextureRegionFlash.getWidth() * mMapScale_Width;
			float height = mTextureRegionFlash.getHeight() * mMapScale_Height;
			float px = 0.0f, py = 0.0f;
			mShade = new Sprite(px, py, width, height,
					mTextureRegionFlash.clone());
			getLayer(Layer4Bear).addEntity(mShade);
			mShade.setVisible(false);
			/********** shade ************/
		}

		/**
		 * Attack comes from entry 2 of the current settings, indexed by bear type. Mode 0 uses
		 * level, insideIndex and mGroupIndex, and mode 1 uses the fast_ values; in any other mode
		 * the last value is kept. An ice hit halves it.
		 */
		private float getBearAttack(int pType) {
			if (Const.GAME_MODE_SCENE == 0) {
				mAttack = Const.GAME_SETTINGS[level][insideIndex][mGroupIndex][2][pType];
			} else if (Const.GAME_MODE_SCENE == 1) {
				mAttack = Const.GAME_SETTINGS[fast_level][fast_insideIndex][fast_group][2][pType];
			}

			if (isAttackedByIce) {
				mAttack = mAttack / 2;
			}

			return mAttack;
		}

		/**
		 * In tutorial status 2, a moving bear stops on frame 3 once its bottom reaches half the
		 * camera height.
		 */
		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			if (!isDead && !isInitialize && isVisible()) {
				if (Const.GAME_MODE_SCENE == 0 && level == 0
						&& insideIndex == 0 && mTutorialStatus == 2
						&& mVelocityY != 0.0f) {
					if (getY() + getHeight() >= CommonConst.CAMERA_HEIGHT / 2) {
						setVelocityY(0);
						stopAnimation();
						setCurrentTileIndex(3);
					}
				}
				Bear.this.update();
				if (!isGetHome) {
					if (!isGetFoodBackHome) {
						setCollideWithBullet(this);
					}
					// Bears that are attacking or carrying food home skip stump collision and only
					// advance their attack.
					if (!isAttacking && !isGetFoodBackHome) {
						setCollideWithStump(this);
					} else {
						updateAttack();
					}
				} else {
					checkRecoveryFromHome();
				}
				updateShadePosition();
			} else if (isVisible()) {
				// A dead bear that is still visible calls setDead on every update while it moves
				// downward.
				if (isDead) {
					if (mVelocityY > 0) {
						setDead();
					}
				}
			}
			// The engine update always runs, so movement and animation continue for dead or
			// initializing bears.
			super.onManagedUpdate(pSecondsElapsed);
		}
	};

}
