/*
 * Builds the main menu across four layers: full-screen backgrounds at the bottom and on layer 2, a
 * rotating light with looping bear and egg animations on layer 1 between them, and an animated
 * play leaf on the top layer. At construction, loadGameInfo reads the saved prop table once,
 * grants a one-time minimum total score and copies level unlock flags into Const.mFastModeEnable.
 * The play leaf ignores taps until onDrawFinsh has run three times. A tap then plays the click
 * sound, drops and spins the leaf, and when that animation ends switches the activity to
 * LEVEL_OPTION.
 */
package com.nordelio.games.scene;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.MainMenuButtons;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.store.data.AllGameShareTable;
import com.nordelio.games.propdata.PropInformationTable;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;

import java.io.File;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.shape.modifier.RotationModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;

public class MainMenuScene extends F2FScene {
    private MainMenuButtons mMainMenuButtons;
    /**
     * Used by onDrawFinsh to count the first frames before the play leaf is enabled.
     */
    private boolean isFirstDraw = true;
    private int drawCount = 0;

    /**
     * loadSceneSize resets both factors to 1, so the sizes and coordinates below are used as
     * written.
     */
    private float mMapScale_Width = 1.0f;
    private float mMapScale_Height = 1.0f;

    public MainMenuButtons getMainMenuButtons() {
        return mMainMenuButtons;
    }

    // blocks the play button until the first frames have been drawn
    private boolean isButtonClick = true;

    /**
     * Four layers: the bottom layer holds a background, layer 1 the animations, layer 2 a
     * foreground picture and the top layer the play leaf.
     */
    public MainMenuScene(F2FGameActivity pContext) {
        super(4, pContext);

        loadScene();
    }

    /**
     * Logs total and available internal storage in megabytes as block size times block count
     * divided by 1024 twice; with 4096-byte blocks and 262144 blocks the total is 1024. The long
     * operands keep the product from overflowing int.
     */
    private void getMemory() {
        // get the internal portion
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long availableBlocks = stat.getAvailableBlocks();
        String internalMemory = String
                .valueOf(blockSize * totalBlocks / 1024 / 1024);
        Log.e("MemorySize:", internalMemory);

        String availableInternalMemory = String.valueOf(blockSize
                * availableBlocks / 1024 / 1024);
        Log.e("AvailableMemorySize:", availableInternalMemory);
    }

    @Override
    public void loadScene() {
        loadSceneSize();
        loadGameInfo();

        // init background scene
        initBackgroundScene();
        initPlayButton();
        initMenuSprites(this, 1);

        loadLight();
        loadBearAndEgg();
    }

    @Override
    public void onDrawFinsh() {
        // drawCount goes 0→1 on the first call and 1→2 on the second; the third call sees 2 >= 2,
        // unblocks the play leaf and stops counting.
        if (isFirstDraw) {
            if (drawCount >= 2) {
                isButtonClick = false;
                isFirstDraw = false;
            } else {
                drawCount++;
            }
        }
    }

    private void loadSceneSize() {
        mMapScale_Width = 1.0f;
        mMapScale_Height = 1.0f;
    }

    /**
     * Load and write failures are only logged, and the tables keep whatever values they had. A
     * table that could not be read is not written over, and no gift is given on it.
     */
    private void loadGameInfo() {
        PropInformationTable mPropInfoTable = new PropInformationTable();
        boolean isPropLoaded = true;

        try {
            mPropInfoTable.load(mContext);
        } catch (Exception e) {
            isPropLoaded = false;
            Log.e("load prop information error!", e.toString());
        }

        // A one-time grant: mFirstGiveGold is set to 1 before both tables are written, so after a
        // successful write the grant is not repeated. The total score is raised to at least 200,
        // so 150 becomes 200 and 350 is left as is.
        if (isPropLoaded && mPropInfoTable.mFirstGiveGold == 0) {
            mPropInfoTable.mFirstGiveGold = 1;
            AllGameShareTable mF2FShareTable = new AllGameShareTable();
            try {
                mF2FShareTable.load(mContext);
            } catch (Exception e) {
                Log.e("load f2f share error!", e.toString());
            }
            if (mF2FShareTable.mTotalScore < 200) {
                mF2FShareTable.mTotalScore = 200;
            }

            try {
                mF2FShareTable.write(mContext);
            } catch (Exception e) {
                Log.e("write f2f share error!", e.toString());
            }

            try {
                mPropInfoTable.write(mContext);
            } catch (Exception e) {
                Log.e("load prop information error!", e.toString());
            }
        }

        // Indices 0 to 3 pair with enable_level_1 to enable_level_4. An entry is only ever set to
        // 1 here, never cleared, and this runs even when the prop table failed to load.
        int index = 0;
        if (mPropInfoTable.enable_level_1 == 1 && (Const.mFastModeEnable[index] == 0)) {
            Const.mFastModeEnable[index] = 1;
        }

        index++;
        if (mPropInfoTable.enable_level_2 == 1 && (Const.mFastModeEnable[index] == 0)) {
            Const.mFastModeEnable[index] = 1;
        }

        index++;
        if (mPropInfoTable.enable_level_3 == 1 && (Const.mFastModeEnable[index] == 0)) {
            Const.mFastModeEnable[index] = 1;
        }

        index++;
        if (mPropInfoTable.enable_level_4 == 1 && (Const.mFastModeEnable[index] == 0)) {
            Const.mFastModeEnable[index] = 1;
        }
    }

