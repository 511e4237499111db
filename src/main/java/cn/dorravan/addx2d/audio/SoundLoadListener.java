/*
 * Handles SoundPool load completions. The pool keeps only the latest listener, so each call first
 * forwards to the listener registered for the finished sample id. The matching listener plays the
 * sample, records its sample and stream ids under the file name, and clears the file's loading
 * mark.
 */
package cn.dorravan.addx2d.audio;

import android.media.SoundPool;

final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
	
	private final int soundId;
	private final boolean loop;
	private final String soundName;
	
	SoundLoadListener(int soundId, boolean loop, String soundName) {
		this.soundId = soundId;
		this.loop = loop;
		this.soundName = soundName;
	}
	
	@Override
	public final void onLoadComplete(SoundPool pool, int sampleId, int status) {
		// Removing the entry ensures each sample's listener handles its completion once.
		SoundLoadListener own = SoundEffects.loadListeners.remove(sampleId);
		if (own != null && own != this) {
			own.onLoadComplete(pool, sampleId, status);
			return;
		}
		try {
			int streamId = pool.play(soundId, 1, 1, 1, loop ? -1 : 0, 1);
			SoundEffects.loadedSoundIds.put(soundName, soundId);
			SoundEffects.streamIds.put(soundName, streamId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SoundEffects.loadingSounds.remove(soundName);
	}
}
