/*
 * Holds one x, y point in scene coordinates; both values are set once, at construction.
 */
package com.nordelio.games.common;

/**
 * A point in scene coordinates.
 */
public class F2FVector {

	private float mX;
	private float mY;

	public F2FVector(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}
}
