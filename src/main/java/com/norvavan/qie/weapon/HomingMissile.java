/*
 * Missile that first eases out to a point off to one side of its launch heading, then steers
 * toward its target and flies as a normal bullet. Phase1 moves it 5% of the way to aimPoint per
 * update; once it is close, it starts a smoke trail and switches to Phase2, which turns toward a
 * live target and calls moveAndCheckHit. Smoke emitters are pooled per missile and detached in
 * hitTarget, in deactivate and at the next init.
 */
package com.norvavan.qie.weapon;

import cn.obverel.core.Color;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Vector2;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.audio.SoundEffects;
import cn.dorravan.addx2d.display.ParticleEmitter;
import cn.dorravan.addx2d.helper.MathUtil;
import com.norvavan.game.LifeObj;
import com.norvavan.qie.sceneWar.WarScene;

import java.util.ArrayList;

/** 追踪导弹子弹: 先向一侧飞出,然后调转方向追踪目标 */
public final class HomingMissile extends Bullet {

    public HomingMissile() {
        super(new SpriteFrames("images/items.png", "images/items.json", "bullet_rocket.png"), Viewport.designHeight * 0.05f);
        speed = Viewport.designHeight * 0.015f;
        knockback = Viewport.designHeight * 0.005f;

        // Smoke is placed this far behind the nose, one sprite height.
        trailOffset = height;
    }

    @Override
    protected final void hitTarget(boolean hurt) {
        // Stops and drops the trail before the base hit, so update no longer moves it.
        if (smokeEmitter != null) {
            smokeEmitter.stop();
            smokeEmitter = null;
        }
        super.hitTarget(hurt);
    }

    @Override
    protected final void deactivate() {
        if (smokeEmitter != null) {
            smokeEmitter.stop();
            smokeEmitter = null;
        }
        super.deactivate();
    }

    @Override
    protected final HitEffect createHitEffect() {
        SmokeExplosionEffect effect = new SmokeExplosionEffect();
        WarScene.instance.add(effect);
        return effect;
    }

    @Override
    public final void destroy() {
        smokeEmitters.clear();
        super.destroy();
    }

    ParticleEmitter smokeEmitter = null;
    protected ArrayList<ParticleEmitter> smokeEmitters = new ArrayList<>();
    public HomingPhase phase = HomingPhase.Phase1;

    /** 释放出去 */
    @Override
    public final void init(float x, float y, float targetAngle, LifeObj target, int damage) {
        super.init(x, y, targetAngle, target, damage);
        // Side pick: above 270 degrees the aim point is rotated by -90 degrees, otherwise by +90.
        // For example, targetAngle 0 puts it 5 heights along +y from the launch point.
        float rad = targetAngle * MathUtil.PI / 180;
        if (targetAngle > 270) {
            rad -= MathUtil.PI * 0.5f;
        } else {
            rad += MathUtil.PI * 0.5f;
        }

        aimPoint.x = MathUtil.cos(rad) * height * 5 + x;
        aimPoint.y = MathUtil.sin(rad) * height * 5 + y;
        phase = HomingPhase.Phase1;

        // Detaches any emitter left from a previous flight, then reuses the first hidden one or
        // builds a new one and adds it to the scene.
        if (smokeEmitter != null) {
            smokeEmitter.stop();
            smokeEmitter = null;
        }
        for (int i = 0; i < smokeEmitters.size(); i++) {
            ParticleEmitter emitter = smokeEmitters.get(i);
            if (!emitter.visible) {
                smokeEmitter = emitter;
                break;
            }
        }
        if (smokeEmitter == null) {
            smokeEmitter = new ParticleEmitter("particles/smoke.png", 0, 0, height * 1.1f);
            smokeEmitter.setParticleRate(0.05f);
            smokeEmitter.setParticleTime(0.5f);
            smokeEmitter.setParticleSpeed(0, 0);
            smokeEmitter.setParticleStartRadius(height * 0.3f);
            smokeEmitter.setParticleScaleSpeed(0.04f, 0.08f);
            smokeEmitter.setParticleRotateSpeed(-2f, 2f);
            smokeEmitter.setParticleIsWorld(true);
            smokeEmitter.setParticleColor(new Color(1, 1, 1, 1), new Color(1, 1, 1, 0));
            WarScene.instance.add(smokeEmitter);
            smokeEmitters.add(smokeEmitter);
        }

        SoundEffects.play("sounds/missile_fly.ogg");
    }

    private Vector2 aimPoint = Vector2.zero();

    float trailOffset;

    @Override
    public final void update() {
        if (visible) {
            // 飞向目标点的过程
            if (phase == HomingPhase.Phase1) {
                // Eases by 5% of the remaining gap: from 5 heights away, 5*0.95^n drops to 2
                // heights after 18 updates.
                float px = (aimPoint.x - worldPos.x) * 0.05f + worldPos.x;
                float py = (aimPoint.y - worldPos.y) * 0.05f + worldPos.y;
                setPosLocal(px, py);
                float dis = MathUtil.distance(aimPoint, worldPos);
                if (dis <= height * 2) {
                    // Smoke begins only when steering starts, not during the sideways launch.
                    smokeEmitter.start();
                    phase = HomingPhase.Phase2;
                }
            }
            // 追踪过程
            else if (phase == HomingPhase.Phase2) {
                if (target != null && !target.dead) {
                    float ta = MathUtil.angle(worldPos.x, worldPos.y, target.worldPos.x, target.worldPos.y);
                    // Turns 10% of the way toward the target's bearing each update; with no live
                    // target it keeps its heading.
                    setAngle(MathUtil.smoothAngle(angle, ta, 0.1f));
                }
                moveAndCheckHit();
            }

            /** 拖尾 */
            if (smokeEmitter != null) {
                float rad = angle * MathUtil.PI / 180;
                smokeEmitter.setPosLocal(worldPos.x - MathUtil.cos(rad) * trailOffset, worldPos.y - MathUtil.sin(rad) * trailOffset);
            }
        }
    }
}
