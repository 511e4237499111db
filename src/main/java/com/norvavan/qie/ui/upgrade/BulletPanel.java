/*
 * Shows one of three ammunition slots in the upgrade window. setContent picks the slot's icon,
 * frame image and player count, and refresh later redraws only the count. The icon, frame and
 * title label are built on the first setContent call and retargeted on later calls. The inherited
 * price, diamond and hint widgets are hidden, so the panel shows a count and an add button.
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

public final class BulletPanel extends PayItemPanel {
	/**
	 * Opens the shop through the shop button's own click handler; no shop tab is chosen here.
	 */
	@Override
	public final void onButtonClick() {
		TitleScene.instance.shopButton.onClickUp();
	}

	/**
	 * setContent must have run first because it creates titleLabel; a content outside 0 to 2 shows
	 * the label string with no number.
	 */
	public final void refresh() {
		String count = "";
		if (content == 0)
			count = Global.instance().playerData.getBullet1Count();
		else if (content == 1)
			count = Global.instance().playerData.getBullet2Count();
		else if (content == 2)
			count = Global.instance().playerData.getBullet3Count();
		titleLabel.setText(AppUtils.getStringFromR(R.string.currCount) + count);
	}

	@Override
	public final void setContent(int id) {
		super.setContent(id);
		// Stored so refresh later calls the same count getter that setContent used.
		content = id;
		SpriteFrames icon = null;
		SpriteFrames frame = null;
		String bulletCount = "";
		// An id outside 0, 1 or 2 matches no branch, so icon and frame stay null.
		if (id == 0) {
			icon = new SpriteFrames("images/items.png", "images/items.json", "tex_putongzidan.png");
			frame = new SpriteFrames("images/items.png", "images/items.json", "icon_putongzidan.png");
			bulletCount = Global.instance().playerData.getBullet1Count();
		} else if (id == 1) {
			icon = new SpriteFrames("images/items.png", "images/items.json", "tex_ranshaodan.png");
			frame = new SpriteFrames("images/items.png", "images/items.json", "icon_ranshaodan.png");
			bulletCount = Global.instance().playerData.getBullet2Count();
		} else if (id == 2) {
			icon = new SpriteFrames("images/items.png", "images/items.json", "tex_huojiandan.png");
			frame = new SpriteFrames("images/items.png", "images/items.json", "icon_huojiandan_2.png");
			bulletCount = Global.instance().playerData.getBullet3Count();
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
			iconFrame.setJsonData(frame, height * 0.35f);
		}

		if (titleLabel == null) {
			titleLabel = new TextLabel(AppUtils.getStringFromR(R.string.currCount) + bulletCount, 0, -height * 0.14f, height * 0.06f, labelColor, new Vector2(0.5f, 0.5f));
			add(titleLabel);
		} else {
			titleLabel.setText(AppUtils.getStringFromR(R.string.currCount) + bulletCount);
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
