package cn.dorravan.addx2d.audio;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import cn.obverel.core.Director;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 音效
 */
public final class SoundEffects {

	/**
	 * File name to SoundPool sample id; filled only once loading completes, in SoundLoadListener.
	 */
	static HashMap<String, Integer> loadedSoundIds = new HashMap<String, Integer>();
	/**
	 * Holds only the latest stream per file, so stop affects the most recent play of that sound.
	 */
	static HashMap<String, Integer> streamIds = new HashMap<String, Integer>();
	/**
	 * Files whose load has started but not finished; a play request for them is dropped instead of
	 * queued.
	 */
	static ArrayList<String> loadingSounds = new ArrayList<String>();
	/**
	 * Sample id to the listener of its load, until the load completes.
	 */
	static HashMap<Integer, SoundLoadListener> loadListeners = new HashMap<Integer, SoundLoadListener>();
	private static SoundPool soundPool;

	/**
	 * 播放音效
	 * @param fileName 文件名
	 */
	public static void play(String fileName) {
		play(fileName, false);
	}

	/**
	 * 播放音效
	 * @param fileName 文件名
	 * @param loop 是否循环
	 */
	public static void play(String fileName, boolean loop) {
		if (fileName == null || fileName.equals("")) {
			return;
		}

		if (soundPool == null) {
			// At most 10 simultaneous streams on the music stream; created lazily on first play.
			soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		}

		try {
			if (loadingSounds.contains(fileName)) {// 正在加载
				return;
			}

			if (!loadedSoundIds.containsKey(fileName)) {
				// Marked before openFd, so it is removed again if the file fails to open.
				loadingSounds.add(fileName);
				AssetFileDescriptor assetFile = Director.instance.getAssets().openFd(fileName);
				int soundId = soundPool.load(assetFile.getFileDescriptor(), assetFile.getStartOffset(), assetFile.getLength(), 0);
				assetFile.close();
				// The pool holds a single listener, the latest, which hands a load of another sample
				// on to that sample's own listener.
				SoundLoadListener listener = new SoundLoadListener(soundId, loop, fileName);
				loadListeners.put(soundId, listener);
				soundPool.setOnLoadCompleteListener(listener);
			} else {
				int streamId = soundPool.play(loadedSoundIds.get(fileName),
						1, 1, 1, loop ? -1 : 0, 1);
				streamIds.put(fileName, streamId);
			}
		} catch (IOException e) {
			loadingSounds.remove(fileName);
			e.printStackTrace();
		}
	}

	public static void stop(String fileName) {
		// Does nothing for a file still loading or never played, because only loaded files have a
		// stream id.
		if (loadedSoundIds.containsKey(fileName)) {
			soundPool.stop(streamIds.get(fileName));
		}
	}
}
