/*
 * Runnable that start() posts through Director's handler. It adds the player view to the activity
 * content at wrap-content size, keeps the screen on while the view is shown, and puts its surface
 * above other content in the window.
 */
package cn.dorravan.addx2d.display;

import android.view.ViewGroup;

import cn.obverel.core.Director;

final class VideoAttacher implements Runnable {
    final VideoPlayer video;

    VideoAttacher(VideoPlayer _video) {
        video = _video;
    }

    public final void run() {
        Director.instance.addContentView(video, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        video.setKeepScreenOn(true);
        video.setZOrderOnTop(true);
    }

}
