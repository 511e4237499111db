/*
 * Backpack shortcut in the upgrade window: on release it raises the title scene's backpack window
 * to the top UI layer, refreshes its contents, then moves it in.
 */
package com.norvavan.qie.ui.upgrade;

import cn.obverel.core.SpriteFrames;
import cn.dorravan.addx2d.display.Button;

import com.norvavan.qie.ui.TitleScene;

final class TabButton extends Button {
	final UpgradeWindow window;

	TabButton(UpgradeWindow upgradeWindow, SpriteFrames spriteFrames, float x, float y, float buttonSize) {
		super(spriteFrames, x, y, buttonSize);
		window = upgradeWindow;
	}

	@Override
	public final void onClickUp() {
		TitleScene.instance.setUILayerTop(TitleScene.instance.backpackWindow);
		TitleScene.instance.backpackWindow.refresh();
		TitleScene.instance.backpackWindow.moveIn();
	}
}
