/*
 * Runs the game as an AndEngine activity. onLoadEngine fixes a 480 by 800 portrait camera.
 * onLoadResources picks the storage folder, reads the saved settings and loads the resources,
 * progress and local high scores. onLoadScene opens the main menu. After that, setStatus swaps the
 * scenes; it relies on mState naming the state whose textures are loaded, so it can unload those
 * before loading the next state's. Keys, pause and resume are routed to the current scene by
 * mState. The sound flag, help flag and progress share one preferences file, which setGameInfo
 * writes.
 */
package com.nordelio.games.common.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.cpa.ShowCPAHandler;
import com.nordelio.games.common.ranking.HighScoreLocalList;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.store.data.GameInfo;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.GameScene;
import com.nordelio.games.scene.MainMenuScene;

import java.io.File;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The game's activity: loads the resources, switches the scenes by state and handles the keys.
 */
public class F2FGameActivity extends BaseGameActivity {
	/**
	 * The current state decides which textures setStatus unloads and how BACK and MENU are
	 * handled.
	 */
	public enum Status {
		MAINMENU, LEVEL_OPTION, SUBLEVEL_OPTION, GAME_STORAGE, GAME
	}

	public Resource mResource;
	public CommonResource commonResource;
	public Status mState;
	public Handler showCPAHandler;
	public HighScoreLocalList mHighScoreLocalList;

	private GameInfo mGameInfo;
	private F2FScene mGameScene;

	@Override
	public Engine onLoadEngine() {
		// The design size and a scale of 1 go into the shared constants before the camera is
		// built, because Utils and the scenes multiply design sizes by them.
		CommonConst.CAMERA_WIDTH = 480;
		CommonConst.CAMERA_HEIGHT = 800;
		CommonConst.CAMERA_SCALE_WIDTH = 1.0f;
		CommonConst.CAMERA_SCALE_HEIGHT = 1.0f;
		CommonConst.RATE_SMALL_VALUE = 1.0f;
		Camera camera = new Camera(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT);
		// RatioResolutionPolicy keeps the camera's 480:800 ratio on any screen, so scene
		// coordinates stay in design units.
		EngineOptions options = new EngineOptions(true, ScreenOrientation.PORTRAIT,
				new RatioResolutionPolicy(CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT), camera);
		// Music and sound must be enabled on the engine here, or the resources cannot load music
		// and sounds later.
		return new Engine(options.setNeedsMusic(true).setNeedsSound(true));
	}

	/**
	 * Storage first: PropInformationTable takes its path from TablePath when it is first loaded.
	 */
	@Override
	public void onLoadResources() {
		File dir = getExternalFilesDir(null);
		// External storage is used only when the app folder exists and the card is mounted.
		// Otherwise the internal files folder is used, and the isNoSDCard flag also turns off
		// screen capture in Utils.
		CommonPortConst.isNoSDCard = dir == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		TablePath.GAME_PATH = (CommonPortConst.isNoSDCard ? getFilesDir() : dir).getAbsolutePath();

		// This one file holds both the settings and the progress, and setGameInfo writes them
		// back. Both flags default to true on a first start.
		SharedPreferences preferences = getSharedPreferences(CommonConst.F2F_GAME_NAME, MODE_PRIVATE);
		CommonConst.GAME_MUSIC_ON = preferences.getBoolean("MusicOn", true);
		CommonConst.GAME_HELP_SHOW = preferences.getBoolean("HelpShow", true);

		mResource = new Resource(getEngine(), this);
		mResource.loadCommonResource();
		commonResource = new CommonResource(getEngine(), this);
		commonResource.loadResource();

		mGameInfo = new GameInfo(PortConst.LevelInfo);
		mGameInfo.load(preferences);
		mHighScoreLocalList = new HighScoreLocalList(this);
		showCPAHandler = new ShowCPAHandler(this);
	}

	@Override
	public Scene onLoadScene() {
		// mState must be MAINMENU here to match the menu textures loaded next, because the first
		// setStatus unloads by mState.
		mState = Status.MAINMENU;
		mResource.loadMenuTextures();
		return new MainMenuScene(this);
	}

	@Override
	public void onLoadComplete() {
	}

