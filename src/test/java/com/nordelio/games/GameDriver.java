package com.nordelio.games;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.anddev.andengine.entity.scene.Scene;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nordelio.games.common.activity.F2FGameActivity;

/** Drives the game as a player does: the launcher activity, touches on its view in camera coordinates, keys and the looper's clock. */
public final class GameDriver {
	public final ActivityController<F2FGameActivity> controller;
	public final F2FGameActivity activity;

	private GameDriver(final ActivityController<F2FGameActivity> pController) {
		this.controller = pController;
		this.activity = pController.get();
	}

	/** Starts the launcher activity and lets the engine run for a second. */
	public static GameDriver start() {
		ShadowMediaPlayer.setMediaInfoProvider(pSource -> new ShadowMediaPlayer.MediaInfo());
		final GameDriver driver = new GameDriver(Robolectric.buildActivity(F2FGameActivity.class).setup());
		driver.run(1000);
		return driver;
	}

	public GameDriver run(final long pMilliseconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMilliseconds));
		return this;
	}

	public Scene scene() {
		return this.activity.getEngine().getScene();
	}

	public F2FGameActivity.Status state() {
		return this.activity.mState;
	}

	private View view() {
		return ((ViewGroup) this.activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private void touch(final int pAction, final float pX, final float pY) {
		final View view = this.view();
		final float sx = view.getWidth() / 480f, sy = view.getHeight() / 800f;
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, pAction, pX * sx, pY * sy, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A tap at camera coordinates, then a few frames. */
	public GameDriver tap(final float pX, final float pY) {
		this.touch(MotionEvent.ACTION_DOWN, pX, pY);
		this.run(100);
		this.touch(MotionEvent.ACTION_UP, pX, pY);
		return this.run(300);
	}

	/** A swipe in camera coordinates, in a few moves. */
	public GameDriver swipe(final float pX1, final float pY1, final float pX2, final float pY2) {
		this.touch(MotionEvent.ACTION_DOWN, pX1, pY1);
		this.run(40);
		for(int i = 1; i <= 4; i++) {
			this.touch(MotionEvent.ACTION_MOVE, pX1 + (pX2 - pX1) * i / 4, pY1 + (pY2 - pY1) * i / 4);
			this.run(40);
		}
		this.touch(MotionEvent.ACTION_UP, pX2, pY2);
		return this.run(300);
	}

	public GameDriver key(final int pKeyCode) {
		this.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, pKeyCode));
		this.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, pKeyCode));
		return this.run(300);
	}

	/** Ends this run of the activity, as the player leaving the game does. */
	public void finish() {
		this.controller.pause().stop().destroy();
	}
}
