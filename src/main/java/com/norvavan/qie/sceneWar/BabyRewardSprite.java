/*
 * Shows a reward popup made of a spinning light, an animated baby sprite, an items graphic and a
 * praise label, and plays a sound when it is built. Each frame, update eases every part toward its
 * resting local offset. Once the light has come close to the centre, the popup is marked arrived.
 * From then on a touch resumes the war, plays the popup out, ends the game with 10 and destroys
 * the popup.
 */
package com.norvavan.qie.sceneWar;

import cn.dorravan.addx2d.audio.SoundEffects;
import cn.obverel.core.Color;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Vector2;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.AnimatedSprite;
import cn.dorravan.addx2d.display.Popup;
import cn.dorravan.addx2d.display.SlicedSprite;
import cn.dorravan.addx2d.display.TextLabel;
import cn.dorravan.addx2d.helper.AppUtils;
import cn.dorravan.addx2d.helper.MathUtil;

import com.norvavan.game.R;

public final class BabyRewardSprite extends Popup
{
  /**
   * Becomes true once and is never reset, so it gates whether touches close the popup.
   */
  boolean arrived;
  /**
   * The three offsets are the resting local y values that update pulls the baby, items graphic and
   * praise label toward, each a fraction of the design height.
   */
  float babyOffsetY;
  float itemsOffsetY;
  SlicedSprite light;
  AnimatedSprite baby;
  SlicedSprite items;
  TextLabel praiseLabel;
  float textOffsetY;
  
  public BabyRewardSprite(float x, float y)
  {
    this.light = new SlicedSprite("images/light.png", x, y, Viewport.designHeight);
    add(this.light);
    this.babyOffsetY = (-Viewport.designHeight * 0.1F);
    SpriteFrames babyFrames = new SpriteFrames("images/space.png", "images/space.json", new String[] { "baby.png", "baby2.png" });
    this.baby = new AnimatedSprite(babyFrames, x, y + this.babyOffsetY, Viewport.designHeight * 0.3F, new Vector2(0.5F, 1.0F));
    add(this.baby);
    this.baby.className = "baby";
    this.itemsOffsetY = (-Viewport.designHeight * 0.25F);
    SpriteFrames itemsFrames = new SpriteFrames("images/items.png", "images/items.json", "tex_gongxini.png");
    this.items = new SlicedSprite(itemsFrames, x, y + this.itemsOffsetY, Viewport.designHeight * 0.05F);
    add(this.items);
    this.items.setColor(Color.orange());
    this.textOffsetY = (-Viewport.designHeight * 0.3F);
    this.praiseLabel = new TextLabel(AppUtils.getStringFromR(R.string.babyCanDo), x, y + this.textOffsetY, 0.03F * Viewport.designHeight, Color.blue());
    add(this.praiseLabel);
    SoundEffects.play("sounds/up_succes.mp3");
  }
  
  @Override
  public final void onTouchDown(float x, float y, int pointer)
  {
    // A touch made before arrival only reaches the base popup.
    if (this.arrived)
    {
      WarManager.instance().gameResume();
      out();
      WarManager.instance().gameOver(10);
      destroy();
    }
    super.onTouchDown(x, y, pointer);
  }
  
  @Override
  public final void update()
  {
    // spin the light and ease every part towards its resting position
    this.light.setAngle(this.light.angle - 0.5F);
    // Each axis moves 5% of the remaining distance per frame, so a light at x = 400 goes to 380,
    // then 361, and only gets close to its target without ever reaching it exactly.
    this.light.setPosLocal(this.light.localPos.x + (0.0F - this.light.localPos.x) * 0.05F, this.light.localPos.y + (0.0F - this.light.localPos.y) * 0.05F);
    this.baby.setPosLocal(this.baby.localPos.x + (0.0F - this.baby.localPos.x) * 0.05F, this.baby.localPos.y + (this.babyOffsetY - this.baby.localPos.y) * 0.05F);
    this.items.setPosLocal(this.items.localPos.x + (0.0F - this.items.localPos.x) * 0.05F, this.items.localPos.y + (this.itemsOffsetY - this.items.localPos.y) * 0.05F);
    this.praiseLabel.setPosLocal(this.praiseLabel.localPos.x + (0.0F - this.praiseLabel.localPos.x) * 0.05F, this.praiseLabel.localPos.y + (this.textOffsetY - this.praiseLabel.localPos.y) * 0.05F);
    // Only the light's x position decides arrival, so it is reached once the light is within 100
    // units of the centre horizontally.
    if ((!this.arrived) && (MathUtil.abs(this.light.localPos.x) < 100.0F)) {
      this.arrived = true;
    }
    super.update();
  }
}
