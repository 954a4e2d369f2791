package com.nordelio.games.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.lanrito.games.eggbear.lite.R;
import com.nordelio.games.GameDriver;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.activity.F2FGameActivity.Status;
import com.nordelio.games.common.store.data.GameInfo;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.scene.LevelScene;

/** The stage grid of level 1: open and locked stages, pages, the store button and BACK (the unlock animation: FlowTest). */
@RunWith(RobolectricTestRunner.class)
public class StageGridTest {
	// Centres of the first three stages of a page (row 1).
	private static final float ROW_Y = 140, S1X = 110, S2X = 240, S3X = 370;

	/** From the main menu to level 1's stage grid, closing the share dialog of the first visit. */
	private static GameDriver grid(final GameDriver pGame) {
		Screens.map(pGame).tap(69, 457).run(500);
		return pGame.tap(430, 150).run(1500);
	}

	@Test
	public void openStageOpensTheShopLockedStageRefuses() {
		final GameDriver game = GameDriver.start();
		game.activity.getMGameInfo().updateEnableByIndex(0, 0, 1, true);
		grid(game);
		assertEquals(5, Screens.tileAt(game, S2X, ROW_Y));
		assertEquals(0, Screens.tileAt(game, S3X, ROW_Y));

		game.tap(S3X, ROW_Y).run(1000);
		assertEquals(Status.SUBLEVEL_OPTION, game.state());
		game.tap(S2X, ROW_Y).run(2000);
		assertEquals(Status.GAME_STORAGE, game.state());
		assertEquals(0, game.activity.getMGameInfo().getMLevelIndex());
		assertEquals(0, game.activity.getMGameInfo().getMSubLevelIndex());
		assertEquals(1, game.activity.getMGameInfo().getMInsideIndex());
	}

	@Test
	public void storeButtonOffersGoldUnpaidAndBackReturnsToTheMap() throws Exception {
		final GameDriver game = grid(GameDriver.start());
		game.tap(240, 40);
		final AlertDialog store = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(4, store.getListView().getCount());
		assertEquals(game.activity.getString(R.string.product0001_name), store.getListView().getItemAtPosition(0));
		shadowOf(store).clickOnItem(0);
		game.run(300);
		assertEquals(game.activity.getString(R.string.store_tip_network_inavailable), ShadowToast.getTextOfLatestToast());
		assertEquals(200, game.gold());
		assertTrue(Screens.texts(game).contains("200"));

		game.key(KeyEvent.KEYCODE_BACK).run(1000);
		assertEquals(Status.LEVEL_OPTION, game.state());
		assertTrue(game.scene() instanceof LevelScene);
		assertEquals(1, Const.MODE_FOR_SCENE);
	}

	/** Ten stages to a page: 25 stages make 3 pages, with 3 dots; next, previous and the swipe turn them. */
	@Test
	public void pageCountButtonsSwipeAndDots() throws Exception {
		final GameDriver game = GameDriver.start();
		// Level 1 with 25 stages: the progress is built from the table at start, so it is built again.
		PortConst.LevelInfo[0][0] = 25;
		final Field info = F2FGameActivity.class.getDeclaredField("mGameInfo");
		info.setAccessible(true);
		info.set(game.activity, new GameInfo(PortConst.LevelInfo));
		grid(game);
		final float dotsY = 770, dot1X = 200, dot2X = 240, dot3X = 280, upX = 110, nextX = 370;
		assertEquals(0, Screens.tileAt(game, dot1X, dotsY));
		assertEquals(1, Screens.tileAt(game, dot2X, dotsY));
		assertEquals(1, Screens.tileAt(game, dot3X, dotsY));
		assertEquals(-1, Screens.tileAt(game, dot3X + 40, dotsY));
		assertEquals(1, Screens.tileAt(game, upX, dotsY));

		game.tap(nextX, dotsY);
		assertEquals(0, Screens.tileAt(game, dot2X, dotsY));
		// Page 2 shows stages 11-20: all locked.
		assertEquals(0, Screens.tileAt(game, S1X, ROW_Y));
		game.swipe(400, 300, 100, 300);
		assertEquals(0, Screens.tileAt(game, dot3X, dotsY));
		assertEquals(1, Screens.tileAt(game, nextX, dotsY));
		// Page 3 holds stages 21-25 only.
		assertEquals(-1, Screens.tileAt(game, S1X, 332));
		game.swipe(100, 300, 400, 300).tap(upX, dotsY);
		assertEquals(0, Screens.tileAt(game, dot1X, dotsY));
		assertEquals(5, Screens.tileAt(game, S1X, ROW_Y));
	}
}
