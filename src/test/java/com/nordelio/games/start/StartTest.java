/*
 * Drives the whole game from launch through a test driver that starts an activity, taps at scene
 * coordinates, sends keys, advances time with run(ms) and finishes the activity. Each test reads
 * the result back through the driver's state() and scene(), through reflection on private fields,
 * and through shared preferences, dialogs and save files. A restart is a finish() followed by a
 * new start(). Static flags such as CommonConst.GAME_MUSIC_ON, the shared preferences and the
 * files under the app's directories outlive a finish() and carry state into the next start().
 */
package com.nordelio.games.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.KeyEvent;

import com.nordelio.games.GameDriver;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity.Status;
import com.nordelio.games.common.store.data.AllGameShareTable;
import com.nordelio.games.propdata.PropInformationTable;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.LevelScene;
import com.nordelio.games.scene.MainMenuScene;

/** The start, the main menu, the mode screen, the sound setting, the exit dialog and the saved tables (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Tap points for the leaf, the sound toggle and the exit button, in the coordinates tap() is
	 * given.
	 */
	private static final float LEAF_X = 240, LEAF_Y = 380, SOUND_X = 438, SOUND_Y = 42, EXIT_X = 80, EXIT_Y = 38;

	/**
	 * Reads the layer's private mEntities list by reflection and keeps only the AnimatedSprite
	 * entries, in list order; other entities are skipped.
	 */
	private static List<AnimatedSprite> animatedSprites(final Object pLayer) {
		final List<AnimatedSprite> sprites = new ArrayList<AnimatedSprite>();
		for(final Object entity : (List<?>) GameDriver.field(pLayer, "mEntities")) {
			if(entity instanceof AnimatedSprite) {
				sprites.add((AnimatedSprite) entity);
			}
		}
		return sprites;
	}

	@Test
	public void startsToMainMenuWithMovingBearsAndEggs() {
		final GameDriver game = GameDriver.start();
		assertEquals(Status.MAINMENU, game.state());
		assertTrue(game.scene() instanceof MainMenuScene);
		final List<AnimatedSprite> sprites = animatedSprites(game.scene().getLayer(1));
		// Layer 1 of the main menu must hold exactly eight animated sprites; any other entity
		// types on it are not counted.
		assertEquals("3 bears and 5 eggs", 8, sprites.size());
		final float[] y = new float[sprites.size()];
		for(int i = 0; i < y.length; i++) {
			y[i] = sprites.get(i).getY();
		}
		// After 7 s each sprite must still be animating and its y must have moved by more than 1
		// unit. A sprite that happens to be back within 1 unit of its start fails the test.
		game.run(7000);
		for(int i = 0; i < y.length; i++) {
			assertTrue(sprites.get(i).isAnimationRunning());
			assertNotEquals(y[i], sprites.get(i).getY(), 1f);
		}
	}

	/** The leaf leads to the three slabs; BACK there plays the back arrow and returns to the menu. */
	@Test
	public void leafOpensModeScreenAndBackReturns() {
		final GameDriver game = GameDriver.start().tap(LEAF_X, LEAF_Y).run(2000);
		assertEquals(Status.LEVEL_OPTION, game.state());
		assertTrue(game.scene() instanceof LevelScene);
		// The static mode must still be 0 once the mode screen is open.
		assertEquals(0, Const.MODE_FOR_SCENE);
		// Each slab is read by its field name, and that name doubles as the failure message.
		for(final String slab : new String[] {"mSpriteMode1", "mSpriteMode2", "mSpriteMode3"}) {
			assertNotNull(slab, GameDriver.field(game.scene(), slab));
		}
		game.key(KeyEvent.KEYCODE_BACK).run(1000);
		assertEquals(Status.MAINMENU, game.state());
		assertTrue(game.scene() instanceof MainMenuScene);
	}

	/** Sound off is saved and read back on the next start; with sound on, the game music follows pause and resume. */
	@Test
	public void soundOffStaysOffOnNextStart() {
		GameDriver game = GameDriver.start().tap(SOUND_X, SOUND_Y);
		assertFalse(CommonConst.GAME_MUSIC_ON);
		// The preference defaults to true, so a missing "MusicOn" key counts as on and fails the
		// check.
		assertFalse(game.activity.getSharedPreferences(CommonConst.F2F_GAME_NAME, 0).getBoolean("MusicOn", true));
		game.finish();
		game = GameDriver.start();
		assertFalse(CommonConst.GAME_MUSIC_ON);

		// A second tap turns sound back on, so the stage starts with music playing.
		game.tap(SOUND_X, SOUND_Y).playStage(-1, 0);
		assertEquals(Status.GAME, game.state());
		final Music music = game.activity.mResource.getMusicByKey(Resource.MUSICTURE.BACKGROUD_MUSIC.mKey);
		assertTrue(music.isPlaying());
		game.controller.pause();
		assertFalse(music.isPlaying());
		game.controller.resume();
		assertTrue(music.isPlaying());
	}

	/** BACK and the exit button ask the same question: "no" keeps the menu, "yes" ends the game. */
	@Test
	public void backOnMainMenuAsksToExit() {
		final GameDriver game = GameDriver.start().key(KeyEvent.KEYCODE_BACK);
		// Robolectric returns the most recently shown dialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(game.activity.getString(Resource.string.exit_game_dialog_content),
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The game runs for 300 ms after the click before anything is checked.
		game.run(300);
		assertFalse(dialog.isShowing());
		assertFalse(game.activity.isFinishing());
		assertEquals(Status.MAINMENU, game.state());
		assertTrue(game.scene() instanceof MainMenuScene);

		game.tap(EXIT_X, EXIT_Y);
		// The old dialog is evaluated before the assignment, so this proves the exit button opened
		// a new dialog rather than reusing the first one.
		assertNotSame(dialog, dialog = ShadowAlertDialog.getLatestAlertDialog());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		game.run(300);
		assertTrue(game.activity.isFinishing());
	}

	/** Gold and props written through the game's tables come back after a restart, with and without an SD card. */
	@Test
	public void tablesSaveAndLoadAcrossRestart() throws Exception {
		// Both storage states run the same save-and-restart round trip, each with a fresh start.
		for(final String storage : new String[] {Environment.MEDIA_MOUNTED, Environment.MEDIA_REMOVED}) {
			ShadowEnvironment.setExternalStorageState(storage);
			GameDriver game = GameDriver.start();
			AllGameShareTable gold = new AllGameShareTable();
			gold.load(game.activity);
			// A first run finds 200 gold and mFirstGiveGold set to 1.
			assertEquals(storage + ": first-run gold", 200, gold.mTotalScore);
			gold.mTotalScore = 150;
			gold.write(null); // as ShopChildScene does
			PropInformationTable props = new PropInformationTable();
			props.load(game.activity);
			assertEquals(1, props.mFirstGiveGold);
			props.enable_level_3 = 1;
			props.mSpecialEggStatus[4] = 1;
			props.mAchievementArray[50] = 7;
			props.write(game.activity);
			game.finish();

			game = GameDriver.start();
			gold = new AllGameShareTable();
			gold.load(game.activity);
			assertEquals(storage + ": gold kept, no second gift", 150, gold.mTotalScore);
			props = new PropInformationTable();
			props.load(game.activity);
			assertEquals(1, props.enable_level_3);
			assertEquals(1, props.mSpecialEggStatus[4]);
			assertEquals(7, props.mAchievementArray[50]);
			final File share = new File((Environment.MEDIA_MOUNTED.equals(storage)
					? game.activity.getExternalFilesDir(null) : game.activity.getFilesDir()), "share_all.txt");
			// With the card mounted, the external file must start with "150". With it removed, the
			// internal file must exist, since readString throws otherwise, and must not start with
			// "150".
			assertEquals(Environment.MEDIA_MOUNTED.equals(storage), Files.readString(share.toPath()).startsWith("150"));
			game.finish();
		}
	}

	/** A saved table that can't be read is kept as it is: no defaults and no first-run gift are written over it. */
	@Test
	public void unreadableSavesAreNotOverwritten() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Files go into the application's external directory before any start, so the first load
		// meets them.
		final File dir = org.robolectric.RuntimeEnvironment.getApplication().getExternalFilesDir(null);
		final File props = new File(dir, "Props.txt"), share = new File(dir, "share_all.txt");
		final byte[] unreadable = {(byte) 0xff, (byte) 0xfe, '1', ';'};
		// Props.txt is seeded with bytes the loader cannot parse, and after a start and finish it
		// must be byte-for-byte unchanged.
		Files.write(props.toPath(), unreadable);
		GameDriver.start().finish();
		assertArrayEquals("props", unreadable, Files.readAllBytes(props.toPath()));

		// Props.txt is removed so that the second pass exercises only share_all.txt.
		props.delete();
		Files.write(share.toPath(), "gold;".getBytes());
		GameDriver.start().finish();
		assertEquals("gold", "gold;", Files.readString(share.toPath()));
	}
}
