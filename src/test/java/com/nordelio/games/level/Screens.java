package com.nordelio.games.level;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.Text;

import com.nordelio.games.GameDriver;

/** The level-map, stage-grid and handbook tests' way in from the main menu and what the screen shows. */
final class Screens {
	private Screens() {
	}

	/** Main menu: the leaf, then the story slab. */
	static GameDriver map(final GameDriver pGame) {
		return pGame.tap(240, 380).run(2000).tap(240, 225).run(2500);
	}

	/** Main menu: the leaf, then the handbook slab. */
	static GameDriver handbook(final GameDriver pGame) {
		return pGame.tap(240, 380).run(2000).tap(240, 565).run(2500);
	}

	/** The entities drawn now: the shown scene and its child scenes, bottom layer first. */
	@SuppressWarnings("unchecked")
	static List<IEntity> entities(final GameDriver pGame) {
		final List<IEntity> entities = new ArrayList<IEntity>();
		for(Scene scene = pGame.scene(); scene != null; scene = scene.getChildScene()) {
			for(int i = 0; i < scene.getLayerCount(); i++) {
				for(final IEntity entity : (List<IEntity>) GameDriver.field(scene.getLayer(i), "mEntities")) {
					if(entity.isVisible()) {
						entities.add(entity);
					}
				}
			}
		}
		return entities;
	}

	static List<RectangularShape> shown(final GameDriver pGame) {
		final List<RectangularShape> shapes = new ArrayList<RectangularShape>();
		for(final IEntity entity : entities(pGame)) {
			if(entity instanceof RectangularShape) {
				shapes.add((RectangularShape) entity);
			}
		}
		return shapes;
	}

	static List<String> texts(final GameDriver pGame) {
		final List<String> texts = new ArrayList<String>();
		for(final RectangularShape shape : shown(pGame)) {
			if(shape instanceof Text) {
				texts.add(((Text) shape).getText());
			}
		}
		return texts;
	}

	/** The tile of the topmost tiled sprite shown at (pX, pY), or -1. */
	static int tileAt(final GameDriver pGame, final float pX, final float pY) {
		int tile = -1;
		for(final RectangularShape shape : shown(pGame)) {
			if(shape instanceof TiledSprite && shape.contains(pX, pY)) {
				tile = ((TiledSprite) shape).getCurrentTileIndex();
			}
		}
		return tile;
	}
}
