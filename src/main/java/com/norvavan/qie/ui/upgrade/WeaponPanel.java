/*
 * Shows one weapon in the upgrade window with its level, attack and upgrade price, and buys the
 * next level with diamonds. setContent builds the icon, weapon image and labels once and retargets
 * them later; refresh redraws them from the weapon. A purchase spends diamonds, starts the shared
 * upgrade effect, increments the matching weapon's level in player data, saves and refreshes.
 * Without enough diamonds it offers a deposit dialog instead.
 */
package com.norvavan.qie.ui.upgrade;

import cn.obverel.core.Color;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Vector2;
import cn.dorravan.addx2d.display.SlicedSprite;
import cn.dorravan.addx2d.display.TextLabel;
import cn.dorravan.addx2d.helper.AppUtils;

import com.norvavan.game.Global;
import com.norvavan.game.R;
import com.norvavan.qie.ui.PayItemPanel;
import com.norvavan.qie.ui.TitleScene;
import com.norvavan.qie.weapon.Weapon;
import com.norvavan.qie.weapon.WeaponType;

public final class WeaponPanel extends PayItemPanel {

	Weapon weapon;

	/**
	 * Acts only on the exact string "10": the button becomes a red top-level notice sized at 0.35
	 * of its height, it is disabled, and the price hint is hidden.
	 */
	private void applyLevelLabel(String level) {
		// level 10 is the top level: no further upgrade possible
		if (level.equals("10")) {
			buyButton.setText(AppUtils.getStringFromR(R.string.yidaodingji), buyButton.height * 0.35f, Color.red());
			buyButton.setEnable(false);
			hintLabel.setVisible(false);
		}
	}

	@Override
	public final void onButtonClick() {
		// The price is column 4 of the upgrade table row keyed by the current level string;
		// parseInt throws if that cell is not a number.
		int wPay = Integer.parseInt(Global.instance().upgradeCsv.getDataByKey(weapon.itemKey, 4));
		if (Global.instance().playerData.getDiamondsCount() >= wPay) {
			Global.instance().playerData.spendDiamonds(wPay);

			// The effect is created and added to the title scene UI once, then reused for later
			// upgrades.
			if (TitleScene.instance.upgradeEffect == null) {
				TitleScene.instance.upgradeEffect = new UpgradeEffect();
				TitleScene.instance.addUI(TitleScene.instance.upgradeEffect);
			}
			// This runs before the level is incremented, so the effect reads the old level and
			// attack and displays level + 1.
			TitleScene.instance.upgradeEffect.setContent(weapon);
			TitleScene.instance.upgradeEffect.scaleIn();

			int len = Global.instance().playerData.getWeapons().size();
			for (int i = 0; i < len; i++) {
				Weapon weapon = Global.instance().playerData.getWeapons().get(i);
				// The matching weapon is found by class simple name. Its level string is
				// incremented, for example "3" to "4", and this panel is repointed at that list
				// entry before saving.
				if (weapon.getClass().getSimpleName().equals(this.weapon.getClass().getSimpleName())) {
					int current = Integer.parseInt(weapon.itemKey);
					current++;
					weapon.itemKey = current + "";
					this.weapon = weapon;
					break;
				}
			}
			Global.instance().saveData(true);
			Global.instance().saveData(false);
			refresh();
		} else {
			TitleScene.instance.getWindowConfirm().show(AppUtils.getStringFromR(R.string.needToDeposit), new DepositListener(this));
		}
	}

	/**
	 * Needs a prior setContent with a non-null weapon, since only that creates noteLabel and
	 * hintLabel.
	 */
	public final void refresh() {
		String weaponLevel = weapon.itemKey;
		titleLabel.setText(AppUtils.getStringFromR(R.string.weaponLevel) + weaponLevel);
		noteLabel.setText(AppUtils.getStringFromR(R.string.weaponAtk) + weapon.getAtkForUI());
		hintLabel.setText(weapon.getUpgradePay());
		applyLevelLabel(weaponLevel);
	}

	public final void setContent(int id, Weapon weapon) {
		super.setContent(id);
		SpriteFrames icon = null;
		if (id == 0)
			icon = new SpriteFrames("images/items.png", "images/items.json", "tex_jiguanqiang.png");
		else if (id == 1)
			icon = new SpriteFrames("images/items.png", "images/items.json", "tex_huoqiang.png");
		else if (id == 2)
			icon = new SpriteFrames("images/items.png", "images/items.json", "tex_huojianfasheqi.png");

		if (panelIcon == null) {
			panelIcon = new SlicedSprite(icon, 0, panelIconY, panelIconSize);
			add(panelIcon);
		} else {
			panelIcon.setJsonData(icon);
		}

		this.weapon = weapon;

		if (weapon != null) {
			if (iconFrame == null) {
				float scale = height * 0.25f;
				// Rockets get a larger frame, 0.35 of height instead of 0.25, and no tilt; other
				// types are turned -15 degrees. The size is fixed when the frame is created; later
				// calls only swap the image.
				if (weapon.type == WeaponType.Rocket) scale = height * 0.35f;
				iconFrame = new SlicedSprite(weapon.icon, 0, height * 0.15f, scale);
				if (weapon.type != WeaponType.Rocket)
					iconFrame.setAngle(-15);
				add(iconFrame);
			} else {
				iconFrame.setJsonData(weapon.icon);
			}

			String weaponLevel = weapon.itemKey;

			if (titleLabel == null) {
				titleLabel = new TextLabel(AppUtils.getStringFromR(R.string.weaponLevel) + weaponLevel, -width * 0.16f, -height * 0.1f, height * 0.05f, labelColor, new Vector2(0f, 0.5f));
				add(titleLabel);
			} else
				titleLabel.setText(AppUtils.getStringFromR(R.string.weaponLevel) + weaponLevel);
			if (noteLabel == null) {
				noteLabel = new TextLabel(AppUtils.getStringFromR(R.string.weaponAtk) + weapon.getAtkForUI(), titleLabel.localPos.x, titleLabel.localPos.y - titleLabel.height * 1f, titleLabel.fontSize, labelColor,
						new Vector2(0f, 0.5f));
				add(noteLabel);
			} else
				noteLabel.setText(AppUtils.getStringFromR(R.string.weaponAtk) + weapon.getAtkForUI());

			payLabel.setPosLocal(payLabel.localPos.x, -height * 0.23f);
			diamondIcon.setPosLocal(diamondIcon.localPos.x, payLabel.localPos.y);

			if (hintLabel == null) {
				hintLabel = new TextLabel(weapon.getUpgradePay(), width * 0.03f, payLabel.localPos.y, payLabel.fontSize, Color.yellow());
				add(hintLabel);
			} else
				hintLabel.setText(weapon.getUpgradePay());

			buyButton.setText(AppUtils.getStringFromR(R.string.upgrade), buttonTextColor);

			applyLevelLabel(weaponLevel);
		}
	}
}
