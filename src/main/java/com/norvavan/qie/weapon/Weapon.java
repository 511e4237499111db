/*
 * Base class for weapons and their bullet pool. Subclasses override getHurt, createProjectile and
 * the upgrade getters. initForWar binds the hero and must run before fire. fire reuses the first
 * hidden bullet, or creates one if none is hidden, then launches it from the hero toward
 * hero.target. onStop empties the pool.
 */
package com.norvavan.qie.weapon;

import cn.obverel.core.SpriteFrames;
import cn.dorravan.addx2d.display.SlicedSprite;

import com.norvavan.game.Global;
import com.norvavan.qie.actor.EnemyBase;

import java.util.ArrayList;

public class Weapon extends SlicedSprite {
    protected EnemyBase hero;
    protected float attackRange;
    /**
     * Keeps the frames passed in; RocketWeapon and EmmageeWeapon use it as the weapon's icon.
     */
    public SpriteFrames icon;
    /**
     * Row key into the upgrade table; the subclass getters also parse it as an integer.
     */
    public String itemKey;
    public WeaponType type;
    /**
     * Bullets are reused by visibility: a hidden bullet counts as free for the next shot.
     */
    protected ArrayList<Bullet> projectiles = new ArrayList<>();
    public String description = "";
    public boolean enabled = true;

    public Weapon(WeaponType type, SpriteFrames frames, float size) {
        super(frames, 0, 0, size);
        this.icon = frames;
        this.type = type;
    }

    protected int getHurt() {
        return 0;
    }

    protected Bullet createProjectile() {
        return null;
    }

    public void fire(WeaponType type) {
        Bullet elem = null;

        // After this loop, elem holds the first hidden bullet, or null when every pooled bullet is
        // still visible or the pool is empty.
        int len = projectiles.size();
        for (int i = 0; i < len; i++) {
            elem = projectiles.get(i);
            if (!elem.visible) {
                break;
            } else {
                elem = null;
            }
        }

        if (elem == null) {
            // A new bullet is created only when none is free, so the pool grows to the peak number
            // of bullets in flight.
            elem = createProjectile();
            projectiles.add(elem);
        }

        float x = hero.bodyNode.worldPos.x;
        float y = hero.bodyNode.worldPos.y;

        // Depends on the type argument rather than this.type. A Rocket shot starts at the hero's
        // own position, 0.2 of its size lower, instead of at its body node.
        if (type == WeaponType.Rocket) {
            x = hero.worldPos.x;
            y = hero.worldPos.y - hero.size * 0.2f;
        }

        // The heading is the hero's angle turned by 180 degrees, and damage is read at the moment
        // of the shot.
        elem.init(x, y, hero.angle + 180, hero.target, getHurt());
    }

    public float getAtkDis() {
        return attackRange;
    }

    public int getAtkForUI() {
        return 0;
    }

    public int getNextlevelAtk() {
        return 0;
    }

    public String getUpgradePay() {
        // Returns column 4 of the upgrade row as a raw string, without parsing.
        return Global.instance().upgradeCsv.getDataByKey(itemKey, 4);
    }

    public void initForWar(EnemyBase hero) {
        this.hero = hero;
    }

    public void onStop() {
        // Only empties the pool list; the next fire() creates fresh bullets.
        projectiles.clear();
    }

    /**
     * A no-op hook; RoerWeapon overrides it to apply burn damage.
     */
    public void roerBurnListen() {
    }
}
