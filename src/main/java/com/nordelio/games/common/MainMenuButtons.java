/*
 * Builds the main menu's sound and exit buttons and the exit label on one layer of a scene. Each
 * button is added to that layer and registered as a touch area. The sound toggle flips the shared
 * CommonConst.GAME_MUSIC_ON flag, shows the matching tile and saves the choice through the
 * activity. The exit button plays the click sound when sound is on and asks the activity for its
 * exit dialog. createButtons reads the activity's common resources, so it must run after they are
 * loaded.
 */
package com.nordelio.games.common;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * The main menu's buttons on a layer of its scene: sound on/off (tile 0 on, 1 off; the choice
 * is saved) and exit (opens the exit dialog).
 */
public class MainMenuButtons {
	private F2FGameActivity mContext;
	private F2FScene mScene;
	private int mLayerIndex;

	public MainMenuButtons(F2FGameActivity pContext, F2FScene pScene, int pLayerIndex) {
		mContext = pContext;
		mScene = pScene;
		mLayerIndex = pLayerIndex;
	}

	/**
	 * The menu turns pulsing off, and the buttons here never pulse.
	 */
	public void setAnimationEnable(boolean pEnable) {
	}

	public void createButtons() {
		TiledTextureRegion trSound = mContext.commonResource.getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_SOUND.mKey);
		// Right-aligned with a scaled 10-unit margin: x is the camera width minus one tile width
		// minus the margin, so on the 480-wide camera a tile 64 wide lands at 480 - 64 - 10 = 406.
		TiledSprite sound = new TiledSprite(CommonConst.CAMERA_WIDTH - trSound.getTileWidth() - Utils.getWidth(10),
				Utils.getHeight(10), trSound.clone()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					// The flag is flipped before it is tested. Turning sound on plays the click;
					// turning it off pauses the background music instead.
					CommonConst.GAME_MUSIC_ON = !CommonConst.GAME_MUSIC_ON;
					if (CommonConst.GAME_MUSIC_ON) {
						mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
					} else {
						mContext.mResource.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
					}
					// Tile 0 means sound on and tile 1 means off, the same mapping that sets the
					// starting tile below.
					setCurrentTileIndex(CommonConst.GAME_MUSIC_ON ? 0 : 1);
					// Writes the new choice to the preferences that onLoadResources reads on the
					// next start.
					mContext.setGameInfo();
				}
				return true;
			}
		};
		// Starts on the tile of the saved setting, which was read at start-up.
		sound.setCurrentTileIndex(CommonConst.GAME_MUSIC_ON ? 0 : 1);
		addButton(sound);

		TextureRegion trExit = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_BLANK.mKey);
		Sprite exit = new Sprite(Utils.getWidth(10), Utils.getHeight(10), trExit) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (CommonConst.GAME_MUSIC_ON) {
						mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
					}
					mContext.showExitDialog();
				}
				return true;
			}
		};
		addButton(exit);
		Font font = mContext.commonResource.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey);
		Text label = new Text(0, 0, font, mContext.getString(Resource.string.exit_game_dialog_title));
		// Centres the label on the exit sprite; for a 200-wide button at x 10 and a 120-wide text,
		// the label's x is 10 + (200 - 120) / 2 = 50.
		label.setPosition(exit.getX() + (exit.getWidth() - label.getWidth()) / 2, exit.getY() + (exit.getHeight() - label.getHeight()) / 2);
		mScene.getLayer(mLayerIndex).addEntity(label);
	}

	/**
	 * Both steps are needed: the layer draws the button, and the touch-area registration is what
	 * sends touches to its onAreaTouched.
	 */
	private void addButton(Shape pButton) {
		mScene.getLayer(mLayerIndex).addEntity(pButton);
		mScene.registerTouchArea(pButton);
	}
}
