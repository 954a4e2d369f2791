package com.nordelio.games.play;

import static com.nordelio.games.GameDriver.field;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.robolectric.RuntimeEnvironment;

import com.nordelio.games.GameDriver;
import com.nordelio.games.common.store.data.AllGameShareTable;
import com.nordelio.games.entity.Bonus;
import com.nordelio.games.scene.GameScene;

/** Shared setup of the play tests: saved progress, a started game, and play on until something holds. */
public abstract class FlowPlay {
	protected GameDriver game;
	/** Bears killed by play(). */
	protected int killed;

	/** Starts the game with the open stages of level 0 ("1,1,0,...") and music as a player left them, then sets the saved gold. */
	protected GameDriver start(final String pLevel0, final boolean pMusic, final int pGold) throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("F2FGame", 0).edit().putString("Level0", pLevel0).putBoolean("MusicOn", pMusic)
				.putBoolean("HelpShow", false).commit();
		this.game = GameDriver.start();
		final AllGameShareTable gold = new AllGameShareTable();
		gold.mTotalScore = pGold;
		gold.write(this.game.activity);
		return this.game;
	}

	protected GameScene playStage(final int pLevel, final int pStage) {
		return (GameScene) this.game.playStage(pLevel, pStage).scene();
	}

	/**
	 * Plays on, at most pSeconds, until pUntil holds: with pKill each bear that walks in dies through the game's own
	 * death path, with pCoins each coin is tapped as a player does.
	 */
	protected void play(final GameScene pScene, final BooleanSupplier pUntil, final int pSeconds, final boolean pKill, final boolean pCoins) {
		for(int i = 0; i < pSeconds * 2 && !pUntil.getAsBoolean(); i++) {
			if(pKill) {
				for(final GameScene.Bear bear : new ArrayList<GameScene.Bear>(pScene.mBearList)) {
					if(bear.isVisible() && bear.mEnable) {
						bear.setDead();
						this.killed++;
					}
				}
			}
			if(pCoins && !pScene.hasChildScene()) {
				for(final Object bonus : new ArrayList<Object>((List<?>) field(pScene, "mSpriteBonus"))) {
					if(((Bonus) bonus).isEnable && ((Bonus) bonus).mAnimatedSpriteProp.isVisible()) {
						this.game.tap(((Bonus) bonus).mAnimatedSpriteProp);
					}
				}
			}
			this.game.run(500);
		}
	}

	/** A tap on the pIndex-th touch area of the scene shown over the game (dialog buttons, menu items). */
	protected void tapChild(final int pIndex) {
		final Scene child = this.game.scene().getChildScene();
		// dialogs take taps from their third frame on
		this.game.run(300).tap((IShape) ((List<?>) field(child, "mTouchAreas")).get(pIndex)).run(1000);
	}

	protected static int savedGold() throws Exception {
		final AllGameShareTable gold = new AllGameShareTable();
		gold.load(RuntimeEnvironment.getApplication());
		return gold.mTotalScore;
	}
}
