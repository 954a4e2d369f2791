// Stand-in for AndEngine (org.anddev.andengine): opens a music asset through the AssetManager into a MediaPlayer.
package org.anddev.andengine.audio.music;

import java.io.IOException;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

public class MusicFactory {
	/**
	 * pMusicManager is ignored in this stub, unlike AndEngine, which adds the new Music to that
	 * manager.
	 */
	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		final MediaPlayer mediaPlayer = new MediaPlayer();
		final AssetFileDescriptor assetFileDescriptor = pContext.getAssets().openFd(pAssetPath);
		try {
			mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
		} finally {
			assetFileDescriptor.close();
		}
		mediaPlayer.prepare();
		return new Music(mediaPlayer);
	}
}
