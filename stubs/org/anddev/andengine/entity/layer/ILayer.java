// Stand-in for AndEngine (org.anddev.andengine): a layer of a scene holding entities and touch areas.
package org.anddev.andengine.entity.layer;

import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;

public interface ILayer extends IEntity {
	public void addEntity(final IEntity pEntity);

	public boolean removeEntity(final IEntity pEntity);

	public void sortEntities();

	public void registerTouchArea(final ITouchArea pTouchArea);

	public void unregisterTouchArea(final ITouchArea pTouchArea);

	public List<ITouchArea> getTouchAreas();
}