    private void loadBearAndEgg() {
        TiledTextureRegion mTTRBears = mContext.mResource
                .getTiledTextureRegionByKey(Resource.TEXTURE.MAINMENU_BEARS.mKey);
        TiledTextureRegion mTTREggs = mContext.mResource
                .getTiledTextureRegionByKey(Resource.TEXTURE.MAINMENU_EGGS.mKey);

        float width_bear = mTTRBears.getTileWidth() * mMapScale_Width;
        // The bear height is scaled by the width factor, which matches the height factor while
        // both are 1.
        float height_bear = mTTRBears.getTileHeight() * mMapScale_Width;
        float width_egg = mTTREggs.getTileWidth() * mMapScale_Width;
        float height_egg = mTTREggs.getTileHeight() * mMapScale_Width;

        float original_x = 300 * mMapScale_Width;
        float original_y = 290 * mMapScale_Height;
        float target_x = 0;
        float target_y = 0;
        float time = 0;
        // Every loop lasts time + moveTime + left = 27 s: wait at a fixed scale, move for 18 s
        // while growing to full size, then hold. For bear 2 that is 2 + 18 + 7.
        float totalTime = 27f;
        float moveTime = 18f;
        long[] frameDurations = new long[4];
        long frameDuration = 0;

        AnimatedSprite bears, eggs;
        // The three bears start at the same point and head to different targets with start delays
        // of 0, 1 and 2 s. Each has its own random frame duration between 200 and 300 ms.
        for (int i = 0; i < 3; i++) {
            // Each sprite gets its own clone of the region, so animating one does not change the
            // tile shown by the others.
            bears = new AnimatedSprite(original_x, original_y,
                    width_bear, height_bear, mTTRBears.clone());
            this.getLayer(1).addEntity(bears);
            bears.setRotation(18f);
            switch (i) {
                case 0:
                    target_x = -150 * mMapScale_Width;
                    target_y = 580 * mMapScale_Height;
                    time = i;
                    frameDuration = MathUtils.random(200, 300);
                    break;
                case 1:
                    target_x = -150 * mMapScale_Width;
                    target_y = 690 * mMapScale_Height;
                    time = i;
                    frameDuration = MathUtils.random(200, 300);
                    break;
                case 2:
                    target_x = -130 * mMapScale_Width;
                    target_y = 800 * mMapScale_Height;
                    time = i;
                    frameDuration = MathUtils.random(200, 300);
                    break;
            }
            float left = totalTime - moveTime - time;
            bears.addShapeModifier(new LoopShapeModifier(
                    new SequenceShapeModifier(
                            new ScaleModifier(time, 0.3f, 0.3f),
                            new ParallelShapeModifier(
                                    new MoveModifier(moveTime, original_x,
                                            target_x, original_y, target_y),
                                    new ScaleModifier(moveTime, 0.3f, 1f)),
                            new ScaleModifier(left, 1f, 1f))));

            frameDurations = new long[]{frameDuration, frameDuration, frameDuration, frameDuration};
            // Bear i loops tiles i*4 to i*4+3, so the bear texture needs at least 12 tiles.
            bears.animate(frameDurations, i * 4, i * 4 + 3, true);
            bears.setZIndex(i);
        }

        float scale = 0.8f;
        for (int i = 0; i < 5; i++) {
            eggs = new AnimatedSprite(original_x, original_y, width_egg,
                    height_egg, mTTREggs.clone());
            this.getLayer(1).addEntity(eggs);
            eggs.setRotation(18f);

            // Egg delays for i = 0..4 are 4.0, 4.3, 4.6, 6.1 and 6.4 s; i / 3 is 1 only from i =
            // 3, which adds 1.2. Egg 4 then holds for 27 - 18 - 6.4 = 2.6 s.
            time = 4.0f + i * 0.3f + (i / 3 > 0 ? 1.2f : 0f);
            frameDuration = MathUtils.random(200, 300);

            // Targets repeat by i % 3, so eggs 3 and 4 follow the paths of eggs 0 and 1, only
            // later.
            switch (i % 3) {
                case 0:
                    target_x = -70 * mMapScale_Width;
                    target_y = 610 * mMapScale_Height;
                    break;
                case 1:
                    target_x = -70 * mMapScale_Width;
                    target_y = 710 * mMapScale_Height;
                    break;
                case 2:
                    target_x = -40 * mMapScale_Width;
                    target_y = 800 * mMapScale_Height;
                    break;
            }
            // Eggs 0 to 2 get z 10 to 12 and eggs 3 and 4 get 6 and 7. This puts every egg above
            // the bears (z 0 to 2) and the first wave above the second.
            if (i < 3) {
                eggs.setZIndex(i + 10);
            } else {
                eggs.setZIndex(i + 3);
            }

            float left = totalTime - moveTime - time;
            eggs.addShapeModifier(new LoopShapeModifier(
                    new SequenceShapeModifier(
                            new ScaleModifier(time, scale, scale),
                            new ParallelShapeModifier(
                                    new MoveModifier(moveTime, original_x,
                                            target_x, original_y, target_y),
                                    new ScaleModifier(moveTime, scale, 1f)),
                            new ScaleModifier(left, 1f, 1f))));

            frameDurations = new long[]{frameDuration, frameDuration, frameDuration, frameDuration};
            // Egg i loops tiles i*4 to i*4+3, so the egg texture needs at least 20 tiles.
            eggs.animate(frameDurations, i * 4, i * 4 + 3, true);
        }
        // The z indices set above decide drawing order only once the layer's entities are sorted.
        this.getLayer(1).sortEntities();
    }

