/*
 * Standard rocket launcher. Each shot takes a pooled RocketBullet, uses the hero's enemy damage,
 * and then pushes the hero back by a fixed recoil. It differs from MissileBossWeapon only in its
 * weapon type and description. initForWar sets the hero and the mount point and must run before
 * fire.
 */
package com.norvavan.qie.weapon;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.helper.AppUtils;

import com.norvavan.game.R;
import com.norvavan.qie.actor.EnemyBase;
import com.norvavan.qie.sceneWar.WarScene;

public final class MissileWeapon extends Weapon {
    /**
     * Knockback applied after every shot, set to 0.02 of designHeight.
     */
    float recoil;

    public MissileWeapon() {
        super(WeaponType.Missile, new SpriteFrames("images/items.png", "images/items.json", "bullet_rocket.png"
        ), Viewport.designHeight * 0.08f);
        this.description = AppUtils.getStringFromR(R.string.smallGunBarrel);
        // Half the horizontal viewport offset.
        this.attackRange = Viewport.offsetX * .5f;

        recoil = Viewport.designHeight * 0.02f;
    }

    @Override
    protected final int getHurt() {
        return hero.getEnemyHurt();
    }

    @Override
    protected final Bullet createProjectile() {
        // Added to WarScene so the scene drives it; the base fire() keeps it for reuse.
        RocketBullet elem = new RocketBullet();
        WarScene.instance.add(elem);
        return elem;
    }

    @Override
    public final void fire(WeaponType type) {
        super.fire(type);
        // Applied after the base fire, so the rocket spawns before the hero moves back.
        hero.backForce(recoil);
    }

    @Override
    public final void initForWar(EnemyBase hero) {
        super.initForWar(hero);
        setPosLocal(-hero.size * .1f, 0);
    }
}
