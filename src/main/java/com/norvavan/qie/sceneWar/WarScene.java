/*
 * The battle scene, which sets the static instance other classes use to reach it. Its lifecycle is
 * as follows. The constructor builds the HUD, the pause menu and the game-over panel. onSceneStart
 * creates the ring, the world and the hero, then starts the war. onScenePause saves data.
 * onSceneLeave returns the game values, saves, and destroys WarManager. The shop, backpack, detail
 * and confirm windows are created lazily and set to null on leaving, so each visit builds them
 * again. When drag is enabled, touches pan the camera within the world bounds. The exiting flag
 * lets only the first scene-change request of a visit take effect.
 */
package com.norvavan.qie.sceneWar;

import cn.dorravan.addx2d.audio.MusicPlayer;
import cn.obverel.core.Color;
import cn.obverel.core.Director;
import cn.obverel.core.Scene;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.ConfirmDialog;
import cn.dorravan.addx2d.display.TextDialog;
import cn.dorravan.addx2d.helper.AppUtils;

import com.norvavan.game.Global;
import com.norvavan.game.MainActivity;
import com.norvavan.game.R;
import com.norvavan.qie.level.LevelSelectScene;
import com.norvavan.qie.sceneWar.gameOver.GameOverPanel;
import com.norvavan.qie.ui.HelpWindow;
import com.norvavan.qie.ui.TitleScene;
import com.norvavan.qie.ui.UpgradeKind;
import com.norvavan.qie.backpack.BackpackWindow;
import com.norvavan.qie.backpack.ItemDetailWindow;
import com.norvavan.qie.e.shop.ShopWindow;

public final class WarScene extends Scene {
	public WarUI hud;
	public GameOverPanel gameOverPanel;
	public WarPauseMenu panel;
	public ShopWindow shopWindow;
	public BackpackWindow backpackWindow;
	public ItemDetailWindow itemDetailWindow;
	public TextDialog bottomPanel;
	public ConfirmDialog windowConfirm;
	public TargetRing ring;
	/**
	 * touchId is -1 when no touch is panning the camera; otherwise it holds the pointer id whose
	 * moves pan the camera, and the last-touch fields hold its previous point.
	 */
	int touchId;
	float lastTouchX;
	float lastTouchY;
	public boolean dragEnabled;
	public String shopTab;
	/**
	 * exiting is set by the first scene-change call and cleared again in onSceneStart.
	 */
	boolean exiting;
	public static WarScene instance;

	public WarScene() {
		// The static is replaced on each construction, so it refers to the newest WarScene.
		instance = this;

		setLoadingSprite(new LoadingIcon());

		this.hud = new WarUI();

		// 暂停菜单
		this.panel = new WarPauseMenu();
		addUI(this.panel);

		// 游戏成功失败显示
		this.gameOverPanel = new GameOverPanel();
		addUI(this.gameOverPanel);
	}

	@Override
	protected void onScenePause() {
		// Data is saved without the flag on a pause and with true on leaving, after the game
		// values are handed back.
		Global.instance().saveData(false);
		WarManager.instance().heroStar.stopJingbao();
		super.onScenePause();
	}

	@Override
	protected void onSceneLeave() {
		super.onSceneLeave();
		this.backpackWindow = null;
		this.itemDetailWindow = null;
		this.shopWindow = null;
		this.windowConfirm = null;
		// Clearing the ring's static here makes TargetRing.create build and add a new ring on the
		// next start.
		this.ring.onSceneStop();
		WarManager.instance().giveBackGameValue();
		Global.instance().saveData(true);
		// WarManager is destroyed last because the two calls before it still use it.
		WarManager.instance().destroy();
	}

	@Override
	public void onKeyBack() {
		// While the confirm dialog is showing, the back key is ignored completely.
		if (this.windowConfirm != null && this.windowConfirm.visible)
			return;

		// When a detail, shop or backpack window is open, the key goes only to the base scene
		// handling, and the pause menu is not opened.
		if ((this.itemDetailWindow != null) && (this.itemDetailWindow.visible)) {
			super.onKeyBack();
			return;
		}

		if ((this.shopWindow != null) && (this.shopWindow.visible)) {
			super.onKeyBack();
			return;
		}

		if ((this.backpackWindow != null) && (this.backpackWindow.visible)) {
			super.onKeyBack();
			return;
		}
		super.onKeyBack();
		// Otherwise, after the base handling, the pause menu slides in if it is not already
		// visible.
		if (!instance.panel.visible)
			instance.panel.in();
	}

	@Override
	public void onSceneStart() {
		this.exiting = false;
		this.dragEnabled = false;

		this.panel.out();
		this.gameOverPanel.out();

		// Everything is created before hud.createUI and startWar run, in the order ring, scenery,
		// star and bomb, then hero.
		this.ring = TargetRing.create();
		WarManager.instance().createScenery();
		WarManager.instance().createZhuxingAndNBomb();
		WarManager.instance().createHero();

		this.hud.createUI();

		WarManager.instance().startWar();

		MusicPlayer.play(Global.warMusic, true);
		MusicPlayer.resume(true);

		// 第一次进战斗显示帮助
		if (!Global.getHasShowHelpInWar()) {
			if (this.hud.helpWindow == null) {
				hud.helpWindow = new HelpWindow();
				addUI(hud.helpWindow);
			}
			this.hud.helpWindow.moveIn();
			Global.setHasShowHelpInWar(true);
			// On the first war only, the help window is shown and the war is paused.
			WarManager.instance().gamePause();
		}

		// A new bottom panel is built and added on every start and is hidden at once with out().
		bottomPanel = new TextDialog(new SpriteFrames("images/items.png",
				"images/items.json", "board.png"), Viewport.designWidth * 0.4f,
				Viewport.designHeight * 0.25f, Color.yellow());
		bottomPanel.setSliced(Viewport.designHeight * 0.3f, 0.3f, 0.3f, 0.3f,
				0.3f);
		addUI(bottomPanel);
		bottomPanel.out();
	}

