/*
 * Flame puff emitted by an enemy. It never collides or deals damage, because update replaces
 * moveAndCheckHit and hitTarget does nothing; it only drifts, grows, spins and fades out.
 */
package com.norvavan.qie.weapon;

import cn.obverel.core.BlendMode;
import cn.obverel.core.Vector2;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.helper.MathUtil;
import com.norvavan.game.LifeObj;
import com.norvavan.game.LifeType;
import com.norvavan.qie.actor.EnemyBase;
import com.norvavan.qie.sceneWar.WarScene;

/** 火焰弹 */
public final class FlameBullet extends Bullet {
    EnemyBase shooter;

    /**
     * shooter must be non-null, since init reads its velocity and target.
     */
    public FlameBullet(EnemyBase shooter) {
        super("particles/fire_item.jpg", Viewport.designHeight * 0.03f);
        setBlendMode(BlendMode.BlackHide);
        this.shooter = shooter;
        speed = Viewport.designHeight * 0.03f;
        knockback = Viewport.designHeight * 0.005f;
        setColor(1, 0.48f, 0.17f);
        setBlendMode(BlendMode.LIGHTADD_ALPHA);
    }

    @Override
    protected final void hitTarget(boolean hurt) {
    }

    @Override
    protected final HitEffect createHitEffect() {
        SparkEffect effect = new SparkEffect();
        WarScene.instance.add(effect);
        return effect;
    }

    float spin;
    float alpha;
    float travelDistance;
    float travelStep;
    float flameScale;
    float direction;
    Vector2 drift = Vector2.zero();

    /** 初始化 */
    @Override
    public final void init(float x, float y, float angle, LifeObj target, int damage) {
        super.init(x, y, angle, target, damage);
        // Movement uses this fixed heading; the random spin only rotates the sprite.
        direction = MathUtil.angleToRadian(angle);
        spin = MathUtil.random(-5, 5);
        alpha = 1;
        setAlpha(alpha);
        flameScale = 1;
        travelDistance = speed;
        // Copies the shooter's velocity so the flame carries its motion; update decays it by 10%
        // per frame.
        drift.x = shooter.moveVelocity.x;
        drift.y = shooter.moveVelocity.y;
        // Against a Star target the speed decays faster: at 5% of speed per frame it reaches zero
        // after 20 updates, versus about 34 at 3%.
        if (shooter.target != null && shooter.target.type == LifeType.Star) travelStep = speed * 0.05f;
        else travelStep = speed * 0.03f;
    }

    @Override
    public final void update() {
        // 沿方向移动,速度逐渐衰减
        float px = localPos.x + MathUtil.cos(direction) * travelDistance + drift.x;
        float py = localPos.y + MathUtil.sin(direction) * travelDistance + drift.y;
        setPosLocal(px, py);

        drift.x += (0 - drift.x) * 0.1f;
        drift.y += (0 - drift.y) * 0.1f;

        travelDistance -= travelStep;
        if (travelDistance < 0) travelDistance = 0;

        flameScale += 0.2f;
        setScale(flameScale, flameScale);
        setAngle(angle + spin);
        // Alpha falls 0.03 per update, so the flame hides on the 34th update, by which time its
        // scale has grown to about 7.8.
        alpha -= 0.03f;
        setAlpha(alpha);
        if (alpha <= 0) deactivate();
    }
}
