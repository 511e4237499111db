/*
 * One-shot explosion effect that is built once and can be replayed at any point. The emitter
 * itself throws three non-looping fragment sprites. Three FragmentSpark objects fly out on
 * ballistic smoke trails, a separate smoke emitter sits in WarScene, and a child flash sprite
 * grows and fades. explosion(x, y) restarts every piece at one point, and update() steps the
 * sparks and the flash before the base particle update.
 */
package com.norvavan.qie.weapon;

import cn.obverel.core.BlendMode;
import cn.obverel.core.Color;
import cn.obverel.core.SpriteFrames;
import cn.dorravan.addx2d.audio.SoundEffects;
import cn.dorravan.addx2d.display.ParticleEmitter;
import cn.dorravan.addx2d.display.SlicedSprite;

import com.norvavan.qie.sceneWar.WarScene;

public final class FragmentExplosion extends ParticleEmitter {
    private ParticleEmitter smoke;
    private SlicedSprite flash;
    private float flashScale, alpha;
    /**
     * Read by each FragmentSpark in its constructor and in start(), so it must be set before the
     * sparks are built.
     */
    float size;
    private FragmentSpark[] sparks;
    /**
     * Also caps each spark's life, which is random between 1 and lifeTime minus 0.1, so 1 to 1.4
     * here.
     */
    float lifeTime = 1.5f;

    public FragmentExplosion(float size) {
        super(new SpriteFrames("images/items.png", "images/items.json"
                , new String[]{"fragment1.png", "fragment2.png", "fragment3.png", "fragment4.png", "fragment5.png"})
                , 0, 0, size * .2f);

        sparks = new FragmentSpark[3];

        // This must come before the spark loop below; otherwise each FragmentSpark would read a
        // size of zero and build a zero-sized trail.
        this.size = size;
        this.setParticleCount(3);
        this.setParticleRate(0.2f);
        this.setParticleLoop(false);
        this.setParticleTime(lifeTime);
        this.setParticleScaleInit(0.6f, 1f);
        // Fragment speed scales with size; for example, size 100 gives 1 to 3 units per step.
        this.setParticleSpeed(size * 0.01f, size * 0.03f);
        this.setParticleRotateSpeed(-30, 30);
        this.setParticleGravity(0, size * 0.0003f);
        this.setParticleIsWorld(true);

        for (int i = 0; i < sparks.length; i++)
            sparks[i] = new FragmentSpark(this);

        // Added to WarScene rather than to this emitter, so explosion() has to position it on its
        // own.
        smoke = new ParticleEmitter("particles/smoke.png", 0, 0, size * .8f);
        smoke.setBlendMode(BlendMode.LIGHTADD_ALPHA);
        smoke.setParticleCount(3);
        smoke.setParticleLoop(false);
        smoke.setParticleRate(.05f);
        // Smoke particles end 0.1 before the 1.5 fragment lifetime.
        smoke.setParticleTime(lifeTime - .1f);
        smoke.setParticleSpeed(size * .001f, size * .002f);
        smoke.setParticleScaleSpeed(.01f, .02f);
        smoke.setParticleRotateSpeed(-2, 2);
        smoke.setParticleIsWorld(true);
        smoke.setParticleColor(new Color(1, 0.5f, 0.2f, 1), new Color(0, 0, 0, 0));
        WarScene.instance.add(smoke);

        flash = new SlicedSprite("particles/explosion.jpg", 0, 0, size * 0.3f);
        // A child of this emitter at local (0, 0), so setPosLocal in explosion() moves the flash
        // as well.
        this.add(flash);
        flash.setVisible(false);
        flash.setBlendMode(BlendMode.BlackHide);
    }

    public final void explosion(float x, float y) {
        for (int i = 0; i < sparks.length; i++)
            sparks[i].start(x, y);

        smoke.setPosLocal(x, y);
        smoke.start();

        this.setPosLocal(x, y);
        this.start();

        // Resets the flash animation, so replaying explosion() before the last flash has faded
        // starts it again from scale 1.
        flashScale = 1;
        flash.setScale(flashScale);
        // Alpha starts at 2, above the usual 0–1 range, so the flash stays at full strength for a
        // few steps before it visibly fades.
        alpha = 2;
        flash.setAlpha(alpha);
        flash.setVisible(true);

        this.setVisible(true);
        SoundEffects.play("sounds/explo.ogg");
    }

    @Override
    public final void update() {
        for (int i = 0; i < sparks.length; i++)
            sparks[i].update();

        if (flash.visible) {
            // Each step adds 0.3 to the scale and takes 0.2 from alpha. Starting from 2, alpha
            // goes negative after about 10 to 11 steps (float rounding decides which), by which
            // point the scale is about 4.
            flashScale += 0.3f;
            flash.setScale(flashScale);
            alpha -= .2f;
            flash.setAlpha(alpha);
        }
        // This check sits outside the visible block; before any explosion alpha is 0, so it does
        // not trigger.
        if (alpha < 0) {
            flash.setVisible(false);
        }

        // Runs after the sparks and flash, so the fragment particles advance in the same frame.
        super.update();
    }

}
