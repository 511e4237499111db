/*
 * Fast, horizontally stretched bullet that covers 5% of the design height per update and creates a
 * spark effect, added to the war scene, whenever its hit-effect pool needs one.
 */
package com.norvavan.qie.weapon;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import com.norvavan.qie.sceneWar.WarScene;

/** emmagee 子弹 */
public final class EmmageeBullet extends Bullet {

    public EmmageeBullet() {
        super(new SpriteFrames("images/items.png", "images/items.json", "bullet_emmagee.png"), Viewport.designHeight * 0.02f);
        speed = Viewport.designHeight * 0.05f;
        knockback = Viewport.designHeight * 0.005f;
        setScaleX(3);
    }

    @Override
    protected final HitEffect createHitEffect() {
        SparkEffect effect = new SparkEffect();
        WarScene.instance.add(effect);
        return effect;
    }
}
