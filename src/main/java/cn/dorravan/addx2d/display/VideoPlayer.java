/*
 * Plays an asset video in a SurfaceView laid over the app, with its lifecycle driven by surface
 * callbacks. start() claims Director.overlay and posts a VideoAttacher. Once the surface exists, a
 * MediaPlayer is created, the first surfaceChanged loads the asset and prepares it asynchronously,
 * and VideoPreparedListener starts playback. Completion runs stopAndExit, which releases the
 * player, detaches the view and frees the overlay slot. A touch toggles pause.
 */
package cn.dorravan.addx2d.display;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import cn.obverel.core.Director;


/*
 * 视频播放器
 */
public final class VideoPlayer extends SurfaceView implements
        SurfaceHolder.Callback {

    private MediaPlayer player;
    /**
     * True once setup has been attempted for the current surface; surfaceCreated clears it.
     */
    private boolean prepared;
    private String path;
    private SurfaceHolder holder;

    /**
     * Package-visible so VideoPreparedListener can clear it once playback starts.
     */
    boolean paused;

    /**
     * The path is opened with AssetManager.openFd, which needs the asset stored uncompressed.
     */
    public VideoPlayer(String assetsPath) {
        super(Director.instance);
        path = assetsPath;
        holder = getHolder();
        holder.addCallback(this);
    }

    final void finishPlayback() {
        stopAndExit();
    }

    public final void onKeyBack() {
    }

    public final void onPlayCompleted() {
    }

    public final void onTouchUp() {
        if (paused)
            resume();
        else
            pause();
    }

    /**
     * When no player exists yet, only the flag is set.
     */
    public final void pause() {
        if (paused)
            return;

        if (player != null)
            player.pause();

        paused = true;
    }

    public final void resume() {
        if (!paused)
            return;

        if (player != null)
            player.start();

        paused = false;
    }

    public final void start() {
        // Only one overlay can be active at a time, so a start while any overlay is set does
        // nothing.
        if (Director.instance.overlay != null)
            return;

        Director.instance.overlay = this;

        Director.instance.handler.post(new VideoAttacher(this));
    }

    public final void stopAndExit() {
        // Stops and releases the player before detaching. The parent is the container
        // VideoAttacher added the view to, so this expects the view to be attached.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }

        ((ViewGroup) this.getParent()).removeView(this);
        Director.instance.overlay = null;
    }

    public final void surfaceChanged(SurfaceHolder holder, int format,
            int width, int height) {
        // Runs setup once per created surface, because surfaceChanged may fire again on resize.
        if (!prepared) {
            try {
                player.setDisplay(holder);

                AssetFileDescriptor afd = Director.instance.getAssets()
                        .openFd(path);
                // Offset and length select this asset inside the file the descriptor points at.
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();

                player.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
                // Preparation is asynchronous; VideoPreparedListener starts playback when it is
                // ready.
                player.prepareAsync();
                player.setOnPreparedListener(new VideoPreparedListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set even when setup throws, so a failure is not retried until the surface is
            // recreated.
            prepared = true;
        }
    }

    public final void surfaceCreated(SurfaceHolder holder) {
        prepared = false;

        // A player lives only as long as the surface. surfaceDestroyed releases it, so a recreated
        // surface builds a fresh one.
        if (player == null) {
            player = new MediaPlayer();
            player.setOnCompletionListener(new VideoCompletionListener(this));
            Director.instance.overlay = this;
        }
    }

    public final void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
