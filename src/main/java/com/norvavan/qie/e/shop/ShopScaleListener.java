/*
 * Callback that ShopWindow.in() hands to Global.setActivityShopScale. When onFinish runs, it
 * rebuilds the bullet, prop and diamond pages from their CSVs with the current scale. Each page
 * has rows minus one cells and reuses earlier cells by index; the new array replaces the window's
 * array and goes to setContent for that tab. It then restores the requested tab, refreshes the
 * diamond counter and runs the TabPanel's own in(). On the first run only, it schedules showAll.
 */
package com.norvavan.qie.e.shop;

import cn.dorravan.addx2d.helper.AppUtils;

import com.norvavan.game.Global;

final class ShopScaleListener
		implements
			Global.SetActivityShopScaleListener {
	final ShopWindow owner;

	ShopScaleListener(ShopWindow owner) {
		this.owner = owner;
	}

	@Override
	public final void onFinish() {
		int newCount, i, currCount;
		// This is read before any page is built because ShopWindow.setTabCurr overwrites the
		// field.
		String tab = this.owner.tab;
		// Reuse existing cells, hide surplus ones and create missing ones.
		newCount = Global.instance().shopBulletCsv.rows
				.size() - 1;
		// Example: 5 existing cells and 4 CSV rows give 3 cells; cells 0 to 2 are rebound and
		// cells 3 and 4 are hidden, staying children of the window but not in the array. With 8
		// rows, cells 0 to 4 are shown again and cells 5 and 6 are created and added.
		currCount = this.owner.bulletCells.length;
		ItemPurchaseCell[] newCells = new ItemPurchaseCell[newCount];
		if (newCount <= currCount) {
			for (i = 0; i < currCount; i++) {
				if (i < newCount) {
					newCells[i] = this.owner.bulletCells[i];
					newCells[i].setContent(i);
				} else {
					this.owner.bulletCells[i].setVisible(false);
				}

			}

		} else {
			for (i = 0; i < newCount; i++) {
				if (i < currCount) {
					newCells[i] = this.owner.bulletCells[i];
					newCells[i].setVisible(true);
				} else {
					newCells[i] = new ItemPurchaseCell();
					this.owner.add(newCells[i]);
				}
				newCells[i].setContent(i);
			}
		}
		this.owner.bulletCells = newCells;
		this.owner.setContent("bullet", "",
				this.owner.bulletTab, this.owner.bulletCells,
				this.owner.scrollY, true);

		newCount = Global.instance().shopPropCsv.rows
				.size() - 1;
		currCount = this.owner.propCells.length;
		PropBuyCell[] newPropCells = new PropBuyCell[newCount];
		if (newCount <= currCount) {
			for (i = 0; i < currCount; i++) {
				if (i < newCount) {
					newPropCells[i] = this.owner.propCells[i];
					newPropCells[i].setContent(i);
				} else {
					this.owner.propCells[i].setVisible(false);
				}

			}

		} else {
			for (i = 0; i < newCount; i++) {
				if (i < currCount) {
					newPropCells[i] = this.owner.propCells[i];
					newPropCells[i].setVisible(true);
				} else {
					newPropCells[i] = new PropBuyCell();
					this.owner.add(newPropCells[i]);
				}
				newPropCells[i].setContent(i);
			}
		}
		this.owner.propCells = newPropCells;
		this.owner.setContent("prop", "",
				this.owner.propTab, this.owner.propCells,
				this.owner.scrollY, true);

		newCount = Global.instance().shopDiamondCsv.rows
				.size() - 1;
		currCount = this.owner.diamondCells.length;
		DiamondShopCell[] newDiamondCells = new DiamondShopCell[newCount];
		if (newCount <= currCount) {
			for (i = 0; i < currCount; i++) {
				if (i < newCount) {
					newDiamondCells[i] = this.owner.diamondCells[i];
					// Diamond cells also receive the total cell count along with their index.
					newDiamondCells[i].setContent(i, newCount);
				} else {
					this.owner.diamondCells[i].setVisible(false);
				}
			}
		} else {
			for (i = 0; i < newCount; i++) {
				if (i < currCount) {
					newDiamondCells[i] = this.owner.diamondCells[i];
					newDiamondCells[i].setVisible(true);
				} else {
					newDiamondCells[i] = new DiamondShopCell();
					this.owner.add(newDiamondCells[i]);
				}
				newDiamondCells[i].setContent(i, newCount);
			}
		}

		this.owner.diamondCells = newDiamondCells;
		this.owner.setContent("diamond", "",
				this.owner.diamondTab,
				this.owner.diamondCells, this.owner.scrollY,
				true);
		// Opens on the tab the caller asked for; building the pages switches tabs on the way.
		this.owner.setTabCurr(tab);
		this.owner.diamondButton.refresh();
		this.owner.superIn();
		// The initialized flag makes the delayed showAll run only on this window's first build.
		if (!this.owner.initialized) {
			AppUtils.runFunctionDelay(0.5f,
					new WindowShowAllTask(this.owner));
			this.owner.initialized = true;
		}
	}
}