	@Override
	public void onTouchDown(float tx, float ty, int id) {
		// Each touch clears the tracked pointer, so panning only follows a touch that began while
		// drag was enabled and nothing was loading.
		this.touchId = -1;

		if ((this.dragEnabled) && (!Director.instance.loading)) {
			this.lastTouchX = tx;
			this.lastTouchY = ty;

			this.touchId = id;
		}

		super.onTouchDown(tx, ty, id);
	}

	@Override
	public void update() {
		WarManager.instance().update();

		super.update();
	}

	@Override
	public void onTouchMove(float tx, float ty, int id) {
		// Moves from other pointers, or made while drag is off or loading, go straight to the base
		// handling.
		if ((!this.dragEnabled) || (Director.instance.loading)
				|| (this.touchId != id)) {
			super.onTouchMove(tx, ty, id);
			return;
		}
		// The camera moves opposite to the finger: a finger moving from x = 100 to 110 gives fx =
		// -10 before the camera position is added.
		float fx = this.lastTouchX - tx;
		float fy = this.lastTouchY - ty;
		this.lastTouchX = tx;
		this.lastTouchY = ty;
		fx += Director.instance.renderer.x();
		fy += Director.instance.renderer.y();

		float maxOffset = Global.worldHalfSize;

		// keep the camera inside the world bounds
		if (fx < -maxOffset + Viewport.offsetX)
			fx = -maxOffset + Viewport.offsetX;
		if (fx > maxOffset - Viewport.offsetX)
			fx = maxOffset - Viewport.offsetX;
		if (fy < -maxOffset + Viewport.offsetY)
			fy = -maxOffset + Viewport.offsetY;
		if (fy > maxOffset - Viewport.offsetY)
			fy = maxOffset - Viewport.offsetY;

		Director.instance.renderer.setPos(fx, fy);

		super.onTouchMove(tx, ty, id);
	}

	/**
	 * The war is paused, then confirming opens the shop on shopTab and cancelling resumes the war.
	 */
	public void dialogConfirmIn() {
		WarManager.instance().gamePause();
		getWindowConfirm().show(AppUtils.getStringFromR(R.string.doYouWantToShopping),
				new WindowConfirmShopListener(this),
				new WindowCancelResumeListener(this));
	}

	public void openShop(String tab) {
		if (this.shopWindow == null) {
			this.shopWindow = new ShopWindow();
			addUI(this.shopWindow);
		} else
			setUILayerTop(this.shopWindow);
		this.shopWindow.in();
		this.shopWindow.setTabCurr(tab);
	}

	public ConfirmDialog getWindowConfirm() {
		// The dialog is built and added once per visit; onSceneLeave sets it to null so it is
		// rebuilt next time.
		if (this.windowConfirm == null) {
			this.windowConfirm = new ConfirmDialog(new SpriteFrames("images/items.png",
					"images/items.json", "board.png"),
					Viewport.designWidth * 0.5f, Viewport.designHeight * 0.4f);
			this.windowConfirm.setSliced(Viewport.designHeight * 0.3f, 0.3f,
					0.3f, 0.3f, 0.3f);
			this.windowConfirm.setButtonConfirm(new SpriteFrames(
					"images/items.png", "images/items.json",
					"btn_bg_yellow.png"), Viewport.designHeight * 0.15f);
			this.windowConfirm.setButtonConfirmText(
					AppUtils.getStringFromR(R.string.confirm), new Color(0.5f,
							0f, 0f));
			this.windowConfirm.setButtonCancel(new SpriteFrames(
					"images/items.png", "images/items.json",
					"btn_bg_yellow.png"), Viewport.designHeight * 0.15f);
			this.windowConfirm.setButtonCancelText(
					AppUtils.getStringFromR(R.string.cancel), new Color(0.8f,
							0.3f, 0f));
			addUI(this.windowConfirm);
		}
		return this.windowConfirm;
	}

	public void gotoUpgrade() {
		if (exiting)
			return;

		TitleScene.instance.pendingAction = UpgradeKind.Upgrade;
		MainActivity.mainActivity.setScene(TitleScene.instance);
		// The flag is set after setScene, so any later call in this visit returns at once.
		exiting = true;
	}

	public void gotoPackage() {
		if (exiting)
			return;

		TitleScene.instance.pendingAction = UpgradeKind.Package;
		MainActivity.mainActivity.setScene(TitleScene.instance);
		exiting = true;
	}

	public void exitWar() {
		if (exiting)
			return;
		MainActivity.mainActivity.setScene(LevelSelectScene.instance);
		exiting = true;
	}
}
