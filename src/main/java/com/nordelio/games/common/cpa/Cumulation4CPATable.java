package com.nordelio.games.common.cpa;

/**
 * Offer-wall points counted so far. The offer wall in use earns none, so the count stays 0.
 */
public class Cumulation4CPATable {

	public int mCumulationPoints = 0;
}
