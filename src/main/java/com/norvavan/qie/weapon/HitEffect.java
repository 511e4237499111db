/*
 * Particle emitter for impact visuals. hit moves it to a point, starts emission and shows it, and
 * bullets check its visibility when reusing pooled effects.
 */
package com.norvavan.qie.weapon;

import cn.obverel.core.SpriteFrames;
import cn.dorravan.addx2d.display.ParticleEmitter;

/** 子弹击中后的通用效果 */
public class HitEffect extends ParticleEmitter {

    public HitEffect(SpriteFrames frames, float x, float y, float eventRadius) {
        super(frames, x, y, eventRadius);
    }

    public HitEffect(String imagePath, float x, float y, float eventRadius) {
        super(imagePath, x, y, eventRadius);
    }

    public void hit(float x, float y) {
        setPosLocal(x, y);
        start();
        setVisible(true);
    }
}
