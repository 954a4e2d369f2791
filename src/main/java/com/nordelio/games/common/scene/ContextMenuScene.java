package com.nordelio.games.common.scene;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * The pause menu, shown as a child scene of the game. Its items call back the scene that shows it:
 * resume, replay, help, sound on/off and back to the menu. The icons are the tiles of
 * CommonResource CONTEXT_MENU: 0 resume, 1 replay, 2 help, 3 sound on, 4 sound off, 5 menu.
 */
public class ContextMenuScene extends CameraScene {

	private static final int ITEM_RESUME = 0;
	private static final int ITEM_REPLAY = 1;
	private static final int ITEM_HELP = 2;
	private static final int ITEM_SOUND = 3;
	private static final int ITEM_MENU = 4;
	private static final int TILE_SOUND_OFF = 4;
	private static final int TILE_MENU = 5;

	private F2FGameActivity mContext;
	private AnimatedSprite mSpriteSound;
	/**
	 * Set by the first item tapped, so one tap acts once until the menu is shown again.
	 */
	private boolean isClick = false;

	public ContextMenuScene(Camera pCamera, F2FGameActivity pContext) {
		super(2, pCamera);
		mContext = pContext;
		setBackgroundEnabled(false);

		Rectangle rectBg = new Rectangle(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT);
		rectBg.setColor(CommonConst.GrayColor.red, CommonConst.GrayColor.green,
				CommonConst.GrayColor.blue, CommonConst.GrayColor.alpha);
		getLayer(0).addEntity(rectBg);

		TextureRegion trFrame = mContext.commonResource
				.getTextureRegionByKey(CommonResource.TEXTURE.GAME_DIALOG_BG.mKey);
		float frameX = (CommonConst.CAMERA_WIDTH - trFrame.getWidth()) / 2f;
		float frameY = (CommonConst.CAMERA_HEIGHT - trFrame.getHeight()) / 2f;
		Sprite spriteFrame = new Sprite(frameX, frameY, trFrame.getWidth(), trFrame.getHeight(), trFrame);
		getLayer(0).addEntity(spriteFrame);

		// The five items in a row across the middle of the frame.
		TiledTextureRegion trItems = mContext.commonResource
				.getTiledTextureRegionByKey(CommonResource.TILEDTURE.CONTEXT_MENU.mKey);
		float width = trItems.getTileWidth();
		float height = trItems.getTileHeight();
		float gap = (trFrame.getWidth() - 5 * width) / 6f;
		for (int i = 0; i < 5; i++) {
			final int item = i;
			AnimatedSprite sprite = new AnimatedSprite(frameX + gap + i * (width + gap),
					frameY + (trFrame.getHeight() - height) / 2f, width, height, trItems.clone()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
						float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && !isClick) {
						onItem(item);
					}
					return true;
				}
			};
			sprite.setCurrentTileIndex(i == ITEM_MENU ? TILE_MENU : i);
			if (i == ITEM_SOUND)
				mSpriteSound = sprite;
			getTopLayer().addEntity(sprite);
			registerTouchArea(sprite);
		}
		loadScene(true);
	}

	/**
	 * Readies the menu before it is shown (again): unlocks the items and shows the sound state.
	 */
	public void loadScene(boolean pIsFirst) {
		isClick = false;
		mSpriteSound.setCurrentTileIndex(CommonConst.GAME_MUSIC_ON ? ITEM_SOUND : TILE_SOUND_OFF);
	}

	/**
	 * Closes the menu. With Status.GAME play goes on, so the HUD shows again.
	 */
	public void clearContextMenu(F2FGameActivity.Status pStatus) {
		getOwner().clearChildScene();
		if (pStatus == F2FGameActivity.Status.GAME)
			getOwner().enableHud();
	}

	private F2FScene getOwner() {
		return (F2FScene) mContext.getEngine().getScene();
	}

	private void onItem(int pItem) {
		if (CommonConst.GAME_MUSIC_ON) {
			mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
		}
		F2FScene scene = getOwner();
		switch (pItem) {
		case ITEM_RESUME:
			isClick = true;
			scene.clearContextMenu();
			break;
		case ITEM_REPLAY:
			isClick = true;
			scene.clearContextMenu();
			scene.rePlayGame();
			break;
		case ITEM_HELP:
			isClick = true;
			scene.clearContextMenu();
			scene.showHelpDialog();
			break;
		case ITEM_SOUND:
			// The menu stays open.
			CommonConst.GAME_MUSIC_ON = !CommonConst.GAME_MUSIC_ON;
			if (CommonConst.GAME_MUSIC_ON) {
				mContext.mResource.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
			} else {
				mContext.mResource.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
			}
			scene.operSound(CommonConst.GAME_MUSIC_ON);
			// Saves the setting with the progress.
			mContext.setGameInfo();
			loadScene(false);
			break;
		case ITEM_MENU:
			isClick = true;
			scene.clearContextMenu();
			scene.backToUpMenu();
			break;
		}
	}
}
