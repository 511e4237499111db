/*
 * Moves an enemy toward actor.target on a heading that wobbles up to 45 degrees either side,
 * flipping the sprite to face the target. Once close enough it hands over to the collide or attack
 * state. It gives up after a random 1 to 5 s, or at once when there is no target, and returns to
 * flying toward the hero star.
 */
package com.norvavan.qie.actor.state;

import cn.obverel.core.Threshold;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.helper.MathUtil;

import com.norvavan.game.LifeType;
import com.norvavan.qie.actor.EnemyBase;
import com.norvavan.qie.sceneWar.WarManager;

public final class ChaseState extends ActorState {
    /**
     * chaseTimer counts down the seconds left to chase; phase and phaseStep drive the sine wobble.
     */
    float chaseTimer, wobble, phase, phaseStep;

    public ChaseState(EnemyBase actor) {
        super(ActorStateType.EnemyChase, actor);
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        phase = MathUtil.random(0, MathUtil.PI * 2);
        // phase advances by phaseStep on each update, not by elapsed time, so the wobble rate
        // follows the update rate.
        phaseStep = MathUtil.random(0.00001f, 0.00003f) * Viewport.designHeight;
        chaseTimer = MathUtil.random(1, 5);
    }

    @Override
    public final void update() {
        super.update();

        if (WarManager.instance().ended) {
            changeState(ActorStateType.Idle);
            return;
        }

        // 没有目标或自身已死亡
        if (actor.target == null || actor.dead) {
            // 回到星球
            actor.target = null;
            changeState(ActorStateType.EnemyFlyToHeroStar);
            return;
        }
        // 判断目标位置是否在自己右侧
        if (actor.worldPos.x < actor.target.worldPos.x) {
            actor.tiltAngle = 180;
            actor.setScaleY(-1);
        } else {
            actor.tiltAngle = 0;
            actor.setScaleY(1);
        }

        float x = actor.worldPos.x, y = actor.worldPos.y;
        float dis, radian = MathUtil.radian(x, y, actor.target.worldPos.x, actor.target.worldPos.y);

        phase += phaseStep;
        // sin(phase) * PI * 0.25 keeps the offset within about ±0.785 rad.
        wobble = MathUtil.sin(phase) * MathUtil.PI * 0.25f;

        x += MathUtil.cos(radian + wobble) * actor.getEnemyMoveSpeed() * Threshold.value;
        y += MathUtil.sin(radian + wobble) * actor.getEnemyMoveSpeed() * Threshold.value;

        actor.setPosLocal(x, y);

        dis = MathUtil.distance(actor.worldPos.x, actor.worldPos.y, actor.target.worldPos.x, actor.target.worldPos.y);
        // Collide monsters switch to CollideState within getGoCollideDis plus half the target's
        // size. Other enemies attack within weapon range plus half the target's size: a range of
        // 200 and a target size of 100 trigger at 250.
        if (actor.type == LifeType.MonsterCollide) {
            if (dis <= actor.getGoCollideDis() + actor.target.size * 0.5f) {
                changeState(ActorStateType.EnemyCollide);
                return;
            }
        } else if (dis <= actor.weapon.getAtkDis() + actor.target.size * 0.5f) {
            changeState(ActorStateType.EnemyAtk);
            return;
        }
        // The timer only runs down on updates that reached neither distance threshold.
        chaseTimer -= Threshold.value;
        if (chaseTimer <= 0) {
            actor.target = null;
            changeState(ActorStateType.EnemyFlyToHeroStar);
        }
    }
}
