/*
 * Charge of a collide monster. onEnter fixes the target's position at that moment and sets a
 * velocity of magnitude designHeight * 0.5 toward it. A star is hit when the actor comes within
 * 0.4 of the star's size of that fixed point; any other target is measured at its current
 * position, and a visible shield bounces the actor back hurt instead. A hit damages the target and
 * kills the attacker. A miss slows down and returns to chase; a bounce slows down and returns to
 * flying toward the hero star.
 */
package com.norvavan.qie.actor.state;

import cn.dorravan.addx2d.audio.SoundEffects;
import cn.obverel.core.Threshold;
import cn.obverel.core.Vector2;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.helper.MathUtil;

import com.norvavan.game.LifeType;
import com.norvavan.qie.actor.EnemyBase;
import com.norvavan.qie.sceneWar.WarManager;

public final class CollideState extends ActorState {
    /**
     * recoil is the current velocity; it is reversed on a shield bounce.
     */
    Vector2 recoil = Vector2.zero();
    /**
     * Point fixed at entry: the actor's position plus direction times distance, which is where the
     * target stood then.
     */
    Vector2 collideTarget = Vector2.zero();
    float recoilSpeed = Viewport.designHeight * 0.5f;
    /**
     * Becomes true after a shield bounce and is reset only in onEnter.
     */
    boolean hit;
    float startDistance;

    public CollideState(EnemyBase actor) {
        super(ActorStateType.EnemyCollide, actor);
    }

    @Override
    public final void onEnter() {
        hit = false;
        // actor.target must be non-null on entry.
        float radian = MathUtil.radian(actor.worldPos.x, actor.worldPos.y, actor.target.worldPos.x, actor.target.worldPos.y);
        startDistance = MathUtil.distance(actor.worldPos.x, actor.worldPos.y, actor.target.worldPos.x, actor.target.worldPos.y);
        collideTarget.x = actor.worldPos.x + MathUtil.cos(radian) * startDistance;
        collideTarget.y = actor.worldPos.y + MathUtil.sin(radian) * startDistance;
        recoil.x = MathUtil.cos(radian) * recoilSpeed;
        recoil.y = MathUtil.sin(radian) * recoilSpeed;
        super.onEnter();
    }

    @Override
    public final void update() {
        super.update();
        if (WarManager.instance().ended) {
            changeState(ActorStateType.Idle);
            return;
        }
        if (!actor.dead) {
            actor.setPosLocal(actor.localPos.x + recoil.x * Threshold.value, actor.localPos.y + recoil.y * Threshold.value);
            if (!hit) {
                float dis = MathUtil.distance(actor.worldPos.x, actor.worldPos.y, collideTarget.x, collideTarget.y);
                // For example, a target of size 100 gives a hit range of 40.
                float hitRange = actor.target.size * 0.4f;
                if (actor.target.type == LifeType.Star) {
                    if (dis < hitRange) {
                        // A dead star takes no damage; the actor just goes Idle.
                        if (!actor.target.dead) {
                            actor.target.beHurt(actor.getEnemyHurt());
                            actor.die();
                        } else
                            changeState(ActorStateType.Idle);
                        return;
                    }
                } else {
                    float targetDis = MathUtil.distance(actor.worldPos.x, actor.worldPos.y, actor.target.worldPos.x, actor.target.worldPos.y);
                    // With a visible shield, contact is tested at 0.6 of the shield's height, so
                    // the shield is met before the body.
                    if (actor.target.shieldEffect != null && actor.target.shieldEffect.visible) {
                        if (targetDis < actor.target.shieldEffect.height * 0.6f) {
                            actor.beHurt(actor.target.shieldEffect.getHurt());
                            recoil.x = -recoil.x;
                            recoil.y = -recoil.y;
                            // Reversing recoil sends the actor back the way it came.
                            hit = true;
                            SoundEffects.play("sounds/zhuangdun.mp3");
                            return;
                        }
                    } else if (targetDis < hitRange) {
                        actor.target.beHurt(actor.getEnemyHurt());
                        actor.die();
                        return;
                    }
                }
                // startDistance is the distance at entry, so this holds only once the actor has
                // passed the fixed point. recoil then shrinks by 20% each update.
                if (dis > startDistance) {
                    recoil.x += (0 - recoil.x) * 0.2f;
                    recoil.y += (0 - recoil.y) * 0.2f;
                    // Only the x component is tested: starting from 100, it takes 31 updates (100
                    // * 0.8^31 ≈ 0.099) to fall below 0.1.
                    if (MathUtil.abs(recoil.x) < 0.1f)
                        changeState(ActorStateType.EnemyChase);
                }
            } else {
                // After a bounce the same 20% per-update decay applies before the actor resumes
                // flight.
                recoil.x += (0 - recoil.x) * 0.2f;
                recoil.y += (0 - recoil.y) * 0.2f;
                if (MathUtil.abs(recoil.x) < 0.1f)
                    changeState(ActorStateType.EnemyFlyToHeroStar);
            }
        }
    }
}
