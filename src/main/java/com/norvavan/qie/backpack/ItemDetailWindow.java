/*
 * Shows one ItemSlot in detail: a big icon, a small title sprite, up to six icon-and-count rows, a
 * price row and a buy button. The window is filled by setContent and then opened with in(), and
 * ItemSlot.onClickUp does it in that order on both scenes. setContent picks from itemType which
 * rows are visible and where they sit, and from price whether the pay row shows. BuyButton reads
 * currentItem and bigIcon, and the close button, DetailCloseButton and onKeyBack all end in
 * dismiss.
 */
package com.norvavan.qie.backpack;

import cn.obverel.core.Color;
import cn.obverel.core.Director;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Vector2;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.Button;
import cn.dorravan.addx2d.display.GlyphText;
import cn.dorravan.addx2d.display.Popup;
import cn.dorravan.addx2d.display.SlicedSprite;
import cn.dorravan.addx2d.display.TextLabel;
import cn.dorravan.addx2d.helper.AppUtils;

import com.norvavan.game.R;
import com.norvavan.qie.ui.TitleScene;

public final class ItemDetailWindow extends Popup {

	public SlicedSprite itemIcon;
	public SlicedSprite bigIcon;
	public SlicedSprite childIcon;
	/**
	 * Set by setContent and read by dismiss and BuyButton, so it must be set before either of them
	 * runs.
	 */
	ItemSlot currentItem;
    
    /**
     * One icon per count field of ItemSlot, in the order bullet1 to bullet3 and then prop1 to
     * prop3; each icon carries its label as a child.
     */
    SlicedSprite normalBulletIcon, incendiaryBulletIcon, fireBulletIcon, explosiveIcon, freezeIcon, shieldIcon;
    public SlicedSprite diamondIcon;
    GlyphText normalBulletLabel, incendiaryBulletLabel, fireBulletLabel, explosiveLabel, freezeLabel, shieldLabel;
    
    public Button closeButton;
    public Button buyButton;
    private TextLabel payLabel, priceLabel;
    
