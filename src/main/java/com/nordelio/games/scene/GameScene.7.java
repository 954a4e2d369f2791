package com.nordelio.games.scene;

import android.content.res.Resources;

import com.lanrito.games.eggbear.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.entity.Bonus;
import com.nordelio.games.entity.FireSnowParticle;
import com.nordelio.games.entity.FloatDownParticle;
import com.nordelio.games.entity.FollowListParticle;
import com.nordelio.games.entity.GoldDisappearParticle;
import com.nordelio.games.entity.ParticleCollection;
import com.nordelio.games.entity.ParticleEntity;
import com.nordelio.games.entity.PoisonParticle;
import com.nordelio.games.propdata.PropInformationTable;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;
import java.util.ArrayList;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;

public class GameScene extends F2FScene {
    public ArrayList<Bear> mBearList = new ArrayList<Bear>();
    public ArrayList<ZIndexUpdateEntity> mTempBearList = new ArrayList<ZIndexUpdateEntity>();
    public ArrayList<Emitter> mEmitterList = new ArrayList<Emitter>();
    private ArrayList<Stump> mStumps = new ArrayList<Stump>();

    private ParticleCollection bombParticle;
    public GoldDisappearParticle disappearParticle;
    private ParticleCollection featherParticle;
    public GoldDisappearParticle iceEggBreakParticle;
    private FireSnowParticle mFireSnowFollowListParticle;
    private FloatDownParticle mFloatDownParticle;
    private FollowListParticle mFollowListParticle;
    private ParticleEntity mParticleEntity;
    private PoisonParticle mPoisonParticle;
    private ParticleSystem particleSystem;
    public float[][][] mPosition;

    private int Layer4Bear = 2;
    private int remainTime = 0;
    public boolean isTimeLimitedPlaying = false;
    public int level = 0;
    public int insideIndex = 0;
    private float mMapScale_Width = 1.0F;
    private float mMapScale_Height = 1.0F;
    public PropInformationTable mPropInfoTable = new PropInformationTable();
    private ArrayList<Bonus> mSpriteBonus = new ArrayList<Bonus>();
    private boolean isPassLevel = false;
    private int mGroupIndex = 0;
    private int mMaxGroup = 0;
    int fast_level = 0;
    int fast_insideIndex = 0;
    int fast_group = 0;
    private boolean isFail = false;
    private ArrayList<AnimatedSprite> mSpriteExplosion = new ArrayList<AnimatedSprite>();
    private ArrayList<Tomb> mTombs = new ArrayList<Tomb>();
    private ArrayList<Egg> mRemovedLink = new ArrayList<Egg>();
    private ArrayList<F2FVector> sameArrayList = new ArrayList<F2FVector>();
    boolean isReplay = false;
    boolean isNextLevel = false;
    private int mColumn = -1;
    private ArrayList<F2FVector> mTempCheckSame = new ArrayList<F2FVector>();
    private ArrayList<Bullet> mBullets = new ArrayList<Bullet>();
    private ArrayList<Plastocene> mPlastocenes = new ArrayList<Plastocene>();
    private boolean isLevelUp = false;
    private boolean showAchievement = false;
    private boolean isFirstUpdateGroup = true;

    private boolean mIsPallAll;

    private boolean mMenuBackToUp = false;

    private Sprite mSpriteLevelUpBg;
    private ChangeableText mLevelUpText;

