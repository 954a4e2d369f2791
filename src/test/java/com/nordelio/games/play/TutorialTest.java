/*
 * Plays story stage 1-1 through its five tutorial steps under Robolectric, starting from no saved
 * progress. At each step it closes the help page that opened and checks its index, then tries
 * gestures the step does not ask for. Those must leave the board string from FlowPlay.board
 * unchanged and add to the count of played sounds. The gesture the step asks for changes the board
 * and moves mTutorialStatus up by one. Timed run() calls between steps give the game time to open
 * the next page.
 */
package com.nordelio.games.play;

import static com.nordelio.games.GameDriver.field;
import static com.nordelio.games.play.FlowPlay.board;
import static com.nordelio.games.play.FlowPlay.coins;
import static com.nordelio.games.play.FlowPlay.x;
import static com.nordelio.games.play.FlowPlay.y;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.media.SoundPool;

import com.nordelio.games.GameDriver;
import com.nordelio.games.scene.GameScene;

/** Story stage 1-1 teaches the game in five steps: each opens its help page and goes on only on its own gesture. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	/** The help page shown over the game, or -1; closes it with a tap as a player does. */
	private static int closePage(final GameDriver pGame) {
		// -1 means no child scene was showing; a tap is made only when one was.
		int page = -1;
		if(pGame.scene().hasChildScene()) {
			final Sprite[] pages = (Sprite[]) field(pGame.scene().getChildScene(), "mSpriteImages");
			// The loop does not stop early, so if several pages were visible the highest index is
			// returned.
			for(int i = 0; i < pages.length; i++) {
				if(pages[i].isVisible()) {
					page = i;
				}
			}
			pGame.tap(240, 200);
		}
		return page;
	}

	/** How many sounds have played: under the tests every sound has the same id, and a refused gesture plays only the prohibit sound. */
	private static int sounds(final GameDriver pGame) {
		// The count comes from the Robolectric SoundPool shadow's list of played sounds; it only
		// grows, so each check compares it with a count taken just before the gestures.
		return ((List<?>) field(shadowOf((SoundPool) field(pGame.activity.getEngine().getSoundManager(), "mSoundPool")), "playedSounds")).size();
	}

	@Test
	public void tutorialRunsItsFiveSteps() {
		final GameDriver game = GameDriver.start().playStage(0, 0);
		final GameScene scene = (GameScene) game.scene();
		game.run(6000);
		assertEquals(0, closePage(game));
		// In step one, a single egg of type 0 lies in row 0, column 0.
		assertEquals("0....../......./......./......./", board(scene));
		int played = sounds(game);
		// An up swipe, then two taps on the egg; neither is the gesture step one asks for.
		game.swipe(x(0), y(0), x(0), y(0) - 100).tap(x(0), y(0)).tap(x(0), y(0));
		assertEquals("refused: up swipe, double tap", "0....../......./......./......./", board(scene));
		assertTrue("the prohibit sound", sounds(game) > played);
		// A swipe two columns to the right is step one's gesture.
		game.swipe(x(0), y(0), x(2), y(0));
		assertEquals("the egg went right", 1, scene.mTutorialStatus);

		game.run(2000);
		assertEquals(1, closePage(game));
		assertEquals("...00../..0..../......./......./", board(scene));
		played = sounds(game);
		game.swipe(x(2), y(1), x(4), y(1)).swipe(x(3), y(0), x(3), y(0) - 100);
		assertEquals("refused: right swipe, up swipe elsewhere", "...00../..0..../......./......./", board(scene));
		assertTrue(sounds(game) > played);
		// Swiping the egg in row 1, column 2 upward moves it into row 0, which gives three type-0
		// eggs in a row.
		game.swipe(x(2), y(1), x(2), y(1) - 100);
		assertEquals("..000../......./......./......./", board(scene));
		assertEquals(2, scene.mTutorialStatus);

		game.run(2000);
		assertEquals(2, closePage(game));
		played = sounds(game);
		// In step three a down swipe is refused, and an up swipe from column 3 fires the row,
		// which leaves the whole board empty.
		game.swipe(x(3), y(0), x(3), y(0) + 100);
		assertEquals("refused: down swipe", "..000../......./......./......./", board(scene));
		assertTrue(sounds(game) > played);
		game.swipe(x(3), y(0), x(3), y(0) - 100);
		assertEquals("fired", "......./......./......./......./", board(scene));
		game.runUntil(() -> scene.mTutorialStatus != 2, 20);
		assertEquals("the bear in column 3 is hit and dies", 3, scene.mTutorialStatus);

		game.run(8000);
		assertEquals(3, closePage(game));
		// Tapping the first coin on the board adds 10 to the score.
		game.tap(coins(scene).get(0).mAnimatedSpriteProp).run(2000);
		assertEquals("a silver coin", 10, scene.mScore);
		assertEquals(4, scene.mTutorialStatus);

		game.run(8000);
		assertEquals(4, closePage(game));
		assertEquals("..010../...0.../......./......./", board(scene));
		played = sounds(game);
		// In step five only a double tap on column 3, row 0 is accepted, and it removes that one
		// egg.
		game.swipe(x(3), y(0), x(3), y(0) - 100).tap(x(2), y(0)).tap(x(2), y(0));
		assertEquals("refused: swipe, double tap elsewhere", "..010../...0.../......./......./", board(scene));
		assertTrue(sounds(game) > played);
		game.tap(x(3), y(0)).tap(x(3), y(0));
		assertEquals("..0.0../...0.../......./......./", board(scene));
		assertEquals(5, scene.mTutorialStatus);
		game.run(7000);
		assertTrue("no more pages", !game.scene().hasChildScene());
		// Counts the egg digits left once the dots and slashes are stripped; more than three means
		// new eggs have arrived.
		assertTrue("the knapsack's eggs come now", board(scene).replaceAll("[./]", "").length() > 3);
	}
}
