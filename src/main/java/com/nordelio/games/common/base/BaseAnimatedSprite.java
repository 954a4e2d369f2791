package com.nordelio.games.common.base;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * An animated sprite of tile size times pScale, placed with its top left (or, with pCenter, its
 * centre) at (pX, pY).
 */
public class BaseAnimatedSprite extends AnimatedSprite {
	public BaseAnimatedSprite(float pX, float pY, float pScale, TiledTextureRegion pTiledTextureRegion, boolean pCenter) {
		super(pCenter ? pX - pTiledTextureRegion.getTileWidth() * pScale / 2 : pX,
				pCenter ? pY - pTiledTextureRegion.getTileHeight() * pScale / 2 : pY,
				pTiledTextureRegion.getTileWidth() * pScale, pTiledTextureRegion.getTileHeight() * pScale,
				pTiledTextureRegion);
	}
}
