/*
 * Explosion hit effect. It emits one non-looping flash particle that grows at a rate tied to its
 * own height, together with a separate three-puff smoke emitter placed in WarScene. hit(x, y) runs
 * the base hit, moves the smoke to the same point, starts it and plays the explosion sound.
 */
package com.norvavan.qie.weapon;

import cn.obverel.core.BlendMode;
import cn.obverel.core.Color;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.audio.SoundEffects;
import cn.dorravan.addx2d.display.ParticleEmitter;

import com.norvavan.qie.sceneWar.WarScene;

public final class SmokeExplosionEffect extends HitEffect {
    private ParticleEmitter smoke;

    public SmokeExplosionEffect() {
        super("particles/explosion.jpg", 0, 0, Viewport.designHeight * 0.008f);

        this.setParticleCount(1);
        this.setParticleTime(0.2f);
        this.setParticleLoop(false);
        this.setParticleSpeed(0, 0);
        // The same value for min and max, so the flash always grows at exactly its own height per
        // step.
        this.setParticleScaleSpeed(height, height);
        // BlackHide blending on the flash.
        this.setBlendMode(BlendMode.BlackHide);

        // Smoke is sized from the inherited height, so its size follows the flash, which is
        // designHeight * 0.008.
        smoke = new ParticleEmitter("particles/smoke.png", 0, 0, height * 20.0f);
        smoke.setBlendMode(BlendMode.LIGHTADD_ALPHA);
        smoke.setParticleCount(3);
        smoke.setParticleRate(.05f);
        smoke.setParticleTime(1.0f);
        smoke.setParticleLoop(false);
        // Smoke drifts at 0.1 to 0.2 of the flash height per step.
        smoke.setParticleSpeed(height * .1f, height * .2f);
        smoke.setParticleScaleSpeed(.01f, .02f);//随着时间的推移而缩小或放大
        smoke.setParticleRotateSpeed(-2, 2);
        smoke.setParticleIsWorld(true);
        smoke.setParticleColor(new Color(1, 0.5f, 0.2f, 1), new Color(0, 0, 0, 0));
        // Added to WarScene rather than to this effect, so hit() positions it separately.
        WarScene.instance.add(smoke);
    }

    @Override
    public final void hit(float x, float y) {
        // The base hit runs first, then the smoke is moved to the same point.
        super.hit(x, y);
        smoke.setPosLocal(x, y);
        smoke.start();
        SoundEffects.play("sounds/explo.ogg");
    }

}
