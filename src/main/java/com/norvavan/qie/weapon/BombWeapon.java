/*
 * Bomb weapon built with no sprite frames; it overrides neither getHurt nor createProjectile, so
 * it sets only a description, an attack range of a quarter of Viewport.offsetX, and a mount point.
 */
package com.norvavan.qie.weapon;

import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.helper.AppUtils;

import com.norvavan.game.R;
import com.norvavan.qie.actor.EnemyBase;

public final class BombWeapon extends Weapon {
    public BombWeapon() {
        super(WeaponType.Bomb, null, Viewport.designHeight * 0.08f);
        this.description = AppUtils.getStringFromR(R.string.bomb);
        this.attackRange = Viewport.offsetX * .25f;
    }

    @Override
    public final void initForWar(EnemyBase hero) {
        super.initForWar(hero);
        setPosLocal(-hero.size * .1f, 0);
    }

}
