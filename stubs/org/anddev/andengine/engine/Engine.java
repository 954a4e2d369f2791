// Stand-in for AndEngine (org.anddev.andengine): the game loop on the main looper at a fixed step of 1/30 s (queued touches, update, then onDrawFinsh); nothing is drawn.
package org.anddev.andengine.engine;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

public class Engine implements OnTouchListener {
	private static final float SECONDS_PER_TICK = 1f / 30;
	private static final double MILLISECONDS_PER_TICK = 1000d / 30;

	private final Camera mCamera;
	private Scene mScene;

	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();

	private final ConcurrentLinkedQueue<TouchEvent> mTouchEvents = new ConcurrentLinkedQueue<TouchEvent>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mRunning;
	private double mNextTickTime;

	private final Runnable mTickRunnable = new Runnable() {
		@Override
		public void run() {
			if(Engine.this.mRunning) {
				Engine.this.onUpdate(SECONDS_PER_TICK);
				Engine.this.scheduleTick();
			}
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	/** The game never calls vibrate, so only the service is looked up. */
	public boolean enableVibrator(final Context pContext) {
		return pContext.getSystemService(Context.VIBRATOR_SERVICE) != null;
	}

	public void start() {
		if(!this.mRunning) {
			this.mRunning = true;
			this.mNextTickTime = SystemClock.uptimeMillis();
			this.scheduleTick();
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mTickRunnable);
	}

	/** Ticks are due every 1/30 s of the (Robolectric or real) uptime clock; a tick late by more than a second drops the backlog. */
	private void scheduleTick() {
		final long now = SystemClock.uptimeMillis();
		this.mNextTickTime = Math.max(this.mNextTickTime + MILLISECONDS_PER_TICK, now - 1000);
		this.mHandler.postAtTime(this.mTickRunnable, Math.max((long) this.mNextTickTime, now));
	}

	/** One tick: queued touches (HUD first), the scene and HUD updates, then onDrawFinsh on the scene and its child scenes. */
	private void onUpdate(final float pSecondsElapsed) {
		final HUD hud = this.mCamera.getHUD();
		TouchEvent touchEvent;
		while((touchEvent = this.mTouchEvents.poll()) != null) {
			if(hud == null || !hud.onSceneTouchEvent(touchEvent)) {
				this.mScene.onSceneTouchEvent(touchEvent);
			}
		}
		this.mScene.onUpdate(pSecondsElapsed);
		if(hud != null) {
			hud.onUpdate(pSecondsElapsed);
		}
		for(Scene scene = this.mScene; scene != null; scene = scene.getChildScene()) {
			scene.onDrawFinsh();
		}
	}

	/** Queues a touch of the view, mapped from the view's size to the camera's. */
	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		final float scaleX = pView.getWidth() == 0 ? 1 : this.mCamera.getWidth() / pView.getWidth();
		final float scaleY = pView.getHeight() == 0 ? 1 : this.mCamera.getHeight() / pView.getHeight();
		final int pointerIndex = pMotionEvent.getActionIndex();
		final float x = this.mCamera.getMinX() + pMotionEvent.getX(pointerIndex) * scaleX;
		final float y = this.mCamera.getMinY() + pMotionEvent.getY(pointerIndex) * scaleY;
		this.mTouchEvents.add(TouchEvent.obtain(x, y, pMotionEvent.getActionMasked(), pMotionEvent.getPointerId(pointerIndex)));
		return true;
	}
}
