/*
 * Base projectile that flies straight from where init puts it, retires at the world edge, and on
 * reaching a live target plays a pooled hit effect, applies knockback and damage, then hides. Each
 * update runs moveAndCheckHit while visible. Hits go through hitTarget, which ends in deactivate,
 * and subclasses supply effects via createHitEffect or replace movement and hitting.
 */
package com.norvavan.qie.weapon;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.SlicedSprite;
import cn.dorravan.addx2d.helper.MathUtil;
import com.norvavan.game.Global;
import com.norvavan.game.LifeObj;
import com.norvavan.game.LifeType;

import java.util.ArrayList;

/** 子弹基类.射击出去后,飞行,检查碰撞,并执行 */
public class Bullet extends SlicedSprite {

    public Bullet(SpriteFrames frames, float size) {
        super(frames, 0, 0, size);
    }

    public Bullet(String imagePath, float size) {
        super(imagePath, 0, 0, size);
    }

    protected int damage;
    protected LifeObj target;
    protected float knockback;
    /**
     * Distance moved per update along the current angle, in local units.
     */
    protected float speed;
    /**
     * Effects from createHitEffect, reused once they are no longer visible.
     */
    private ArrayList<HitEffect> hitEffects = new ArrayList<>();

    /** 移动,自动检查碰撞 */
    protected final void moveAndCheckHit() {
        // angle is in degrees; at 90 the bullet moves speed units along +y.
        float rad = MathUtil.angleToRadian(angle);
        float px = localPos.x + MathUtil.cos(rad) * speed;
        float py = localPos.y + MathUtil.sin(rad) * speed;
        setPosLocal(px, py);

        // Leaving the square of half-size Global.worldHalfSize on either axis retires the bullet
        // without any hit.
        if (localPos.x < -Global.worldHalfSize) deactivate();
        else if (localPos.x > Global.worldHalfSize) deactivate();
        else if (localPos.y < -Global.worldHalfSize) deactivate();
        else if (localPos.y > Global.worldHalfSize) deactivate();
        else {
            super.update();

            // With no live target the bullet simply flies on until it leaves the world.
            if (target != null && !target.dead) {
                float dis = MathUtil.distance(localPos.x, localPos.y, target.localPos.x, target.localPos.y);
                // A visible shield sets the hit radius to half its height and the hit does no
                // damage; without one, a hit within a tenth of the design height damages.
                if (target.shieldEffect != null && target.shieldEffect.visible) {
                    if (dis < target.shieldEffect.height * 0.5f) hitTarget(false);
                } else if (dis < Viewport.designHeight * 0.1f) hitTarget(true);
            }
        }
    }

    /** 目标被击中了 */
    protected void hitTarget(boolean hurt) {
        // 特效
        HitEffect effect = null;
        // The first hidden effect wins; if all are still playing, effect stays null and a new one
        // is made.
        for (int i = 0; i < hitEffects.size(); i++) {
            effect = hitEffects.get(i);
            if (!effect.visible) break;
            else effect = null;
        }

        if (effect == null) {
            effect = createHitEffect();
            hitEffects.add(effect);
        }

        // Stars get the effect at the bullet and no knockback. Others are pushed away from the
        // bullet, with the effect at the bullet if shielded and on the target otherwise.
        if (target.type == LifeType.Star) {
            effect.hit(worldPos.x, worldPos.y);
        } else {
            if (target.shieldEffect != null && target.shieldEffect.visible) {
                effect.hit(worldPos.x, worldPos.y);
            } else effect.hit(target.worldPos.x, target.worldPos.y);

            target.hurtForce(worldPos.x, worldPos.y, knockback);
        }
        if (hurt) target.beHurt(damage);
        deactivate();
    }

    /** 不可见,不可用 */
    protected void deactivate() {
        setVisible(false);
        setEnable(false);
    }

    protected HitEffect createHitEffect() {
        return null;
    }

    @Override
    public void destroy() {
        super.destroy();
        hitEffects.clear();
    }

    /** 初始化 */
    public void init(float x, float y, float angle, LifeObj target, int damage) {
        this.target = target;
        setPosLocal(x, y);
        setAngle(angle);
        this.damage = damage;
        setVisible(true);
        setEnable(true);
    }

    @Override
    public void update() {
        if (visible) moveAndCheckHit();
    }
}
