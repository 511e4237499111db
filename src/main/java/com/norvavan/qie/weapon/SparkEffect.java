/*
 * Brief impact spark: one stationary, non-looping particle that lasts 0.2, grows at twice the
 * emitter height and is drawn with the BlackHide blend mode.
 */
package com.norvavan.qie.weapon;

import cn.obverel.core.BlendMode;
import cn.obverel.core.Viewport;

/** 火花特效 */
public final class SparkEffect extends HitEffect {

    public SparkEffect() {
        super("particles/spark.jpg", 0, 0, Viewport.designHeight * 0.0025f);
        setParticleCount(1);
        setParticleTime(0.2f);
        setParticleLoop(false);
        setParticleSpeed(0, 0);
        setParticleScaleSpeed(height * 2, height * 2);
        setBlendMode(BlendMode.BlackHide);
    }
}
