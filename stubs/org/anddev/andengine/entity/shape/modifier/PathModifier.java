// Stand-in for AndEngine (org.anddev.andengine): moves a shape along a path; each segment takes a share of the duration proportional to its length.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.util.Path;

public class PathModifier extends SequenceShapeModifier {
	public PathModifier(final float pDuration, final Path pPath) {
		super(PathModifier.createMoveModifiers(pDuration, pPath));
	}

	private static IShapeModifier[] createMoveModifiers(final float pDuration, final Path pPath) {
		final float[] coordinatesX = pPath.getCoordinatesX();
		final float[] coordinatesY = pPath.getCoordinatesY();
		final int segmentCount = pPath.getSize() - 1;
		final float length = pPath.getLength();
		final IShapeModifier[] moveModifiers = new IShapeModifier[segmentCount];
		for(int i = 0; i < segmentCount; i++) {
			final float duration = length == 0 ? pDuration / segmentCount : pDuration * pPath.getSegmentLength(i) / length;
			moveModifiers[i] = new MoveModifier(duration, coordinatesX[i], coordinatesX[i + 1], coordinatesY[i], coordinatesY[i + 1]);
		}
		return moveModifiers;
	}
}
