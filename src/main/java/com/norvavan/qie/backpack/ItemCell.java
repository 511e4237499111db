/*
 * One backpack grid cell: a background sprite holding one ItemSlot, a count label and, for indices
 * 0 to 6, a blue badge sprite below. setContent swaps the slot in and shows or hides all three
 * together, based on the parsed count.
 */
package com.norvavan.qie.backpack;

import cn.obverel.core.Color;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Vector2;
import cn.dorravan.addx2d.display.GlyphText;
import cn.dorravan.addx2d.display.SlicedSprite;

public final class ItemCell extends SlicedSprite {

	SlicedSprite badgeIcon;
	GlyphText countLabel;
	private ItemSlot item = new ItemSlot(ItemType.Gift, null);

	String lastCount;

	public ItemCell(int idx, float x, float y, float w, float h) {
		super(new SpriteFrames("images/items.png", "images/items.json",
				"icon_bg.png"), x, y, w, h);

		add(item);
		countLabel = new GlyphText("fonts/font.png", 0.35f * w, -h * 0.3f,
				h * 0.28f, new Vector2(1, 0.5f));
		add(countLabel);
		
		String[] textureNames = { 
				"tex_xinshoulibao.png","tex_putongzidan.png", "tex_ranshaodan.png",
				"tex_huojiandan.png", "tex_hedan.png", "tex_bingshuang.png", "tex_hudun.png",
				"" };
		// Index 7 maps to an empty name, so that cell gets no badge and badgeIcon stays null,
		// which is why the null checks below are needed.
		if (!textureNames[idx].equals("")) {
			badgeIcon = new SlicedSprite(new SpriteFrames("images/items.png",
					"images/items.json", textureNames[idx]), 0, -h * 0.59f,
					h * 0.2f);
			add(badgeIcon);
			badgeIcon.setColor(Color.blue());
		}
	}

	public final void setContent(ItemSlot itemSlot, String count) {
		// count must parse as an int; a value of 0 or less takes the hide branch, and so does a
		// null slot.
		int c = Integer.parseInt(count);
		if (itemSlot != null && c > 0) {
			if (item != itemSlot) {
				addOrChange(item, itemSlot);
				item = itemSlot;
				item.setSize(width * 0.8f, height * 0.8f);
			}
			item.setVisible(true);
			countLabel.setVisible(true);
			if (badgeIcon != null)
				badgeIcon.setVisible(true);

			// The label is rewritten only when count changes; lastCount holds c re-rendered, so
			// "05" followed by "5" compares unequal once and sets the text again.
			if (lastCount == null || !lastCount.equals(count)) {
				lastCount = new StringBuilder().append(c).toString();
				countLabel
						.setText(new StringBuilder().append(c).toString());
			}
		}
		else {
			item.setVisible(false);
			countLabel.setVisible(false);
			if (badgeIcon != null)
				badgeIcon.setVisible(false);
		}
	}
}
