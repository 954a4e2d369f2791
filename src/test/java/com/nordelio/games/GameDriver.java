package com.nordelio.games;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.scene.Scene;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanrito.games.eggbear.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.ranking.HighScoreRecords;
import com.nordelio.games.common.res.SMSConst;
import com.nordelio.games.common.store.data.AllGameShareTable;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.propdata.PropInformationTable;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.FontConst;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.service.RankingServer;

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
		resetStatics();
		ShadowMediaPlayer.setMediaInfoProvider(pSource -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
		final GameDriver driver = new GameDriver(Robolectric.buildActivity(F2FGameActivity.class).setup());
		driver.run(1000);
		return driver;
	}

	/** The game's static state as a fresh process has it: Robolectric keeps statics from one test to the next. */
	private static final Class<?>[] STATIC_HOLDERS = { Const.class, CommonConst.class, PortConst.class, CommonPortConst.class, FontConst.class, SMSConst.class, TablePath.class, PropInformationTable.class };
	private static Map<Field, Object> sInitialStatics;

	private static void resetStatics() {
		try {
			if(sInitialStatics == null) {
				sInitialStatics = new HashMap<Field, Object>();
				for(final Class<?> holder : STATIC_HOLDERS) {
					for(final Field field : holder.getDeclaredFields()) {
						if(Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
							field.setAccessible(true);
							sInitialStatics.put(field, copy(field.get(null)));
						}
					}
				}
			}
			for(final Map.Entry<Field, Object> entry : sInitialStatics.entrySet()) {
				final Field field = entry.getKey();
				if(field.get(null) != null && field.getType().isArray()) {
					restore(field.get(null), entry.getValue());
				} else if(!Modifier.isFinal(field.getModifiers())) {
					field.set(null, copy(entry.getValue()));
				}
			}
			final android.app.Application app = RuntimeEnvironment.getApplication();
			final boolean mounted = android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
			PropInformationTable.PROP_INFO_PATH = new File(mounted ? app.getExternalFilesDir(null) : app.getFilesDir(), "Props.txt").getPath();
			final Field records = RankingServer.class.getDeclaredField("sRecords");
			records.setAccessible(true);
			records.set(null, new HighScoreRecords());
		} catch (final ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object copy(final Object pValue) {
		if(pValue == null || !pValue.getClass().isArray()) {
			return pValue;
		}
		final int length = Array.getLength(pValue);
		final Object copy = Array.newInstance(pValue.getClass().getComponentType(), length);
		for(int i = 0; i < length; i++) {
			Array.set(copy, i, copy(Array.get(pValue, i)));
		}
		return copy;
	}

	private static void restore(final Object pArray, final Object pInitial) {
		for(int i = 0; i < Array.getLength(pArray) && i < Array.getLength(pInitial); i++) {
			final Object value = Array.get(pArray, i);
			if(value != null && value.getClass().isArray()) {
				restore(value, Array.get(pInitial, i));
			} else {
				Array.set(pArray, i, copy(Array.get(pInitial, i)));
			}
		}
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

	/** A field of pOwner or of a superclass, private ones too: only for what no screen shows. */
	public static Object field(final Object pOwner, final String pName) {
		for(Class<?> c = pOwner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				final java.lang.reflect.Field field = c.getDeclaredField(pName);
				field.setAccessible(true);
				return field.get(pOwner);
			} catch(final NoSuchFieldException e) {
				continue;
			} catch(final IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException(pName);
	}

	/** A tap on the centre of a shape. */
	public GameDriver tap(final org.anddev.andengine.entity.shape.IShape pShape) {
		return this.tap(pShape.getX() + pShape.getWidth() / 2, pShape.getY() + pShape.getHeight() / 2);
	}

	/**
	 * From the main menu into the shop as a player goes: leaf, story slab, level point pLevel (closing the share dialog
	 * of a first visit), stage pStage (0-9), or for pLevel -1 the arena slab. Called on the stage grid or in the shop
	 * (after a replay) it goes on from there. The shop builds itself on a thread, so this waits for it: its flag goes
	 * up once every entity stands and stays up until the start hint is skipped.
	 */
	public GameDriver shop(final int pLevel, final int pStage) {
		if(this.state() == F2FGameActivity.Status.MAINMENU) {
			this.tap(240, 380).run(2000);
			this.tap(240, pLevel < 0 ? 395 : 225).run(2000);
		}
		if(pLevel >= 0 && this.state() == F2FGameActivity.Status.LEVEL_OPTION) {
			this.tap((org.anddev.andengine.entity.shape.IShape) field(((Object[]) field(this.scene(), "mSpriteSubLevels"))[pLevel], "mSpritePoint"));
			for(int i = 0; i < 20 && this.state() != F2FGameActivity.Status.SUBLEVEL_OPTION; i++) {
				if(this.scene().hasChildScene()) {
					this.tap((org.anddev.andengine.entity.shape.IShape) ((java.util.List<?>) field(this.scene().getChildScene(), "mTouchAreas")).get(0));
				}
				this.run(500);
			}
		}
		if(this.state() == F2FGameActivity.Status.SUBLEVEL_OPTION) {
			this.tap((org.anddev.andengine.entity.shape.IShape) ((Object[]) field(this.scene(), "mSpriteSubLevels"))[pStage]).run(2000);
		}
		return this.waitFor(() -> (Boolean) field(this.scene(), "loadProduct")).run(500);
	}

	/** Waits on the wall clock, the looper standing still, until pDone holds: for what the game does on threads of its own. */
	public GameDriver waitFor(final BooleanSupplier pDone) {
		for(int i = 0; !pDone.getAsBoolean(); i++) {
			if(i == 1200) {
				throw new IllegalStateException("not done after 60 s");
			}
			java.util.concurrent.locks.LockSupport.parkNanos(50000000L);
		}
		return this;
	}

	/** From the main menu (see shop) into a game: in the shop skip the hint, close its help, pack the normal egg and start. */
	public GameDriver playStage(final int pLevel, final int pStage) {
		this.shop(pLevel, pStage);
		this.tap((org.anddev.andengine.entity.shape.IShape) field(this.scene(), "mButtonSkip")).run(1500);
		for(int i = 0; i < 6 && (Boolean) field(this.scene(), "mShowDialog"); i++) {
			this.tap(240, 400).run(500);
		}
		this.tap((org.anddev.andengine.entity.shape.IShape) field(((java.util.List<?>) field(this.scene(), "mProduct")).get(0), "mSpriteProductBg")).run(1000);
		this.tap((org.anddev.andengine.entity.shape.IShape) field(this.scene(), "mButtonNext"));
		return this.run(3000);
	}

	/** The saved gold, as the game reads it. */
	public int gold() throws Exception {
		final AllGameShareTable table = new AllGameShareTable();
		table.load(this.activity);
		return table.mTotalScore;
	}

	/** Saves pGold as the gold, as a player who has it left it. */
	public GameDriver setGold(final int pGold) throws Exception {
		final AllGameShareTable table = new AllGameShareTable();
		table.mTotalScore = pGold;
		table.write(this.activity);
		return this;
	}

	/** Types pName into the high-score name dialog shown now and confirms it. */
	public GameDriver enterName(final String pName) {
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue("the name dialog", dialog.isShowing());
		((EditText) dialog.findViewById(R.id.username_edit)).setText(pName);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return this.run(300);
	}

	/** Runs the game in half seconds until pDone holds, at most pSeconds. */
	public GameDriver runUntil(final BooleanSupplier pDone, final int pSeconds) {
		for(int i = 0; i < pSeconds * 2 && !pDone.getAsBoolean(); i++) {
			this.run(500);
		}
		return this;
	}

	/** Taps share on the share dialog shown now and returns the picture that the share sends. */
	public Uri share() {
		this.run(300).tap((org.anddev.andengine.entity.shape.IShape) ((java.util.List<?>) field(this.scene().getChildScene(), "mTouchAreas")).get(1));
		final Intent chooser = shadowOf(this.activity).getNextStartedActivity();
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
	}

	/** Ends this run of the activity, as the player leaving the game does. */
	public void finish() {
		this.controller.pause().stop().destroy();
	}
}
