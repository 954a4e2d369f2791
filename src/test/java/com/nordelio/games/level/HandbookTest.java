/*
 * Drives the game from its main menu into the handbook slab through Screens, then checks with
 * taps, keys and swipes what the screen shows and what is saved. Several tests first write state
 * the handbook reads: achievement counters saved through PropInformationTable, records added to
 * the activity's high score list, or the Const fields an arena game sets. Saved state is then read
 * back either by entering the handbook afterwards or by finishing the driver and starting a new
 * one. Screens.texts, tileAt and entities read only the visible entities of the shown scene and
 * its child scenes, so a closed dialog or hidden list drops out of the checks.
 */
package com.nordelio.games.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;

import com.lanrito.games.eggbear.lite.R;
import com.nordelio.games.GameDriver;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity.Status;
import com.nordelio.games.common.ranking.HighScoreLocalList;
import com.nordelio.games.common.ranking.HighScoreRecord;
import com.nordelio.games.common.scene.dialog.Dialog4Share;
import com.nordelio.games.propdata.PropInformationTable;
import com.nordelio.games.res.Const;
import com.nordelio.games.scene.SubLevelScene;

/** The handbook slab: illustrations and their captions, achievements, high scores, and the way in after an arena game. */
@RunWith(RobolectricTestRunner.class)
public class HandbookTest {
	// Tab centres, the achievement page buttons, the list buttons (local/global share a place) and update.
	private static final float TAB_Y = 745, TAB_ACHIEVEMENTS_X = 291, TAB_SCORES_X = 411;
	private static final float PAGE_Y = 400, PAGE_UP_X = 60, PAGE_NEXT_X = 420, LIST_BUTTON_X = 85, UPDATE_X = 375, LIST_BUTTON_Y = 660;

	/**
	 * Achievement name strings are taken as two resource ids apart from achievement_1_name, so
	 * achievement 4 is read from achievement_1_name + 8.
	 */
	private static String name(final GameDriver pGame, final int pAchievement) {
		return pGame.activity.getString(R.string.achievement_1_name + 2 * pAchievement);
	}

	@Test
	public void illustrationCaptionClosesOnBackFirst() {
		final GameDriver game = Screens.handbook(GameDriver.start());
		assertTrue(game.scene() instanceof SubLevelScene);
		final String title = game.activity.getString(R.string.handbook_bear1);
		// A tap on an illustration opens its caption; running 800 ms lets it appear before its
		// title is looked for.
		game.tap(90, 125).run(800);
		assertTrue(Screens.texts(game).contains(title));

		// The first BACK only closes the caption and leaves the state at SUBLEVEL_OPTION; the
		// second BACK leaves the handbook for the mode screen.
		game.key(KeyEvent.KEYCODE_BACK).run(1000);
		assertFalse(Screens.texts(game).contains(title));
		assertEquals(Status.SUBLEVEL_OPTION, game.state());
		game.key(KeyEvent.KEYCODE_BACK).run(1000);
		assertEquals(Status.LEVEL_OPTION, game.state());
		assertEquals(0, Const.MODE_FOR_SCENE);
	}

