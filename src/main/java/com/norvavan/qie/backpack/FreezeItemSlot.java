/*
 * Prop2 slot that BackpackWindow.refresh places in cell 5; its prop2Count and its price both come
 * from drops table index 7.
 */
package com.norvavan.qie.backpack;

import cn.obverel.core.SpriteFrames;
import cn.dorravan.addx2d.display.SlicedSprite;

import com.norvavan.game.Global;

public final class FreezeItemSlot extends ItemSlot {

	public FreezeItemSlot() {
		super(ItemType.Prop2, new SpriteFrames("images/items.png", "images/items.json",
				"icon_bag.png"));
		
		texture = "tex_daojubao.png";
		prop2Count = calcValue(7);
    	price = Global.instance().dropsCsv.getDataByIndex(2, 7);

		childIconJson = new SpriteFrames("images/items.png",
				"images/items.json", "icon_bingshuang.png");
		// The child icon is placed with the offsets inherited from ItemSlot.
		add(new SlicedSprite(childIconJson, iconX, iconY, iconSize));
	}

}
