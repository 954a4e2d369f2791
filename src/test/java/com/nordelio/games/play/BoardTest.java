/*
 * Checks the board of stage 1 of level 1 through FlowPlay's board string, rows joined by '/', '.'
 * for an empty cell and a digit for an egg type. The first test watches eggs arrive from the
 * knapsack, then slides one egg and breaks it with a double tap. The second lays boards with lay
 * and checks swipe moves, which groups arm and fire, and where a knapsack egg may land. Eggs and
 * their mStatus are read by reflection through eggs and field.
 */
package com.nordelio.games.play;

import static com.nordelio.games.GameDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.nordelio.games.res.Const;
import com.nordelio.games.scene.GameScene;

/** The board of a story stage: eggs from the knapsack, swipes, double taps and the armed groups that fire. */
@RunWith(RobolectricTestRunner.class)
public class BoardTest extends FlowPlay {
	@Test
	public void eggsComeFromTheKnapsackAndMoveAndBreak() throws Exception {
		this.start(STAGES_2, true, 200);
		final GameScene scene = this.playStage(0, 1);
		final String start = board(scene);
		// Stripping '.' and '/' leaves one character per egg.
		assertTrue(start, start.replaceAll("[./]", "").length() >= Const.INITIAL_EGG_COUNT);
		this.game.run(30000);
		final String later = board(scene);
		assertTrue("normal eggs only: " + later, later.matches("[01./]+"));
		assertTrue("more eggs: " + later, later.replaceAll("[./]", "").length() > start.replaceAll("[./]", "").length());

		// The knapsack statuses are replaced before the slide, and the rest of the test works on
		// the board read before this.
		Const.mKnapsacksStatus = new int[] { -1, -1, -1, -1 };
		final String[] rows = later.split("/");
		int row = 0;
		// Finds the first row with an egg followed by an empty cell.
		while(!rows[row].matches(".*[01]\\..*")) {
			row++;
		}
		// Removing from that egg onward leaves its column: for "..1.0.." the prefix is "..",
		// column 2, gap 3. The scan stops at the '0', next 4, so the egg should end at column 3.
		final int column = rows[row].replaceAll("[01]\\..*", "").length();
		final int gap = column + 1;
		int next = gap;
		while(next < 7 && rows[row].charAt(next) == '.') {
			next++;
		}
		final Object egg = eggs(scene)[row][column];
		this.game.swipe(x(column), y(row), x(column) + 100, y(row));
		assertSame("the egg slid right up to the next egg or the edge", egg, eggs(scene)[row][column + next - gap]);

		this.game.tap(x(column + next - gap), y(row)).tap(x(column + next - gap), y(row));
		assertNotSame("a double tap breaks it", egg, eggs(scene)[row][column + next - gap]);
		this.game.run(1000);
		assertFalse(((org.anddev.andengine.entity.shape.IShape) egg).isVisible());
	}

	@Test
	public void swipesPushBlocksIntoGapsAndGroupsOfThreeOnTheStumpRowArm() throws Exception {
		this.start(STAGES_2, true, 200);
		final GameScene scene = this.playStage(0, 1);
		lay(scene, "1.1..../..1..../......./00.0...");
		this.game.swipe(x(0), y(3), x(0) + 100, y(3));
		assertEquals("the block of two stops at the next egg", "1.1..../..1..../......./.000.../", board(scene));
		this.game.swipe(x(3), y(3), x(3), y(3) - 100);
		assertEquals("up into the gap under the stumps", "1.10.../..1..../......./.00..../", board(scene));
		this.game.swipe(x(2), y(1), x(2) - 100, y(1)).swipe(x(2), y(0), x(2), y(0) + 100);
		assertEquals("left to the edge, down onto the next egg", "1..0.../1....../..1..../.00..../", board(scene));
		this.game.swipe(x(0), y(0), x(0), y(0) - 100);
		assertEquals("row 0 has no room above", "1..0.../1....../..1..../.00..../", board(scene));

		// Row 0 is the stump row. Three eggs touching it (two in column 0, one in column 1) arm.
		// The column-5 pair and the three in row 3 do not arm.
		lay(scene, "11...0./1....0./......./..111..");
		this.game.run(500);
		final int[] armed = new int[7];
		for(final Object[] row : eggs(scene)) {
			for(int j = 0; j < 7; j++) {
				if(row[j] != null && (Integer) field(row[j], "mStatus") == 1) {
					armed[j]++;
				}
			}
		}
		assertEquals("three touching the stump row arm; two, or three away from it, do not", "[2, 1, 0, 0, 0, 0, 0]", java.util.Arrays.toString(armed));
		final java.util.List<?> stumps = (java.util.List<?>) field(scene, "mStumps");
		assertTrue("the stump over the group shows its jet", ((GameScene.Stump) stumps.get(0)).mSpriteJetHint.isVisible());
		assertFalse(((GameScene.Stump) stumps.get(5)).mSpriteJetHint.isVisible());
		this.game.swipe(x(5), y(1), x(5), y(1) - 100);
		assertEquals("an unarmed pair does not fire", "11...0./1....0./......./..111../", board(scene));
		this.game.swipe(x(0), y(1), x(0), y(1) - 100);
		assertEquals("the armed group fires", ".....0./.....0./......./..111../", board(scene));
		lay(scene, "1110.../0000.../......./.......");
		this.game.run(500).swipe(x(0), y(1), x(0), y(1) - 100);
		assertEquals("a blocked up swipe fires only the armed group it starts on", "111..../......./......./......./", board(scene));
		lay(scene, "0....../1....../......./.......");
		// Starting 26 above row 1's centre still picks row 1's egg.
		this.game.swipe(x(0), y(1) - 26, x(0) + 100, y(1) - 26);
		assertEquals("a swipe from an egg's top edge moves that egg", "0....../......1/......./......./", board(scene));

		// A fixed seed makes the retries repeat the same falls. Each try fills all but the last
		// column below row 0, and substring(8) skips row 0 so the check looks only below it.
		org.anddev.andengine.util.MathUtils.RANDOM.setSeed(7);
		for(int i = 0; i < 4 && !board(scene).substring(8).matches(".*0/.*"); i++) {
			lay(scene, "..00000/.00000./.00000./.00000.");
			Const.mKnapsacksStatus = new int[] { 0, -1, -1, -1 };
			this.game.run(4000);
		}
		assertTrue("a knapsack egg may fall below row 0 of the last column: " + board(scene), board(scene).substring(8).matches(".*0/.*"));
	}
}
