package com.nordelio.games.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;

import com.lanrito.games.eggbear.lite.R;
import com.nordelio.games.GameDriver;
import com.nordelio.games.common.activity.F2FGameActivity.Status;
import com.nordelio.games.common.scene.dialog.Dialog4Share;
import com.nordelio.games.common.scene.dialog.TextDialog;
import com.nordelio.games.propdata.PropInformationTable;
import com.nordelio.games.res.Const;
import com.nordelio.games.scene.SubLevelScene;

/** The level map (story slab): open level, buying a level, too little gold, a locked level, back. */
@RunWith(RobolectricTestRunner.class)
public class LevelMapTest {
	// Centres of the level points 1 and 2, the dialog buttons and the share dialog's close button.
	private static final float L1X = 69, L1Y = 457, L2X = 132, L2Y = 312;
	private static final float YES_X = 140, CANCEL_X = 340, BUTTON_Y = 502, CLOSE_X = 430, CLOSE_Y = 150;

	private static void openStageTen(final GameDriver pGame) {
		pGame.activity.getMGameInfo().updateEnableByIndex(0, 0, 9, true);
		pGame.activity.setGameInfo();
	}

	@Test
	public void levelOneOpensItsStageGridAfterTheFirstShareDialog() {
		final GameDriver game = Screens.map(GameDriver.start());
		assertEquals(1, Screens.tileAt(game, L1X, L1Y));
		assertEquals(0, Screens.tileAt(game, L2X, L2Y));

		game.tap(L1X, L1Y).run(500);
		assertTrue(game.scene().getChildScene() instanceof Dialog4Share);
		assertTrue(Screens.texts(game).contains(game.activity.getString(R.string.str_share_unlock_level1_title)));
		game.tap(CLOSE_X, CLOSE_Y).run(2000);
		assertEquals(Status.SUBLEVEL_OPTION, game.state());
		assertEquals(0, game.activity.getMGameInfo().getMLevelIndex());

		// The share dialog shows the first time only.
		game.key(KeyEvent.KEYCODE_BACK).run(1000).tap(L1X, L1Y).run(500);
		assertFalse(game.scene().hasChildScene());
		game.run(1500);
		assertTrue(game.scene() instanceof SubLevelScene);
	}

	@Test
	public void buyingLevelTwoCancelThenYes() throws Exception {
		final GameDriver game = GameDriver.start();
		game.setGold(2500);
		openStageTen(game);
		Screens.map(game).tap(L2X, L2Y).run(1000);
		assertTrue(game.scene().getChildScene() instanceof TextDialog);
		assertTrue(Screens.texts(game).contains(String.format(game.activity.getString(R.string.enable_sublevel_hint), 2000)));

		game.tap(CANCEL_X, BUTTON_Y).run(500);
		assertFalse(game.scene().hasChildScene());
		assertEquals(2500, game.gold());
		assertEquals(0, Screens.tileAt(game, L2X, L2Y));

		game.tap(L2X, L2Y).run(1000).tap(YES_X, BUTTON_Y).run(300);
		assertTrue(game.scene().getChildScene() instanceof Dialog4Share);
		assertTrue(Screens.texts(game).contains(game.activity.getString(R.string.str_share_unlock_level2_title)));
		assertTrue(Screens.texts(game).contains("500"));
		assertTrue(game.share().toString().endsWith("/" + R.drawable.share_level2));
		game.tap(CLOSE_X, CLOSE_Y).run(2000);
		assertEquals(Status.SUBLEVEL_OPTION, game.state());
		assertEquals(1, game.activity.getMGameInfo().getMLevelIndex());
		// Stage 1 of a bought level is open (the progress opens stage 1 of each level from the start).
		assertEquals(5, Screens.tileAt(game, 110, 140));
		assertEquals(500, game.gold());
		final PropInformationTable props = new PropInformationTable();
		props.load(game.activity);
		assertEquals(1, props.enable_level_2);

		game.key(KeyEvent.KEYCODE_BACK).run(1000);
		assertEquals(1, Screens.tileAt(game, L2X, L2Y));
	}

	@Test
	public void lockedLevelRefusesTooLittleGoldSaysSoAndBackLeads() throws Exception {
		final GameDriver game = GameDriver.start();
		// The buy condition: stage 9 of level 1 open is not enough to buy level 2.
		game.activity.getMGameInfo().updateEnableByIndex(0, 0, 8, true);
		Screens.map(game).tap(L2X, L2Y).run(1000);
		assertFalse(game.scene().hasChildScene());
		assertEquals(Status.LEVEL_OPTION, game.state());

		// BACK: the mode screen; the story slab again, now with stage 10 of level 1 open.
		game.key(KeyEvent.KEYCODE_BACK).run(1000);
		assertEquals(0, Const.MODE_FOR_SCENE);
		assertTrue(Screens.texts(game).contains(game.activity.getString(R.string.game_mode_01)));
		openStageTen(game);
		game.tap(240, 225).run(2500).tap(L2X, L2Y).run(1000);
		final TextDialog dialog = (TextDialog) game.scene().getChildScene();
		assertFalse(dialog.mSpriteOK.isVisible());
		assertTrue(Screens.texts(game).contains(String.format(game.activity.getString(R.string.enable_sublevel_money_not_enough), 2000)));
		game.tap(CANCEL_X, BUTTON_Y).run(500);
		assertFalse(game.scene().hasChildScene());
		assertEquals(200, game.gold());
		assertEquals(0, Screens.tileAt(game, L2X, L2Y));

		// The back arrow: the mode screen, then the main menu.
		game.tap(56, 758).run(1000);
		assertEquals(Status.LEVEL_OPTION, game.state());
		assertEquals(0, Const.MODE_FOR_SCENE);
		game.tap(56, 758).run(1000);
		assertEquals(Status.MAINMENU, game.state());
	}

	@Test
	public void goldFloorOfTwenty() throws Exception {
		final GameDriver game = GameDriver.start();
		// A saved balance under 20 shows as 20.
		game.setGold(5);
		Screens.map(game);
		assertTrue(Screens.texts(game).contains("20"));

		// Exactly the price is enough, and what is left (0) is raised to 20.
		game.key(KeyEvent.KEYCODE_BACK).run(1000);
		game.setGold(2000);
		openStageTen(game);
		game.tap(240, 225).run(2500).tap(L2X, L2Y).run(1000).tap(YES_X, BUTTON_Y).run(300);
		assertTrue(Screens.texts(game).contains("20"));
		game.tap(CLOSE_X, CLOSE_Y).run(2000);
		assertEquals(20, game.gold());
	}
}
