/*
 * Builds the upgrade window as a tab panel with three tabs. The weapon tab holds one panel per
 * weapon in player data; the bullet and prop tabs hold three panels each. Each tab is registered
 * with its tab button and title image under the key weapon, bullet or prop. The window also gets a
 * close button, a backpack shortcut and a diamond currency bar. Each in() refreshes every panel
 * and the currency bar before the superclass shows the window, so counts, levels and prices match
 * the current player data.
 */
package com.norvavan.qie.ui.upgrade;

import cn.obverel.core.Color;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.Button;
import cn.dorravan.addx2d.display.TabPanel;
import cn.dorravan.addx2d.helper.AppUtils;

import com.norvavan.game.Global;
import com.norvavan.game.R;
import com.norvavan.qie.ui.DiamondButton;

public final class UpgradeWindow extends TabPanel {
	private WeaponPanel[] weaponPanels;
	private BulletPanel[] bulletPanels;
	private PropPanel[] propPanels;
	public DiamondButton currencyBar;

	public UpgradeWindow() {
		super(new SpriteFrames("images/items.png", "images/items.json", "window2.png"), Viewport.designWidth * 1.1f, Viewport.designHeight);
		setSliced(Viewport.designHeight * 0.38f, 0.1f, 0.1f, 0.4f, 0.4f);

		add(new CloseButton(this, -Viewport.designWidth * 0.43f, Viewport.designHeight * 0.425f, Viewport.designHeight * 0.13f));

		float titleY = height * 0.43f;
		float titleSize = height * 0.08f;
		setTitleText(new SpriteFrames("images/items.png", "images/items.json", "tex_wuqiqianghua.png"), 0, titleY, titleSize);
		Button tabButton1 = new Button(new SpriteFrames("images/items.png", "images/items.json", new String[] { "btn_bg_tab1.png", "btn_bg_tab2.png" }), -Viewport.designWidth * 0.4f, -Viewport.designHeight * 0.423f, Viewport.designHeight * 0.14f);
		tabButton1.setText(AppUtils.getStringFromR(R.string.kind_weapon), Color.white());
		add(tabButton1);
		// The weapon panel count is fixed here from the player's weapon list, and panel i shows
		// weapon i.
		weaponPanels = new WeaponPanel[Global.instance().playerData.getWeapons().size()];
		for (int i = 0; i < weaponPanels.length; i++) {
			weaponPanels[i] = new WeaponPanel();
			add(weaponPanels[i]);
			// setContent builds each panel's labels, which the refresh calls in in() rely on.
			weaponPanels[i].setContent(i, Global.instance().playerData.getWeapons().get(i));
		}
		setContent("weapon", new SpriteFrames("images/items.png", "images/items.json", "tex_wuqiqianghua.png"), tabButton1, weaponPanels, 0f, true);

		// The second and third tab buttons reuse the first button's frames and height; each sits
		// one button width further right, on the same row.
		Button tabButton2 = new Button(tabButton1.getJsonData(), tabButton1.localPos.x + tabButton1.width, tabButton1.localPos.y, tabButton1.height);
		tabButton2.setText(AppUtils.getStringFromR(R.string.kind_bullet), Color.white());
		add(tabButton2);

		bulletPanels = new BulletPanel[3];
		for (int i = 0; i < bulletPanels.length; i++) {
			bulletPanels[i] = new BulletPanel();
			add(bulletPanels[i]);
			bulletPanels[i].setContent(i);
		}
		setContent("bullet", new SpriteFrames("images/items.png", "images/items.json", "tex_danyaokuochong.png"), tabButton2, bulletPanels, 0f, true);

		Button tabButton3 = new Button(tabButton1.getJsonData(), tabButton2.localPos.x + tabButton1.width, tabButton1.localPos.y, tabButton1.height);
		tabButton3.setText(AppUtils.getStringFromR(R.string.kind_prop), Color.white());
		add(tabButton3);

		propPanels = new PropPanel[3];
		for (int i = 0; i < propPanels.length; i++) {
			propPanels[i] = new PropPanel();
			add(propPanels[i]);
			propPanels[i].setContent(i);
		}
		setContent("prop", new SpriteFrames("images/items.png", "images/items.json", "tex_daojukuochong.png"), tabButton3, propPanels, 0f, true);

		TabButton tabButton4 = new TabButton(this, new SpriteFrames("images/items.png", "images/items.json", "icon_bag.png"),
			Viewport.designWidth * 0.44f, -Viewport.designHeight * 0.4f, Viewport.designHeight * 0.14f);
		add(tabButton4);

		currencyBar = new DiamondButton(width * 0.38f, height * 0.42f);
		add(currencyBar);
		currencyBar.refresh();

	}

	@Override
	public final void in() {
		// Refreshing before super.in() lets the window appear with current data rather than with
		// values left from before.
		refreshWeaponList();
		refreshBulletList();
		refreshPropList();
		currencyBar.refresh();
		super.in();
	}

	@Override
	public final void onKeyBack() {
		// Back closes the window after the superclass handling, the same way the close button
		// does.
		super.onKeyBack();
		out();
	}

	public final void refreshBulletList() {
		for (int i = 0; i < bulletPanels.length; i++)
			bulletPanels[i].refresh();
	}

	public final void refreshPropList() {
		for (int i = 0; i < propPanels.length; i++)
			propPanels[i].refresh();
	}

	public final void refreshWeaponList() {
		for (int i = 0; i < weaponPanels.length; i++)
			weaponPanels[i].refresh();
	}
}