    /**
     * Prop data is saved before unloading, and the music is paused before any status change.
     */
    @Override
    public void back() {
        CommonConst.PASS_LEVEL_NUM=0;
        if (CommonConst.GAME_MUSIC_ON) {
            mContext.mResource.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
        }
        Const.enableBackgroundMusic = false;
        disableHud();
        savePropInformation();
        unloadGameResource();

        // Replay and next level return early and skip resetGameScene. Only the menu paths below
        // reset the scene.
        if (isReplay) {
            mContext.setStatus(F2FGameActivity.Status.GAME_STORAGE);

        } else if (isNextLevel) {

            setNextLevel();
        } else {

            // Backing out after passing a level in mode 0 with mMenuBackToUp set switches to mode
            // 1 and opens the storage screen.
            if(mMenuBackToUp && Const.GAME_MODE_SCENE == 0 && isPassLevel){
                Const.GO_ARENA_FROM_STORY = true;
                Const.GAME_MODE_SCENE = 1;
                mContext.setStatus(F2FGameActivity.Status.GAME_STORAGE);
            }else if (mIsPallAll && Const.GAME_MODE_SCENE == 0) {
                setPassLevelShare();
                Const.MODE_FOR_SCENE = 1;
                mContext.setStatus(F2FGameActivity.Status.LEVEL_OPTION);
            } else if (Const.GAME_MODE_SCENE != 1) {
                mContext.setStatus(F2FGameActivity.Status.SUBLEVEL_OPTION);
            } else {
                // In mode 1 a failure switches to mode 2 and opens the sub-level screen.
                if (isFail) {
                    Const.GAME_MODE_SCENE = 2;
                    mContext.setStatus(F2FGameActivity.Status.SUBLEVEL_OPTION);
                } else {
                    Const.MODE_FOR_SCENE = 0;
                    mContext.setStatus(F2FGameActivity.Status.LEVEL_OPTION);
                }
            }
            mContext.resetGameScene();
        }


    }

    /**
     * The first six particle holders are used without null checks, so they must be set before this
     * runs. The later ones are checked.
     */
    private void unloadGameResource() {

        disappearParticle.clearPariticle();
        mFollowListParticle.clearPariticle();
        bombParticle.clearPariticle();
        featherParticle.clearPariticle();
        mFireSnowFollowListParticle.clearPariticle();
        iceEggBreakParticle.clearPariticle();
        if (particleSystem != null) {
            particleSystem.reset();
        }
        if (mParticleEntity != null) {
            mParticleEntity.clearParticle();
        }
        if (mFloatDownParticle != null) {
            mFloatDownParticle.clearParticle();
        }
        mPlastocenes.clear();
        mBearList.clear();
        mTempBearList.clear();
        mEmitterList.clear();
        mStumps.clear();
        mSpriteBonus.clear();
        mSpriteExplosion.clear();
        mTombs.clear();
        mRemovedLink.clear();
        sameArrayList.clear();
        mTempCheckSame.clear();
        mBullets.clear();
    }