	/** 51 achievements, 4 to a page: 13 pages; a card shows the saved counter against its target. */
	@Test
	public void achievementPagesShowTheSavedCounters() throws Exception {
		final GameDriver game = GameDriver.start();
		final PropInformationTable props = new PropInformationTable();
		props.load(game.activity);
		// The counters are saved before the handbook opens, so the achievement cards read them:
		// half of achievement 0's target should show as 50%, and achievement 4 at its target as
		// 100%.
		props.mAchievementArray[0] = Const.ACHIEVEMENT_CONDITION[0] / 2;
		props.mAchievementArray[4] = Const.ACHIEVEMENT_CONDITION[4];
		props.write(game.activity);
		Screens.handbook(game).tap(TAB_ACHIEVEMENTS_X, TAB_Y).run(500);
		List<String> texts = Screens.texts(game);
		assertTrue(texts.contains(game.activity.getString(R.string.str_achievement_title)));
		assertTrue(texts.contains(name(game, 0)) && texts.contains("50%"));
		// Four cards to a page, so achievement 4 is not on the first page, which holds 0 to 3.
		assertFalse(texts.contains(name(game, 4)));

		game.tap(PAGE_NEXT_X, PAGE_Y).run(800);
		texts = Screens.texts(game);
		assertTrue(texts.contains(name(game, 4)) && texts.contains("100%"));
		// An upward swipe turns forward a page, to the page of achievement 8; the downward swipe
		// and the page-up tap then lead back to page 1.
		game.swipe(240, 600, 240, 300).run(500);
		assertTrue(Screens.texts(game).contains(name(game, 8)));
		game.swipe(240, 300, 240, 600).run(500).tap(PAGE_UP_X, PAGE_Y).run(800);
		assertTrue(Screens.texts(game).contains(name(game, 0)));

		int pages = 1;
		// Taps next while a tiled sprite is still drawn at the next button (tileAt gives -1 once
		// it is hidden). The cap of 20 stops the loop if the button never hides. 51 achievements
		// at 4 a page make 13 pages, the last holding achievement 50.
		for(; pages < 20 && Screens.tileAt(game, PAGE_NEXT_X, PAGE_Y) >= 0; pages++) {
			game.tap(PAGE_NEXT_X, PAGE_Y).run(800);
		}
		assertEquals(13, pages);
		assertTrue(Screens.texts(game).contains(name(game, 50)));
	}

	/** The gold tiers fill one a visit: a finished tier is kept, so the next visit fills the next one. */
	@Test
	public void richTiersAreKeptFromVisitToVisit() throws Exception {
		final GameDriver game = Screens.handbook(GameDriver.start().setGold(20000));
		// BACK and the handbook slab tap make a second visit. With 20000 gold the test expects
		// tier 45 finished at its target and tier 46 holding 20000.
		game.key(KeyEvent.KEYCODE_BACK).run(1000).tap(240, 565).run(2500);
		final PropInformationTable props = new PropInformationTable();
		props.load(game.activity);
		assertEquals(Const.ACHIEVEMENT_CONDITION[45], props.mAchievementArray[45]);
		assertEquals(20000, props.mAchievementArray[46]);
	}

	@Test
	public void highScoresShowTheSavedLocalList() {
		GameDriver game = GameDriver.start();
		game.activity.mHighScoreLocalList.add(new HighScoreRecord("Bo", 50));
		game.activity.mHighScoreLocalList.add(new HighScoreRecord("Al", 70));
		// Finishing and starting a new driver makes the handbook read the list back from storage
		// rather than from this activity.
		game.finish();
		game = Screens.handbook(GameDriver.start()).tap(TAB_SCORES_X, TAB_Y).run(500);
		final List<String> texts = Screens.texts(game);
		assertTrue(texts.contains(game.activity.getString(R.string.str_rankinglist_local_title)));
		// Al (70) was added after Bo (50) but comes first, so the list is ordered best first.
		assertTrue(texts.indexOf("Al") >= 0 && texts.indexOf("Al") < texts.indexOf("Bo"));
		assertTrue(texts.contains("70") && texts.contains("50"));

		// The list button switches between the local and global lists, which share one place: the
		// first tap hides the local names, and the second tap shows them again.
		game.tap(LIST_BUTTON_X, LIST_BUTTON_Y);
		assertFalse(Screens.texts(game).contains("Al"));
		game.tap(LIST_BUTTON_X, LIST_BUTTON_Y);
		assertTrue(Screens.texts(game).contains("Al"));
	}

	/** The way GameScene leaves an arena game of 77 points: the first place, so particles and the share dialog, then the name. */
	@Test
	public void arenaTopTenAsksTheNameAndTheUpdateFetchesIt() {
		final GameDriver game = GameDriver.start();
		// Sets the same Const fields an arena game leaves, so opening the handbook starts the
		// ranking flow. In an empty list 77 ranks first, so the share text is formatted with 1.
		Const.mFromArenaToRanking = true;
		Const.LAST_ARENA_SCORE = 77;
		Const.LAST_ARENA_HIGHSCORE_NO = Utils.checkInTop(game.activity, 77);
		Screens.handbook(game);
		assertTrue(Screens.texts(game).contains(game.activity.getString(R.string.str_rankinglist_local_title)));
		assertTrue(game.scene().getChildScene() instanceof Dialog4Share);
		assertTrue(Screens.texts(game).contains(String.format(game.activity.getString(R.string.str_share_ranking_name), 1)));
		assertTrue(spawning(game));

		// Closes the share dialog, after which the name is asked.
		game.tap(430, 150).run(500);
		game.enterName("Ann");
		assertEquals("Ann", game.activity.mHighScoreLocalList.mHighScoreLocalTable.mRecords.get(0).mName);
		assertTrue(Screens.texts(game).contains("Ann") && Screens.texts(game).contains("77"));

		// After a switch to the global list, the update button brings Ann back.
		game.tap(LIST_BUTTON_X, LIST_BUTTON_Y);
		assertFalse(Screens.texts(game).contains("Ann"));
		game.tap(UPDATE_X, LIST_BUTTON_Y);
		assertTrue(Screens.texts(game).contains("Ann"));
	}

