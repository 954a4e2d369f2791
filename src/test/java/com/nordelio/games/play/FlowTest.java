/*
 * Drives story stages from start to end under Robolectric, using the FlowPlay helpers to seed
 * saved progress, enter a stage and run game time in half-second steps while killing bears and
 * tapping coins. Each test then reads scene and dialog fields by reflection and checks the saved
 * "Level0" and "Level1" strings, the gold and the screen the game returns to. Dialog and menu
 * buttons are reached by tapChild, which taps a touch area by its index in the child scene, so the
 * index order of each dialog is part of what these tests pin down. Static Const and CommonConst
 * fields are checked as the game leaves them.
 */
package com.nordelio.games.play;

import static com.nordelio.games.GameDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.lanrito.games.eggbear.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity.Status;
import com.nordelio.games.common.scene.ContextMenuScene;
import com.nordelio.games.common.scene.dialog.Dialog4Share;
import com.nordelio.games.propdata.PropInformationTable;
import com.nordelio.games.res.Const;
import com.nordelio.games.scene.GameOverDialog;
import com.nordelio.games.scene.GameScene;
import com.nordelio.games.scene.ImageDialog4Single;

/** Story play from the shop to its end: waves, pass, fail, achievements, pause menu and help. */
@RunWith(RobolectricTestRunner.class)
public class FlowTest extends FlowPlay {
	/**
	 * The first three stages of level 0 are open, so stage index 2 can be played while the fourth
	 * stays locked; passing it should turn the string into "1,1,1,1,...".
	 */
	private static final String STAGES_3 = "1,1,1,0,0,0,0,0,0,0,";

