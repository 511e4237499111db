/*
 * Larger, fixed-size version of the fragment explosion, built once and replayed at any point. Its
 * own non-looping emitter throws three fragment sprites, and three LargeFragmentSpark objects fly
 * out on smoke trails. A separate smoke emitter sits in WarScene, and a child flash grows and
 * fades. explosion(x, y) restarts every piece at one point, and update() steps the sparks and the
 * flash before the base particle update.
 */
package com.norvavan.qie.weapon;

import cn.obverel.core.BlendMode;
import cn.obverel.core.Color;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.audio.SoundEffects;
import cn.dorravan.addx2d.display.ParticleEmitter;
import cn.dorravan.addx2d.display.SlicedSprite;

import com.norvavan.qie.sceneWar.WarScene;

public final class LargeFragmentExplosion extends ParticleEmitter {
    private ParticleEmitter smoke;
    private SlicedSprite flash;
    private float flashScale, alpha;
    /**
     * Read by each LargeFragmentSpark in its constructor and in start(), so it is set before the
     * spark loop.
     */
    float size;
    private LargeFragmentSpark[] sparks;
    float lifeTime = 1.5f;

    public LargeFragmentExplosion() {
        super(new SpriteFrames("images/items.png", "images/items.json"
                , new String[]{"fragment1.png", "fragment2.png", "fragment3.png", "fragment4.png", "fragment5.png"})
                , 0, 0, Viewport.designHeight * 0.2f);

        sparks = new LargeFragmentSpark[3];

        // This must come before the sparks are constructed; otherwise they would read a size of
        // zero.
        size = Viewport.designHeight * 0.8f;

        this.setParticleCount(3);
        this.setParticleRate(0.2f);
        this.setParticleLoop(false);
        this.setParticleTime(lifeTime);
        this.setParticleScaleInit(0.6f, 1f);
        // Fragment speed is 0.0064 to 0.008 of designHeight per step, slower relative to size than
        // in FragmentExplosion.
        this.setParticleSpeed(size * 0.008f, size * 0.01f);
        this.setParticleRotateSpeed(-30, 30);
        this.setParticleGravity(0, size * 0.0003f);
        this.setParticleIsWorld(true);

        for (int i = 0; i < sparks.length; i++)
            sparks[i] = new LargeFragmentSpark(this);

        // Sized 0.64 of designHeight and added to WarScene rather than to this emitter, so
        // explosion() positions it separately.
        smoke = new ParticleEmitter("particles/smoke.png", 0, 0, size * .8f);
        smoke.setBlendMode(BlendMode.LIGHTADD_ALPHA);
        smoke.setParticleCount(3);
        smoke.setParticleLoop(false);
        smoke.setParticleRate(.05f);
        smoke.setParticleTime(lifeTime - .1f);
        smoke.setParticleSpeed(size * .001f, size * .002f);
        smoke.setParticleScaleSpeed(.01f, .02f);
        smoke.setParticleRotateSpeed(-2, 2);
        smoke.setParticleIsWorld(true);
        smoke.setParticleColor(new Color(1, 0.5f, 0.2f, 1), new Color(0, 0, 0, 0));
        WarScene.instance.add(smoke);

        // Flash size is 0.24 of designHeight; as a child at local (0, 0), it follows this
        // emitter's position.
        flash = new SlicedSprite("particles/explosion.jpg", 0, 0, size * 0.3f);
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

        // Resets the flash animation, so replaying explosion() restarts it from scale 1.
        flashScale = 1;
        flash.setScale(flashScale);
        // Alpha starts at 2, so the flash stays at full strength for a few steps before it fades.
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
            // Each step adds 0.3 to the scale and takes 0.2 from alpha; alpha drops below zero
            // after about 10 to 11 steps, at a scale of roughly 4.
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

        // Runs after the sparks and flash, so the fragments advance in the same frame.
        super.update();
    }

}
