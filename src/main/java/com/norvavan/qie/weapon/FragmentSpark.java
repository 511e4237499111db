/*
 * Drives one smoke trail of an explosion. The emitter itself is moved each step along a thrown
 * path: random direction, random speed and steadily growing gravity. The trail is stopped when its
 * random life runs out. The owning FragmentExplosion supplies the size and lifeTime, calls start()
 * on each blast and update() every frame.
 */
package com.norvavan.qie.weapon;

import cn.obverel.core.BlendMode;
import cn.obverel.core.Color;
import cn.obverel.core.Threshold;
import cn.dorravan.addx2d.display.ParticleEmitter;
import cn.dorravan.addx2d.helper.MathUtil;

import com.norvavan.qie.sceneWar.WarScene;

final class FragmentSpark {
    final FragmentExplosion owner;
    public ParticleEmitter smoke;
    float velocityX;
    float velocityY;
    float gravityOffset;
    float gravity;
    float life;
    private boolean active;

    public FragmentSpark(FragmentExplosion owner) {
        this.owner = owner;
        // Scaled from owner.size, so the owner must have set size before building its sparks.
        smoke = new ParticleEmitter("particles/smoke.png", 0, 0, owner.size * .1f);
        smoke.setBlendMode(BlendMode.LIGHTADD_ALPHA);
        smoke.setParticleRate(.05f);
        smoke.setParticleTime(0.5f);
        // Particles have zero speed and stay where they are emitted; the trail shape comes from
        // moving the emitter.
        smoke.setParticleSpeed(0, 0);
        smoke.setParticleStartRadius(owner.size * .05f);
        smoke.setParticleScaleSpeed(.04f, .05f);
        smoke.setParticleRotateSpeed(-2, 2);
        smoke.setParticleIsWorld(true);
        smoke.setParticleColor(new Color(1, 0.6f, 0.35f, 1), new Color(0, 0, 0, 0));
        WarScene.instance.add(smoke);
    }

    public final void start(float x, float y) {
        smoke.setPosLocal(x, y);
        smoke.start();

        // Launch speed is 0.02 to 0.04 of the owner size per step in any direction; for example,
        // size 100 gives 2 to 4 units.
        float ang = MathUtil.random(0, MathUtil.PI * 2);
        float r = MathUtil.random(owner.size * .02f, owner.size * .04f);
        velocityX = MathUtil.cos(ang) * r;
        velocityY = MathUtil.sin(ang) * r;
        gravityOffset = 0;
        gravity = owner.size * .0003f;

        // With the owner's lifeTime of 1.5, life falls between 1 and 1.4.
        life = MathUtil.random(1, owner.lifeTime - .1f);

        active = true;
    }

    public final void update() {
        if (active) {
            float x = smoke.worldPos.x;
            float y = smoke.worldPos.y;
            x += velocityX;
            // gravityOffset grows by gravity every step, so the vertical step shrinks linearly.
            // With gravity 0.03, the tenth step is 0.27 lower than the first.
            y += velocityY - gravityOffset;
            gravityOffset += gravity;
            smoke.setPosLocal(x, y);

            // Life is spent by Threshold.value per update, so its units are whatever
            // Threshold.value measures.
            life = life - Threshold.value;
            if (life < 0) {
                // Stops emitting and marks the spark inactive, so later updates do nothing until
                // start() is called again.
                smoke.stop();
                active = false;
            }
        }
    }

}
