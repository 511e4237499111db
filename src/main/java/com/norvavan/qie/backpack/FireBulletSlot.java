/*
 * Bullet3 slot that BackpackWindow.refresh places in cell 3; its bullet3Count and its price both
 * come from drops table index 3.
 */
package com.norvavan.qie.backpack;

import cn.obverel.core.SpriteFrames;
import cn.dorravan.addx2d.display.SlicedSprite;

import com.norvavan.game.Global;

public final class FireBulletSlot extends ItemSlot {

	public FireBulletSlot() {
		super(ItemType.Bullet3, new SpriteFrames("images/items.png",
				"images/items.json", "icon_bag.png"));
		
		texture = "tex_danyaobao.png";
		bullet3Count = calcValue(3);
    	price = Global.instance().dropsCsv.getDataByIndex(2, 3);

		// childIconJson is also the sprite ItemDetailWindow shows beside its big icon.
		childIconJson = new SpriteFrames("images/items.png",
				"images/items.json", "icon_huojiandan.png");
		add(new SlicedSprite(childIconJson, iconX, iconY, iconSize));
	}

}
