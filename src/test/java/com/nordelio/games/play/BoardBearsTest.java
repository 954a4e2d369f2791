package com.nordelio.games.play;

import static com.nordelio.games.GameDriver.field;
import static com.nordelio.games.play.BoardTest.lay;
import static com.nordelio.games.play.BoardTest.playStage2;
import static com.nordelio.games.play.TutorialTest.x;
import static com.nordelio.games.play.TutorialTest.y;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.nordelio.games.GameDriver;
import com.nordelio.games.entity.Bonus;
import com.nordelio.games.scene.GameScene;

/** Bears walk down their columns to the stumps, die under fired eggs and drop coins that a tap collects. */
@RunWith(RobolectricTestRunner.class)
public class BoardBearsTest {
	/** The first walking bear, waiting for one up to pSeconds. */
	static GameScene.Bear bear(final GameDriver pGame, final int pSeconds) {
		for(int i = 0; i < pSeconds; i++) {
			for(final GameScene.Bear bear : ((GameScene) pGame.scene()).mBearList) {
				if(bear.isVisible() && bear.mEnable) {
					return bear;
				}
			}
			pGame.run(1000);
		}
		return null;
	}

	static List<Bonus> coins(final GameScene pScene) {
		final List<Bonus> coins = new ArrayList<Bonus>();
		for(final Bonus bonus : (List<Bonus>) field(pScene, "mSpriteBonus")) {
			if(bonus.isEnable && bonus.mAnimatedSpriteProp.isVisible()) {
				coins.add(bonus);
			}
		}
		return coins;
	}

	@Test
	public void bearsWalkToTheStumpsDieAndDropCoins() throws Exception {
		final GameDriver game = playStage2();
		final GameScene scene = (GameScene) game.scene();
		final GameScene.Bear bear = bear(game, 20);
		final float top = bear.getY();
		game.run(2000);
		assertTrue("walks down", bear.getY() > top);
		assertEquals("in its column", x(bear.mColumn), bear.getX() + bear.getWidth() / 2, 1);

		final GameScene.Stump stump = ((List<GameScene.Stump>) field(scene, "mStumps")).get(bear.mColumn);
		for(int i = 0; i < 90 && stump.mDefend == stump.mLife; i++) {
			game.run(1000);
		}
		assertTrue("attacks the stump of its column", bear.isAttacking && stump.mDefend < stump.mLife);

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
		assertTrue("it bursts into 3 to 6 coins", coins.size() - before + 1 >= 3 && coins.size() - before + 1 <= 6);
		int value = scene.mScore;
		for(final Bonus coin : coins) {
			value += coin.mType == 0 ? 10 : 20;
			game.tap(coin.mAnimatedSpriteProp);
		}
		game.run(2000);
		assertEquals("silver 10, gold 20", value, scene.mScore);
	}
}
