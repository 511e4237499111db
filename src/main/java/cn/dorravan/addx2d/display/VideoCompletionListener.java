/*
 * MediaPlayer completion hook that ends playback through finishPlayback, which stops and releases
 * the player, removes the view and frees Director's overlay slot.
 */
package cn.dorravan.addx2d.display;

import android.media.MediaPlayer;

final class VideoCompletionListener implements
        android.media.MediaPlayer.OnCompletionListener {
    final VideoPlayer video;

    VideoCompletionListener(VideoPlayer _video) {
        this.video = _video;
    }

    public final void onCompletion(MediaPlayer player) {
        this.video.finishPlayback();
    }
}
