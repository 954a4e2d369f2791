package com.nordelio.games.propdata;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.OriginalDataProcess;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.res.Const;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PropInformationTable {

	public static String PROP_INFO_PATH = TablePath.GAME_PATH + TablePath.SEPARATOR_PATH + "Props.txt";
	/**
	 * This is the preference key under which the encoded table is kept when there is no SD card.
	 */
	public static String PROP_PREFERENCES = "F2FEggBear";
	
	/**
	 * The eleven entries match the fixed loops in parseHeader and toString, which take header
	 * fields 0–10.
	 */
	public int[] mSpecialEggStatus = new int[11];
	public int[] mKnapsacksStatus = new int[4];
	public ArrayList<PropInformation> mPropInformations = new ArrayList<PropInformation>();

	// 是否是第一次打Level 1
	public int mFirstLevel1 = 0;
	public int enable_level_1 = 1;
	public int enable_level_2 = 0;
	public int enable_level_3 = 0;
	public int enable_level_4 = 0;
	
	public int mFirstHelpShop = 0;
	// 第一次赠送金币的标志
	public int mFirstGiveGold = 0;
	public int mMaxSMSBonus = 0;
	

	/**
	 * Its length follows Const.ACHIEVEMENT_CONDITION, so the header's field count depends on that
	 * array.
	 */
	public int[] mAchievementArray = new int[Const.ACHIEVEMENT_CONDITION.length];

	// Set while the saved table could not be read, so that write keeps it rather than overwriting it.
	private boolean mLoadFailed = false;

	/**
	 * Returns an empty string when nothing has been saved under PROP_PREFERENCES yet.
	 */
	public String checkPreferences(Context pContext) {
		SharedPreferences gamePreferences = pContext.getSharedPreferences(
				Const.F2F_GAME_NAME, Activity.MODE_PRIVATE);
		return gamePreferences.getString(PROP_PREFERENCES, "");
	}

	public void load(Context pContext) throws Exception {
		// It is set before any read, so an exception thrown anywhere below leaves it true; only
		// the end of a normal run clears it.
		mLoadFailed = true;
		String[] data = null;
		if (!CommonPortConst.isNoSDCard) {
			try {
				data = Utils.readFile(PROP_INFO_PATH);
			} catch (Exception e) {
				// Only a missing file means nothing has been saved yet.
				if (new File(PROP_INFO_PATH).exists()) {
					throw e;
				}
			}
		} else {
			String stream = checkPreferences(pContext);
			// An empty string means nothing is saved yet, so the fields keep their defaults.
			if (stream != null && !stream.equals("")) {
				data = OriginalDataProcess.AES1282Strings(stream);
			}
		}

		// When there is no data, defaults stay in place and the flag is still cleared, so a first
		// write is allowed.
		if (data != null && data.length > 0) {
			try {
				parseHeader(data[0]);
				// Entries are appended to whatever the list already holds.
				for (int i = 1; i < data.length; i++) {
					// Each line after the header is split into two fields for one PropInformation.
					String[] item = Utils.getSplitData(data[i], 2);
					PropInformation prop = new PropInformation(item);
					mPropInformations.add(prop);
				}
			} catch (Exception e) {
				throw e;
			}
		}
		mLoadFailed = false;
	}

	public void write(Context pContext) throws Exception {
		if (mLoadFailed) {
			throw new IOException("the saved props could not be read and are kept");
		}
		String[] data = new String[mPropInformations.size() + 1];
		// The header goes at index 0 and props follow in list order, which is the layout load
		// reads back.
		data[0] = toString();
		for (int i = 0; i < mPropInformations.size(); i++) {
			data[i + 1] = mPropInformations.get(i).toString();
		}
		if (data != null && data.length > 0) {
			if (!CommonPortConst.isNoSDCard) {
				Utils.writeFile(PROP_INFO_PATH, data);
			} else {
				SharedPreferences gamePreferences = pContext.getSharedPreferences(
						Const.F2F_GAME_NAME, Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = gamePreferences.edit();
				// The whole array is encoded into a single preference string.
				editor.putString(PROP_PREFERENCES, OriginalDataProcess.Strings2AES128(data));
				editor.commit();
			}
		}
	}

	public void parseHeader(String pHeader) {
		// Field layout: 0–10 eggs, 11–14 knapsacks, 15 first-level flag, 16–19 level switches,
		// 20–22 flags and bonus, then achievements from 23. With five achievements the header
		// needs 28 fields. Fewer fields throw ArrayIndexOutOfBoundsException, and a non-number
		// throws NumberFormatException.
		String[] str = pHeader.split(TablePath.SEPARATOR_ITEM);
		int i = 0;
		for (i = 0; i < 11; i++) {
			mSpecialEggStatus[i] = Integer.parseInt(str[i]);
		}
		// After the first loop, i is 11, so knapsack fields are read from 11 to 14.
		int count = i;
		for (i = 0; i < 4; i++) {
			mKnapsacksStatus[i] = Integer.parseInt(str[count + i]);
		}
		mFirstLevel1 = Integer.parseInt(str[15]);
		enable_level_1 = Integer.parseInt(str[16]);
		enable_level_2 = Integer.parseInt(str[17]);
		enable_level_3 = Integer.parseInt(str[18]);
		enable_level_4 = Integer.parseInt(str[19]);
		mFirstHelpShop = Integer.parseInt(str[20]);
		mFirstGiveGold = Integer.parseInt(str[21]);
		mMaxSMSBonus = Integer.parseInt(str[22]);
		count = 23;
		for (i = 0; i < mAchievementArray.length; i ++) {
			mAchievementArray[i] = Integer.parseInt(str[count + i]);
		}
	}

	public String toString() {
		// Every value, the last included, is followed by the separator. String.split drops the
		// trailing empty string, so parseHeader sees the same field count.
		StringBuffer sb = new StringBuffer();
		int i;
		for (i = 0; i < 11; i++) {
			sb.append(mSpecialEggStatus[i]).append(TablePath.SEPARATOR_ITEM);
		}
		for (i = 0; i < 4; i++) {
			sb.append(mKnapsacksStatus[i]).append(TablePath.SEPARATOR_ITEM);
		}
		sb.append(mFirstLevel1).append(TablePath.SEPARATOR_ITEM);
		sb.append(enable_level_1).append(TablePath.SEPARATOR_ITEM);
		sb.append(enable_level_2).append(TablePath.SEPARATOR_ITEM);
		sb.append(enable_level_3).append(TablePath.SEPARATOR_ITEM);
		sb.append(enable_level_4).append(TablePath.SEPARATOR_ITEM);
		sb.append(mFirstHelpShop).append(TablePath.SEPARATOR_ITEM);
		sb.append(mFirstGiveGold).append(TablePath.SEPARATOR_ITEM);
		sb.append(mMaxSMSBonus).append(TablePath.SEPARATOR_ITEM);
		for (i = 0; i < mAchievementArray.length; i ++) {
			sb.append(mAchievementArray[i]).append(TablePath.SEPARATOR_ITEM);
		}
		return sb.toString();
	}
}
