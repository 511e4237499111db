package com.norvavan.qie.actor;

import cn.obverel.core.SpriteFrames;
import cn.dorravan.addx2d.display.SlicedSprite;

public final class AlienMonster extends Monster {
	public AlienMonster(String id) {
		super(id);
		String imgName = null;
		// An id outside the three classes leaves imgName null. Order below matters: size and
		// monsterType come from super, and addSlider must run before init.
		if (monsterType == MonsterType.Solder1) {
			imgName = "enemy_alien_1.png";
		} else if (monsterType == MonsterType.Solder2) {
			imgName = "enemy_alien_2.png";
		} else if (monsterType == MonsterType.Boss) {
			imgName = "enemy_alien_boss.png";
		}
		bodySprite = new SlicedSprite(new SpriteFrames("images/actors.png", "images/actors.json", imgName),
				0, 0, size);
		add(bodySprite);
		addWeapon();
		initDirtyOverlay();
		initFreezeEffect();
		addSlider();
	}
}
