/*
 * Prop1 slot that BackpackWindow.refresh places in cell 4; its prop1Count and its price both come
 * from drops table index 6.
 */
package com.norvavan.qie.backpack;

import cn.obverel.core.SpriteFrames;
import cn.dorravan.addx2d.display.SlicedSprite;

import com.norvavan.game.Global;

public final class ExplosiveItemSlot extends ItemSlot {

	public ExplosiveItemSlot() {
		super(ItemType.Prop1, new SpriteFrames("images/items.png",
				"images/items.json", "icon_bag.png"));
		
		texture = "tex_daojubao.png";
		prop1Count = calcValue(6);
    	price = Global.instance().dropsCsv.getDataByIndex(2, 6);

		childIconJson = new SpriteFrames("images/items.png",
				"images/items.json", "icon_hedan.png");
		// The child icon uses ItemSlot's iconX, iconY and iconSize.
		add(new SlicedSprite(childIconJson, iconX, iconY, iconSize));
	}

}