	/**
	 * Unloads the textures of the state left, loads those of pStatus, builds its scene and shows
	 * it. The scene may ask for its own state again (LevelScene: slabs and map).
	 */
	public void setStatus(Status pStatus) {
		// The old state's textures are unloaded before mState is overwritten, since afterwards the
		// loaded set is no longer known.
		switch (mState) {
		case MAINMENU:
			mResource.unloadMenuTextures();
			break;
		case LEVEL_OPTION:
			Const.unloadLevelTextures(this);
			break;
		case SUBLEVEL_OPTION:
			Const.unloadSublevelTextures(this);
			break;
		case GAME_STORAGE:
			Const.unloadAdditionalTextures(this);
			break;
		case GAME:
			mResource.unloadGameTextures();
			break;
		}
		mState = pStatus;
		F2FScene scene;
		switch (pStatus) {
		case MAINMENU:
			mResource.loadMenuTextures();
			scene = new MainMenuScene(this);
			break;
		case LEVEL_OPTION:
			Const.loadLevelTextures(this);
			scene = Const.createCustomizedScene(this);
			break;
		case SUBLEVEL_OPTION:
			Const.loadSublevelTextures(this);
			scene = Const.createCustomizedScene(this);
			break;
		case GAME_STORAGE:
			Const.loadAdditionalTextures(this);
			scene = Const.createCustomizedScene(this);
			break;
		// GAME takes the default branch. It clears the game-over flag for a fresh round and keeps
		// the new scene in mGameScene for getmGameScene.
		default:
			CommonConst.IS_GAMEOVER = false;
			mResource.loadGameTextures();
			mGameScene = new GameScene(this);
			scene = mGameScene;
			break;
		}
		// For example, going from GAME to MAINMENU unloads the game textures, loads the menu ones
		// and shows a new MainMenuScene.
		getEngine().setScene(scene);
	}

	/**
	 * BACK: exit dialog on the main menu, the scene's own back elsewhere; in a game BACK and MENU
	 * open or close the pause menu.
	 */
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// The cast holds because every scene set by onLoadScene and setStatus is an F2FScene.
		F2FScene scene = (F2FScene) getEngine().getScene();
		if (pKeyCode == KeyEvent.KEYCODE_BACK) {
			switch (mState) {
			case MAINMENU:
				showExitDialog();
				break;
			case GAME_STORAGE:
				scene.onKeyDown(pKeyCode);
				break;
			case GAME:
				switchContextMenu(scene);
				break;
			default:
				scene.back();
				break;
			}
			// BACK is always consumed, so the system never closes the activity on it; leaving goes
			// through the exit dialog.
			return true;
		}
		if (pKeyCode == KeyEvent.KEYCODE_MENU && mState == Status.GAME) {
			switchContextMenu(scene);
			return true;
		}
		// Other keys, and MENU outside a game, keep the default handling.
		return super.onKeyDown(pKeyCode, pEvent);
	}

	/**
	 * Shows the pause menu when the scene has no child scene. It hides the child only when that
	 * child is the pause menu, so BACK or MENU leave any other child scene as it is.
	 */
	private void switchContextMenu(F2FScene pScene) {
		if (!pScene.hasChildScene()) {
			pScene.showContextMenu();
		} else if (pScene.getChildScene() == pScene.getmContextMenuScene()) {
			pScene.clearContextMenu();
		}
	}

	public void showExitDialog() {
		// The dialog is built on the UI thread because callers such as the menu's exit button run
		// in engine touch callbacks.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(F2FGameActivity.this)
						.setTitle(Resource.string.exit_game_dialog_title)
						.setMessage(Resource.string.exit_game_dialog_content)
						.setPositiveButton(Resource.string.exit_game_dialog_yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface pDialog, int pWhich) {
								// Only the positive button finishes the activity; the negative one
								// just dismisses the dialog.
								finish();
							}
						})
						.setNegativeButton(Resource.string.exit_game_dialog_no, null)
						.show();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music is paused on every pause whatever the setting; onResume restarts it only when
		// sound is on.
		mResource.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
		// The current scene gets operSound(false) here and operSound(true) in onResume.
		if (getEngine().getScene() instanceof F2FScene) {
			((F2FScene) getEngine().getScene()).operSound(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (CommonConst.GAME_MUSIC_ON) {
			mResource.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
		}
		if (getEngine().getScene() instanceof F2FScene) {
			((F2FScene) getEngine().getScene()).operSound(true);
		}
	}

	public GameInfo getMGameInfo() {
		return mGameInfo;
	}

	/**
	 * Saves the progress and the sound and help settings.
	 */
	public void setGameInfo() {
		// Rewrites the progress, MusicOn and HelpShow in the file that onLoadResources reads;
		// commit writes it before returning.
		SharedPreferences.Editor editor = getSharedPreferences(CommonConst.F2F_GAME_NAME, MODE_PRIVATE).edit();
		mGameInfo.save(editor);
		editor.putBoolean("MusicOn", CommonConst.GAME_MUSIC_ON);
		editor.putBoolean("HelpShow", CommonConst.GAME_HELP_SHOW);
		editor.commit();
	}

	public void showToast(final String pText) {
		// Posts the toast to the UI thread, so code running on the engine's thread can call this.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(F2FGameActivity.this, pText, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public F2FScene getmGameScene() {
		return mGameScene;
	}

	public void resetGameScene() {
		// After this, getmGameScene returns null until setStatus enters GAME again.
		mGameScene = null;
	}
}
