// Stand-in for AndEngine (org.anddev.andengine): a sound effect played through Android's SoundPool.
package org.anddev.andengine.audio.sound;

public class Sound {
	private final SoundManager mSoundManager;
	private final int mSoundID;
	private int mStreamID;

	Sound(final SoundManager pSoundManager, final int pSoundID) {
		this.mSoundManager = pSoundManager;
		this.mSoundID = pSoundID;
	}

	public void play() {
		// Plays at volume 1 with no loop and rate 1, unlike AndEngine's Sound, which uses its own
		// volume, loop count and rate.
		this.mStreamID = this.mSoundManager.getSoundPool().play(this.mSoundID, 1, 1, 1, 0, 1);
	}

	public void pause() {
		if(this.mStreamID != 0) {
			this.mSoundManager.getSoundPool().pause(this.mStreamID);
		}
	}
}