    private void initBackgroundScene() {
        TextureRegion textureRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.MAINMENU_BACKGROUND1.mKey);
        Sprite background = new Sprite(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT, textureRegion);
        this.getBottomLayer().addEntity(background);

        // This second full-screen picture on layer 2 covers the light, bears and eggs, while the
        // play leaf on the top layer stays above it.
        textureRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.MAINMENU_BACKGROUND2.mKey);
        background = new Sprite(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT, textureRegion);
        this.getLayer(2).addEntity(background);
    }

    private void loadLight() {
        TextureRegion mTRLight = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.MAINMENU_LIGHT.mKey);
        float width = mTRLight.getWidth() * mMapScale_Width;
        float height = mTRLight.getHeight() * mMapScale_Height;
        // Centers the light on (320, 290), near the (300, 290) start corner of the bears and eggs;
        // it turns once every 20 s, looping.
        float px = 320 * mMapScale_Width - width / 2;
        float py = 290 * mMapScale_Height - height / 2;
        Sprite mSpriteLight = new Sprite(px, py, width, height, mTRLight.clone());
        this.getLayer(1).addEntity(mSpriteLight);
        mSpriteLight.addShapeModifier(new LoopShapeModifier(new RotationModifier(20f, 0f, 360f)));
    }

    private void initMenuSprites(Scene pScene, int pLayerIndex) {
        mMainMenuButtons = new MainMenuButtons(mContext, this, 2);

        mMainMenuButtons.setAnimationEnable(false);
        mMainMenuButtons.createButtons();
    }

    private void initPlayButton() {
        TiledTextureRegion mTTR = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.MAINMENU_LEAF.mKey);
        float width = mTTR.getTileWidth() * mMapScale_Width;
        float height = mTTR.getTileHeight() * mMapScale_Height;
        float px = 160 * mMapScale_Width;
        float py = 300 * mMapScale_Height;

        // Placed at (160, 300); it cycles through all its tiles every 300 ms and is registered as
        // a touch area on the top layer.
        AnimatedSprite playLeaf = new AnimatedSprite(px, py, width, height, mTTR.clone()) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // isButtonClick is true during the first frames and is set true on the first
                // accepted tap, so taps during startup and during the fall are ignored.
                if (!isButtonClick) {
                    isButtonClick = true;
                    if (Const.GAME_MUSIC_ON) {
                        mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
                    }

                    // drop and spin the leaf, then open the level options
                    this.addShapeModifier(new SequenceShapeModifier(
                            new IShapeModifier.IShapeModifierListener() {

                                @Override
                                public void onModifierFinished(
                                        IModifier<IShape> pModifier, IShape pItem) {
                                    play();
                                }
                            }, new ParallelShapeModifier(
                            new MoveModifier(1.5f, this.getX(),
                                    this.getX(), this.getY(),
                                    CommonConst.CAMERA_HEIGHT),
                            new RotationModifier(1.5f, 0f, 720f),
                            new ScaleModifier(1.5f, 1f, 0.5f))));
                }

                // Returns true for every action, so touches on the leaf are consumed whether or
                // not they are accepted.
                return true;
            }
        };
        this.getTopLayer().addEntity(playLeaf);
        this.getTopLayer().registerTouchArea(playLeaf);

        playLeaf.animate(300L, true);
    }

    private void play() {
        mContext.setStatus(F2FGameActivity.Status.LEVEL_OPTION);
    }
}
