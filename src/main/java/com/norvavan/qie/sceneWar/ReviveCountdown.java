/*
 * The revive countdown shown after the hero falls. showAndStart reads the start value and the
 * price from the war CSV row "999" and shows the pay row only when a price applies. update removes
 * one from the count each time about a second of frame time has built up. The count reaching zero
 * revives the hero and hides the panel. ReviveClickListener can finish it early by setting the
 * count and timer fields directly.
 */
package com.norvavan.qie.sceneWar;

import cn.obverel.core.Color;
import cn.obverel.core.Director;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Threshold;
import cn.obverel.core.Vector2;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.Button;
import cn.dorravan.addx2d.display.GlyphText;
import cn.dorravan.addx2d.display.SlicedSprite;
import cn.dorravan.addx2d.display.TextLabel;
import cn.dorravan.addx2d.helper.AppUtils;

import com.norvavan.game.Global;
import com.norvavan.game.R;

public final class ReviveCountdown extends SlicedSprite
{
  /**
   * These fields are package-visible so that ReviveClickListener can write to them.
   */
  int countdown;
  GlyphText countText;
  /**
   * elapsed holds the seconds built up toward the next tick, and it restarts from zero after each
   * tick.
   */
  float elapsed;
  SlicedSprite diamondIcon;
  TextLabel priceLabel;
  TextLabel reliveLabel;
  Button reliveButton;
  
  public ReviveCountdown()
  {
    super(new SpriteFrames("images/items.png", "images/items.json", "tex_fuhuodaojishi.png"), 0.0F, Viewport.designHeight * 0.3F, 0.06F * Viewport.designHeight, new Vector2(0.7F, 0.5F));
    this.countText = new GlyphText("fonts/font.png", this.width * 0.5F, 0.0F, this.height * 0.9F);
    add(this.countText);
    // The run of spaces leaves room in the text, because the diamond icon and the price label are
    // placed on this row near its centre.
    this.reliveLabel = new TextLabel(AppUtils.getStringFromR(R.string.payText) + "            " + AppUtils.getStringFromR(R.string.reliveAtOnce), 0.0F, -this.height * 1.5F, Viewport.designHeight * 0.04F, Color.blue());
    add(this.reliveLabel);
    this.diamondIcon = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "icon_diamond.png"), -this.reliveLabel.fontSize * 0.2F, this.reliveLabel.localPos.y, 1.3F * this.reliveLabel.fontSize);
    add(this.diamondIcon);
    this.priceLabel = new TextLabel("", this.reliveLabel.localPos.x - 1.6F * this.reliveLabel.fontSize, this.reliveLabel.localPos.y, this.reliveLabel.fontSize, Color.yellow());
    add(this.priceLabel);
    SpriteFrames buttonFrames = new SpriteFrames("images/items.png", "images/items.json", "btn_bg_yellow.png");
    this.reliveButton = new Button(buttonFrames, 0.0F, -this.height * 3.5F, Viewport.designHeight * 0.3F, Viewport.designHeight * 0.13F);
    this.reliveButton.setText(AppUtils.getStringFromR(R.string.reliveAtOnce), new Color(0.5F, 0.0F, 0.0F));
    add(this.reliveButton);
    this.reliveButton.setClickUpListener(new ReviveClickListener(this));
  }
  
  public final void hide()
  {
    setVisible(false);
    // The panel is both hidden and disabled, so its revive button no longer takes input.
    setEnable(false);
  }
  
  public final void showAndStart()
  {
    String value = Global.instance().warCsv.getDataByKey("999", 5);
    if (value.equals("")) {
      // An empty CSV cell falls back to a 10-second countdown; any other value must parse as an
      // int or an exception is thrown.
      this.countdown = 10;
    } else {
      this.countdown = Integer.parseInt(value);
    }
    setVisible(true);
    setEnable(true);
    this.countText.setText(this.countdown + "");
    String price = Global.instance().warCsv.getDataByKey("999", 7);
    // An empty price, a price of "0", or disabled payments hide the whole pay row, including the
    // button.
    if ((price.equals("")) || (price.equals("0")) || (Global.instance().paymentDisabled))
    {
      this.reliveLabel.setVisible(false);
      this.diamondIcon.setVisible(false);
      this.priceLabel.setVisible(false);
      this.reliveButton.setVisible(false);
    }
    else
    {
      this.reliveLabel.setVisible(true);
      this.diamondIcon.setVisible(true);
      this.priceLabel.setVisible(true);
      this.reliveButton.setVisible(true);
      this.priceLabel.setText(price);
    }
  }
  
  @Override
  public final void update()
  {
    // counts down once per second while the game is not loading
    if (!Director.instance.loading)
    {
      this.elapsed += Threshold.value;
      // Once elapsed passes 1, the timer is reset to 0 rather than reduced by 1, so the overshoot
      // from that frame is dropped.
      if (this.elapsed > 1.0F)
      {
        this.elapsed = 0.0F;
        this.countdown -= 1;
        this.countText.setText(this.countdown + "");
        // An ended war only hides the panel, and this check runs before the zero test, so the hero
        // is not revived after the war is over.
        if (WarManager.instance().ended)
        {
          hide();
        }
        else if (this.countdown <= 0)
        {
          Global.instance().hero.revive();
          hide();
        }
      }
    }
  }
}
