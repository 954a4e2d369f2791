package com.nordelio.games.common.cpa;

import android.os.Handler;
import android.os.Message;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.service.OfferWall;

/**
 * Message 0 opens the offer wall. The points earned there are added to CommonConst.GAME_GOLD_4_CPA,
 * which the shop copied from the gold before sending, and checkBackFromCapInterface tells the shop
 * to take it over.
 */
public class ShowCPAHandler extends Handler {

	private F2FGameActivity mContext;

	public ShowCPAHandler(F2FGameActivity pContext) {
		mContext = pContext;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			CommonConst.GAME_GOLD_4_CPA += OfferWall.showOffers(mContext);
			CommonConst.checkBackFromCapInterface = true;
		}
	}
}
