/*
 * Bullet2 slot that BackpackWindow.refresh places in cell 2; its bullet2Count and its price both
 * come from drops table index 2.
 */
package com.norvavan.qie.backpack;

import cn.obverel.core.SpriteFrames;
import cn.dorravan.addx2d.display.SlicedSprite;

import com.norvavan.game.Global;

public final class IncendiaryBulletSlot extends ItemSlot {

	public IncendiaryBulletSlot() {
		super(ItemType.Bullet2, new SpriteFrames("images/items.png",
				"images/items.json", "icon_bag.png"));
		
		texture = "tex_danyaobao.png";
		// The count is calcValue's product at index 2, kept as a decimal string.
		bullet2Count = calcValue(2);
    	price = Global.instance().dropsCsv.getDataByIndex(2, 2);

		childIconJson = new SpriteFrames("images/items.png",
				"images/items.json", "icon_ranshaodan.png");
		add(new SlicedSprite(childIconJson, iconX, iconY, iconSize));
	}

}
