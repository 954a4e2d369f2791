/*
 * Tests the pre-game shop through GameDriver, entering it from a stage of the story grid or from
 * the arena mode screen. Each test saves gold and, if it needs them, props, opens stages, enters
 * the shop, and taps sprites of ShopChildScene that it finds by reflection. Almost every test
 * first calls skip() to get past the start hint before it touches products or slots. While the
 * shop shows, gold is read from its share table, and after the shop closes from the driver.
 * Contacts, SMS, SIM state, toasts and external storage are provided through Robolectric shadows
 * and a content provider registered inside a test.
 */
package com.nordelio.games.shop;

import static com.nordelio.games.GameDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.function.Consumer;

import org.anddev.andengine.entity.shape.IShape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.nordelio.games.GameDriver;
import com.nordelio.games.common.activity.F2FGameActivity.Status;
import com.nordelio.games.propdata.PropInformationTable;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.LevelScene;
import com.nordelio.games.scene.ShopChildScene;

/** The pre-game shop as a player uses it, from a stage of the grid (story) and from the mode screen (arena). */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	/**
	 * Set by start(), so every test builds its own driver and saved state.
	 */
	private GameDriver game;

	/** Stands in for the phone book: two contacts with a number each. */
	public static class Contacts extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			final MatrixCursor c = new MatrixCursor(p);
			c.addRow(new Object[] { 1L, "Ann", "5550001" });
			c.addRow(new Object[] { 2L, "Bob", "5550002" });
			return c;
		}
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	// ------------------------------------------------------------ jobs

	@Test
	public void startHintShowsAndSkipRemovesIt() throws Exception {
		// Enters the shop of stage 1 with 200 gold.
		story(200, 1, null);
		assertTrue(visible("mSpriteModeStartHint") && visible("mSpriteStart_Story1"));
		skip();
		assertFalse(visible("mSpriteModeStartHint") || visible("mSpriteStart_Story1"));
		assertTrue(visible("mButtonNext"));
		// Stage 1-1 opens the first help page by itself; a tap closes it.
		assertTrue(help(0).isVisible());
		game.tap(240, 400);
		assertFalse(help(0).isVisible() || (Boolean) field(shop(), "mShowDialog"));
	}

	@Test
	public void skipActsOnlyOnceTheShopStands() throws Exception {
		story(200, 3, null);
		skip();
		// Back from the shop returns to the stage grid, so the next tap enters the shop again.
		this.game.key(KeyEvent.KEYCODE_BACK).run(1000); // back on the stage grid
		// As on a slow phone: the shop's own thread waits for the font this test holds.
		synchronized(this.game.activity.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey)) {
			// Taps the third stage icon on the grid.
			this.game.tap((IShape) ((Object[]) field(this.game.scene(), "mSpriteSubLevels"))[2]).run(2000);
			skip();
			assertTrue(visible("mSpriteModeStartHint"));
		}
		// Once the lock is released, the test waits for the shop's loadProduct flag, and only then
		// does skip show the shop.
		this.game.waitFor(() -> (Boolean) field(shop(), "loadProduct"));
		skip();
		assertTrue(visible("mSpriteShopBg") && visible("mButtonNext"));
	}

	@Test
	public void arenaHintAndBackKeyReturnToModeScreen() throws Exception {
		start(200, null);
		// A level of -1 enters the shop from the arena mode screen.
		game.shop(-1, 0);
		assertTrue(visible("mSpriteStart_Arena1"));
		skip();
		assertFalse(visible("mSpriteStart_Arena1") || (Boolean) field(shop(), "mShowDialog"));
		// The first egg costs 20 (200 to 180); the back key refunds it and returns to the mode
		// screen.
		tapOn(frame(0));
		assertEquals(180, gold());
		game.key(KeyEvent.KEYCODE_BACK).run(1000);
		assertEquals(Status.LEVEL_OPTION, game.state());
		assertTrue(game.scene() instanceof LevelScene); // the mode screen
		assertEquals(200, game.gold());
	}

	@Test
	public void packingEggs() throws Exception {
		// Special eggs 1 and 9 are saved as open, so their frames can be tapped.
		story(100, 3, p -> { p.mSpecialEggStatus[1] = 1; p.mSpecialEggStatus[9] = 1; });
		skip();
		tapOn(frame(1));
		assertEquals(1, slotType(0));
		// Packing egg 1 costs its price; the 60 left of 100 afterwards shows that price is 40.
		assertEquals(100 - Const.PropPrice[1], gold());
		tapOn(frame(0)); // the only open slot is taken
		assertEquals(1, slotType(0));
		assertEquals(60, gold());
		// Tapping a filled slot empties it (type -1) and refunds the egg in full.
		tapOn(slot(0));
		assertEquals(-1, slotType(0));
		assertEquals(100, gold());
		tapOn(frame(9)); // 350 gold is too much
		assertEquals(-1, slotType(0));
		assertEquals(100, gold());
	}

	@Test
	public void unlockingAnEgg() throws Exception {
		story(1000, 3, null);
		// Marks the first five stages of level 1 as open, so each product can meet a different
		// stage rule.
		stagesOpen(0, 5);
		skip();
		assertEquals("Not enough gold: you need 1800.", buy(product(9)));
		closeDialog();
		assertEquals("Clear stage 1 - 8 first.", buy(product(2)));
		closeDialog();
		assertEquals("Unlock this egg for 200 gold?", buy(product(1)));
		// Confirming the unlock costs 200 (1000 to 800), marks the egg as open in the shop's table
		// and opens a share dialog, which the back key closes.
		tapOn(field(shop(), "mSpriteUpdateOk"));
		game.run(1000);
		assertEquals(800, gold());
		assertEquals(1, shop().mPropInfoTable.mSpecialEggStatus[1]);
		assertTrue(shop().hasChildScene()); // the share dialog
		game.key(KeyEvent.KEYCODE_BACK);
		assertFalse(shop().hasChildScene());
		// The egg just unlocked now packs into the first slot.
		tapOn(frame(1));
		assertEquals(1, slotType(0));
	}

	@Test
	public void unlockingASlotAndUpgradingTheStump() throws Exception {
		story(1000, 3, null);
		skip();
		// Slot 1 costs 200 to unlock and product 10 upgrades the stump for 100: 1000, then 800,
		// then 700.
		assertEquals("Unlock this bag slot for 200 gold?", buy(knapsack(1)));
		tapOn(field(shop(), "mSpriteUpdateOk"));
		game.run(1000);
		assertEquals(1, shop().mPropInfoTable.mKnapsacksStatus[1]);
		assertEquals(800, gold());
		assertTrue(shop().hasChildScene());
		game.key(KeyEvent.KEYCODE_BACK);
		assertEquals("Upgrade the stump for 100 gold?", buy(product(10)));
		tapOn(field(shop(), "mSpriteUpdateOk"));
		game.run(1000);
		assertEquals(1, field(shop(), "mStumpType"));
		assertEquals(700, gold());
	}

	@Test
	public void helpPages() throws Exception {
		story(200, 3, null);
		skip();
		// The help button opens four pages; each tap at (240, 400) goes to the next, and the
		// fourth tap closes them all.
		tapOn(field(shop(), "mHelpButton"));
		game.run(500);
		for(int i = 0; i < 4; i++) {
			assertTrue("page " + (i + 1), help(i).isVisible());
			game.tap(240, 400);
		}
		for(int i = 0; i < 4; i++) {
			assertFalse(help(i).isVisible());
		}
		assertFalse((Boolean) field(shop(), "mShowDialog"));
	}

	@Test
	public void startingTheGame() throws Exception {
		story(200, 3, null);
		skip();
		// Going on with an empty bag shows the message and stays in the shop.
		tapOn(field(shop(), "mButtonNext"));
		game.run(1500);
		assertEquals("Put at least one egg in your bag.", dialogText());
		closeDialog();
		assertEquals(Status.GAME_STORAGE, game.state());
		tapOn(frame(0));
		tapOn(field(shop(), "mButtonNext"));
		game.run(1500);
		// Once a game starts, the Const statics hold the bag: slot 0 has type 0, slot 1 has -1,
		// and the normal egg and stump indices are 0; the 180 gold carries into the game.
		assertEquals(Status.GAME, game.state());
		assertEquals(0, Const.mKnapsacksStatus[0]);
		assertEquals(-1, Const.mKnapsacksStatus[1]);
		assertEquals(0, Const.mNormalEggIndex);
		assertEquals(0, Const.mStumpIndex);
		assertEquals(180, game.gold());
	}

	@Test
	public void stageOneOneStartsOnlyWithNormalEggs() throws Exception {
		// Special egg 1 and slot 1 are saved as open, so a special egg can be packed into stage
		// 1-1.
		story(1000, 1, p -> { p.mSpecialEggStatus[1] = 1; p.mKnapsacksStatus[1] = 1; });
		skip();
		game.tap(240, 400); // closes the help page
		tapOn(frame(1));
		tapOn(field(shop(), "mButtonNext"));
		game.run(1500);
		assertEquals("Only normal eggs in this stage.", dialogText());
		closeDialog();
		assertEquals(Status.GAME_STORAGE, game.state());
		// Emptying slot 0 and packing a normal egg lets the stage start.
		tapOn(slot(0));
		tapOn(frame(0)); // slot 2 stays empty
		tapOn(field(shop(), "mButtonNext"));
		game.run(1500);
		assertEquals(Status.GAME, game.state());
	}

	@Test
	public void backButtonRefundsAndReturnsToStageGrid() throws Exception {
		story(200, 3, null);
		skip();
		tapOn(frame(0));
		assertEquals(180, gold());
		// The back button refunds the 20 paid for the egg and returns to the stage grid.
		tapOn(field(shop(), "mButtonBack"));
		game.run(1500);
		assertEquals(Status.SUBLEVEL_OPTION, game.state());
		assertEquals(200, game.gold());
	}

	@Test
	public void getGoldBySmsInvite() throws Exception {
		// The provider must be registered before story(), so that the shop's contacts thread finds
		// the two rows.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		story(200, 3, null);
		skip();
		waitForContacts();
		openSms();
		// The contact list's next button moves the selection from the first contact to the second.
		tapOn(field(field(shop(), "mButtonContactNext"), "mButton")); // Ann -> Bob
		game.run(600);
		tapOn(field(shop(), "mSpriteShareSend"));
		game.run(1000);
		// The SMS goes to the second contact's number, and the share frame returns to the list.
		assertEquals("5550002", sms().getDestinationAddress());
		assertEquals(0, field(shop(), "mShareFrameIndex")); // back at the list
		// A sent result of OK adds 100 gold (200 to 300) and shows the toast.
		network(Activity.RESULT_OK);
		assertEquals(300, gold());
		assertEquals("Invitation sent.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void getGoldRefusals() throws Exception {
		// With no SIM, the task wall items do nothing.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		story(200, 3, null);
		skip();
		// No contacts provider is registered in this test, so the list is empty and send sends no
		// SMS.
		openSms(); // no contacts on this phone
		tapOn(field(shop(), "mSpriteShareSend"));
		game.run(1000);
		assertNull(sms());
		game.key(KeyEvent.KEYCODE_BACK); // back to the list
		tapOn(field(shop(), "mSpriteShare2")); // task wall, no SIM
		game.run(1000);
		tapOn(field(shop(), "mSpriteShare3"));
		game.run(1000);
		// Gold stays 200, and the shop shows the list again.
		assertEquals(0, Const.GAME_GOLD_4_CPA); // never handed to a wall
		assertEquals(200, gold());
		assertEquals(0, field(shop(), "mShareFrameIndex"));
	}

	@Test
	public void getGoldByTaskWall() throws Exception {
		// With a SIM ready, the second share item hands the wall the current 200 gold.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
		story(200, 3, null);
		skip();
		tapOn(field(shop(), "mButtonGetGold"));
		game.run(1500);
		assertTrue(visible("mShareListRectangleBg")); // the list's panel
		tapOn(field(shop(), "mSpriteShare2"));
		game.run(1500);
		assertEquals(200, Const.GAME_GOLD_4_CPA);
		assertFalse(Const.checkBackFromCapInterface); // the shop took the wall's result
		assertEquals(200, gold());
	}

	// ------------------------------------------------------------ rules

	@Test
	public void goldFloorOfTwenty() throws Exception {
		// The saved 5 is shown as 20, so 20 is the floor.
		story(5, 3, null); // a saved 5 loads as 20
		skip();
		assertEquals(20, gold());
		// The egg is still packed, so the floor does not stop a purchase.
		tapOn(frame(0)); // 20 - 20 stays at 20
		assertEquals(0, slotType(0));
		assertEquals(20, gold());
		tapOn(field(shop(), "mButtonNext"));
		game.run(1500);
		// Starting the game keeps the 20.
		assertEquals(20, game.gold());
	}

	@Test
	public void pricesAndRefunds() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED); // tables in the private store
		// Eggs 1 to 3 and slots 1 to 3 are saved as open, so four eggs can be packed at once.
		story(1000, 3, p -> { p.mSpecialEggStatus[1] = p.mSpecialEggStatus[2] = p.mSpecialEggStatus[3] = 1; p.mKnapsacksStatus[1] = p.mKnapsacksStatus[2] = p.mKnapsacksStatus[3] = 1; });
		skip();
		for(int i = 0; i < 4; i++) {
			tapOn(frame(i));
		}
		// The four eggs cost 20, 40, 60 and 80, which leaves 800.
		assertEquals(1000 - 20 - 40 - 60 - 80, gold());
		// Emptying slot 2 refunds its egg's 60, giving 860.
		tapOn(slot(2));
		assertEquals(860, gold());
		// The stump upgrade costs 100, giving 760.
		buy(product(10));
		tapOn(field(shop(), "mSpriteUpdateOk"));
		game.run(1000);
		assertEquals(760, gold());
		game.key(KeyEvent.KEYCODE_BACK).run(1000); // refunds the eggs and the stump
		assertEquals(1000, game.gold());
	}

	@Test
	public void stagePermission() throws Exception {
		story(2000, 3, null);
		// Level 2's stages open while the level is not bought: product 3 still asks for stage 2-1,
		// and product 4 is offered for 500.
		stagesOpen(1, 5); // stages 2-1 .. 2-5 played, level 2 itself not bought
		skip();
		assertEquals("Clear stage 2 - 1 first.", buy(product(3)));
		closeDialog();
		assertEquals("Unlock this egg for 500 gold?", buy(product(4)));
	}

	@Test
	public void smsBonusLimit() throws Exception {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		// With 1900 already counted toward the limit, only one 100 bonus fits under 2000.
		story(200, 3, p -> p.mMaxSMSBonus = 1900);
		skip();
		waitForContacts();
		for(int i = 0; i < 2; i++) {
			openSms();
			tapOn(field(shop(), "mSpriteShareSend"));
			game.run(1000);
			network(Activity.RESULT_OK);
			assertEquals("Invitation sent.", ShadowToast.getTextOfLatestToast());
			game.key(KeyEvent.KEYCODE_BACK); // close the list
		}
		// Both sends report success, but the gold rises once (200 to 300) and the counter stops at
		// exactly 2000.
		assertEquals(300, gold()); // only the first reached the limit of 2000
		assertEquals(2000, shop().mPropInfoTable.mMaxSMSBonus);
		openSms();
		// At the limit the list shows a different hint.
		assertTrue(visible("mTextHintGetGold2"));
		tapOn(field(shop(), "mSpriteShareSend"));
		game.run(1000);
		// A cancelled result shows the failure toast and adds no gold.
		network(Activity.RESULT_CANCELED);
		assertEquals("Sending failed.", ShadowToast.getTextOfLatestToast());
		assertEquals(300, gold());
	}

	// ------------------------------------------------------------ helpers

	/** Starts the game with this gold (and props) saved, as a player with this progress would have. */
	private void start(final int pGold, final Consumer<PropInformationTable> pProps) throws Exception {
		this.game = GameDriver.start().setGold(pGold);
		if(pProps != null) {
			// The props are loaded, changed and written back before the shop is entered, so the
			// shop reads the changed values.
			final PropInformationTable props = new PropInformationTable();
			props.load(this.game.activity);
			pProps.accept(props);
			props.write(this.game.activity);
		}
	}

	/** Main menu leaf -> story slab -> level 1 -> stage pStage (1-based) of the grid -> the shop. */
	private void story(final int pGold, final int pStage, final Consumer<PropInformationTable> pProps) throws Exception {
		this.start(pGold, pProps);
		// pStage counts from 1 and the shop's stage index from 0: stage 3 opens stages 0 to 2 and
		// enters index 2.
		stagesOpen(0, pStage);
		this.game.shop(0, pStage - 1);
	}

	private void stagesOpen(final int pLevel, final int pCount) {
		for(int k = 0; k < pCount; k++) {
			// Each call enables stage k of level pLevel through the activity's game info; the
			// third argument is always 0.
			this.game.activity.getMGameInfo().updateEnableByIndex(pLevel, 0, k, true);
		}
	}

	private void skip() throws Exception {
		tapOn(field(shop(), "mButtonSkip"));
		this.game.run(1000);
	}

	/** The shop reads the phone book on a thread of its own. */
	private void waitForContacts() {
		// The shop fills mContacts on its own thread, so this waits until the list is no longer
		// empty.
		this.game.waitFor(() -> !((List<?>) field(shop(), "mContacts")).isEmpty());
	}

	private void openSms() throws Exception {
		tapOn(field(shop(), "mButtonGetGold"));
		this.game.run(1500);
		tapOn(field(shop(), "mSpriteShare1"));
		this.game.run(1000);
	}

	/** Selects a product or slot, taps its buy button and returns the dialog's message. */
	private String buy(final Object pEntry) throws Exception {
		// Products have a product frame and slots don't, so a null frame falls back to the slot's
		// sprite; either is tapped to select it before its buy button.
		final Object frame = field(pEntry, "mSpriteProductBg");
		tapOn(frame != null ? frame : field(pEntry, "mSpriteKnapsack"));
		tapOn(field(pEntry, "mSpriteBuy"));
		this.game.run(1000);
		return dialogText();
	}

	private String dialogText() throws Exception {
		// Line breaks become spaces, so a message wrapped over several lines compares as one line.
		return ((org.anddev.andengine.entity.text.Text) field(shop(), "mTextUpdateHint")).getText().replace("\n", " ");
	}

	private void closeDialog() throws Exception {
		tapOn(field(shop(), "mSpriteUpdateCancel"));
		this.game.run(1000);
	}

	private ShadowSmsManager.TextSmsParams sms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	/** The phone network reports the sent result of the last SMS. */
	private void network(final int pResult) {
		// Takes the intent saved in the last SMS's sent PendingIntent and broadcasts it, ordered,
		// with the given result code; 300 ms lets the shop's receiver act on it.
		final android.content.Intent sent = shadowOf(sms().getSentIntent()).getSavedIntent();
		this.game.activity.sendOrderedBroadcast(sent, null, null, null, pResult, null, null);
		this.game.run(300);
	}

	private ShopChildScene shop() {
		// The cast holds only while the shop is the current scene; after the shop closes, gold is
		// read through the driver.
		return (ShopChildScene) this.game.scene();
	}

	private int gold() {
		return shop().mF2FShareTable.mTotalScore;
	}

	private Object knapsack(final int pIndex) throws Exception {
		return ((List<?>) field(shop(), "mKnapsack")).get(pIndex);
	}

	private Object product(final int pIndex) throws Exception {
		return ((List<?>) field(shop(), "mProduct")).get(pIndex);
	}

	private Object frame(final int pIndex) throws Exception {
		return field(product(pIndex), "mSpriteProductBg");
	}

	private Object slot(final int pIndex) throws Exception {
		return field(knapsack(pIndex), "mSpriteKnapsack");
	}

	private int slotType(final int pIndex) throws Exception {
		// -1 is an empty slot.
		return (Integer) field(knapsack(pIndex), "mPropType");
	}

	private org.anddev.andengine.entity.IEntity help(final int pPage) throws Exception {
		return (org.anddev.andengine.entity.IEntity) ((List<?>) field(shop(), "mSpriteHelps")).get(pPage);
	}

	private boolean visible(final String pField) throws Exception {
		return ((org.anddev.andengine.entity.IEntity) field(shop(), pField)).isVisible();
	}

	private void tapOn(final Object pShape) {
		this.game.tap((IShape) pShape);
	}
}
