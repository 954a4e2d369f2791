/*
 * Sends one analytics event per game checkpoint through GoogleAnalyticsUtils.setTracker. The event
 * name comes from the game mode: "level_sublevel" for mode 0 and "arena" for mode 1. The path is
 * that name followed by the source and each key/value pair, all joined by "/".
 */
package com.nordelio.games.flurry;

import android.content.Context;

import com.nordelio.games.common.GoogleAnalyticsUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class FlurryDataRecord {
	public int mGameMode = 0;
	private int mLevel = 0;
	private int mSubLevel = 0;
	public FlurryDataRecord(int pMode){
		mGameMode = pMode;
	}
	
	public int getmSubLevel() {
		return mSubLevel;
	}
	public void setmSubLevel(int pmSubLevel) {
		// Stores one more than it is given, so a zero-based index of 0 is kept as 1; setmLevel
		// does the same.
		mSubLevel = pmSubLevel + 1;
	}
	public int getmLevel() {
		return mLevel;
	}
	public void setmLevel(int pmLevel) {
		mLevel = pmLevel + 1;
	}
	
	public void setCheckPointData(Context pContext, String pSource, LinkedHashMap<String, String> pValue){
		StringBuffer buffer = new StringBuffer();
		String flurryName = "";
		if(mGameMode == 0){
			buffer.append(String.valueOf(mLevel)).append("_").append(String.valueOf(mSubLevel));
			// flurryName is taken before the source is appended, so it holds only the mode part.
			// For level 2, sub-level 3, source "win" and {score=5}, the name is "2_3" and the path
			// is "2_3/win/score/5".
			flurryName = buffer.toString();
		}else if(mGameMode == 1){
			buffer.append("arena");
			flurryName = buffer.toString();
		}
		// For any mode other than 0 or 1, the name stays empty and the path starts with "/".
		buffer.append("/").append(pSource); 

		if(pValue != null){
			Iterator<Map.Entry<String, String>> iter = pValue.entrySet().iterator();
			while(iter.hasNext()){
				Map.Entry<String, String> entry = iter.next(); 
				Object key = entry.getKey(); 
				Object val = entry.getValue(); 
				buffer.append("/").append(key+"/"+val);
			}
		}
		
		GoogleAnalyticsUtils.setTracker(pContext, flurryName, buffer.toString());
	}
}
