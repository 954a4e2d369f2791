/*
 * Builds a modal dialog as a two-layer camera scene: a full-camera shade and a centred background
 * panel below, with the title, wrapped text lines and two labelled buttons above. The layout runs
 * top-down. The title sits 20 scaled units under the panel top, and each text line follows the one
 * before by its own height. The buttons are anchored to the panel bottom. Each button acts on
 * touch-down, clearing the listener's child scene before calling its callback.
 */
package com.nordelio.games.common.scene.dialog;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.F2FScene;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A dialog with a title, lines of text and OK / Cancel buttons. It is shown as the child scene
 * of pListener, closes itself on a button and then calls pListener.onTextDialogOKBtn() or
 * onTextDialogCancelBtn(). The one-button form hides mSpriteOK.
 */
public class TextDialog extends CameraScene {
	public Sprite mSpriteOK;
	private Sprite mSpriteCancel;

	public TextDialog(Camera pCamera, String pTitle, String[] pText, Font pTitleFont, Font[] pTextFonts,
			String pOK, String pCancel, F2FGameActivity pContext, final F2FScene pListener) {
		// Two layers: the bottom one holds the shade and panel, the top one the text and buttons.
		super(2, pCamera);
		setBackgroundEnabled(false);

		Rectangle shade = new Rectangle(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT);
		shade.setColor(CommonConst.GrayColor.red, CommonConst.GrayColor.green, CommonConst.GrayColor.blue, CommonConst.GrayColor.alpha);
		getBottomLayer().addEntity(shade);

		TextureRegion trBg = pContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.GAME_DIALOG_BG.mKey);
		// Centres the panel; for a camera 480 wide and a panel 400 wide, bgX is (480 - 400) / 2 =
		// 40.
		float bgX = (CommonConst.CAMERA_WIDTH - trBg.getWidth()) / 2;
		float bgY = (CommonConst.CAMERA_HEIGHT - trBg.getHeight()) / 2;
		getBottomLayer().addEntity(new Sprite(bgX, bgY, trBg));

		Text title = new Text(0, bgY + Utils.getHeight(20), pTitleFont, pTitle);
		// The title is built first at x 0 because its width is only known once built, then
		// centred.
		title.setPosition((CommonConst.CAMERA_WIDTH - title.getWidth()) / 2, title.getY());
		getTopLayer().addEntity(title);

		float py = title.getY() + title.getHeight() + Utils.getHeight(20);
		for (int i = 0; i < pText.length; i++) {
			// The wrap width leaves 30 scaled units on each side, matching the x indent;
			// pTextFonts needs an entry for every line of pText.
			Text line = new Text(bgX + Utils.getWidth(30), py, pTextFonts[i],
					Utils.getSplitString(trBg.getWidth() - Utils.getWidth(60), pTextFonts[i], pText[i]));
			getTopLayer().addEntity(line);
			py += line.getHeight();
		}

		TextureRegion trButton = pContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_BLANK.mKey);
		float buttonY = bgY + trBg.getHeight() - trButton.getHeight() - Utils.getHeight(20);
		mSpriteOK = new Sprite(bgX + Utils.getWidth(30), buttonY, trButton) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only touch-down acts, but every touch is consumed. The dialog is already cleared
				// when the callback runs.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					pListener.clearChildScene();
					pListener.onTextDialogOKBtn();
				}
				return true;
			}
		};
		mSpriteCancel = new Sprite(bgX + trBg.getWidth() - trButton.getWidth() - Utils.getWidth(30), buttonY, trButton) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					pListener.clearChildScene();
					pListener.onTextDialogCancelBtn();
				}
				return true;
			}
		};
		// Both labels use pTextFonts[0], so pTextFonts must not be empty even when pText is.
		addButton(mSpriteOK, pTextFonts[0], pOK);
		addButton(mSpriteCancel, pTextFonts[0], pCancel);
	}

	private void addButton(Sprite pButton, Font pFont, String pLabel) {
		getTopLayer().addEntity(pButton);
		// Without registering, onAreaTouched is never called for the button.
		registerTouchArea(pButton);
		Text label = new Text(0, 0, pFont, pLabel);
		// The label is centred on the button using its measured size; added after the button, it
		// is drawn above it.
		label.setPosition(pButton.getX() + (pButton.getWidth() - label.getWidth()) / 2,
				pButton.getY() + (pButton.getHeight() - label.getHeight()) / 2);
		getTopLayer().addEntity(label);
	}
}
