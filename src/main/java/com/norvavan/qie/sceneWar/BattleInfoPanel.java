/*
 * Top-left battle status panel holding a framed hero health bar, a star health bar over a tinted
 * track, the 1-based level number and a hero effect. It receives damage events and scales the
 * matching bar to the current/max ratio; playEffect forwards to the hero effect.
 */
package com.norvavan.qie.sceneWar;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Vector2;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.GlyphText;
import cn.dorravan.addx2d.display.SlicedSprite;

import com.norvavan.game.LifeObj.OnBeHurtListener;
import com.norvavan.game.LifeType;
import com.norvavan.qie.level.LevelState;

public final class BattleInfoPanel extends SlicedSprite implements OnBeHurtListener {
  
  private HeroEffect heroEffect;
  SlicedSprite barBackground;
  SlicedSprite starBar;
  SlicedSprite heroBar;

  public BattleInfoPanel() {
    super("", -Viewport.designWidth * 0.49f, Viewport.designHeight * 0.38f, Viewport.designWidth * 0.21f, Viewport.designHeight * 0.05f, new Vector2(-0.1f, 0.5f));
    setColor(0.0f, 0.4f, 0.5f);
    SlicedSprite panel = new SlicedSprite(new SpriteFrames("images/space.png", "images/space.json", "slider_border_hero.png"), 0, 0, this.height * 3.8f, new Vector2(0, 0.53f));
    GlyphText levelLabel;
    
    heroBar = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "slider_bar.png"), 
        panel.width * 0.42f, 0,
        panel.width * 0.5f, panel.height * 0.26f,
        new Vector2(0, 0.5f));
    
    barBackground = new SlicedSprite("", panel.width * 0.19f, -panel.height * 0.29f, panel.width * 0.528f, panel.height * 0.15f, 
        new Vector2(0, 0.5f));
    barBackground.setColor(this.color);
    
    // Copies the track's position and size, so this bar exactly covers its background.
    starBar = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "slider_bar.png"), 
        barBackground.localPos.x, barBackground.localPos.y,
        barBackground.width, barBackground.height,
        new Vector2(0, 0.5f));
    
    add(barBackground);
    add(starBar);
    add(heroBar);
    add(panel);
    
    levelLabel = new GlyphText("fonts/font.png", panel.width * 0.6f, panel.height * 0.4f, panel.height * 0.3f);
    // selectedLevel counts from 0, so 1 is added for display.
    levelLabel.setText((LevelState.instance().selectedLevel + 1) + "");
    add(levelLabel);
    
    heroEffect = new HeroEffect(this.height * 1.8f, 0, this.height * 6.0f);
    add(heroEffect);
  }
  
  @Override
  public void onBeHurt(LifeType type, int currentValue, int maxValue) {
    // A non-positive maximum is ignored, which also avoids dividing by zero; life types other than
    // Hero and Star change nothing.
    if (maxValue > 0) {
      if (type == LifeType.Hero) {
        // The ratio is clamped to 0..1 and becomes the bar's x scale: 30 of 120 gives 0.25, and -5
        // of 120 gives 0.
        float value = (float)currentValue / maxValue;
        if (value < 0)
          value = 0;
        if (value > 1)
          value = 1;
        heroBar.setScaleX(value);
      } else if (type == LifeType.Star) {
        float value = (float)currentValue / maxValue;
        if (value < 0)
          value = 0;
        if (value > 1)
          value = 1;
        starBar.setScaleX(value);
      }
    }
  }
  
  public void playEffect() {
    heroEffect.play();
  }
  
}
