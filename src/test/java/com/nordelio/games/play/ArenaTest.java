/*
 * Plays an arena game through FlowPlay. The waves are let run past the last group (mMaxGroup) to
 * show they start again, with the HUD level label and score following. The game is then left to
 * run until it ends. The ranking flow that follows is checked: the share dialog, then the name
 * entry, then the stored top record.
 */
package com.nordelio.games.play;

import static com.nordelio.games.GameDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.nordelio.games.common.activity.F2FGameActivity.Status;
import com.nordelio.games.common.ranking.HighScoreRecord;
import com.nordelio.games.common.scene.dialog.Dialog4Share;
import com.nordelio.games.res.Const;
import com.nordelio.games.scene.GameScene;

/** The arena: endless waves, a point a bear, and the local ranking at the end. */
@RunWith(RobolectricTestRunner.class)
public class ArenaTest extends FlowPlay {
	@Test
	public void wavesComeWithoutEndUntilAStumpFallsAndTheScoreIsRanked() throws Exception {
		this.start("1,0,0,0,0,0,0,0,0,0,", false, 20);
		final GameScene scene = this.playStage(-1, 0);
		assertEquals(Status.GAME, this.game.state());
		// The group count is read by reflection before play, since the hint must pass it.
		final int groups = (Integer) field(scene, "mMaxGroup");
		// past the last group the waves start again
		this.play(scene, () -> (Integer) field(scene, "mGroupHint") > groups, 600, true, false);
		assertEquals(groups + 1, field(scene, "mGroupHint"));
		assertEquals(String.valueOf(groups + 1), scene.mHudMenu.mLevelLabel.getText());
		assertEquals(String.valueOf(this.killed), scene.mHudMenu.scoreText.getText());
		// A bear of the restarted waves must appear within the wait.
		this.game.runUntil(() -> walking(scene) != null, 30);
		assertTrue(walking(scene) != null);

		// The game is left to end by itself; it then returns to the sublevel state with
		// GAME_MODE_SCENE set to 2.
		this.game.runUntil(() -> this.game.state() != Status.GAME, 300);
		assertEquals(Status.SUBLEVEL_OPTION, this.game.state());
		assertEquals(2, Const.GAME_MODE_SCENE);
		this.game.run(1000);
		// a top-ten score first offers its share dialog; closed, the name is asked
		assertTrue(this.game.scene().getChildScene() instanceof Dialog4Share);
		this.tapChild(0);
		this.game.enterName("Ann").run(700);
		final HighScoreRecord best = this.game.activity.mHighScoreLocalList.mHighScoreLocalTable.mRecords.get(0);
		assertEquals("Ann", best.mName);
		assertEquals(scene.mScore, best.mScore);
		// The stored score is the scene's score, which may exceed the number of bears killed.
		assertTrue(best.mScore >= this.killed);
	}
}
