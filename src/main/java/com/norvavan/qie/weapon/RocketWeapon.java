/*
 * Homing rocket weapon with zero sprite size. It fires pooled HomingMissile objects with the
 * hero's damage for this type. It does not override initForWar, so it takes no mount offset, and
 * it reads its upgrade figures from column 3 of the upgrade table.
 */
package com.norvavan.qie.weapon;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.helper.AppUtils;

import com.norvavan.game.Global;
import com.norvavan.game.R;
import com.norvavan.qie.sceneWar.WarScene;

public final class RocketWeapon extends Weapon {
    public RocketWeapon() {
        super(WeaponType.Rocket, new SpriteFrames("images/items.png", "images/items.json", "icon_huojiandan.png")
                , 0);
        this.description = AppUtils.getStringFromR(R.string.rocket);
        // The longest range here, 1.5 times the horizontal viewport offset.
        this.attackRange = Viewport.offsetX * 1.5f;
    }

    @Override
    protected final int getHurt() {
        return hero.getHeroHurtForWar(WeaponType.Rocket);
    }

    @Override
    protected final Bullet createProjectile() {
        // Added to WarScene so the scene drives it; base fire() spawns it just below the hero when
        // fire() is called with WeaponType.Rocket.
        HomingMissile elem = new HomingMissile();
        WarScene.instance.add(elem);
        return elem;
    }

    @Override
    public final int getAtkForUI() {
        // Parses column 3 of the current level's row; a non-numeric cell throws
        // NumberFormatException.
        return Integer.parseInt(Global.instance().upgradeCsv.getDataByKey(itemKey, 3));
    }

    @Override
    public final int getNextlevelAtk() {
        // The next level's key is itemKey as an integer plus one, for example "4" becomes "5".
        return Integer.parseInt(Global.instance().upgradeCsv.getDataByKey((Integer.parseInt(itemKey) + 1) + "", 3));
    }

}
