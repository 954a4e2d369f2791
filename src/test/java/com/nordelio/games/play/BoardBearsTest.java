/*
 * Plays stage 1 of level 1 through FlowPlay and follows one bear. It checks the bear walks down
 * the centre of its column and attacks the stump there. Seven eggs laid on the stump row and fired
 * kill it, and it drops a diamond. Tapping the diamond bursts it into coins, and the coins' values
 * are summed against the scene score.
 */
package com.nordelio.games.play;

import static com.nordelio.games.GameDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.nordelio.games.GameDriver;
import com.nordelio.games.entity.Bonus;
import com.nordelio.games.scene.GameScene;

/** Bears walk down their columns to the stumps, die under fired eggs and drop coins that a tap collects. */
@RunWith(RobolectricTestRunner.class)
public class BoardBearsTest extends FlowPlay {
	@Test
	public void bearsWalkToTheStumpsDieAndDropCoins() throws Exception {
		this.start(STAGES_2, true, 200);
		final GameScene scene = this.playStage(0, 1);
		final GameDriver game = this.game.runUntil(() -> walking(scene) != null, 20);
		final GameScene.Bear bear = walking(scene);
		final float top = bear.getY();
		game.run(2000);
		assertTrue("walks down", bear.getY() > top);
		// The bear's centre must stay within 1 of its column's x.
		assertEquals("in its column", x(bear.mColumn), bear.getX() + bear.getWidth() / 2, 1);

		final GameScene.Stump stump = ((List<GameScene.Stump>) field(scene, "mStumps")).get(bear.mColumn);
		// The stump's mDefend leaving mLife marks the first hit.
		game.runUntil(() -> stump.mDefend != stump.mLife, 90);
		assertTrue("attacks the stump of its column", bear.isAttacking && stump.mDefend < stump.mLife);

		// Seven normal eggs fill row 0; the up swipe from the bear's column fires them.
		lay(scene, "0000000/......./......./.......");
		game.swipe(x(bear.mColumn), y(0), x(bear.mColumn), y(0) - 100).run(3000);
		assertFalse("killed", bear.isVisible());
		Bonus diamond = null;
		for(final Bonus coin : coins(scene)) {
			if(coin.mType == 2) {
				diamond = coin;
			}
		}
		assertTrue("seven eggs fired from the stump row make the next dead bear drop a diamond", diamond != null);
		final int before = coins(scene).size();
		game.tap(diamond.mAnimatedSpriteProp).run(1000);
		final List<Bonus> coins = coins(scene);
		// The tapped diamond leaves the list, hence the +1 when counting the coins it became.
		assertTrue("it bursts into 3 to 6 coins", coins.size() - before + 1 >= 3 && coins.size() - before + 1 <= 6);
		int value = scene.mScore;
		for(final Bonus coin : coins) {
			// A coin of type 0 is worth 10 and any other 20, added to the score before the taps.
			value += coin.mType == 0 ? 10 : 20;
			game.tap(coin.mAnimatedSpriteProp);
		}
		game.run(2000);
		assertEquals("silver 10, gold 20", value, scene.mScore);
	}
}
