/*
 * Flame weapon. Shots are pooled FlameBullet objects bound to the hero. roerBurnListen applies
 * burn damage to every live monster and star in a narrow cone in front of the hero. The cone
 * reaches burnRadius, and a target counts when the angle from it to the hero is within 5 degrees
 * of the hero's facing. Upgrade figures come from column 2 of the upgrade table.
 */
package com.norvavan.qie.weapon;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.helper.AppUtils;
import cn.dorravan.addx2d.helper.MathUtil;

import com.norvavan.game.Global;
import com.norvavan.game.R;
import com.norvavan.qie.actor.EnemyBase;
import com.norvavan.qie.actor.Monster;
import com.norvavan.qie.sceneWar.WarManager;
import com.norvavan.qie.sceneWar.WarScene;
import com.norvavan.qie.sceneWar.stars.Star;

public final class RoerWeapon extends Weapon {
    /**
     * Equals the attack range, 0.8 of the horizontal viewport offset; stars get extra reach on top
     * of it.
     */
    private float burnRadius;

    public RoerWeapon() {
        super(WeaponType.Roer, new SpriteFrames("images/items.png", "images/items.json", "weapon_roer.png"
        ), Viewport.designHeight * 0.08f);
        this.description = AppUtils.getStringFromR(R.string.roer);
        this.attackRange = Viewport.offsetX * .8f;
        burnRadius = Viewport.offsetX * .8f;
    }

    @Override
    protected final int getHurt() {
        return hero.getHeroHurtForWar(WeaponType.Roer);
    }

    @Override
    protected final Bullet createProjectile() {
        // Bound to the hero, unlike the other bullets, and added to WarScene so the scene drives
        // it.
        FlameBullet elem = new FlameBullet(hero);
        WarScene.instance.add(elem);
        return elem;
    }

    @Override
    public final int getAtkForUI() {
        // Parses column 2 of the current level's row; a non-numeric cell throws
        // NumberFormatException.
        return Integer.parseInt(Global.instance().upgradeCsv.getDataByKey(itemKey, 2));
    }

    @Override
    public final int getNextlevelAtk() {
        // The next level's key is itemKey as an integer plus one, for example "4" becomes "5".
        return Integer.parseInt(Global.instance().upgradeCsv.getDataByKey((Integer.parseInt(itemKey) + 1) + "", 2));
    }

    @Override
    public final void initForWar(EnemyBase hero) {
        super.initForWar(hero);
        setPosLocal(-hero.size * .25f, -hero.size * .08f);
    }

    @Override
    public final void roerBurnListen() {
        // Copies the monsters into an array first, so the loop below visits a fixed set even if
        // beHurt changes sceneObjects.
        Monster[] elems = new Monster[WarManager.instance().sceneObjects.size()];
        int len = elems.length;
        for (int i = 0; i < len; i++)
            elems[i] = WarManager.instance().sceneObjects.get(i);

        Monster elem;
        float distance, angle;
        for (int i = 0; i < len; i++) {
            elem = elems[i];
            // Dead monsters are skipped, so they take no further damage.
            if (elem.dead) {
                continue;
            }
            distance = MathUtil.distance(hero.worldPos.x, hero.worldPos.y, elem.worldPos.x, elem.worldPos.y);
            if (distance < burnRadius) {
                // The angle is measured from the monster to the hero and compared with hero.angle.
                // A hit needs the two to differ by less than 5 degrees: 3 degrees apart counts as
                // a hit, 6 apart does not.
                angle = MathUtil.angle(elem.worldPos.x, elem.worldPos.y, hero.worldPos.x, hero.worldPos.y);
                if (MathUtil.getMinIncludedAngle(hero.angle, angle) < 5) {
                    // Damage is looked up again for each target, so a mid-loop change to the
                    // hero's damage affects later targets.
                    elem.beHurt(getHurt(), .5f);
                }
            }
        }

        Star star;
        // Stars are read straight from the array on each pass, without a copy.
        for (int i = 0; i < WarManager.instance().stars.length; i++) {
            star = WarManager.instance().stars[i];
            if (star.dead) {
                continue;
            }
            distance = MathUtil.distance(hero.worldPos.x, hero.worldPos.y, star.worldPos.x, star.worldPos.y);
            // Reach grows with star size; a star of size 100 is hit up to burnRadius plus 40.
            if (distance < burnRadius + (star.size * .4f)) {
                angle = MathUtil.angle(star.worldPos.x, star.worldPos.y, hero.worldPos.x, hero.worldPos.y);
                if (MathUtil.getMinIncludedAngle(hero.angle, angle) < 5) {
                    star.beHurt(getHurt(), .5f);
                }
            }
        }
    }

}
