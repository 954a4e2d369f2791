// Stand-in for AndEngine (org.anddev.andengine): a touchable, modifiable shape.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;

public interface IShape extends IEntity, ITouchArea {
	public float getX();

	public float getY();

	public float getWidth();

	public float getHeight();

	public void setPosition(final float pX, final float pY);

	public void setAlpha(final float pAlpha);

	public void setColor(final float pRed, final float pGreen, final float pBlue);

	public void setScale(final float pScale);

	public void setScale(final float pScaleX, final float pScaleY);

	public void setRotation(final float pRotation);

	public void addShapeModifier(final IShapeModifier pShapeModifier);

	public void clearShapeModifiers();
}
