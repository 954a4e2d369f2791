/*
 * Base for the game's scenes: it keeps the activity and gives every scene a set of hooks, all
 * empty here, with getmContextMenuScene returning null, which menus, dialogs and key handling call
 * and each scene overrides as it needs.
 */
package com.nordelio.games.common.scene;

import com.nordelio.games.common.activity.F2FGameActivity;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Base of the game's scenes. The hooks below do nothing here; the scenes, their dialogs and the
 * activity's keys call them.
 */
public abstract class F2FScene extends Scene implements Scene.IOnSceneTouchListener {
	protected F2FGameActivity mContext;

	public F2FScene(int pLayerCount, F2FGameActivity pContext) {
		super(pLayerCount);
		mContext = pContext;
	}

	/**
	 * Each subclass builds its content here.
	 */
	public abstract void loadScene();

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Returning false leaves the touch unhandled, so a subclass must override this to act on
		// touches once enableSceneTouch has made the scene its own listener.
		return false;
	}

	public void enableSceneTouch() {
		setOnSceneTouchListener(this);
	}

	public void enableMultiTouch() {
	}

	public void onKeyDown(int pKeyCode) {
	}

	public void operSound(boolean pPlay) {
	}

	public void setChildSceneClick(boolean pChildSceneClick) {
	}

	public void showOKDialog() {
	}

	public ContextMenuScene getmContextMenuScene() {
		return null;
	}

	public void showContextMenu() {
	}

	public void clearContextMenu() {
	}

	public void loadGameOverTips() {
	}

	public void showHelpDialog() {
	}

	public void onMenuBtn() {
	}

	public void onReplayBtn() {
	}

	public void onNextLevelBtn() {
	}

	public void onImageDialogCancelBtn() {
	}

	public void onTextDialogOKBtn() {
	}

	public void onTextDialogCancelBtn() {
	}

	public void rePlayGame() {
	}

	public void enableHud() {
	}

	public void disableHud() {
	}

	public void backToUpMenu() {
	}
}
