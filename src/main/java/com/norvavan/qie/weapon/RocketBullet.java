/*
 * Slow rocket bullet that moves 1% of the design height per update, with a knockback of 1% of the
 * design height. Its hits show an explosion effect with sound, created and added to the war scene
 * as its pool grows.
 */
package com.norvavan.qie.weapon;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import com.norvavan.qie.sceneWar.WarScene;

/** 火箭子弹 */
public final class RocketBullet extends Bullet {

    public RocketBullet() {
        super(new SpriteFrames("images/items.png", "images/items.json", "bullet_rocket.png"), Viewport.designHeight * 0.03f);
        speed = Viewport.designHeight * 0.01f;
        knockback = Viewport.designHeight * 0.01f;
    }

    @Override
    protected final HitEffect createHitEffect() {
        ExplosionEffect effect = new ExplosionEffect();
        WarScene.instance.add(effect);
        return effect;
    }
}
