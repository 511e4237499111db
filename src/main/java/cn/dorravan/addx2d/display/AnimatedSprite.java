/*
 * A SlicedSprite that steps renderData.frameIndex through a frame range, at a rate set by setFPS.
 * Both full constructors turn looping on, set 12 fps and the whole frame range, then start
 * playing. Each update adds Threshold.value to an elapsed counter and moves on one frame whenever
 * the counter reaches the frame delay. play and stop also show and hide the sprite.
 */
package cn.dorravan.addx2d.display;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Threshold;
import cn.obverel.core.Vector2;

public class AnimatedSprite extends SlicedSprite {

    private int frameStart;
    private int frameEnd;
    private boolean playing;
    private float elapsed;
    private float frameDelay;
    private boolean loop;

    public AnimatedSprite(SpriteFrames jsonData, float posX, float posY, float height) {
        this(jsonData, posX, posY, height, Vector2.half());
    }

    public AnimatedSprite(SpriteFrames jsonData, float posX, float posY, float height, Vector2 anchorPoint) {
        super(jsonData, posX, posY, height, anchorPoint);
        this.loop = true;
        this.setFPS(12);
        this.setFrameRangeTotal();
        this.play();
    }

    public AnimatedSprite(String imageName, float posX, float posY, float height, int col, int row) {
        this(imageName, posX, posY, height, col, row, Vector2.half());
    }

    public AnimatedSprite(String imageName, float posX, float posY, float height, int col, int row, Vector2 anchorPoint) {
        super(imageName, posX, posY, height, col, row, anchorPoint);
        this.loop = true;
        this.setFPS(12);
        this.setFrameRangeTotal();
        this.play();
    }

    public void play() {
        this.playing = true;
        this.setVisible(true);
    }

    public void setFPS(int fps) {
        // The delay per frame is the reciprocal of fps, so 12 gives about 0.083. An fps of 0 gives
        // float infinity, so the frames never advance.
        this.frameDelay = 1f / fps;
    }

    public void setFrameRange(int start, int end) {
        this.frameStart = start;
        this.frameEnd = end;
    }

    /**
     * Covers every frame from 0 to cellCount - 1.
     */
    public void setFrameRangeTotal() {
        this.frameStart = 0;
        this.frameEnd = renderData.cellCount - 1;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void stop() {
        this.playing = false;
        this.setVisible(false);
    }

    @Override
    public void update() {
        super.update();
        if (this.playing) {
            this.elapsed += Threshold.value;
            if (this.elapsed >= this.frameDelay) {
                // Resetting to 0 drops any overshoot past the delay, and at most one frame
                // advances per update.
                this.elapsed = 0;
                renderData.frameIndex++;
                // frameIndex is never moved into the range directly. With start 4, end 7 and index
                // 0, it plays 0 through 7 and then wraps to 4. A non-looping sprite stops and
                // hides at that wrap, left on frameStart.
                if (renderData.frameIndex > this.frameEnd) {
                    renderData.frameIndex = this.frameStart;
                    if (!this.loop) this.stop();
                }
            }
        }
    }

}
