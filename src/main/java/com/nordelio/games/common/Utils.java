package com.nordelio.games.common;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.store.data.TContact;
import com.nordelio.games.common.store.data.TContactData;

import java.util.ArrayList;
import java.util.HashMap;

import org.anddev.andengine.opengl.font.Font;

/**
 * Layout and text helpers of the scenes.
 */
public class Utils {
	/**
	 * A design-space width on the camera.
	 */
	public static float getWidth(float pWidth) {
		return pWidth * CommonConst.CAMERA_SCALE_WIDTH;
	}

	public static float getHeight(float pHeight) {
		return pHeight * CommonConst.CAMERA_SCALE_HEIGHT;
	}

	/**
	 * A texture size as a sprite size.
	 */
	public static float getValue(float pValue) {
		return pValue * CommonConst.RATE_SMALL_VALUE;
	}

	/**
	 * Breaks pText into lines no wider than pWidth in pFont, at a space where the line has one,
	 * else between characters.
	 */
	public static String getSplitString(float pWidth, Font pFont, String pText) {
		StringBuffer sb = new StringBuffer();
		String line = "";
		for (int i = 0; i < pText.length(); i++) {
			char c = pText.charAt(i);
			if (c == '\n') {
				sb.append(line).append('\n');
				line = "";
				continue;
			}
			if (line.length() > 0 && pFont.getStringWidth(line + c) > pWidth) {
				int space = line.lastIndexOf(' ');
				if (space > 0 && c != ' ') {
					sb.append(line.substring(0, space)).append('\n');
					line = line.substring(space + 1);
				} else {
					sb.append(line).append('\n');
					line = "";
				}
				if (c == ' ') {
					continue;
				}
			}
			line += c;
		}
		return sb.append(line).toString();
	}

	/**
	 * pText cut to fit pWidth in pFont, with "..." when shortened.
	 */
	public static String getOmissionString(String pText, int pWidth, Font pFont) {
		if (pFont.getStringWidth(pText) <= pWidth) {
			return pText;
		}
		String text = pText;
		while (text.length() > 0 && pFont.getStringWidth(text + "...") > pWidth) {
			text = text.substring(0, text.length() - 1);
		}
		return text + "...";
	}

	/**
	 * Width of the widest line of pText in pFont.
	 */
	public static float getMaxCharacterLens(Font pFont, String pText) {
		float max = 0;
		for (String line : pText.split("\n")) {
			max = Math.max(max, pFont.getStringWidth(line));
		}
		return max;
	}

	/**
	 * Whether the screen can be captured for sharing: the capture is saved on the external
	 * storage for the receiving app to read.
	 */
	public static boolean checkEnableCapture() {
		return !CommonPortConst.isNoSDCard;
	}

	/**
	 * The 0-based place pScore would take in the local high-score list, or -1 if it does not rank.
	 */
	public static int checkInTop(F2FGameActivity pContext, int pScore) {
		return pContext.mHighScoreLocalList.mHighScoreLocalTable.getPosition(pScore);
	}

	/**
	 * The contacts that have a phone number, each with its numbers, by display name.
	 */
	public static ArrayList<TContact> getContactInformation(F2FGameActivity pContext) {
		ArrayList<TContact> contacts = new ArrayList<TContact>();
		HashMap<Long, TContact> byId = new HashMap<Long, TContact>();
		Cursor cursor = pContext.getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER }, null, null,
				Phone.DISPLAY_NAME);
		if (cursor == null) {
			return contacts;
		}
		while (cursor.moveToNext()) {
			TContact contact = byId.get(cursor.getLong(0));
			if (contact == null) {
				contact = new TContact(cursor.getString(1));
				byId.put(cursor.getLong(0), contact);
				contacts.add(contact);
			}
			contact.getPhoneList().add(new TContactData(cursor.getString(2)));
		}
		cursor.close();
		return contacts;
	}

	/**
	 * Whether a SIM card is ready.
	 */
	public static boolean isCanUseSim(F2FGameActivity pContext) {
		TelephonyManager tm = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}
}
