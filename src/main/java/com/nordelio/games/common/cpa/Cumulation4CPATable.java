package com.nordelio.games.common.cpa;

/**
 * Offer-wall points counted so far. The shop only creates it; the offer wall in use earns none.
 */
public class Cumulation4CPATable {
}