    @Override
    public void operSound(boolean isPlay) {
        // The limited-time sound plays only in a time-limited game that is not over, with music on
        // and the remaining time at or below Const.REMAIN_TIME. Pausing always happens, whatever
        // the settings.
        if (isPlay) {
            if (CommonConst.GAME_MUSIC_ON
                    && !CommonConst.IS_GAMEOVER
                    && isTimeLimitedPlaying
                    && remainTime <= Const.REMAIN_TIME) {
                mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_LIMITED_TIME);
            }
        } else {
            mContext.mResource.pauseSound(Resource.SOUNDTURE.SOUND_LIMITED_TIME);
        }
    }

    public boolean checkEnableRoadChange(Bear pBear) {
        float bear_height = pBear.getHeight() * 3 / 4;
        float bear_centery = pBear.getY() + pBear.getHeight() / 2;
        for (int i = 0; i < mBullets.size(); i++) {
            Bullet bullet = mBullets.get(i);
            if (bullet != null && bullet.isVisible()) {
                float bullet_centery = bullet.getY() + bullet.getHeight() / 2;
                float bullet_height = bullet.getHeight();
                // Only fixed type-5 bullets in the bear's own column block a road change.
                if (bullet.mType == 5 && bullet.isFix && bullet.mColumn == pBear.mColumn  ) {
                    // Heights are compared from centre to centre, using three quarters of the
                    // bear's height. For example, a bear 80 high and a bullet 40 high block the
                    // change when their centres are 50 or less apart.
                    if (Math.abs(bullet_centery - bear_centery) <= (bear_height + bullet_height) / 2) {
                        //is collide
                        return false;
                    }
                }
            }
        }

        return true;
    }


    public void setCollideWithBullet(Bear pBear) {

        for (int i = 0; i < mBullets.size(); i++) {
            Bullet bullet = mBullets.get(i);
            // The check sits inside the loop because a hit earlier in this pass can kill the bear
            // or send it home, and later bullets must then leave it alone.
            if (pBear.isDead || pBear.isGetFoodBackHome) {
                return;
            }
            if (bullet != null && bullet.isVisible()) {

                if (bullet.mType == 5) {
                    // Type-5 bullets are defend eggs. The bear attacks them instead of taking
                    // damage, and a bear that is already attacking is skipped.
                    if (!pBear.isAttacking && checkCollides(bullet, pBear, bullet.mColumn, pBear.mColumn, 0.4f)) {
                        pBear.setAttackAnimation((DefendEgg) bullet);
                    }
                } else {
                    switch (bullet.mType) {
                        case 0://普通蛋还未碰撞到熊
                            if (!bullet.isCollide && checkCollides(bullet, pBear, bullet.mColumn, pBear.mColumn, 0.25f)) {
                                pBear.setBeAttatedByNormalEgg(0);
                                bullet.setCollideWithBear();
                            }
                            break;
                        case 1:
                            if (!bullet.isCollide && checkCollides(bullet, pBear, bullet.mColumn, pBear.mColumn, 0.25f)) {
                                pBear.setBeAttatedByNormalEgg(1);
                                bullet.setCollideWithBear();
                            }
                            break;
                        case 2:
                            if (!bullet.isCollide && checkCollides(bullet, pBear, bullet.mColumn, pBear.mColumn, 0.25f)) {
                                bullet.setCollideWithBear();

                            }
                            break;
                        case 3:

                            if (!bullet.isCollide && checkCollides(bullet, pBear, bullet.mColumn, pBear.mColumn, 0.25f)) {
                                // An attacking bear is pushed back a quarter of its height and set
                                // walking again at its map-scaled initial speed, and the bullet
                                // moves up an eighth of the bear's height. This keeps the two from
                                // overlapping again on the next frame.
                                if (pBear.isAttacking) {
                                    pBear.setPosition(pBear.getX(), pBear.getY() - pBear.getHeight() / 4);
                                    pBear.setWalkingAnimation();
                                    pBear.setVelocityY(pBear.mInitialSpeed * mMapScale_Height);
                                    bullet.setPosition(bullet.getX(), bullet.getY() - pBear.getHeight() / 8);
                                }
                                bullet.setCollideWithBear();
                            }

                            break;
                        case 4://吃了食物的蛋还未碰撞到熊
                            if (!bullet.isCollide && !pBear.isGetFoodBackHome && checkCollides(bullet, pBear, bullet.mColumn, pBear.mColumn, 0.25f)) {
                                pBear.setBeAttatedByFoodEgg();
                                bullet.setCollideWithBear();
                            }

                            break;
                        case 6:
                            // A type-3 bear that is not attacking gets the wider 0.75 overlap
                            // factor, so ice eggs catch it from farther away than the 0.25 used
                            // for other bears.
                            if (pBear.mType == 3 && !pBear.isAttacking) {
                                if (!bullet.isCollide && checkCollides(bullet, pBear, bullet.mColumn, pBear.mColumn, 0.75f)) {
                                    pBear.setBeAttatedByIceEgg();
                                    bullet.setCollideWithBear();
                                }
                            } else {
                                if (!bullet.isCollide && checkCollides(bullet, pBear, bullet.mColumn, pBear.mColumn, 0.25f)) {
                                    pBear.setBeAttatedByIceEgg();
                                    bullet.setCollideWithBear();
                                }
                            }


                            break;
                        case 7:
                            if (!bullet.isCollide && checkCollides(bullet, pBear, bullet.mColumn, pBear.mColumn, 0.25f)) {
                                pBear.setBeAttatedByFireEgg();
                                bullet.setCollideWithBear();
                            }

                            break;
                        case 8://landmine
                            // Only a landmine that has been fixed in place can go off.
                            if (bullet.isFix && !bullet.isCollide) {
                                if (checkCollides(bullet, pBear, bullet.mColumn, pBear.mColumn, 0.25f)) {
                                    pBear.setBeAttatedByLandmineEgg();
                                    bullet.setCollideWithBear();
                                    break;
                                }
                            }

                            break;
                        case 9://Bomb

                            if (!bullet.isCollide && checkCollides(bullet, pBear, bullet.mColumn, pBear.mColumn, 0.25f)) {
                                pBear.setBeAttatedByBombEgg();
                                // Neighbours are hit before this bullet is marked as collided, so
                                // the blast is centred on the bear it struck.
                                checkBombAttackOtherBear(pBear);
                                bullet.setCollideWithBear();
                            }
                            break;
                        case 10://rocket
                            // The id map lets a rocket hit each bear only once, even though it can
                            // pass through several bears.
                            if (!bullet.isCollide && !bullet.mAttackedBearId.containsKey(pBear.mId)) {
                                if (checkCollides(bullet, pBear, bullet.mColumn, pBear.mColumn, 0.25f)) {
                                    pBear.setBeAttatedByRocketEgg();
                                    bullet.setCollideWithBear();
                                    bullet.mAttackedBearId.put(pBear.mId, 0);
                                }
                            }
                            break;
                        case 11:
                        default:
                            break;
                    }
                }
            }

        }


        if (pBear.isDead || pBear.isGetFoodBackHome) {
            return;
        }
        mPoisonParticle.checkInPoison(pBear);

        // Only the first plastocene under the bear counts. Returning here skips the recovery
        // below, so a bear that is already slipping keeps slipping.
        for (int i = 0; i < mPlastocenes.size(); i++) {
            Plastocene plastocene = mPlastocenes.get(i);
            if (plastocene.isVisible()) {
                if (checkSlipByPlastoncene(plastocene, pBear)) {
                    if (!pBear.isGetFoodBackHome && !pBear.isSlip) {
                        pBear.setBeAttatedByPlastoceneEgg();
                    }
                    return;
                }

            }
        }

        // no plastocene under the bear any more
        if (pBear.isSlip) {
            pBear.recoveryFromPlastoceneEgg();
        }
    }

    public boolean checkSlipByPlastoncene(Plastocene plastocene, Bear bear) {
        return checkCollides(plastocene, bear, plastocene.mColumn, bear.mColumn, 0.5f);
    }

    /**
     * At most one other bear is hit in each of the left, same and right columns. It must be
     * visible, not heading home, and have its centre within one tile height of the struck bear's
     * centre.
     */
    public void checkBombAttackOtherBear(Bear pBear) {
        boolean left = false;
        boolean center = false;
        boolean right = false;
        float centerY = pBear.getY() + pBear.getHeight() / 2;
        Bear bear;
        for (int i = 0; i < mBearList.size(); i++) {
            bear = mBearList.get(i);
            if (!pBear.equals(bear)) {
                if (bear.isVisible() && !bear.isGetFoodBackHome) {
                    if (Math.abs(pBear.mColumn - bear.mColumn) <= 1) {
                        if (!left && pBear.mColumn - bear.mColumn == 1) {

                            if (Math.abs(bear.getY() + bear.getHeight() / 2 - centerY) <= CommonConst.MAP_TILE_HEIGHT) {
                                bear.setBeAttatedByBombEgg();
                                left = true;
                            }

                        } else if (!right && bear.mColumn - pBear.mColumn == 1) {

                            if (Math.abs(bear.getY() + bear.getHeight() / 2 - centerY) <= CommonConst.MAP_TILE_HEIGHT) {
                                bear.setBeAttatedByBombEgg();
                                right = true;
                            }

                        } else if (!center && bear.mColumn - pBear.mColumn == 0) {

                            if (Math.abs(bear.getY() + bear.getHeight() / 2 - centerY) <= CommonConst.MAP_TILE_HEIGHT) {
                                bear.setBeAttatedByBombEgg();
                                center = true;
                            }

                        }
                    }
                }
            }

        }
    }

    private void createPlastoncenes(float pX, float pY) {
        // A plastocene placed within one tile of the y bound in mPosition[0][0][1] is pulled up to
        // 1.5 tiles above it. For example, with a tile of 40 and a bound of 400, pY 370 becomes
        // 340.
        if (pY + CommonConst.MAP_TILE_HEIGHT >= mPosition[0][0][1]) {
            pY = mPosition[0][0][1] - CommonConst.MAP_TILE_HEIGHT * 1.5F;
        }
        int index = getPositionColumn(pX);
        createPlastoncene(pX, pY, index);
    }

    private void createPosionGas(float pX, float pY, int pColumn) {
        mPoisonParticle.showPariticle(pX, pY, 10, pColumn);
    }

    /**
     * Hidden plastocenes are reused before a new one is made. Either way the sprite is then
     * initialised for the given column.
     */
    private void createPlastoncene(float pX, float pY, int pColumn) {
        boolean isFind = false;
        Plastocene sprite = null;
        for (int m = 0; m < mPlastocenes.size(); m++) {
            sprite = mPlastocenes.get(m);
            if (!sprite.isVisible()) {
                sprite.setPosition(pX, pY);
                isFind = true;
                break;
            }
        }

        if (!isFind) {
            TiledTextureRegion mTREgg = mContext.mResource
                    .getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_EGG.mKey);
            sprite = new Plastocene(pX, pY, mTREgg.getTileWidth() * mMapScale_Width, mTREgg.getTileHeight()
                    * mMapScale_Height, mTREgg.clone());
            // New plastocenes go on the layer just below the bears, so bears are drawn over them.
            getLayer(Layer4Bear - 1).addEntity(sprite);
            mPlastocenes.add(sprite);
        }
        sprite.initializePlastocene(pColumn);
    }


    /**
     * Only the first live, visible stump that overlaps the bear starts an attack.
     */
    public void setCollideWithStump(Bear pBear) {
        Stump stump;
        for (int i = 0; i < mStumps.size(); i++) {
            stump = mStumps.get(i);
            if (stump != null
                    && !stump.isRemove
                    && stump.isVisible()
                    && checkCollides(stump, pBear, stump.mColumn, pBear.mColumn, 0.4f)) {
                pBear.setAttackAnimation(stump);
                break;
            }
        }
    }

    /**
     * Row 0 of the settings holds a base speed for each type, and index 4 holds the spread. A base
     * of 30 and a spread of 5 give a speed between 25 and 35. Any mode other than 0 or 1 gives 0.
     */
    private float getBearSpeed(int pType) {
        int pMin = 0, pMax = 0;
        if (Const.GAME_MODE_SCENE == 0) {
            pMin = Const.GAME_SETTINGS[level][insideIndex][mGroupIndex][0][pType]
                    - Const.GAME_SETTINGS[level][insideIndex][mGroupIndex][0][4];
            pMax = Const.GAME_SETTINGS[level][insideIndex][mGroupIndex][0][pType]
                    + Const.GAME_SETTINGS[level][insideIndex][mGroupIndex][0][4];
        } else if (Const.GAME_MODE_SCENE == 1) {
            pMin = Const.GAME_SETTINGS[fast_level][fast_insideIndex][fast_group][0][pType]
                    - Const.GAME_SETTINGS[fast_level][fast_insideIndex][fast_group][0][4];
            pMax = Const.GAME_SETTINGS[fast_level][fast_insideIndex][fast_group][0][pType]
                    + Const.GAME_SETTINGS[fast_level][fast_insideIndex][fast_group][0][4];
        }
        return MathUtils.random(pMin, pMax);
    }

    /**
     * Row 1 of the settings holds defence for each type. Modes other than 0 and 1 give 0.
     */
    private int getBearDefend(int pType) {
        int defend = 0;
        if (Const.GAME_MODE_SCENE == 0) {
            defend = Const.GAME_SETTINGS[level][insideIndex][mGroupIndex][1][pType];
        } else if (Const.GAME_MODE_SCENE == 1) {

            // In mode 1 the last group takes its defence from FAST_MODE_SETTINGS instead of the
            // level table.
            if (mGroupIndex + 1 >= mMaxGroup) {
                defend = Const.FAST_MODE_SETTINGS[0][1][pType];
            } else {
                defend = Const.GAME_SETTINGS[fast_level][fast_insideIndex][fast_group][1][pType];
            }

        }
        return defend;
    }


    /**
     * The text slides from the right edge until it is fully off the left edge, over 6 seconds. The
     * background's three alpha steps add up to the same 6 seconds.
     */
    private void showLevelUp(){
        float px = CommonConst.CAMERA_WIDTH;
        float py = mLevelUpText.getY();

        float targetx = 0 - mLevelUpText.getWidth();
        float targety = py;

        mLevelUpText.addShapeModifier(new SequenceShapeModifier(new IShapeModifier.IShapeModifierListener() {
            // When the slide ends, both sprites are hidden, the level-up state is cleared and the
            // emitters are restarted for the new group.
            @Override
            public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
                mLevelUpText.setVisible(false);
                mSpriteLevelUpBg.setVisible(false);
                isLevelUp = false;

            isFirstUpdateGroup = true;
                resetEmitter();
            }
        }, new MoveModifier(6, px, targetx, py, targety)));

        mSpriteLevelUpBg.addShapeModifier(new SequenceShapeModifier(new AlphaModifier(1, 0.4f, 1),new AlphaModifier(4, 0.0f, 1), new AlphaModifier(1, 1, 0.4f)));
        isLevelUp = true;
        mLevelUpText.setVisible(true);
        mSpriteLevelUpBg.setVisible(true);
    }

    /**
     * Returns true only when no entry in the dead counts is positive.
     */
    private boolean checkKillAll() {
        for (int i = 0; i < mBearCount4Dead.length; i++) {
            if (mBearCount4Dead[i] > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts for the four bear types. getBearRandomType uses up mBearCount4All as it draws.
     */
    public int[] mBearCount4All = new int[]{0, 0, 0, 0};
    private int[] mBearCount4Dead = new int[]{0, 0, 0, 0};

    /**
     * This draws a type at random, weighted by the remaining count of each type, and removes it
     * from the pool. For example, counts {2,0,3,1} give a total of 6: a roll of 1-2 picks type 0,
     * 3-5 picks type 2 and 6 picks type 3. It returns -1 once every count is zero.
     */
    private int getBearRandomType() {

        int totalBearCount = 0;
        int count = 0;
        for (int i = 0; i < mBearCount4All.length; i++) {
            totalBearCount += mBearCount4All[i];
        }

        if (totalBearCount != 0) {
            int random = MathUtils.random(1, totalBearCount);
            for (int i = 0; i < mBearCount4All.length; i++) {
                if (random <= mBearCount4All[i] + count) {
                    mBearCount4All[i]--;
                    return i;
                }
                count += mBearCount4All[i];
            }
            mBearCount4All[0]--;
            return 0;
        }
        return -1;
    }


    /**
     * This counts only in mode 0. Each call raises the first of the three tiers pType, pType+1 and
     * pType+2 that is still below its condition, and shows the achievement when that tier reaches
     * its condition. pType+2 must be a valid index in both arrays.
     */
    private void checkAchievement(int pType) {
        if (Const.GAME_MODE_SCENE == 0) {
            if (mPropInfoTable.mAchievementArray[pType] < Const.ACHIEVEMENT_CONDITION[pType]) {
                mPropInfoTable.mAchievementArray[pType]++;
                if (mPropInfoTable.mAchievementArray[pType] >= Const.ACHIEVEMENT_CONDITION[pType]) {
                    ShowAchievement(pType);
                }
            } else if (mPropInfoTable.mAchievementArray[pType + 1] < Const.ACHIEVEMENT_CONDITION[pType + 1]) {
                mPropInfoTable.mAchievementArray[pType + 1]++;
                if (mPropInfoTable.mAchievementArray[pType + 1] >= Const.ACHIEVEMENT_CONDITION[pType + 1]) {
                    ShowAchievement(pType + 1);
                }
            } else if (mPropInfoTable.mAchievementArray[pType + 2] < Const.ACHIEVEMENT_CONDITION[pType + 2]) {
                mPropInfoTable.mAchievementArray[pType + 2]++;
                if (mPropInfoTable.mAchievementArray[pType + 2] >= Const.ACHIEVEMENT_CONDITION[pType + 2]) {
                    ShowAchievement(pType + 2);
                }
            }
        }

    }

    /**
     * This relies on the string ids being consecutive. Achievement names are two ids apart, and
     * each share title is directly followed by its content string, which takes the condition count
     * as its format argument.
     */
    private void ShowAchievement(int pType) {
        Resources res = mContext.getResources();
        String name = res.getString(R.string.achievement_1_name + pType * 2);
        String share_title = res.getString(R.string.str_share_1_name + pType * 2);
        String share_content = res.getString(R.string.str_share_1_name + pType * 2 + 1);
        share_content = String.format(share_content, Const.ACHIEVEMENT_CONDITION[pType]);
        showAchievement(name, share_title, share_content);
    }

}
