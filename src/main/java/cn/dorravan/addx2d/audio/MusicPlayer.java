/*
 * Plays one background music track at a time from the app's assets through a single static
 * MediaPlayer. play() loads and starts a file, while pause(), resume() and stop() act on that same
 * player. The activity hooks record whether music was playing at pause time, so a resume only
 * restarts music that was actually playing.
 */
package cn.dorravan.addx2d.audio;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import cn.obverel.core.Director;

import java.io.IOException;

/**
 * 音乐播放器
 */
public final class MusicPlayer {

	private static MediaPlayer player;
	/**
	 * Set on activity pause when music is playing, so resume restarts only music that was playing.
	 */
	private static boolean pausedByActivity = false;
	private static String currentFile;

	static {
		player = new MediaPlayer();
	}

	/**
	 * 在Activity的onPause阶段调用此方法，父类已自动调用
	 */
	public static void onActivityPause() {
		pausedByActivity = player != null && player.isPlaying();
		pause();
	}

	/**
	 * 在Activity的onResume阶段调用此方法，父类已自动调用
	 */
	public static void onActivityResume() {
		if (pausedByActivity) {
			resume(false);
		}
	}

	/**
	 * 暂停播放
	 */
	public static void pause() {
		if (player != null)
			player.pause();
	}

	/**
	 * 播放音乐
	 * @param fileName 文件名
	 * @param loop 是否循环
	 */
	public static void play(String fileName, boolean loop) {
		// A name equal to currentFile is ignored, so calling play again never restarts the same
		// track. currentFile is set before loading, so this holds even if that load failed.
		if (fileName != null && !fileName.equals("") && !fileName.equals(currentFile)) {
			currentFile = fileName;

			if (player == null) {
				player = new MediaPlayer();
			} else {
				// reset() returns the existing player to its idle state, which setDataSource
				// requires before it can be called again.
				player.reset();
			}

			try {
				AssetFileDescriptor assetFile = Director.instance.getAssets().openFd(
						fileName);
				// The offset and length select this asset's bytes inside the shared descriptor.
				player.setDataSource(assetFile.getFileDescriptor(), assetFile.getStartOffset(), assetFile.getLength());
				assetFile.close();
				player.prepare();
				player.setLooping(loop);
				player.start();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 继续播放
	 * @param fromStart 为true时从头开始播放
	 */
	public static void resume(boolean fromStart) {
		if (player != null) {
			if (fromStart) {
				player.seekTo(0);
			}
			player.start();
		}
	}

	/**
	 * 停止播放
	 */
	public static void stop() {
		if (player != null) {
			player.pause();
			// Pausing and seeking to 0 keeps the player prepared, so a later resume(false) starts
			// the track from its beginning.
			player.seekTo(0);
		}
	}
}
