/*
 * Drives an enemy toward the hero star with a sine wobble of up to 45 degrees, flipping the sprite
 * to face the star. Each check prefers the living hero when it is within getChaseDis plus 40% of
 * the hero's size, then the star by the same rule, and switches to chase; otherwise the enemy
 * keeps flying. Damage or a hit on the home star switches to chase at once, and a dead star or an
 * ended war sends the enemy to Idle.
 */
package com.norvavan.qie.actor.state;

import cn.obverel.core.Threshold;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.helper.MathUtil;

import com.norvavan.game.Global;
import com.norvavan.qie.actor.EnemyBase;
import com.norvavan.qie.sceneWar.WarManager;

/**
 * Flies toward heroStar with wobble, checking every checkInterval seconds for the hero or the star
 * within chase range.
 */
public final class FlyToHeroState extends ActorState {
    float wobble, phase, phaseStep;

    public FlyToHeroState(EnemyBase actor) {
        super(ActorStateType.EnemyFlyToHeroStar, actor);
    }

    // 靠近星球时追击星球，否则继续飞行
    private void chaseStarOrKeepFlying() {
        if (MathUtil.distance(actor.worldPos.x, actor.worldPos.y, WarManager.instance().heroStar.worldPos.x, WarManager.instance().heroStar.worldPos.y) <= actor.getChaseDis() + WarManager.instance().heroStar.size * 0.4f) {
            actor.target = WarManager.instance().heroStar;
            changeState(ActorStateType.EnemyChase);
        } else {
            actor.target = null;
            changeState(ActorStateType.EnemyFlyToHeroStar);
        }
    }

    /**
     * Chase starts with whatever target is set; if it is null, ChaseState sends the actor straight
     * back here on its next update.
     */
    @Override
    public final void beHurt() {
        super.beHurt();
        changeState(ActorStateType.EnemyChase);
    }

    @Override
    public final void homeStarBeHurt() {
        super.homeStarBeHurt();
        changeState(ActorStateType.EnemyChase);
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        phase = MathUtil.random(0, MathUtil.PI * 2);
        phaseStep = MathUtil.random(0.00001f, 0.00003f) * Viewport.designHeight;
    }

    @Override
    public final void update() {
        super.update();

        if (WarManager.instance().ended) {
            changeState(ActorStateType.Idle);
            return;
        }

        if (WarManager.instance().heroStar.dead) {
            changeState(ActorStateType.Idle);
            return;
        }
        // 判断目标位置是否在自己右侧
        if (actor.worldPos.x < WarManager.instance().heroStar.worldPos.x) {
            actor.tiltAngle = 180;
            actor.setScaleY(-1);
        } else {
            actor.tiltAngle = 0;
            actor.setScaleY(1);
        }

        float x = actor.worldPos.x, y = actor.worldPos.y;
        float radian;

        phase += phaseStep;
        wobble = MathUtil.sin(phase) * MathUtil.PI * 0.25f;

        // The heading points at the star, plus the wobble, and is recomputed on every update.
        radian = MathUtil.radian(x, y, WarManager.instance().heroStar.worldPos.x, WarManager.instance().heroStar.worldPos.y) + wobble;
        x += MathUtil.cos(radian) * actor.getEnemyMoveSpeed() * Threshold.value;
        y += MathUtil.sin(radian) * actor.getEnemyMoveSpeed() * Threshold.value;

        actor.setPosLocal(x, y);

        actor.checkTimer -= Threshold.value;
        if (actor.checkTimer <= 0) {
            actor.checkTimer = actor.checkInterval;
            // 判断距离
            if (!Global.instance().hero.dead) {
                if (MathUtil.distance(actor.worldPos.x, actor.worldPos.y, Global.instance().hero.worldPos.x, Global.instance().hero.worldPos.y) <= actor.getChaseDis() + Global.instance().hero.size * 0.4f) {
                    actor.target = Global.instance().hero;
                    changeState(ActorStateType.EnemyChase);
                } else
                    chaseStarOrKeepFlying();
            } else
                chaseStarOrKeepFlying();
        }
    }
}
