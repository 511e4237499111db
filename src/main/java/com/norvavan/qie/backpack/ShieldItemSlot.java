/*
 * Prop3 slot that BackpackWindow.refresh places in cell 6; its prop3Count and its price both come
 * from drops table index 8.
 */
package com.norvavan.qie.backpack;

import cn.obverel.core.SpriteFrames;
import cn.dorravan.addx2d.display.SlicedSprite;

import com.norvavan.game.Global;

public final class ShieldItemSlot extends ItemSlot {

	public ShieldItemSlot() {
		super(ItemType.Prop3, new SpriteFrames("images/items.png", "images/items.json",
				"icon_bag.png"));
		
		texture = "tex_daojubao.png";
		prop3Count = calcValue(8);
    	price = Global.instance().dropsCsv.getDataByIndex(2, 8);

		// childIconJson is also the sprite ItemDetailWindow shows on its big icon.
		childIconJson = new SpriteFrames("images/items.png",
				"images/items.json", "icon_hudun.png");
		add(new SlicedSprite(childIconJson, iconX, iconY, iconSize));
	}

}
