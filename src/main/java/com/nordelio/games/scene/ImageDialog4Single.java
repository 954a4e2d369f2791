/*
 * A dialog scene that shows one image page at a time, each with a red caption, over a gray
 * full-screen rectangle. The constructor builds every page's sprite and caption hidden, then shows
 * page 0. Each touch-down on the rectangle calls setCurrentHelp(false), which advances index to
 * the next page. Past the last page, or after showSingle, it clears the engine scene's child
 * scene, calls the game scene's onImageDialogCancelBtn, and resets to page 0. The fields index and
 * singlePage carry this paging state from one touch to the next.
 */
package com.nordelio.games.scene;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ImageDialog4Single extends CameraScene {
    private Rectangle mSpriteOutsideIndistinctLayer;
    private F2FGameActivity mContext;
    private int mPageCount;
    /**
     * Page-indexed arrays: the texture regions and contents must each hold at least mPageCount
     * entries, because loadScene reads entry i for every page.
     */
    private TextureRegion[] mTextureRegions;
    private String[] mContents;
    private Sprite[] mSpriteImages;
    private ChangeableText[] mTextContents;
    private Font mFont;
    // variables
    private int index = 0;
    /**
     * Set by showSingle so that the next tap closes the dialog instead of advancing.
     */
    private boolean singlePage = false;
    private boolean enableCharacter = false;

    /**
     * layerCount must be at least 2, because loadScene adds entities to layers 0 and 1.
     */
    public ImageDialog4Single(int layerCount, Camera pCamera, F2FGameActivity pContext,
                              TextureRegion[] pTextureRegion, int pPageCount, String[] pContents, Font pFont) {
        super(layerCount, pCamera);
        mContext = pContext;
        mPageCount = pPageCount;
        index = 0;

        mTextureRegions = pTextureRegion;

        mContents = pContents;
        enableCharacter = true;

        mSpriteImages = new Sprite[mPageCount];
        mTextContents = new ChangeableText[mPageCount];

        mFont = pFont;

        loadScene();

        // With the background disabled, the scene behind the dialog is still drawn beneath the
        // gray rectangle.
        this.setBackgroundEnabled(false);
    }

    public void loadScene() {
        mSpriteOutsideIndistinctLayer = new Rectangle(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Only ACTION_DOWN advances, so one tap moves exactly one page; returning true
                // also consumes the move and up events.
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                    setCurrentHelp(false);
                }
                return true;
            }
        };
        mSpriteOutsideIndistinctLayer.setColor(
                CommonConst.GrayColor.red, CommonConst.GrayColor.green,
                CommonConst.GrayColor.blue, CommonConst.GrayColor.alpha);
        this.getLayer(0).addEntity(mSpriteOutsideIndistinctLayer);
        this.registerTouchArea(mSpriteOutsideIndistinctLayer);

        float swidth, sheight, px, py;

        for (int i = 0; i < mPageCount; i++) {
            swidth = Utils.getValue(mTextureRegions[i].getWidth());
            sheight = Utils.getValue(mTextureRegions[i].getHeight());
            // Centers the image on the camera: with a camera width of 480 and an image width of
            // 400, px is (480 - 400) / 2 = 40.
            px = (CommonConst.CAMERA_WIDTH - swidth) / 2.0f;
            py = (CommonConst.CAMERA_HEIGHT - sheight) / 2.0f;

            mSpriteImages[i] = new Sprite(px, py, swidth, sheight, mTextureRegions[i]);
            this.getLayer(1).addEntity(mSpriteImages[i]);
            mSpriteImages[i].setVisible(false);

            if (enableCharacter) {
                // The caption is wrapped to the image width minus Utils.getWidth(120) and placed
                // relative to the image's top-left corner.
                String txt = Utils.getSplitString(mSpriteImages[i].getWidth()
                        - Utils.getWidth(120), mFont, mContents[i]);
                px = mSpriteImages[i].getX() + Utils.getWidth(40);
                py = mSpriteImages[i].getY() + Utils.getHeight(240);
                mTextContents[i] = new ChangeableText(px, py, mFont, txt);
                mTextContents[i].setColor(1.0f, 0.0f, 0f);
                this.getLayer(1).addEntity(mTextContents[i]);

                mTextContents[i].setVisible(false);
            }
        }
        // show the first page
        showHelp(0);
    }

    /**
     * The parameter shadows the field. Only the page at this index is shown and all others are
     * hidden, so a value outside 0..mPageCount-1 hides every page.
     */
    private void showHelp(int index) {
        for (int i = 0; i < mPageCount; i++) {
            if (index == i) {
                mSpriteImages[i].setVisible(true);
                if (enableCharacter) {
                    mTextContents[i].setVisible(true);
                }
            } else {
                mSpriteImages[i].setVisible(false);
                if (enableCharacter) {
                    mTextContents[i].setVisible(false);
                }
            }
        }
    }

    public void showSingle(int index) {
        showHelp(index);
        singlePage = true;
    }

    /**
     * Trace with 3 pages: taps move index 0→1→2, and the next tap makes it 3 >= 3, which closes
     * the dialog and shows page 0 again so it reopens at the start.
     */
    private void setCurrentHelp(boolean pIsClose) {
        if (pIsClose) {
            mContext.getEngine().getScene().clearChildScene();
            mContext.getmGameScene().onImageDialogCancelBtn();
            index = 0;
        } else {
            index++;
            if (index >= mPageCount || singlePage) {
                mContext.getEngine().getScene().clearChildScene();
                mContext.getmGameScene().onImageDialogCancelBtn();
                index = 0;
                showHelp(index);
                singlePage = false;
            } else {
                showHelp(index);
            }
        }
    }
}
