/*
 * One screen of the level grid, holding up to 8 LevelItems in 2 rows of 4, a page dot and an
 * optional title. Each page advances the shared LevelSelectScene.instance.levelIndex, so pages
 * must be built in order after that index is reset.
 */
package com.norvavan.qie.level;

import cn.obverel.core.Color;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.SlicedSprite;
import cn.dorravan.addx2d.display.TextLabel;

import com.norvavan.game.Global;

public final class LevelPage extends SlicedSprite {
	TextLabel title;
	public SlicedSprite pointIcon;
	public float pointScale = 1;

	// 页面容器
	public LevelPage(float offsetX, float offsetY, int pageCount, int pageIndex) 
	{
		super("", offsetX, offsetY, Viewport.designWidth, Viewport.designHeight);
		this.renderData.visible = false;

		LevelItem item;
		float rowCount = 2, colCount = 4;  //行与列的数量
		
		//设置上下边界
		float boundY = Viewport.designHeight*0.32f;
		float startY = Viewport.offsetY - boundY;//起始Y轴位置
		// Rows are 0.36 of the design height apart and columns 0.7 of the width divided by 3;
		// items fill left to right, then move down a row.
		float offsetY_ = (Viewport.designHeight - boundY * 2) / (rowCount - 1); //每项之间的Y轴偏移

		//设置左右边界
		float boundX = Viewport.designWidth*0.15f;
		float startX = -Viewport.offsetX + boundX;//起始X轴位置
		float offsetX_ = (Viewport.designWidth - boundX * 2) / (colCount - 1);//每项之间的X轴偏移
		float rowX, rowY = startY;

		for (int i = 0; i < rowCount; ++i) {
			rowX = startX;
			for (int j = 0; j < colCount; ++j) {
				// 关卡界面
				if (LevelSelectScene.instance.levelIndex < LevelState.instance().levelCount) {
					item = new LevelItem(LevelSelectScene.instance.levelIndex+1, rowX, rowY);
					item.tabIndex = LevelSelectScene.instance.levelIndex;
					this.add(item);
					rowX += offsetX_;

					boolean open;
					int starRank = 0;
					// A level is open only if the player's saved level list reaches this index,
					// and its stars are that entry's score.
					if (LevelSelectScene.instance.levelIndex < Global.instance().playerData.getLevels().size())
					{
						open = true;
						starRank = Global.instance().playerData.getLevels().get(LevelSelectScene.instance.levelIndex).score;
					}
					else {
						open = false;
					}
					item.setOpen(open, starRank);
					LevelSelectScene.instance.levelIndex += 1;
				}
			}
			rowY -= offsetY_;
		}

		// 页面指示
		float pointX;
		float pointOffset = Viewport.designWidth*0.04f;
		// Dots are pointOffset apart and centered as a row: with 3 pages they sit at 0.46, 0.50
		// and 0.54 of the design width past -Viewport.offsetX.
		pointX = -Viewport.offsetX + (Viewport.designWidth - (pageCount-1)*pointOffset)*0.5f;
		pointX += pointOffset*pageIndex;
		this.pointIcon = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "point_page.png"), pointX, -Viewport.designHeight*0.42f, Viewport.designHeight*0.06f);
		LevelSelectScene.instance.addUI(this.pointIcon);
		
		String titleStr;
		// The title is column 10 of the row for the page's first level; an empty value leaves
		// title null.
		titleStr = Global.instance().levelsCsv.getDataByIndex(pageIndex*8+1, 10);
	
		if (!titleStr.equals(""))
		{
			// 标题
			this.title = new TextLabel(titleStr, 0, Viewport.designHeight*0.44f, Viewport.designHeight*0.05f, Color.blue());
			add(this.title);
		}
	}

	//设置页点大小
	public final void setPointScale(float scale) {
		this.pointScale = scale;
	}

	@Override
	public final void update() {
		float scale = this.pointIcon.scale.x;
		// Moves 20% of the remaining gap per frame, so going from 0.5 toward 1 the scale becomes
		// 0.6, then 0.68.
		scale += (this.pointScale - scale)*0.2f;
		this.pointIcon.setScale(scale);
		
		super.update();
	}
}
