/*
 * An animated sprite pinned to a host. showFollow sets the host and loops the animation at 200 ms
 * a frame; removeFollow hides the sprite and drops the host.
 */
package com.nordelio.games.entity;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class FollowSprite extends AnimatedSprite
{
	public AnimatedSprite mFollowHost;

	public FollowSprite(float pX, float pY, float pTileWidth, float pTileHeight, TiledTextureRegion pTiledTextureRegion)
	{
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
	}

	public void showFollow(AnimatedSprite pFollowHost)
	{
		mFollowHost = pFollowHost;
		animate(200, true);
	}

	public void removeFollow()
	{
		this.setVisible(false);
		mFollowHost = null;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		if (mFollowHost != null && mFollowHost.isVisible())
		{
			// Centres on the host along x and aligns the bottom edges: host x 100, host width 80
			// and own width 40 give x 120. super runs only here, so the animation pauses without a
			// visible host.
			this.setPosition(mFollowHost.getX() + ((mFollowHost.getWidth() - this.mWidth) / 2), mFollowHost.getY() + (mFollowHost.getHeight() - this.mHeight));
			super.onManagedUpdate(pSecondsElapsed);
		}
	}
}
