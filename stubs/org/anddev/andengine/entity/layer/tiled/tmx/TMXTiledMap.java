// Stand-in for AndEngine (org.anddev.andengine): the TMX map type only; no map is ever loaded.
package org.anddev.andengine.entity.layer.tiled.tmx;

public class TMXTiledMap {
}
