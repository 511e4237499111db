/*
 * Base button for a backpack slot: it holds the item type, six count strings, a price string and a
 * child icon spec that subclasses fill in. On release it opens the current scene's
 * ItemDetailWindow with itself as content. Counts and price stay strings for display, and the
 * getters turn them into ints.
 */
package com.norvavan.qie.backpack;

import cn.obverel.core.Director;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.Button;

import com.norvavan.game.Global;
import com.norvavan.qie.sceneWar.WarScene;
import com.norvavan.qie.ui.TitleScene;

public class ItemSlot extends Button {

	protected String bullet1Count = "";
	protected String bullet2Count = "";
	protected String bullet3Count = "";
	protected String prop1Count = "";
	protected String prop2Count = "";
	protected String prop3Count = "";
	protected String price = "";
	protected SpriteFrames childIconJson;
	public ItemType itemType = ItemType.Gift;
	public String texture;
	protected float iconX, iconY,iconSize;			

	/**
	 * Counts and price start at "0" here; iconX, iconY and iconSize come from the button height,
	 * so a height of 100 gives (30, -30) and a size of 80.
	 */
	public ItemSlot(ItemType type, SpriteFrames json) {
		super(json, 0, 0, Viewport.designHeight * 0.15f);
		this.itemType = type;
		bullet1Count = "0";
		bullet2Count = "0";
		bullet3Count = "0";
		prop1Count = "0";
		prop2Count = "0";
		prop3Count = "0";
		price = "0";
		iconX = height * 0.3f;
		iconY = -height * 0.3f;
		iconSize = height * 0.8f;
	}

    // Second field of column 8 multiplied by column 1 of the item's row.
    protected static String calcValue(int lev) {
        // The column-8 value must hold a '|' followed by an integer, or split or parseInt throws;
        // "x|4" with a column-1 value of 5 gives "20".
        int bulletCount = Integer.parseInt(Global.instance().dropsCsv.getDataByIndex(8, lev).split("\\|")[1]);
        return new StringBuilder().append(bulletCount * Integer.parseInt(Global.instance().dropsCsv.getDataByIndex(1, lev))).toString();
    }

    public int getBullet1Count() {
        // An empty string counts as 0; anything else must be an integer, or parseInt throws.
        return this.bullet1Count.length() > 0 ? Integer.parseInt(this.bullet1Count) : 0;
    }

    public int getBullet2Count() {
        return this.bullet2Count.length() > 0 ? Integer.parseInt(this.bullet2Count) : 0;
    }

    public int getBullet3Count() {
        return this.bullet3Count.length() > 0 ? Integer.parseInt(this.bullet3Count) : 0;
    }

    public SpriteFrames getChildIconJson() {
        return this.childIconJson;
    }

    public int getProp1Count() {
        return this.prop1Count.length() > 0 ? Integer.parseInt(this.prop1Count) : 0;
    }

    public int getProp2Count() {
        return this.prop2Count.length() > 0 ? Integer.parseInt(this.prop2Count) : 0;
    }

    public int getProp3Count() {
        return this.prop3Count.length() > 0 ? Integer.parseInt(this.prop3Count) : 0;
    }

	@Override
	public void onClickUp() {
		if (Director.instance.scene == TitleScene.instance) {
			// On the title scene the detail window opens only while the backpack is visible; in
			// battle it is created and added to the UI on first use.
			if (TitleScene.instance.backpackWindow.visible) {
				TitleScene.instance.setUILayerTop(TitleScene.instance.itemDetailWindow);
				TitleScene.instance.itemDetailWindow.setContent(this);
				TitleScene.instance.itemDetailWindow.in();
			}
		} else if (Director.instance.scene == WarScene.instance) {
			if (WarScene.instance.itemDetailWindow == null) {
				WarScene.instance.itemDetailWindow = new ItemDetailWindow();
				WarScene.instance.addUI(WarScene.instance.itemDetailWindow);
			}
			// The window is raised and filled before in() so it opens already showing this slot.
			WarScene.instance.setUILayerTop(WarScene.instance.itemDetailWindow);
			WarScene.instance.itemDetailWindow.setContent(this);
			WarScene.instance.itemDetailWindow.in();
		}
	}

}
