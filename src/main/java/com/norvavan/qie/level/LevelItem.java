/*
 * One level button on a level page, showing a framed level number with three stars when open, or a
 * lock and an optional boss picture when locked. LevelPage sets tabIndex to the zero-based level
 * index before calling setOpen. Both setOpen and onClickUp rely on that index to read the levels
 * table and to start that level.
 */
package com.norvavan.qie.level;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.Button;
import cn.dorravan.addx2d.display.GlyphText;
import cn.dorravan.addx2d.display.SlicedSprite;

import com.norvavan.game.Global;

public final class LevelItem extends Button {
	GlyphText levelText;
	SlicedSprite[] stars = new SlicedSprite[3];
	SlicedSprite levelBg = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "icon_level_bg2.png"), 0, this.height*0.17f, this.height*0.5f);
	SlicedSprite bossIcon;  //BOSS图标
	SlicedSprite lockIcon;  //锁图标

	// 关卡Item
	public LevelItem(int level, float offsetX, float offsetY) {
		super(new SpriteFrames("images/items.png", "images/items.json", "icon_level_bg.png"), offsetX, offsetY, Viewport.designHeight*0.28f);

		// 关卡帧及背景
		this.add(levelBg);

		// 星级
		SpriteFrames spriteFrames = new SpriteFrames("images/items.png", "images/items.json", new String[]{ "icon_star_empty.png", "icon_star.png" });
		// Stars form an arc: the left one sits a quarter width to the left and is tilted -12
		// degrees, the middle one is 10% larger and slightly lower, and the right one mirrors the
		// left in x and angle.
		this.stars[0] = new SlicedSprite(spriteFrames, -width*0.25f, -height*0.23f, height*0.23f);
		this.stars[0].setAngle(-12);
		this.stars[1] = new SlicedSprite(spriteFrames, 0, this.stars[0].localPos.y - height*0.03f, stars[0].height*1.1f);
		this.stars[2] = new SlicedSprite(spriteFrames, -this.stars[0].localPos.x, this.stars[0].localPos.y, stars[0].height);
		this.stars[2].setAngle(-this.stars[0].angle);
		for (int i = 0; i < 3; i++)
		{
			this.add(this.stars[i]);
		}

		// 关卡文本
		this.levelText = new GlyphText("fonts/font.png", 0, height*0.15f, height*0.3f);
		this.add(this.levelText);
		this.levelText.setText(level + "");
		
		// BOSS图标
		this.bossIcon = new SlicedSprite("", 0, 0, 0);
		this.add(this.bossIcon);
		this.bossIcon.setVisible(false);

		// 锁
		this.lockIcon = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "icon_lock.png"), 0, 0, this.height*0.4f);
		this.add(this.lockIcon);
	}
	
	@Override
	public final void onClickUp() {
		super.onClickUp();

		LevelSelectScene.instance.gotoWar(this.tabIndex);
	}

	public final void setOpen(boolean open, int starRank) {
		this.levelBg.setVisible(open);
		for (int i = 0; i < 3; i++) {
			this.stars[i].setVisible(open);
		}
		if (open) {
			int starIndex;
			for (int i = 0; i < 3; i++) {
				// Frame 1 is the filled star and frame 0 the empty one; star i is filled when i <
				// starRank, so starRank 2 fills the first two and leaves the third empty.
				if (i <= starRank-1) starIndex = 1;
				else starIndex = 0;
				this.stars[i].setFrameIndex(starIndex);
			}
		}

		this.bossIcon.setVisible(!open);
		if (!open)
		{
			// Level index i lives on table row i+1, and column 9 picks the boss: "1" to "5" each
			// select an image, and any other value hides the icon.
			String memo = Global.instance().levelsCsv.getDataByIndex(this.tabIndex+1, 9);
			if (memo.equals("1"))
			{
				this.bossIcon.setJsonData(new SpriteFrames("images/actors.png", "images/actors.json", "enemy_pig_boss.png"), this.height*0.9f);
			}
			else if (memo.equals("2"))
			{
				this.bossIcon.setJsonData(new SpriteFrames("images/actors.png", "images/actors.json", "enemy_wolf_boss.png"), this.height*0.9f);
			}
			else if (memo.equals("3"))
			{
				this.bossIcon.setJsonData(new SpriteFrames("images/actors.png", "images/actors.json", "enemy_bear_boss.png"), this.height*0.9f);
			}
			else if (memo.equals("4"))
			{
				this.bossIcon.setJsonData(new SpriteFrames("images/actors.png", "images/actors.json", "enemy_octopus_boss.png"), this.height*0.9f);
			}
			else if (memo.equals("5"))
			{
				this.bossIcon.setJsonData(new SpriteFrames("images/actors.png", "images/actors.json", "enemy_alien_boss.png"), this.height*0.9f);
			}
			else
				this.bossIcon.setVisible(false);
		}

		this.levelText.setVisible(open);

		this.lockIcon.setVisible(!open);

		this.setEnable(open);
	}
}
