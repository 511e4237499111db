/*
 * Shows one of three prop slots in the upgrade window. setContent picks the slot's icon, frame
 * image and owned count from player data, and refresh redraws only the count. The first call
 * builds the icon, frame and title label; later calls retarget them. The inherited price, diamond
 * and hint widgets are hidden, leaving a count and an add button that opens the shop.
 */
package com.norvavan.qie.ui.upgrade;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Vector2;
import cn.dorravan.addx2d.display.SlicedSprite;
import cn.dorravan.addx2d.display.TextLabel;
import cn.dorravan.addx2d.helper.AppUtils;

import com.norvavan.game.Global;
import com.norvavan.game.R;
import com.norvavan.qie.ui.PayItemPanel;
import com.norvavan.qie.ui.TitleScene;

public final class PropPanel extends PayItemPanel {
	/**
	 * Opens the shop via the shop button, then switches the shop straight to its prop tab.
	 */
	@Override
	public final void onButtonClick() {
		TitleScene.instance.shopButton.onClickUp();
		TitleScene.instance.shopWindow.setTabCurr("prop");
	}

	/**
	 * Uses the count getter chosen by content; titleLabel must already exist from setContent, and
	 * a content outside 0 to 2 shows the label with no number.
	 */
	public final void refresh() {
		String count = "";
		if (content == 0)
			count = Global.instance().playerData.getProp1Count();
		else if (content == 1)
			count = Global.instance().playerData.getProp2Count();
		else if (content == 2)
			count = Global.instance().playerData.getProp3Count();
		titleLabel.setText(AppUtils.getStringFromR(R.string.currCount) + count);
	}

	@Override
	public final void setContent(int id) {
		super.setContent(id);
		// Kept so refresh can later pick the same count getter.
		content = id;
		SpriteFrames icon = null;
		SpriteFrames frame = null;
		String propCount = "";
		// An id outside 0 to 2 matches no branch, leaving icon and frame null.
		if (id == 0) {
			icon = new SpriteFrames("images/items.png", "images/items.json", "tex_hedan.png");
			frame = new SpriteFrames("images/items.png", "images/items.json", "icon_hedan.png");
			propCount = Global.instance().playerData.getProp1Count();
		} else if (id == 1) {
			icon = new SpriteFrames("images/items.png", "images/items.json", "tex_bingshuang.png");
			frame = new SpriteFrames("images/items.png", "images/items.json", "icon_bingshuang.png");
			propCount = Global.instance().playerData.getProp2Count();
		} else if (id == 2) {
			icon = new SpriteFrames("images/items.png", "images/items.json", "tex_hudun.png");
			frame = new SpriteFrames("images/items.png", "images/items.json", "icon_hudun.png");
			propCount = Global.instance().playerData.getProp3Count();
		}

		if (panelIcon == null) {
			panelIcon = new SlicedSprite(icon, 0, panelIconY, panelIconSize);
			add(panelIcon);
		} else {
			panelIcon.setJsonData(icon);
		}

		if (iconFrame == null) {
			iconFrame = new SlicedSprite(frame, 0, height * 0.15f, height * 0.35f);
			add(iconFrame);
		} else {
			iconFrame.setJsonData(frame, height * 0.3f);
		}

		if (titleLabel == null) {
			titleLabel = new TextLabel(AppUtils.getStringFromR(R.string.currCount) + propCount, 0, -height * 0.14f, height * 0.06f, labelColor, new Vector2(0.5f, 0.5f));
			add(titleLabel);
		} else {
			titleLabel.setText(AppUtils.getStringFromR(R.string.currCount) + propCount);
		}
		if (noteLabel != null) {
			noteLabel.setVisible(false);
		}
		payLabel.setVisible(false);
		diamondIcon.setVisible(false);
		if (hintLabel != null) {
			hintLabel.setVisible(false);
		}
		buyButton.setText(AppUtils.getStringFromR(R.string.add), buttonTextColor);
	}
}
