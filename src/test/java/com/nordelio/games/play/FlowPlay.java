package com.nordelio.games.play;

import static com.nordelio.games.GameDriver.field;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.robolectric.RuntimeEnvironment;

import com.nordelio.games.GameDriver;
import com.nordelio.games.entity.Bonus;
import com.nordelio.games.res.Const;
import com.nordelio.games.scene.GameScene;

/** Shared setup of the play tests: saved progress, a started game, the board and its bears and coins, and play on until something holds. */
public abstract class FlowPlay {
	/** Level 1 with stages 1 and 2 open: the board tests play stage 1-2. */
	static final String STAGES_2 = "1,1,0,0,0,0,0,0,0,0,";
	protected GameDriver game;
	/** Bears killed by play(). */
	protected int killed;

	/** Starts the game with the open stages of level 0 ("1,1,0,...") and music as a player left them, then sets the saved gold. */
	protected GameDriver start(final String pLevel0, final boolean pMusic, final int pGold) throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("F2FGame", 0).edit().putString("Level0", pLevel0).putBoolean("MusicOn", pMusic)
				.putBoolean("HelpShow", false).commit();
		this.game = GameDriver.start().setGold(pGold);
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
				for(final Bonus coin : coins(pScene)) {
					this.game.tap(coin.mAnimatedSpriteProp);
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

	/** The first bear walking on the board, or null. */
	static GameScene.Bear walking(final GameScene pScene) {
		for(final GameScene.Bear bear : pScene.mBearList) {
			if(bear.isVisible() && bear.mEnable) {
				return bear;
			}
		}
		return null;
	}

	/** The coins lying on the board. */
	@SuppressWarnings("unchecked")
	static List<Bonus> coins(final GameScene pScene) {
		final List<Bonus> coins = new ArrayList<Bonus>();
		for(final Bonus bonus : (List<Bonus>) field(pScene, "mSpriteBonus")) {
			if(bonus.isEnable && bonus.mAnimatedSpriteProp.isVisible()) {
				coins.add(bonus);
			}
		}
		return coins;
	}

	/** Camera centre of board cell (row, column); row 0 lies under the stumps. */
	static float x(final int pColumn) {
		return 36 + 68 * pColumn;
	}

	static float y(final int pRow) {
		return 560 + 64 * pRow;
	}

	static Object[][] eggs(final GameScene pScene) {
		return (Object[][]) field(pScene, "mSpritePictures");
	}

	/** The board as rows of egg types ('.' empty), row 0 first, rows split by '/'. */
	static String board(final GameScene pScene) {
		final StringBuilder board = new StringBuilder();
		for(final Object[] row : eggs(pScene)) {
			for(final Object egg : row) {
				board.append(egg == null ? '.' : (char) ('0' + (Integer) field(egg, "mType")));
			}
			board.append('/');
		}
		return board.toString();
	}

	/** Lays out the board from rows of egg types ('.' empty, row 0 first, split by '/') and stops the knapsack. */
	static void lay(final GameScene pScene, final String pBoard) throws Exception {
		Const.mKnapsacksStatus = new int[] { -1, -1, -1, -1 };
		Const.mNormalEggIndex = -1;
		final Method create = GameScene.class.getDeclaredMethod("createEgg", int.class, int.class, float.class, float.class, int.class, boolean.class);
		create.setAccessible(true);
		final String[] rows = pBoard.split("/");
		for(int i = 0; i < Const.MAP_HEIGHT; i++) {
			for(int j = 0; j < Const.MAP_WIDTH; j++) {
				pScene.doRemoveEgg(i, j);
				if(rows[i].charAt(j) != '.') {
					create.invoke(pScene, i, j, x(j) - 32, y(i) - 32, Character.digit(rows[i].charAt(j), 16), false);
				}
			}
		}
		final java.lang.reflect.Field check = GameScene.class.getDeclaredField("isNeedCheckSame");
		check.setAccessible(true);
		check.set(pScene, true);
	}
}
