/*
 * Gift slot that BackpackWindow.refresh places in cell 0: its six counts come from gift table
 * columns 1 to 6 at index 2, with no calcValue step, and its price from column 8.
 */
package com.norvavan.qie.backpack;

import cn.obverel.core.SpriteFrames;

import com.norvavan.game.Global;

public final class StarterGiftSlot extends ItemSlot {

	public StarterGiftSlot() {
		super(ItemType.Gift, new SpriteFrames("images/items.png",
				"images/items.json", "icon_bag_gift.png"));
		
		// No child icon is added; ItemDetailWindow hides childIcon for gifts.
		texture = "tex_xinshoudalibao.png";
		bullet1Count = Global.instance().giftCsv.getDataByIndex(1, 2);
		bullet2Count = Global.instance().giftCsv.getDataByIndex(2, 2);
		bullet3Count = Global.instance().giftCsv.getDataByIndex(3, 2);
		prop1Count = Global.instance().giftCsv.getDataByIndex(4, 2);
		prop2Count = Global.instance().giftCsv.getDataByIndex(5, 2);
		prop3Count = Global.instance().giftCsv.getDataByIndex(6, 2);
		price = Global.instance().giftCsv.getDataByIndex(8, 2);
	}

}
