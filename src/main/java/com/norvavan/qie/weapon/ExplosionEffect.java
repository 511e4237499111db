/*
 * Hit effect that emits one stationary, non-looping particle lasting 0.2 and growing by the
 * emitter height, and plays an explosion sound each time hit places it.
 */
package com.norvavan.qie.weapon;

import cn.obverel.core.BlendMode;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.audio.SoundEffects;

/** 爆炸特效 */
public final class ExplosionEffect extends HitEffect {

    public ExplosionEffect() {
        super("particles/explosion.jpg", 0, 0, Viewport.designHeight * 0.005f);
        setParticleCount(1);
        setParticleTime(0.2f);
        setParticleLoop(false);
        setParticleSpeed(0, 0);
        setParticleScaleSpeed(height, height);
        setBlendMode(BlendMode.BlackHide);
    }

    @Override
    public final void hit(float x, float y) {
        super.hit(x, y);

        SoundEffects.play("sounds/explo.ogg");
    }
}
