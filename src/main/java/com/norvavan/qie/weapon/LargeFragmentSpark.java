/*
 * Smoke trail for the large explosion. It moves its emitter each step along a thrown path, with a
 * random direction and speed and growing gravity, and stops it when a random life runs out. The
 * owner provides size and lifeTime, calls start() on each blast and update() every frame. Its
 * particles grow more slowly than in FragmentSpark.
 */
package com.norvavan.qie.weapon;

import cn.obverel.core.BlendMode;
import cn.obverel.core.Color;
import cn.obverel.core.Threshold;
import cn.dorravan.addx2d.display.ParticleEmitter;
import cn.dorravan.addx2d.helper.MathUtil;

import com.norvavan.qie.sceneWar.WarScene;

final class LargeFragmentSpark {
    final LargeFragmentExplosion owner;
    public ParticleEmitter smoke;
    float velocityX, velocityY, gravityOffset, gravity, life;
    private boolean active;

    public LargeFragmentSpark(LargeFragmentExplosion owner) {
        this.owner = owner;
        // With the owner's size of 0.8 of designHeight, the emitter is 0.08 of designHeight.
        smoke = new ParticleEmitter("particles/smoke.png", 0, 0, owner.size * .1f);
        smoke.setBlendMode(BlendMode.LIGHTADD_ALPHA);
        smoke.setParticleRate(.05f);
        smoke.setParticleTime(0.5f);
        // Particles stay where they are emitted; the trail comes from moving the emitter.
        smoke.setParticleSpeed(0, 0);
        smoke.setParticleStartRadius(owner.size * .05f);
        smoke.setParticleScaleSpeed(.005f, .01f);
        smoke.setParticleRotateSpeed(-2, 2);
        smoke.setParticleIsWorld(true);
        smoke.setParticleColor(new Color(1, 0.6f, 0.35f, 1), new Color(0, 0, 0, 0));
        WarScene.instance.add(smoke);
    }

    public final void start(float x, float y) {
        smoke.setPosLocal(x, y);
        smoke.start();

        float ang = MathUtil.random(0, MathUtil.PI * 2);
        // Launch speed is 0.016 to 0.032 of designHeight per step, in any direction.
        float r = MathUtil.random(owner.size * .02f, owner.size * .04f);
        velocityX = MathUtil.cos(ang) * r;
        velocityY = MathUtil.sin(ang) * r;
        gravityOffset = 0;
        gravity = owner.size * .0003f;

        // With lifeTime 1.5, life falls between 1 and 1.4.
        life = MathUtil.random(1, owner.lifeTime - .1f);

        active = true;
    }

    public final void update() {
        if (active) {
            float x = smoke.worldPos.x;
            float y = smoke.worldPos.y;
            x += velocityX;
            // gravityOffset grows by 0.00024 of designHeight each step, so the vertical step
            // shrinks linearly.
            y += velocityY - gravityOffset;
            gravityOffset += gravity;
            smoke.setPosLocal(x, y);

            // Life is spent by Threshold.value per update.
            life = life - Threshold.value;
            if (life < 0) {
                // Stops emitting and marks the spark inactive until the next start().
                smoke.stop();
                active = false;
            }
        }
    }

}
