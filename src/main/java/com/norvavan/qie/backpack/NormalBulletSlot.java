/*
 * Bullet1 slot that BackpackWindow.refresh places in cell 1; its bullet1Count and its price both
 * come from drops table index 1.
 */
package com.norvavan.qie.backpack;

import cn.obverel.core.SpriteFrames;
import cn.dorravan.addx2d.display.SlicedSprite;

import com.norvavan.game.Global;

public final class NormalBulletSlot extends ItemSlot {

	public NormalBulletSlot() {
		super(ItemType.Bullet1, new SpriteFrames("images/items.png", "images/items.json",
				"icon_bag.png"));
		
		texture = "tex_danyaobao.png";
		bullet1Count = calcValue(1);
    	price = Global.instance().dropsCsv.getDataByIndex(2, 1);

		childIconJson = new SpriteFrames("images/items.png",
				"images/items.json", "icon_putongzidan.png");
		// The child icon sits at ItemSlot's iconX and iconY, at size iconSize.
		add(new SlicedSprite(childIconJson, iconX, iconY, iconSize));
	}

}
