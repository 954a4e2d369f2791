// Stand-in for AndEngine (org.anddev.andengine): a shape with a size; hit tests honour position, scale and rotation.
package org.anddev.andengine.entity.shape;

public abstract class RectangularShape extends Shape {
	protected float mWidth;
	protected float mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mRotationCenterX = pWidth * 0.5f;
		this.mRotationCenterY = pHeight * 0.5f;
		this.mScaleCenterX = this.mRotationCenterX;
		this.mScaleCenterY = this.mRotationCenterY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	/** Undoes translation, rotation (around the rotation centre) and scale (around the scale centre). */
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		float x = pX - this.mX - this.mRotationCenterX;
		float y = pY - this.mY - this.mRotationCenterY;
		if(this.mRotation != 0) {
			final double rad = Math.toRadians(-this.mRotation);
			final float cos = (float) Math.cos(rad);
			final float sin = (float) Math.sin(rad);
			final float rotatedX = x * cos - y * sin;
			y = x * sin + y * cos;
			x = rotatedX;
		}
		x = (x + this.mRotationCenterX - this.mScaleCenterX) / this.mScaleX + this.mScaleCenterX;
		y = (y + this.mRotationCenterY - this.mScaleCenterY) / this.mScaleY + this.mScaleCenterY;
		return new float[] {x, y};
	}

	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}
}
