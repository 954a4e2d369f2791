// Stand-in for AndEngine (org.anddev.andengine): owns the SoundPool and keeps the books of the loaded sounds.
package org.anddev.andengine.audio.sound;

import java.util.ArrayList;

import android.media.AudioManager;
import android.media.SoundPool;

public class SoundManager {
	private static final int MAX_SIMULTANEOUS_STREAMS_DEFAULT = 5;

	private final SoundPool mSoundPool = new SoundPool(SoundManager.MAX_SIMULTANEOUS_STREAMS_DEFAULT, AudioManager.STREAM_MUSIC, 0);
	private final ArrayList<Sound> mSounds = new ArrayList<Sound>();

	SoundPool getSoundPool() {
		return this.mSoundPool;
	}

	synchronized void add(final Sound pSound) {
		this.mSounds.add(pSound);
	}
}
