/*
 * Checks egg types by laying three eggs of one type in a walking bear's column and firing them
 * with an up swipe. Each check reads the bear's defend count, velocity and flags by reflection.
 * The first test raises the bear's defend count to 100 so it survives every round, and the
 * expected counts carry over from one round to the next. The second test checks that the scene's
 * per-type count of bears still due to die drops by exactly one.
 */
package com.nordelio.games.play;

import static com.nordelio.games.GameDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.nordelio.games.GameDriver;
import com.nordelio.games.scene.GameScene;

/** What each egg type does to the bear it is fired at. */
@RunWith(RobolectricTestRunner.class)
public class BoardEggsTest extends FlowPlay {
	/** Lays three eggs of pType in the bear's column under the stumps, fires them with an up swipe and waits pMillis. */
	private static void fire(final GameDriver pGame, final GameScene.Bear pBear, final int pType, final long pMillis) throws Exception {
		final StringBuilder row = new StringBuilder(".......");
		// The type is written as one hex digit, so type 10 is laid as 'a'.
		row.setCharAt(pBear.mColumn, Character.forDigit(pType, 16));
		// Rows 0 to 2 get the egg and row 3 stays empty.
		lay((GameScene) pGame.scene(), row + "/" + row + "/" + row + "/.......");
		pGame.swipe(x(pBear.mColumn), y(0), x(pBear.mColumn), y(0) - 100).run(pMillis);
	}

	private static float speed(final GameScene.Bear pBear) {
		return (Float) field(pBear, "mVelocityY");
	}

	@Test
	public void eggTypesActOnTheBearsTheyHit() throws Exception {
		this.start(STAGES_2, true, 200);
		final GameScene scene = this.playStage(0, 1);
		final GameDriver game = this.game.runUntil(() -> walking(scene) != null, 20);
		final GameScene.Bear bear = walking(scene);
		// 100 keeps the bear alive through every round below.
		bear.mDefendCount = 100;
		final float walk = speed(bear);
		fire(game, bear, 6, 1500);
		assertTrue("ice freezes", bear.isAttackedByIce && speed(bear) < walk);
		assertEquals("three eggs hit, one point each", 97, bear.mDefendCount);
		fire(game, bear, 7, 1500);
		// Three fire eggs at two each take 97 to 91.
		assertEquals("fire hits for two", 91, bear.mDefendCount);
		assertFalse("and thaws the ice", bear.isAttackedByIce);
		fire(game, bear, 10, 1500);
		assertEquals("rocket", 88, bear.mDefendCount);
		fire(game, bear, 9, 1500);
		assertEquals("bomb", 85, bear.mDefendCount);
		fire(game, bear, 2, 3000);
		assertEquals("poison gas", 82, bear.mDefendCount);

		fire(game, bear, 4, 2000);
		// Food turns the bear back, so its vertical velocity goes negative; the wait lasts until
		// it walks down again.
		assertTrue("food sends it home", (Boolean) field(bear, "isGetFoodBackHome") && speed(bear) < 0);
		game.runUntil(() -> !(Boolean) field(bear, "isGetFoodBackHome") && bear.isVisible() && speed(bear) > 0, 40);
		fire(game, bear, 3, 3000);
		assertTrue("plastocene makes it slip", bear.isSlip && speed(bear) == 0);
		game.runUntil(() -> !bear.isSlip, 40);

		// A landmine, then a defend egg, are laid before the bear walks into them.
		fire(game, bear, 8, 500);
		fire(game, bear, 5, 500);
		game.runUntil(() -> bear.isAttacking, 40);
		assertTrue("the landmine hits it", bear.mDefendCount < 82);
		assertTrue("it stops to attack the defend egg", field(bear, "mDefendEgg") != null);
	}

	/** A defend egg that lands on a bear dying at the stump leaves it to die once. */
	@Test
	public void aDefendEggLandingOnADyingBearCountsOneKill() throws Exception {
		this.start(STAGES_2, false, 200);
		final GameScene scene = this.playStage(0, 1);
		final GameDriver game = this.game.runUntil(() -> walking(scene) != null && walking(scene).isAttacking, 120);
		final GameScene.Bear bear = walking(scene);
		final int[] due = (int[]) field(scene, "mBearCount4Dead");
		final int before = due[bear.mType];
		// With one point left and a normal-egg hit set at the stump, the defend egg lands on a
		// bear already dying.
		bear.mDefendCount = 1;
		bear.setBeAttackedByNormalEgg(0);
		fire(game, bear, 5, 3000);
		assertEquals(before - 1, due[bear.mType]);
	}
}
