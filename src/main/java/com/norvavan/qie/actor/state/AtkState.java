/*
 * Attack state for enemies. Every checkInterval it returns to flying toward the hero star if the
 * target has died, or switches to chasing if the target has moved out of weapon range. Between
 * checks it fires missiles fireInterval apart. An ended war sends the actor to Idle.
 */
package com.norvavan.qie.actor.state;

import cn.obverel.core.Threshold;
import cn.dorravan.addx2d.helper.EventManager;
import cn.dorravan.addx2d.helper.EventType;
import cn.dorravan.addx2d.helper.MathUtil;

import com.norvavan.qie.actor.EnemyBase;
import com.norvavan.qie.sceneWar.WarManager;
import com.norvavan.qie.weapon.WeaponType;

public final class AtkState extends ActorState {
    float fireTimer;
    /**
     * Seconds between shots.
     */
    float fireInterval = 1;

    public AtkState(EnemyBase actor) {
        super(ActorStateType.EnemyAtk, actor);
    }

    @Override
    public final void homeStarBeHurt() {
        super.homeStarBeHurt();
        changeState(ActorStateType.EnemyChase);
    }

    @Override
    public final void onEnter() {
        // Zeroing checkTimer makes the dead/range check run on the first update.
        actor.checkTimer = 0;
        super.onEnter();
    }

    @Override
    public final void update() {
        super.update();

        if (WarManager.instance().ended) {
            changeState(ActorStateType.Idle);
            return;
        }

        actor.checkTimer -= Threshold.value;
        if (actor.checkTimer <= 0) {
            actor.checkTimer = actor.checkInterval;
            // actor.target must be non-null while in this state; it is read here without a check.
            if (actor.target.dead) {
                actor.target = null;
                changeState(ActorStateType.EnemyFlyToHeroStar);
                return;
            }
            // 判断目标是否超出攻击距离
            if (MathUtil.distance(actor.worldPos.x, actor.worldPos.y, actor.target.worldPos.x, actor.target.worldPos.y) > actor.weapon.getAtkDis()) {
                changeState(ActorStateType.EnemyChase);
                return;
            }
        }
        if (actor.target != null) {
            // 进行攻击
            fireTimer -= Threshold.value;
            // fireTimer is not reset in onEnter. On the first visit the field starts at 0, so the
            // first update fires; later visits continue from the leftover countdown.
            if (fireTimer < 0) {
                fireTimer = fireInterval;
                actor.fire(WeaponType.Missile);
                // Each shot also raises OnHeroStarBeHurt, with the actor as sender.
                EventManager.Instance().SendEvent(actor, EventType.OnHeroStarBeHurt);
            }
        }
    }
}
