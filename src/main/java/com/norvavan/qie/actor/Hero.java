/*
 * Drives the player's ship in battle: initForWar builds its sprites, attaches its weapons and
 * places it on the star, and update then blinks its eyes, keeps it inside the world square and
 * every checkInterval picks the nearest living enemy, or else star, within weapon range as target.
 * Damage, healing, death and revival are handled here, with smoke shown while hp is below
 * smokeHpRatio of maxHp. Movement is left to the ActorState held in behavior, which init resets to
 * an IdleState. addSmoke must run before beHurt, die or medical, and initForWar before update,
 * because those use the emitter and sprites without null checks.
 */
package com.norvavan.qie.actor;

import cn.obverel.core.Color;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Threshold;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.ParticleEmitter;
import cn.dorravan.addx2d.display.SlicedSprite;
import cn.dorravan.addx2d.helper.MathUtil;

import com.norvavan.game.Global;
import com.norvavan.game.LifeType;
import com.norvavan.qie.actor.state.IdleState;
import com.norvavan.qie.sceneWar.HeroEffect;
import com.norvavan.qie.sceneWar.WarManager;
import com.norvavan.qie.sceneWar.WarScene;
import com.norvavan.qie.sceneWar.stars.Star;
import com.norvavan.qie.weapon.Weapon;
import com.norvavan.qie.weapon.WeaponType;

public final class Hero extends EnemyBase {
    /**
     * The hero's three weapons. initForWar skips any that is null, but setCurrWeapon and
     * onSceneStop read them without a check, so each must be set before a war starts.
     */
    public Weapon emmageeWeapon, rocketWeapon, roerWeapon;
    private ParticleEmitter smokeEmitter;
    /**
     * Fraction of maxHp below which smoke starts: with maxHp 200, smoke starts once hp drops under
     * 60, and healing back to 60 or more stops it.
     */
    private float smokeHpRatio = 0.3f;
    private HeroEffect healEffect;

    public Hero() {
        super("999");
        invincible = true;
        size = Viewport.designHeight * 0.2f;
        // Body offset scales with size, so it tracks the design height.
        bodyNode.setPosLocal(-size * 0.56f, size * 0.02f);
    }

    /**
     * Builds the smoke emitter hidden and disabled, added to the war scene itself rather than
     * under the hero, with world-space particles that fade from 40% alpha to clear; beHurt starts
     * it later.
     */
    public final void addSmoke() {
        smokeEmitter = new ParticleEmitter("particles/smoke.png", 0, 0, Viewport.designHeight * 0.06f);
        smokeEmitter.setParticleRate(0.1f);
        smokeEmitter.setParticleTime(1);
        smokeEmitter.setParticleSpeed(0, 0);
        smokeEmitter.setParticleColor(new Color(1f, 1f, 1f, 0.4f), new Color(1f, 1f, 1f, 0));
        smokeEmitter.setParticleGravity(-Viewport.designHeight * 0.004f, 0);
        smokeEmitter.setParticleScaleSpeed(0.02f, 0.04f);
        smokeEmitter.setParticleRotateSpeed(-2, 2);
        smokeEmitter.setParticleIsWorld(true);
        WarScene.instance.add(smokeEmitter);
        smokeEmitter.setVisible(false);
        smokeEmitter.setEnable(false);
    }

    @Override
    public final void beHurt(int hurt) {
        super.beHurt(hurt);
        // The running check keeps later hits from restarting the emitter, and a dead hero never
        // starts smoking; the emitter is placed at worldPos because it lives in the scene, not
        // under the hero.
        if (!dead && hp < maxHp * smokeHpRatio && !smokeEmitter.running) {
            smokeEmitter.setPosLocal(worldPos.x, worldPos.y);
            smokeEmitter.setVisible(true);
            smokeEmitter.setEnable(true);
            smokeEmitter.start();
        }
    }

    @Override
    public final void die() {
        // The smoke is stopped and the explosion is spawned at the current position before
        // super.die(), and the camera target is cleared after it. While the war goes on, drag is
        // enabled and the HUD revive timer starts; revive undoes the drag, button and camera
        // changes.
        smokeEmitter.stop();
        WarManager.instance().heroDeathCount++;
        WarScene.instance.hud.showHeroBtn(false);
        WarManager.instance().explosionEnemyShip(worldPos.x, worldPos.y);
        super.die();
        WarManager.instance().setCameraTarget(null);
        if (!WarManager.instance().ended) {
            WarScene.instance.dragEnabled = true;
            WarScene.instance.hud.heroReviveTimer();
        }
    }

    @Override
    public final void fire(WeaponType type) {
        // Only the three hero weapon types select a weapon; any other type, such as Missile, fires
        // with whatever weapon is current.
        switch (type) {
            case Emmagee:
                setCurrWeapon(emmageeWeapon);
                break;
            case Rocket:
                setCurrWeapon(rocketWeapon);
                break;
            case Roer:
                setCurrWeapon(roerWeapon);
                break;
        }
        super.fire(type);
    }