    public ItemDetailWindow() {
        // Half the design width and 90% of the design height, with the same slicing as
        // BackpackWindow.
        super(new SpriteFrames("images/items.png", "images/items.json", "window.png"), Viewport.designWidth * 0.5f, Viewport.designHeight * 0.9f);
        setSliced(Viewport.designHeight * 0.4f, 0.3f, 0.3f, 0.5f, 0.3f);
        closeButton = new DetailCloseButton(this, new SpriteFrames("images/items.png", "images/items.json", "btn_close.png"), width * 0.42f, height * 0.43f, height * 0.15f);
        add(closeButton);
        // Shares the close button's local y so the title sprite sits on the same line; its frames
        // are replaced in setContent.
        itemIcon = new SlicedSprite("", 0, closeButton.localPos.y, height * 0.07f);
        add(itemIcon);
        // Starts at 0.17h, where setContent puts it for gifts; every other type moves it to 0.1h.
        bigIcon = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "icon_bag_gift.png"), 0, height * 0.17f, height * 0.34f);
        add(bigIcon);
        normalBulletIcon = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "icon_putongzidan.png"), 0, 0, height * 0.1f, new Vector2(0.0f, 0.5f));
        add(normalBulletIcon);
        // Labels are added to their icon, not to the window, so moving an icon in setContent moves
        // its count with it; x = 1.2 × icon width leaves a gap to the right of the icon.
        normalBulletLabel = new GlyphText("fonts/font.png", normalBulletIcon.width * 1.2f, 0, normalBulletIcon.height * 0.5f, new Vector2(0.0f, 0.5f));
        
        normalBulletIcon.add(normalBulletLabel);
        // The other five icons copy normalBulletIcon's height and their labels copy
        // normalBulletLabel's height, so all rows match in size.
        incendiaryBulletIcon = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "icon_ranshaodan.png"), 0, 0, normalBulletIcon.height, new Vector2(0.0f, 0.5f));
        add(incendiaryBulletIcon);
        incendiaryBulletLabel = new GlyphText("fonts/font.png", incendiaryBulletIcon.width * 1.2f, 0, normalBulletLabel.height, new Vector2(0.0f, 0.5f));
        
        incendiaryBulletIcon.add(incendiaryBulletLabel);
        fireBulletIcon = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "icon_huojiandan_2.png"), 0, 0, normalBulletIcon.height, new Vector2(0.0f, 0.5f));
        add(fireBulletIcon);
        fireBulletLabel = new GlyphText("fonts/font.png", fireBulletIcon.width * 1.2f, 0, normalBulletLabel.height, new Vector2(0.0f, 0.5f));
        
        fireBulletIcon.add(fireBulletLabel);
        explosiveIcon = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "icon_hedan.png"), 0, 0, normalBulletIcon.height, new Vector2(0.0f, 0.5f));
        add(explosiveIcon);
        explosiveLabel = new GlyphText("fonts/font.png", explosiveIcon.width * 1.2f, 0, normalBulletLabel.height, new Vector2(0.0f, 0.5f));
        
        explosiveIcon.add(explosiveLabel);
        freezeIcon = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "icon_bingshuang.png"), 0, 0, normalBulletIcon.height, new Vector2(0.0f, 0.5f));
        add(freezeIcon);
        freezeLabel = new GlyphText("fonts/font.png", freezeIcon.width * 1.2f, 0, normalBulletLabel.height, new Vector2(0.0f, 0.5f));
        
        freezeIcon.add(freezeLabel);
        shieldIcon = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "icon_hudun.png"), 0, 0, normalBulletIcon.height, new Vector2(0.0f, 0.5f));
        add(shieldIcon);
        shieldLabel = new GlyphText("fonts/font.png", shieldIcon.width * 1.2f, 0, normalBulletLabel.height, new Vector2(0.0f, 0.5f));
        shieldIcon.add(shieldLabel);
        // Pay row: the text at -0.09w, the diamond at +0.11w and the price at payLabel's x plus
        // 2.4 × fontSize, all on the same y.
        payLabel = new TextLabel(AppUtils.getStringFromR(R.string.payText), -width * 0.09f, -height * 0.23f, height * 0.045f, Color.blue());
        add(payLabel);
        diamondIcon = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "icon_diamond.png"), width * 0.11f, payLabel.localPos.y, payLabel.fontSize * 1.3f);
        add(diamondIcon);
        priceLabel = new TextLabel("", payLabel.localPos.x + payLabel.fontSize * 2.4f, payLabel.localPos.y, payLabel.fontSize, Color.yellow());
        add(priceLabel);
        // The y and size arguments are passed as they are, and BuyButton forwards them to the
        // Button constructor with 0 in front.
        buyButton = new BuyButton(this, new SpriteFrames("images/items.png", "images/items.json", "btn_bg_yellow.png"), -height * 0.35f, height * 0.15f);
        // The button text comes from the open string resource, drawn in a dark red.
        buyButton.setText(AppUtils.getStringFromR(R.string.open), new Color(0.3f, 0.0f, 0.0f));
        add(buyButton);
    }

    final void dismiss() {
        // Only on the title scene does closing stop the bag button's scale animation and, for a
        // gift, schedule WindowSignInRunnable half a second later; out() runs last in every case.
        if (Director.instance.scene == TitleScene.instance) { 
        	TitleScene.instance.bagButton.stopScaleAnim();
            if (currentItem.itemType == ItemType.Gift ) {
                AppUtils.runFunctionDelay(0.5f, new WindowSignInRunnable(this));
            }
        }
        out();
    }
    
    @Override
	public final void in() {
		// BuyButton disables itself when pressed, so each opening enables it again; the close
		// button is not touched here.
		super.in();
		buyButton.setEnable(true);
	}

    @Override
    public final void onKeyBack() {
        // The back key runs the base popup handling and then the same dismiss path as the close
        // button.
        super.onKeyBack();
        dismiss();
    }

	public final void setContent(ItemSlot itemSlot) {
		currentItem = itemSlot;
        // The title sprite takes the slot's texture frames while keeping its current height.
        itemIcon.setJsonData(new SpriteFrames("images/items.png", "images/items.json", itemSlot.texture), itemIcon.height);
        // Position, scale and visibility of bigIcon are reset on every call, so values left from
        // an earlier display don't carry over.
        bigIcon.setPosLocal(0, height * 0.1f);
        bigIcon.setScale(1);
        bigIcon.setVisible(true);
        bigIcon.setJsonData(itemSlot.getJsonData());
        // A gift shows all six rows as a 2 by 3 grid, with x at -0.33w, -0.07w and 0.18w and y at
        // -0.08h and -0.17h, each row showing the gift's count string.
        if (itemSlot.itemType == ItemType.Gift) {
            bigIcon.setPosLocal(0, height * 0.17f);
            normalBulletIcon.setVisible(true);
            normalBulletIcon.setPosLocal(-width * 0.33f, -height * 0.08f);
            normalBulletLabel.setText(itemSlot.bullet1Count);
            incendiaryBulletIcon.setVisible(true);
            incendiaryBulletIcon.setPosLocal(-width * 0.07f, normalBulletIcon.localPos.y);
            incendiaryBulletLabel.setText(itemSlot.bullet2Count);
            fireBulletIcon.setVisible(true);
            fireBulletIcon.setPosLocal(width * 0.18f, normalBulletIcon.localPos.y);
            fireBulletLabel.setText(itemSlot.bullet3Count);
            explosiveIcon.setVisible(true);
            explosiveIcon.setPosLocal(normalBulletIcon.localPos.x, -height * 0.17f);
            explosiveLabel.setText(itemSlot.prop1Count);
            freezeIcon.setVisible(true);
            freezeIcon.setPosLocal(incendiaryBulletIcon.localPos.x, explosiveIcon.localPos.y);
            freezeLabel.setText(itemSlot.prop2Count);
            shieldIcon.setVisible(true);
            shieldIcon.setPosLocal(fireBulletIcon.localPos.x, explosiveIcon.localPos.y);
            shieldLabel.setText(itemSlot.prop3Count);
        } else if (itemSlot.itemType == ItemType.Bullet1) {
            normalBulletIcon.setVisible(true);
            normalBulletIcon.setPosLocal(-width * 0.1f, -height * 0.15f);
            normalBulletLabel.setText(itemSlot.bullet1Count);
            incendiaryBulletIcon.setVisible(false);
            fireBulletIcon.setVisible(false);
            explosiveIcon.setVisible(false);
            freezeIcon.setVisible(false);
            shieldIcon.setVisible(false);
        } else if (itemSlot.itemType == ItemType.Bullet2) {
            incendiaryBulletIcon.setVisible(true);
            incendiaryBulletIcon.setPosLocal(-width * 0.1f, -height * 0.15f);
            incendiaryBulletLabel.setText(itemSlot.bullet2Count);
            normalBulletIcon.setVisible(false);
            fireBulletIcon.setVisible(false);
            explosiveIcon.setVisible(false);
            freezeIcon.setVisible(false);
            shieldIcon.setVisible(false);
        } else if (itemSlot.itemType == ItemType.Bullet3) {
            fireBulletIcon.setVisible(true);
            fireBulletIcon.setPosLocal(-width * 0.1f, -height * 0.15f);
            fireBulletLabel.setText(itemSlot.bullet3Count);
            normalBulletIcon.setVisible(false);
            incendiaryBulletIcon.setVisible(false);
            explosiveIcon.setVisible(false);
            freezeIcon.setVisible(false);
            shieldIcon.setVisible(false);
        } else if (itemSlot.itemType == ItemType.Prop1) {
            explosiveIcon.setVisible(true);
            explosiveIcon.setPosLocal(-width * 0.1f, -height * 0.15f);
            explosiveLabel.setText(itemSlot.prop1Count);
            normalBulletIcon.setVisible(false);
            incendiaryBulletIcon.setVisible(false);
            fireBulletIcon.setVisible(false);
            freezeIcon.setVisible(false);
            shieldIcon.setVisible(false);
        } else if (itemSlot.itemType == ItemType.Prop2) {
            freezeIcon.setVisible(true);
            freezeIcon.setPosLocal(-width * 0.1f, -height * 0.15f);
            freezeLabel.setText(itemSlot.prop2Count);
            normalBulletIcon.setVisible(false);
            incendiaryBulletIcon.setVisible(false);
            fireBulletIcon.setVisible(false);
            explosiveIcon.setVisible(false);
            shieldIcon.setVisible(false);
        } else if (itemSlot.itemType == ItemType.Prop3) {
            shieldIcon.setVisible(true);
            shieldIcon.setPosLocal(-width * 0.1f, -height * 0.15f);
            shieldLabel.setText(itemSlot.prop3Count);
            normalBulletIcon.setVisible(false);
            incendiaryBulletIcon.setVisible(false);
            fireBulletIcon.setVisible(false);
            explosiveIcon.setVisible(false);
            freezeIcon.setVisible(false);
        }
        // The same free test as BuyButton: an empty or "0" price hides the pay row, and any other
        // string is shown as it is.
        if (!itemSlot.price.equals("") && !itemSlot.price.equals("0")) {
            payLabel.setVisible(true);
            diamondIcon.setVisible(true);
            priceLabel.setVisible(true);
            priceLabel.setText(itemSlot.price);
        } else {
            payLabel.setVisible(false);
            diamondIcon.setVisible(false);
            priceLabel.setVisible(false);
        }
        // Gifts have no child icon, so it is only hidden for them; for other types it is created
        // once, on the first non-gift item, as a child of bigIcon at (0.3, -0.3) of bigIcon's
        // height and half that height in size, and reused afterwards.
        if (itemSlot.itemType == ItemType.Gift) {
        	if (childIcon != null)
        		childIcon.setVisible(false);
        }
        else {
        	if (childIcon != null) {
        		childIcon.setVisible(true);
        		childIcon.setJsonData(itemSlot.getChildIconJson());
        	}
        	else {
        		childIcon = new SlicedSprite(itemSlot.getChildIconJson(), bigIcon.height * 0.3f, -bigIcon.height * 0.3f, bigIcon.height * 0.5f);
                bigIcon.add(childIcon);
        	}
        }
	}
}
