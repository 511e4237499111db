/*
 * Starts playback once MediaPlayer preparation finishes and marks the player unpaused. An
 * IllegalStateException from start is printed, and paused is still cleared.
 */
package cn.dorravan.addx2d.display;

import android.media.MediaPlayer;

final class VideoPreparedListener implements
        android.media.MediaPlayer.OnPreparedListener {
    final VideoPlayer video;

    VideoPreparedListener(VideoPlayer _video) {
        video = _video;
    }

    public final void onPrepared(MediaPlayer player) {
        try {
            player.start();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }

        video.paused = false;
    }
}