    @Override
    public final void init(float x, float y) {
        super.init(x, y);

        // The first init creates an IdleState and registers it under its enum name in stateMap, so
        // ActorState.changeState reuses it. Later inits go through initToIdle, which exits the
        // current state and re-enters that same Idle instance.
        if (behavior == null) {
            behavior = new IdleState(this);
            stateMap.put(behavior.type.toString(), behavior);
            behavior.onEnter();
        } else
            behavior.initToIdle();
        // The emitter is only hidden and disabled here.
        if (smokeEmitter != null) {
            smokeEmitter.setVisible(false);
            smokeEmitter.setEnable(false);
        }
        // sprite is the hero's marker on the ring. It is null during the first init because
        // initForWar creates it right after calling init, so it is shown again only on later inits
        // such as revive.
        if (sprite != null)
            sprite.setVisible(true);
    }

    @Override
    public final void initForWar(Star star) {
        super.initForWar(star);
        // Clears rotation, tilt and scale left over from an earlier war.
        targetAngle = tiltAngle = 0;
        setAngle(0);
        setScale(1);
        bodySprite = new SlicedSprite(new SpriteFrames("images/actors.png", "images/actors.json", "ship.png"), 0, 0, size);
        add(bodySprite);

        SpriteFrames eyesFrames = new SpriteFrames("images/actors.png", "images/actors.json", new String[]{"hero_eyes0.png", "hero_eyes1.png"});
        eyesSprite = new SlicedSprite(eyesFrames, -size * 0.1f, size * 0.2f, size * 0.1f);
        add(eyesSprite);
        SpriteFrames mouthFrames = new SpriteFrames("images/actors.png", "images/actors.json", new String[]{"hero_mouth0.png", "hero_mouth1.png"});
        // The mouth is placed relative to the eyes: with size 100 the eyes sit at (-10, 20) and
        // the mouth at (-12, 12).
        mouthSprite = new SlicedSprite(mouthFrames, eyesSprite.localPos.x - size * 0.02f, eyesSprite.localPos.y - size * 0.08f, size * 0.15f);
        add(mouthSprite);
        // Each weapon present is attached, bound to the hero, hidden, disabled and has its UI
        // attack value recorded. setCurrWeapon then shows only the current one.
        if (emmageeWeapon != null) {
            add(emmageeWeapon);
            emmageeWeapon.initForWar(this);
            emmageeWeapon.setVisible(false);
            emmageeWeapon.setEnable(false);
            emmageeHurt = emmageeWeapon.getAtkForUI();
        }
        if (roerWeapon != null) {
            add(roerWeapon);
            roerWeapon.initForWar(this);
            roerWeapon.setVisible(false);
            roerWeapon.setEnable(false);
            roerHurt = roerWeapon.getAtkForUI();
        }
        if (rocketWeapon != null) {
            add(rocketWeapon);
            rocketWeapon.initForWar(this);
            rocketWeapon.setVisible(false);
            rocketWeapon.setEnable(false);
            rocketHurt = rocketWeapon.getAtkForUI();
        }
        // Each war starts with the emmagee weapon, with its scale reset to 1.
        setCurrWeapon(emmageeWeapon);
        weapon.setScale(1, 1);

        SpriteFrames handFrames = new SpriteFrames("images/actors.png", "images/actors.json", "hero_hand.png");
        handSprite = new SlicedSprite(handFrames, size * 0.05f, 0, size * 0.2f);
        add(handSprite);

        initDirtyOverlay();
        healEffect = new HeroEffect(0, size * 0.3f, size * 2);
        add(healEffect);

        // Spawns at a random angle and 20% to 60% of the star's size from the origin; revive
        // uses the same rule.
        float radian = MathUtil.random(0, MathUtil.PI * 2);
        float dis = MathUtil.random(star.size * 0.2f, star.size * 0.6f);
        init(MathUtil.cos(radian) * dis, MathUtil.sin(radian) * dis);
        // The marker is sized to 10% of the ring's height and added to the ring, not to the hero.
        sprite = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "point_hero.png"), 0, 0, WarScene.instance.ring.height * 0.1f);
        WarScene.instance.ring.add(sprite);
    }

    /**
     * Heals by the integer that getDataByIndex(1, 4) reads from dropsCsv, clamps hp to maxHp and
     * returns the value read, not the amount restored. For example, with maxHp 100, hp 90 and a
     * value of 30, hp becomes 100 and the method returns 30. A non-numeric cell makes parseInt
     * throw NumberFormatException.
     */
    public final int medical() {
        int hurt = Integer.parseInt(Global.instance().dropsCsv.getDataByIndex(1, 4));
        hp += hurt;
        if (hp > maxHp)
            hp = maxHp;

        // Smoke stops once hp is back at or above the threshold, the reverse of the rule in
        // beHurt.
        if (hp >= maxHp * smokeHpRatio && smokeEmitter.running) {
            smokeEmitter.setPosLocal(worldPos.x, worldPos.y);
            smokeEmitter.stop();
        }
        // Overlay alpha follows the health lost: hp 25 of 100 gives 0.75, and full hp gives 0.
        dirtyOverlay.setAlpha(1 - (float) hp / (float) maxHp);
        if (beHurtListener != null)
            beHurtListener.onBeHurt(LifeType.Hero, hp, maxHp);
        healEffect.play();
        WarScene.instance.hud.battleInfoPanel.playEffect();
        return hurt;
    }

    @Override
    public final void onSceneStop() {
        emmageeWeapon.onStop();
        roerWeapon.onStop();
        rocketWeapon.onStop();
        super.onSceneStop();
    }

    /**
     * Revival places the hero by the same spawn rule as initForWar, around the star field. It then
     * reverses what die changed: drag is disabled, the hero button is shown and the camera follows
     * the hero again.
     */
    public final void revive() {
        WarScene.instance.dragEnabled = false;
        float radian = MathUtil.random(0, MathUtil.PI * 2);
        float dis = MathUtil.random(star.size * 0.2f, star.size * 0.6f);
        init(MathUtil.cos(radian) * dis, MathUtil.sin(radian) * dis);
        WarScene.instance.hud.showHeroBtn(true);
        WarManager.instance().setCameraTarget(this);
    }

    public final void setCurrWeapon(Weapon weapon) {
        // Rocket weapons are never shown or enabled here, and switching to one leaves the previous
        // weapon visible and enabled. Switching to any other type hides the previous weapon first.
        // The argument must be non-null because its type is read.
        if (this.weapon != null && weapon.type != WeaponType.Rocket) {
            this.weapon.setVisible(false);
            this.weapon.setEnable(false);
        }
        this.weapon = weapon;
        if (this.weapon.type != WeaponType.Rocket) {
            this.weapon.setVisible(true);
            this.weapon.setEnable(true);
        }
    }

    @Override
    public final void update() {
        // blinkTimer counts down to the next blink; eyesClosedTime times the 0.1 s the eyes stay
        // closed.
        blinkTimer -= Threshold.value;
        // When blinkTimer runs out, the eyes close (frame 1) and the next blink is scheduled 0.2
        // to 4 s ahead.
        if (blinkTimer <= 0) {
            eyesSprite.setFrameIndex(1);
            blinkTimer = MathUtil.random(0.2f, 4);
        } else if (eyesSprite.getCurrFrameIndex() == 1) {
            eyesClosedTime += Threshold.value;
            if (eyesClosedTime >= 0.1f) {
                eyesClosedTime = 0;
                eyesSprite.setFrameIndex(0);
            }
        }

        // Clamps the hero into a square of half-size Global.worldHalfSize.
        if (localPos.x < -Global.worldHalfSize)
            localPos.x = -Global.worldHalfSize;
        if (localPos.x > Global.worldHalfSize)
            localPos.x = Global.worldHalfSize;
        if (localPos.y < -Global.worldHalfSize)
            localPos.y = -Global.worldHalfSize;
        if (localPos.y > Global.worldHalfSize)
            localPos.y = Global.worldHalfSize;
        // worldPos follows, since the idle state moves the hero from its worldPos.
        setPosLocal(localPos.x, localPos.y);

        // Targeting runs only every checkInterval seconds, not every frame.
        checkTimer -= Threshold.value;
        if (checkTimer <= 0) {
            checkTimer = checkInterval;
            // minDis starts at designWidth, so a candidate must be within both weapon range and
            // the design width. Enemies are searched first, and stars only when no living enemy
            // qualifies.
            float tem, minDis = Viewport.designWidth;
            EnemyBase e, tar = null;
            int l = WarManager.instance().sceneObjects.size();
            for (int i = 0; i < l; i++) {
                e = WarManager.instance().sceneObjects.get(i);
                // Because the comparison is a strict <, a tie keeps the earlier object in the
                // list.
                if (!e.dead && (tem = MathUtil.distance(worldPos.x, worldPos.y, e.worldPos.x, e.worldPos.y)) <= weapon.getAtkDis() && tem < minDis) {
                    minDis = tem;
                    tar = e;
                }
            }
            target = tar;
            if (target == null) {
                Star s, tarStar = null;
                l = WarManager.instance().stars.length;
                for (int i = 0; i < l; i++) {
                    s = WarManager.instance().stars[i];
                    if (!s.dead && (tem = MathUtil.distance(worldPos.x, worldPos.y, s.worldPos.x, s.worldPos.y)) <= weapon.getAtkDis() && tem < minDis) {
                        minDis = tem;
                        tarStar = s;
                    }
                }
                target = tarStar;
            }
        }
        // While the emitter is updating it follows the hero, but its particles are world-space, so
        // those already emitted stay behind as a trail.
        if (smokeEmitter != null && smokeEmitter.updateEnabled)
            smokeEmitter.setPosLocal(localPos.x, localPos.y);
        super.update();
    }
}
