/*
 * Tabbed shop window with bullet, prop and diamond pages. The constructor lays out the frame, the
 * close button, the title, three adjacent tab buttons and a diamond counter, but builds no page
 * cells. in() does not open the window itself. It requests the activity shop scale with a
 * ShopScaleListener, whose onFinish builds the cell arrays, reapplies the recorded tab and calls
 * superIn() to run TabPanel.in(). The close button and the back key both go through
 * closeAndResume.
 */
package com.norvavan.qie.e.shop;

import cn.obverel.core.Color;
import cn.obverel.core.Director;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.Button;
import cn.dorravan.addx2d.display.TabPanel;
import cn.dorravan.addx2d.helper.AppUtils;

import com.norvavan.game.Global;
import com.norvavan.game.R;
import com.norvavan.qie.sceneWar.WarManager;
import com.norvavan.qie.sceneWar.WarScene;
import com.norvavan.qie.ui.DiamondButton;

public final class ShopWindow extends TabPanel {
    /**
     * Set by ShopScaleListener after the first build; it keeps the delayed showAll to one call.
     */
    boolean initialized;
    /**
     * These arrays start empty, so the first rebuild creates every cell; each rebuild replaces
     * them.
     */
    ItemPurchaseCell[] bulletCells = new ItemPurchaseCell[0];
    PropBuyCell[] propCells = new PropBuyCell[0];
    DiamondShopCell[] diamondCells = new DiamondShopCell[0];
    /**
     * Set to 0 here and passed as the scroll position to every page's setContent.
     */
    float scrollY;
    Button bulletTab;
    Button propTab;
    Button diamondTab;
    public DiamondButton diamondButton;
    /**
     * The tab last asked for; the pages are built after the date arrives, and then open on it.
     */
    String tab = "bullet";
    public ShopWindow() {
        super(
            new SpriteFrames("images/items.png",
                "images/items.json", "window2.png"),
            Viewport.designWidth * 1.1f,
            Viewport.designHeight);
        this.setSliced(Viewport.designHeight * 0.38f,
            0.1f, 0.1f, 0.4f, 0.4f);
        this.add(new CloseButton(this,
            -Viewport.designWidth * 0.43f,
            Viewport.designHeight * 0.425f,
            Viewport.designHeight * 0.13f));
        this.setTitleText(new SpriteFrames(
            "images/items.png", "images/items.json",
            "tex_shangdian.png"), 0, this.height * 0.43f,
            this.height * 0.08f);
        this.scrollY = 0;
        this.bulletTab = new Button(
            new SpriteFrames("images/items.png",
                "images/items.json", new String[]{"btn_bg_tab1.png",
                "btn_bg_tab2.png"}),
            -Viewport.designWidth * 0.40f,
            -Viewport.designHeight * 0.423f,
            Viewport.designHeight * 0.14f);
        this.bulletTab.setText(AppUtils
            .getStringFromR(R.string.kind_bullet),
            Color.white());
        this.add(this.bulletTab);

        // Each tab's x is the previous tab's x plus bulletTab's width, which gives three equal
        // adjacent tabs sharing bulletTab's frames.
        this.propTab = new Button(this.bulletTab
            .getJsonData(),
            this.bulletTab.localPos.x
                + this.bulletTab.width,
            this.bulletTab.localPos.y,
            this.bulletTab.height);
        this.propTab.setText(AppUtils
            .getStringFromR(R.string.kind_prop),
            Color.white());
        this.add(this.propTab);

        this.diamondTab = new Button(this.bulletTab
            .getJsonData(),
            this.propTab.localPos.x + this.bulletTab.width,
            this.bulletTab.localPos.y,
            this.bulletTab.height);
        this.diamondTab.setText(AppUtils
            .getStringFromR(R.string.kind_diamond),
            Color.white());
        this.add(this.diamondTab);
        
        diamondButton = new DiamondButton(
                this.width * 0.38f,
                this.height * 0.42f);
            this.add(diamondButton);
        diamondButton.refresh();
    }

    /**
     * The game resumes only when the current scene is the battle scene; in the title scene the
     * window just goes out.
     */
    final void closeAndResume() {
    	this.out();
        if (Director.instance.scene == WarScene.instance) {
            WarManager.instance().gameResume();
        }

    }

    /**
     * This override defers showing: TabPanel.in() runs later through superIn(), once the scale
     * request finishes.
     */
    @Override
    public final void in() {
        Global.instance()
            .setActivityShopScale(
            		new ShopScaleListener(this));
    }



    @Override
    public final void onKeyBack() {
        // The window is closed and play resumed after the panel's own back-key handling.
        super.onKeyBack();
        this.closeAndResume();
    }

    @Override
    public final void setTabCurr(String tabId) {
        // The tab is recorded so that a later rebuild in ShopScaleListener reopens on it.
        tab = tabId;
        super.setTabCurr(tabId);
    }

	/**
	 * This gives ShopScaleListener a way to reach TabPanel.in(), which this class overrides.
	 */
	void superIn() {
		super.in();
	}
}
