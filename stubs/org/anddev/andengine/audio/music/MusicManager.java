// Stand-in for AndEngine (org.anddev.andengine): the engine's music manager, handed to MusicFactory.
package org.anddev.andengine.audio.music;

public class MusicManager {
}
