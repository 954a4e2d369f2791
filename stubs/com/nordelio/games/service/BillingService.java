// Stand-in for the store's billing service: every purchase answers unpaid.
package com.nordelio.games.service;

import android.content.Context;

public class BillingService {

	public interface IPurchaseListener {
		public void onPurchaseResult(String pProductId, boolean pPaid);
	}

	public static void purchase(Context pContext, String pProductId, IPurchaseListener pListener) {
		pListener.onPurchaseResult(pProductId, false);
	}
}
