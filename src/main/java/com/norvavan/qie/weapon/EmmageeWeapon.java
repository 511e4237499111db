/*
 * Gun weapon for the hero. Shots come from pooled EmmageeBullet objects, and damage is looked up
 * from the hero for this weapon type. Each shot also shows a muzzle flash, shakes the screen and
 * plays a sound. Upgrade figures are read from column 1 of the upgrade table, keyed by itemKey.
 * initForWar must run before fire, because initForWar creates the muzzle flash that fire toggles.
 */
package com.norvavan.qie.weapon;

import cn.obverel.core.Director;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Vector2;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.audio.SoundEffects;
import cn.dorravan.addx2d.display.SlicedSprite;
import cn.dorravan.addx2d.helper.AppUtils;

import com.norvavan.game.Global;
import com.norvavan.game.R;
import com.norvavan.qie.actor.EnemyBase;
import com.norvavan.qie.sceneWar.WarScene;

public final class EmmageeWeapon extends Weapon {
    private SlicedSprite muzzleFlash;

    public EmmageeWeapon() {
        super(WeaponType.Emmagee, new SpriteFrames("images/items.png", "images/items.json", "weapon_emmagee.png"
        ), Viewport.designHeight * 0.08f);
        this.description = AppUtils.getStringFromR(R.string.emmagee);
        // The full horizontal viewport offset, which is the longest range of the hand weapons
        // except the rocket.
        this.attackRange = Viewport.offsetX;
    }

    @Override
    protected final int getHurt() {
        return hero.getHeroHurtForWar(WeaponType.Emmagee);
    }

    @Override
    protected final Bullet createProjectile() {
        // Added to WarScene so the scene drives the bullet; the base fire() then keeps it in the
        // pool for reuse.
        EmmageeBullet elem = new EmmageeBullet();
        WarScene.instance.add(elem);
        return elem;
    }

    @Override
    public final void fire(WeaponType type) {
        super.fire(type);
        // Shown now and hidden again through the two-argument setVisible, so the flash appears
        // only briefly.
        muzzleFlash.setVisible(true);
        muzzleFlash.setVisible(false, 1);
        Director.instance.renderer.shake(Viewport.designHeight * .005f);
        SoundEffects.play("sounds/shoot.ogg");
    }

    @Override
    public final int getAtkForUI() {
        // Parses column 1 of the current level's row; a non-numeric cell makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(Global.instance().upgradeCsv.getDataByKey(itemKey, 1));
    }

    @Override
    public final int getNextlevelAtk() {
        // The next level's key is itemKey read as a number plus one, for example "4" becomes "5",
        // so itemKey must hold an integer string.
        return Integer.parseInt(Global.instance().upgradeCsv.getDataByKey((Integer.parseInt(itemKey) + 1) + "", 1));
    }

    @Override
    public final void initForWar(EnemyBase hero) {
        super.initForWar(hero);
        setPosLocal(-hero.size * .25f, -hero.size * .08f);

        SpriteFrames frames = new SpriteFrames("images/items.png", "images/items.json", "spark.png");
        // Placed at the body node's local position and made a child of the hero, so it follows the
        // hero.
        muzzleFlash = new SlicedSprite(frames, hero.bodyNode.localPos.x, hero.bodyNode.localPos.y
                , hero.size * .3f, new Vector2(1.1f, .5f));
        hero.add(muzzleFlash);
        // Hidden until the first fire() makes it visible.
        muzzleFlash.setVisible(false);
    }

}