	/**
	 * Reads the open-stages string that start() wrote into the same preferences file; it returns
	 * "" only if nothing is saved under "Level0".
	 */
	private static String savedStages() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("F2FGame", 0).getString("Level0", "");
	}

	/** Saved counts one bear short of each bear type's first achievement tier. */
	private static void oneBearShortOfEachFirstTier(final GameScene pScene) {
		// The type steps by 3, so exactly 30, 33, 36 and 39 are set, each to its condition minus
		// one; one more kill of a matching bear then reaches that tier.
		for(int type = 30; type <= 39; type += 3) {
			pScene.mPropInfoTable.mAchievementArray[type] = Const.ACHIEVEMENT_CONDITION[type] - 1;
		}
	}

	@Test
	public void clearingAWaveShowsTheLevelUpBannerAndStartsTheNext() throws Exception {
		this.start(STAGES_3, false, 20);
		final GameScene scene = this.playStage(0, 2);
		final Sprite banner = (Sprite) field(scene, "mSpriteLevelUpBg");
		assertFalse(banner.isVisible());
		// Each play step kills every walking bear, for up to 60 s (120 steps of 500 ms), and stops
		// as soon as the banner shows; coins are left untouched.
		this.play(scene, banner::isVisible, 60, true, false);
		assertTrue(banner.isVisible());
		// The kill count must equal one entry of the settings table for level 0, stage index 2, so
		// the banner came after exactly that many bears and not earlier.
		assertEquals(Const.GAME_SETTINGS[0][2][0][4][0], this.killed);
		// Waits 6.5 s of game time for the banner to hide; the tenth-stage test waits the same
		// time between waves.
		this.game.run(6500);
		assertFalse(banner.isVisible());
		// The next wave has begun once a visible, enabled bear is on the board, checked for up to
		// 20 s.
		this.game.runUntil(() -> walking(scene) != null, 20);
		assertTrue(walking(scene) != null);
	}

	@Test
	public void passingAStageAddsTheScoreToTheGoldAndOpensTheNextStage() throws Exception {
		this.start(STAGES_3, true, 20);
		final GameScene scene = this.playStage(0, 2);
		final int gold = this.game.gold();
		// Kills bears and taps coins for up to 200 s, until a dialog covers the scene.
		this.play(scene, scene::hasChildScene, 200, true, true);
		final GameOverDialog dialog = (GameOverDialog) scene.getChildScene();
		assertTrue((Boolean) field(dialog, "isSuccess"));
		assertTrue(scene.mScore > 0);
		// The dialog's total is the gold read at stage start plus the stage score, before any
		// button is tapped.
		assertEquals(gold + scene.mScore, field(dialog, "mTotal"));
		// The fourth stage is saved as open as soon as the dialog shows.
		assertEquals("1,1,1,1,0,0,0,0,0,0,", savedStages());
		// The third touch area of the pass dialog leads to the stage grid, where the gold now
		// includes the score.
		this.tapChild(2);
		assertEquals(Status.SUBLEVEL_OPTION, this.game.state());
		assertEquals(gold + scene.mScore, this.game.gold());
		// The fourth stage's icon starts on another tile and reaches tile 5 only after 3 s of game
		// time, which shows the unlock animation running; the flag behind it is cleared once that
		// has run.
		final AnimatedSprite unit = (AnimatedSprite) ((Object[]) field(this.game.scene(), "mSpriteSubLevels"))[3];
		assertTrue(unit.getCurrentTileIndex() != 5);
		this.game.run(3000);
		assertEquals(5, unit.getCurrentTileIndex());
		assertFalse(Const.SUBLEVEL_UNLOCK);
	}

	/** A destroyed stump fails the game, which adds no gold however many coins were taken (rule: gold only on a pass); replay opens the shop, menu the grid. */
	@Test
	public void aDestroyedStumpFailsTheGameAndAddsNoGold() throws Exception {
		this.start(STAGES_3, false, 100);
		final GameScene scene = this.playStage(0, 2);
		final int gold = this.game.gold();
		// The first play earns some score with kills and coin taps; the second stops killing, so
		// bears go on until the fail dialog shows.
		this.play(scene, () -> scene.mScore > 0, 60, true, true);
		this.play(scene, scene::hasChildScene, 200, false, true);
		assertFalse((Boolean) field(scene.getChildScene(), "isSuccess"));
		assertTrue(((List<?>) field(scene, "mStumps")).stream().anyMatch(s -> !((GameScene.Stump) s).isVisible()));
		assertTrue(scene.mScore > 0);
		// The second touch area of the fail dialog opens the shop, and neither the gold nor the
		// saved stages change, although the score is above zero.
		this.tapChild(1);
		assertEquals(Status.GAME_STORAGE, this.game.state());
		assertEquals(gold, this.game.gold());
		assertEquals(STAGES_3, savedStages());

		final GameScene again = this.playStage(0, 2);
		// On the replay nothing is killed, so time alone brings the fail dialog, within 150 s.
		this.game.runUntil(again::hasChildScene, 150);
		assertFalse((Boolean) field(again.getChildScene(), "isSuccess"));
		// The first touch area of the fail dialog returns to the stage grid.
		this.tapChild(0);
		assertEquals(Status.SUBLEVEL_OPTION, this.game.state());
		assertEquals(STAGES_3, savedStages());
	}

	/** A stump that falls while an egg slides: the slide ends first, then the eggs break and the fail dialog shows. */
	@Test
	public void aStumpFallingWhileAnEggSlidesEndsInTheFailDialog() throws Exception {
		this.start(STAGES_2, false, 20);
		final GameScene scene = this.playStage(0, 1);
		// Row 3 holds one egg of type 1 in column 0 and the rest is empty; lay() also stops the
		// knapsack, so no new eggs drop in during the test.
		lay(scene, "......./......./......./1......");
		// The stump at index 3 is dropped, the same index as the egg's row.
		final GameScene.Stump stump = (GameScene.Stump) ((List<?>) field(scene, "mStumps")).get(3);
		final Handler handler = new Handler(Looper.getMainLooper());
		// The runnable re-posts itself every 5 ms until the status cell at row 3, column 6 reads
		// 1, then empties and hides the stump, so the stump falls while the swipe's slide is still
		// going.
		handler.post(new Runnable() {
			@Override
			public void run() {
				// the bear's last blow lands as soon as the egg is under way
				if(((int[][]) field(scene, "mStatus"))[3][6] == 1) {
					stump.mDefend = 0;
					stump.setVisible(false);
				} else {
					handler.postDelayed(this, 5);
				}
			}
		});
		// A swipe of 100 to the right along row 3, starting on the egg in column 0.
		this.game.swipe(x(0), y(3), x(0) + 100, y(3));
		this.game.runUntil(scene::hasChildScene, 10);
		assertFalse((Boolean) field(scene.getChildScene(), "isSuccess"));
		// After the fail, every cell of the board is empty.
		assertEquals("......./......./......./......./", board(scene));
	}

	@Test
	public void reachingAnAchievementShowsItsBannerAndShareDialogAndIsSaved() throws Exception {
		this.start(STAGES_3, false, 20);
		final GameScene scene = this.playStage(0, 2);
		oneBearShortOfEachFirstTier(scene);
		final Sprite banner = (Sprite) field(scene, "mSpriteAchievementBg");
		// Kills until the achievement banner shows; 3.6 s later the share dialog is up.
		this.play(scene, banner::isVisible, 60, true, false);
		assertTrue(banner.isVisible());
		this.game.run(3600);
		assertTrue(scene.getChildScene() instanceof Dialog4Share);
		// With no external storage mounted, the shared URI ends with the resource id of the fixed
		// achievement picture.
		assertTrue("no SD card: the fixed picture", this.game.share().toString().endsWith("/" + R.drawable.share_achievement));
		this.tapChild(0);
		assertFalse(scene.hasChildScene());
		// After the share dialog closes, the menu key opens the pause menu, and its fifth item
		// leaves for the stage grid, so the achievement is saved by then.
		this.game.key(KeyEvent.KEYCODE_MENU);
		this.tapChild(4);
		this.game.run(1000);
		assertEquals(Status.SUBLEVEL_OPTION, this.game.state());
		// A new table loaded from the activity's storage shows what was written, and type 30 must
		// hold its full condition value.
		final PropInformationTable saved = new PropInformationTable();
		saved.load(this.game.activity);
		assertEquals(Const.ACHIEVEMENT_CONDITION[30], saved.mAchievementArray[30]);
	}

	/** With an SD card an achievement shares a capture of the screen, saved there for another app to read. */
	@Test
	public void withAnSdCardAnAchievementSharesACaptureOfTheScreen() throws Exception {
		// Mounting the external storage before the game starts makes the share use a screen
		// capture.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		this.start(STAGES_3, false, 20);
		final GameScene scene = this.playStage(0, 2);
		oneBearShortOfEachFirstTier(scene);
		this.play(scene, () -> scene.getChildScene() instanceof Dialog4Share, 60, true, false);
		// The capture is share.png in the external cache directory; the shared URI must be its
		// file URI and the file must exist.
		final File capture = new File(this.game.activity.getExternalCacheDir(), "share.png");
		assertEquals(Uri.fromFile(capture), this.game.share());
		assertTrue(capture.isFile());
	}

	/** Every pause menu item; its help item pages through the five help pages. */
	@Test
	public void everyPauseMenuItemWorksAndHelpPagesThroughFivePages() throws Exception {
		this.start(STAGES_3, true, 20);
		GameScene scene = this.playStage(0, 2);
		// The menu key opens the pause menu and hides the HUD; its first item resumes play and
		// shows the HUD again.
		this.game.key(KeyEvent.KEYCODE_MENU);
		assertTrue(scene.getChildScene() instanceof ContextMenuScene);
		assertFalse(scene.mHudMenu.mHud.isVisible());
		this.tapChild(0);
		assertFalse(scene.hasChildScene());
		assertTrue(scene.mHudMenu.mHud.isVisible());
		// The back key also opens the pause menu during play.
		this.game.key(KeyEvent.KEYCODE_BACK);
		assertTrue(scene.getChildScene() instanceof ContextMenuScene);
		// The fourth item turns music off, in the static flag and in the saved "MusicOn"
		// preference, and leaves the menu open.
		this.tapChild(3);
		assertFalse(CommonConst.GAME_MUSIC_ON);
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("F2FGame", 0).getBoolean("MusicOn", true));
		assertTrue(scene.getChildScene() instanceof ContextMenuScene);
		// The third item opens help; each tap on its first touch area shows the next page, and the
		// fifth tap closes help and brings back the HUD.
		this.tapChild(2);
		final ImageDialog4Single help = (ImageDialog4Single) scene.getChildScene();
		final Sprite[] pages = (Sprite[]) field(help, "mSpriteImages");
		assertEquals(5, pages.length);
		for(int page = 0; page < 5; page++) {
			assertEquals(help, scene.getChildScene());
			for(int i = 0; i < 5; i++) {
				// On each page only the image and the text at the page's own index are visible.
				assertEquals(i == page, pages[i].isVisible());
				assertEquals(i == page, ((ChangeableText[]) field(help, "mTextContents"))[i].isVisible());
			}
			this.tapChild(0);
		}
		assertFalse(scene.hasChildScene());
		assertTrue(scene.mHudMenu.mHud.isVisible());
		this.game.key(KeyEvent.KEYCODE_BACK);
		// From the menu opened by back, the second item goes to the shop; after a fresh stage, the
		// fifth item goes to the stage grid.
		this.tapChild(1);
		this.game.run(1000);
		assertEquals(Status.GAME_STORAGE, this.game.state());
		scene = this.playStage(0, 2);
		this.game.key(KeyEvent.KEYCODE_MENU);
		this.tapChild(4);
		this.game.run(1000);
		assertEquals(Status.SUBLEVEL_OPTION, this.game.state());
	}

	/** Rules: one banner a cleared wave but the last, which passes; the tenth stage ends the level, opens nothing more; gold capped. */
	@Test
	public void theTenthStageCountsItsWavesEndsTheLevelAndCapsTheGold() throws Exception {
		final String all = "1,1,1,1,1,1,1,1,1,1,";
		// Starting at 9999999 gold, the total stays 9999999 after a score of at least 20, which
		// shows the gold is capped at that value.
		this.start(all, false, 9999999);
		final GameScene scene = this.playStage(0, 9);
		final Sprite banner = (Sprite) field(scene, "mSpriteLevelUpBg");
		int banners = 0;
		// Each round plays until a banner or the end dialog shows, then waits 6.5 s after a banner
		// so the next wave can start; there are at most 10 rounds.
		for(int wave = 0; wave < 10 && !scene.hasChildScene(); wave++) {
			this.play(scene, () -> banner.isVisible() || scene.hasChildScene(), 200, true, true);
			if(banner.isVisible()) {
				banners++;
				this.game.run(6500);
			}
		}
		// There is one banner for every wave but the last, since the last wave ends in the dialog
		// instead.
		assertEquals(Const.GAME_SETTINGS[0][9].length - 1, banners);
		final GameOverDialog dialog = (GameOverDialog) scene.getChildScene();
		assertTrue((Boolean) field(dialog, "isPassAll"));
		assertEquals(GameScene.ChildSceneStatus.GAME_PASSALLLEVEL, field(scene, "mChildStatus"));
		assertTrue(scene.mScore >= 20);
		assertEquals(9999999, field(dialog, "mTotal"));
		assertEquals(all, savedStages());
		// Passing the tenth stage opens the first stage of level 1 and leaves level 0's string as
		// it was.
		assertEquals("1,0,0,0,0,0,0,0,0,0,", RuntimeEnvironment.getApplication().getSharedPreferences("F2FGame", 0).getString("Level1", ""));
		// The first touch area of the pass-all dialog opens the shop, with the game mode set to 0
		// and the gold still capped.
		this.tapChild(0);
		assertEquals(Status.GAME_STORAGE, this.game.state());
		assertEquals(0, Const.GAME_MODE_SCENE);
		assertEquals(9999999, this.game.gold());
	}

	/** Rules: passing a stage whose next one is open already plays no unlock on the grid. */
	@Test
	public void anOpenNextStageIsNotUnlockedAgain() throws Exception {
		this.start("1,1,1,1,0,0,0,0,0,0,", false, 20);
		final GameScene scene = this.playStage(0, 2);
		// The fourth stage is already open here, so no coins are tapped and only the stage grid's
		// tiles are checked.
		this.play(scene, scene::hasChildScene, 200, true, false);
		this.tapChild(2);
		assertEquals(Status.SUBLEVEL_OPTION, this.game.state());
		// The fourth icon shows tile 5 straight away, with no 3 s wait, and the fifth icon stays
		// on tile 0.
		assertEquals(5, ((AnimatedSprite) ((Object[]) field(this.game.scene(), "mSpriteSubLevels"))[3]).getCurrentTileIndex());
		assertEquals(0, ((AnimatedSprite) ((Object[]) field(this.game.scene(), "mSpriteSubLevels"))[4]).getCurrentTileIndex());
		assertEquals("1,1,1,1,0,0,0,0,0,0,", savedStages());
	}
}