	/** Rank 11 asks the name but shows no share dialog or particles; an empty name takes the default name. */
	@Test
	public void rankUnderHundredWithAnEmptyName() {
		final GameDriver game = GameDriver.start();
		// Ten records scoring 100 to 109 put a score of 5 eleventh, at index 10.
		for(int i = 0; i < 10; i++) {
			game.activity.mHighScoreLocalList.add(new HighScoreRecord("P" + i, 100 + i));
		}
		Const.mFromArenaToRanking = true;
		Const.LAST_ARENA_SCORE = 5;
		Const.LAST_ARENA_HIGHSCORE_NO = Utils.checkInTop(game.activity, 5);
		Screens.handbook(game);
		assertFalse(game.scene().hasChildScene());
		assertFalse(spawning(game));
		// A name of one blank is stored as the default name.
		game.enterName(" ");
		final HighScoreRecord record = game.activity.mHighScoreLocalList.mHighScoreLocalTable.mRecords.get(10);
		assertEquals(game.activity.getString(R.string.str_rankinglist_defaultname), record.mName);
		assertEquals(5, record.mScore);
	}

	/** Best first, an equal score below the one there, at most 100: what falls off is dropped, what does not beat the last does not rank. */
	@Test
	public void localListKeepsBestFirstAndCutsAtHundred() {
		GameDriver game = GameDriver.start();
		final HighScoreLocalList list = game.activity.mHighScoreLocalList;
		// 37 and 100 share no factor, so (i*37)%100 visits 0..99 once each, and the list holds
		// each score from 1 to 100 exactly once.
		for(int i = 0; i < Const.RANKINGLIST_COUNT; i++) {
			list.add(new HighScoreRecord("P" + i, (i * 37) % 100 + 1));
		}
		// 49 scores (52..100) and the existing 51 are ahead of the new 51, so it lands at index
		// 50. The list is then over 100, so the 1 is dropped and the last score is 2.
		assertEquals(50, list.add(new HighScoreRecord("Eq", 51)));
		assertEquals(Const.RANKINGLIST_COUNT, list.mHighScoreLocalTable.mRecords.size());
		assertEquals(2, list.mHighScoreLocalTable.mRecords.get(99).mScore);
		// A score only ranks if it beats the last one: 2 does not, 3 does.
		assertFalse(list.mHighScoreLocalTable.checkIsTopScore(2));
		assertTrue(list.mHighScoreLocalTable.checkIsTopScore(3));
		assertEquals(-1, Utils.checkInTop(game.activity, 2));
		assertEquals(-1, list.add(new HighScoreRecord("Low", 1)));

		game.finish();
		game = GameDriver.start();
		final List<HighScoreRecord> records = game.activity.mHighScoreLocalList.mHighScoreLocalTable.mRecords;
		assertEquals(Const.RANKINGLIST_COUNT, records.size());
		assertEquals(100, records.get(0).mScore);
		assertEquals("Eq", records.get(50).mName);
		for(int i = 1; i < records.size(); i++) {
			assertTrue(records.get(i - 1).mScore >= records.get(i).mScore);
		}
	}

	/**
	 * True when any shown particle system is still spawning.
	 */
	private static boolean spawning(final GameDriver pGame) {
		for(final IEntity entity : Screens.entities(pGame)) {
			if(entity instanceof ParticleSystem && ((ParticleSystem) entity).isParticlesSpawnEnabled()) {
				return true;
			}
		}
		return false;
	}
}
