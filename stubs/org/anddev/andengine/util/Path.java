// Stand-in for AndEngine (org.anddev.andengine): a fixed-size list of points for PathModifier.
package org.anddev.andengine.util;

public class Path {
	private int mIndex;
	private final float[] mCoordinatesX;
	private final float[] mCoordinatesY;

	public Path(final int pLength) {
		this.mCoordinatesX = new float[pLength];
		this.mCoordinatesY = new float[pLength];
	}

	public Path to(final float pX, final float pY) {
		this.mCoordinatesX[this.mIndex] = pX;
		this.mCoordinatesY[this.mIndex] = pY;
		this.mIndex++;
		return this;
	}

	public int getSize() {
		return this.mCoordinatesX.length;
	}

	public float[] getCoordinatesX() {
		return this.mCoordinatesX;
	}

	public float[] getCoordinatesY() {
		return this.mCoordinatesY;
	}

	public float getLength() {
		float length = 0;
		for(int i = this.mCoordinatesX.length - 2; i >= 0; i--) {
			length += this.getSegmentLength(i);
		}
		return length;
	}

	/** Length from point pSegmentIndex to the next one. */
	public float getSegmentLength(final int pSegmentIndex) {
		final float dx = this.mCoordinatesX[pSegmentIndex + 1] - this.mCoordinatesX[pSegmentIndex];
		final float dy = this.mCoordinatesY[pSegmentIndex + 1] - this.mCoordinatesY[pSegmentIndex];
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
