// Stand-in for AndEngine (org.anddev.andengine): a growable layer; lists tolerate other threads and changes during a tick.
package org.anddev.andengine.entity.layer;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;

public class DynamicCapacityLayer extends Entity implements ILayer {
	private static final Comparator<IEntity> ZINDEX_COMPARATOR = new Comparator<IEntity>() {
		@Override
		public int compare(final IEntity pEntityA, final IEntity pEntityB) {
			return Integer.compare(pEntityA.getZIndex(), pEntityB.getZIndex());
		}
	};

	private final CopyOnWriteArrayList<IEntity> mEntities = new CopyOnWriteArrayList<IEntity>();
	private final CopyOnWriteArrayList<ITouchArea> mTouchAreas = new CopyOnWriteArrayList<ITouchArea>();

	public void addEntity(final IEntity pEntity) {
		this.mEntities.add(pEntity);
	}

	public boolean removeEntity(final IEntity pEntity) {
		return this.mEntities.remove(pEntity);
	}

	/** Stable sort by z-index; only here does a new z-index take effect. */
	public void sortEntities() {
		this.mEntities.sort(ZINDEX_COMPARATOR);
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public void unregisterTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.remove(pTouchArea);
	}

	public List<ITouchArea> getTouchAreas() {
		return this.mTouchAreas;
	}

	/** Iterates over a snapshot: entities added during the update start on the next tick. */
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for(final IEntity entity : this.mEntities) {
			entity.onUpdate(pSecondsElapsed);
		}
	}
}
