// Stand-in for the offer-wall ad service: shows no offers and earns no points.
package com.nordelio.games.service;

import android.content.Context;

public class OfferWall {

	/**
	 * Returns the points earned on the wall.
	 */
	public static int showOffers(Context pContext) {
		return 0;
	}
}
