/*
 * Nuclear bomb missile driven by a small state machine. Idle slowly rotates at its parking spot,
 * Ready points at the aim reticle, and Fly moves in a straight line fixed at launch until it is
 * within half its height of the reticle. On arrival it enters Stop, and hitTarget arms a pooled
 * NBombExplosion at the reticle, which later hides this missile and stops its smoke. initToStar
 * returns it to Idle for the next use, and its own init(x, y) launches it without going through
 * Bullet.init.
 */
package com.norvavan.qie.weapon;

import cn.obverel.core.Color;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Vector2;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.audio.SoundEffects;
import cn.dorravan.addx2d.display.ParticleEmitter;
import cn.dorravan.addx2d.helper.MathUtil;
import com.norvavan.game.Global;
import com.norvavan.qie.sceneWar.AimReticle;
import com.norvavan.qie.sceneWar.WarManager;
import com.norvavan.qie.sceneWar.WarScene;

import java.util.ArrayList;

public final class NBombMissile extends Bullet {

    public NBombMissile() {
        super(new SpriteFrames("images/space.png", "images/space.json", new String[]{"nbomb01.png", "nbomb02.png"}), Viewport.designHeight * 0.08f);
        className = "BulletNBomb";
        setAnchor(0.7f, 0.5f);
        speed = Viewport.designHeight * 0.015f;
        knockback = Viewport.designHeight * 0.005f;

        trailOffset = height * 1.0f;
        // Parked and visible in the Idle state from construction.
        initToStar();

        // Damage is derived once here from two values in Global's upgrade table; hurtValue is not
        // recomputed afterwards.
        String nbomb1DataLevel = Global.instance().upgradeCsv.getDataByIndex(1, 5);
        String nbomb2DataLevel = Global.instance().upgradeCsv.getDataByIndex(2, 5);
        this.hurtValue = Global.instance().getNBombHurtValue(nbomb1DataLevel, nbomb2DataLevel);

    }


    @Override
    protected final void hitTarget(boolean hurt) {
        // Unlike the base hit, there is no direct damage or deactivate here: the explosion deals
        // the area damage and hides the missile when it detonates.
        setFrameIndex(0);

        float px = reticle.worldPos.x;
        float py = reticle.worldPos.y;

        NBombExplosion explosion = null;
        // Reuses the first explosion that is no longer visible; otherwise creates one and adds it
        // to the scene and the pool.
        for (int i = 0; i < explosions.size(); i++) {
            explosion = explosions.get(i);
            if (!explosion.visible) break;
            else explosion = null;
        }
        if (explosion == null) {
            explosion = new NBombExplosion();
            WarScene.instance.add(explosion);
            explosions.add(explosion);
        }
        explosion.explosion(px, py, this, hurtValue);
    }

    @Override
    public final void destroy() {
        smokeEmitters.clear();
        explosions.clear();
        super.destroy();
    }

    /** 释放出去 */
    public final void init(float x, float y) {
        reticle = WarManager.instance().aimReticle;
        // Heading and velocity are fixed toward where the reticle is at launch; Fly never re-aims.
        float rad = MathUtil.radian(x, y, reticle.worldPos.x, reticle.worldPos.y);
        setAngle(180 * rad / MathUtil.PI);
        velocity.x = MathUtil.cos(rad) * speed;
        velocity.y = MathUtil.sin(rad) * speed;
        setPosLocal(x, y);
        state = NBombState.Fly;
        // Frame 1 is shown in flight; frame 0 is restored when parked or on impact.
        setFrameIndex(1);


        // Detaches any previous trail, then reuses a hidden emitter or builds a new one; unlike
        // HomingMissile, the smoke starts at launch.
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
            smokeEmitter = new ParticleEmitter("particles/smoke.png", 0, 0, height * 1.3f);
            smokeEmitter.setParticleCount(12);
            smokeEmitter.setParticleRate(0.08f);
            smokeEmitter.setParticleTime(0.5f);
            smokeEmitter.setParticleStartRadius(height * 0.3f);
            smokeEmitter.setParticleSpeed(0, 0);
            smokeEmitter.setParticleScaleInit(0.5f, 0.8f);
            smokeEmitter.setParticleScaleSpeed(0.03f, 0.04f);
            smokeEmitter.setParticleRotateSpeed(-2f, 2f);
            smokeEmitter.setParticleIsWorld(true);
            smokeEmitter.setParticleColor(0.15f, new Color(1, 1, 1, 1), new Color(1, 1, 1, 0));
            WarScene.instance.add(smokeEmitter);
            smokeEmitters.add(smokeEmitter);
        }
        smokeEmitter.start();

        SoundEffects.play("sounds/missile_fly.ogg");
    }

    private Vector2 velocity = Vector2.zero();

    public final void initToStar() {
        state = NBombState.Idle;

        // Local parking offset of 1% of the design width to the left and 6% of the design height
        // down.
        setPosLocal(-Viewport.designWidth * 0.01f, -Viewport.designHeight * 0.06f);
        setFrameIndex(0);
        setVisible(true);
    }

    public final void ready() {
        state = NBombState.Ready;
    }

    ParticleEmitter smokeEmitter = null;
    protected ArrayList<ParticleEmitter> smokeEmitters = new ArrayList<>();
    float trailOffset;
    public ArrayList<NBombExplosion> explosions = new ArrayList<>();
    AimReticle reticle;
    NBombState state;
    private int hurtValue;

    public final void stopSmoke() {
        if (smokeEmitter != null) {
            smokeEmitter.stop();
            smokeEmitter = null;
        }
    }

    @Override
    public final void update() {
        /** 空闲 */
        if (state == NBombState.Idle) {
            // Turns 0.5 degrees per update while parked.
            setAngle(angle - 0.5f);
        }
        /** 瞄准中 */
        else if (state == NBombState.Ready) {
            setAngle(MathUtil.angle(worldPos.x, worldPos.y, WarManager.instance().aimReticle.worldPos.x, WarManager.instance().aimReticle.worldPos.y));
        }/** 飞行中 */
        else if (state == NBombState.Fly) {
            setPosLocal(localPos.x + velocity.x, localPos.y + velocity.y);

            /** 碰撞 */
            float dis = MathUtil.distance(worldPos.x, worldPos.y, reticle.worldPos.x, reticle.worldPos.y);
            // The hit test uses the reticle's current position, with a radius of half the missile
            // height.
            if (dis < height * 0.5f) {
                state = NBombState.Stop;
                hitTarget(true);
            }

            /** 拖尾 */
            if (smokeEmitter != null) {
                float rad = angle * MathUtil.PI / 180;
                // Keeps the smoke trailOffset behind the missile along its heading.
                smokeEmitter.setPosLocal(worldPos.x - MathUtil.cos(rad) * trailOffset, worldPos.y - MathUtil.sin(rad) * trailOffset);
            }
        }
    }
}
