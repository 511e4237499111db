/*
 * Keeps the actor's x and bobs its y around the height it had on entry, with an amplitude of 1% of
 * the design height. The sine advances 0.06 rad per update, so one cycle takes about 105 updates.
 * Damage or a hit on the home star switches to chase unless the war has ended.
 */
package com.norvavan.qie.actor.state;

import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.helper.MathUtil;

import com.norvavan.qie.actor.EnemyBase;
import com.norvavan.qie.sceneWar.WarManager;

public final class IdleState extends ActorState {
    float baseY, bobAmplitude = Viewport.designHeight * 0.01f, bobTime;

    public IdleState(EnemyBase actor) {
        super(ActorStateType.Idle, actor);
    }

    /**
     * Chase takes the current target; if there is none, ChaseState sends the actor on to fly
     * toward the hero star.
     */
    @Override
    public final void beHurt() {
        super.beHurt();
        if (!WarManager.instance().ended)
            changeState(ActorStateType.EnemyChase);
    }

    @Override
    public final void homeStarBeHurt() {
        super.homeStarBeHurt();
        if (!WarManager.instance().ended)
            changeState(ActorStateType.EnemyChase);
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        baseY = actor.worldPos.y;
        bobTime = 0;
    }

    @Override
    public final void update() {
        bobTime += 0.06f;
        actor.setPosLocal(actor.worldPos.x, baseY + MathUtil.sin(bobTime) * bobAmplitude);
        super.update();
    }
}
