/*
 * Popup explaining babies. One row shows that the tower icon equals the current baby count,
 * followed by explanation texts and a bomb row whose formula text is built from the upgrade table.
 * The constructor lays out the fixed sprites and labels. moveIn() rewrites the count and formula
 * labels from Global data each time before calling the parent's moveIn, so the window opens with
 * current numbers. The close button and the back key both call out().
 */
package com.norvavan.qie.ui;

import cn.obverel.core.Color;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Vector2;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.Popup;
import cn.dorravan.addx2d.display.SlicedSprite;
import cn.dorravan.addx2d.display.TextLabel;
import cn.dorravan.addx2d.helper.AppUtils;

import com.norvavan.game.Global;
import com.norvavan.game.R;

public final class BabyWindow extends Popup {
	//蛋宝宝数量
	private TextLabel babyCountLabel;
	//说明文本
	public TextLabel babyExplainLabel, babyExplainLabel2;
	//炸弹公式
	private TextLabel formulaLabel;
	//炸弹一栏的宝宝数量
	private TextLabel bombBabyCountLabel;
	
	public BabyWindow() {
		super(new SpriteFrames("images/items.png", "images/items.json", "window.png"), 
				Viewport.designWidth * 0.7f, Viewport.designHeight * 0.8f);
		setSliced(0.4f * Viewport.designHeight, 0.3f, 0.3f, 0.5f, 0.3f);
		
		//关闭按钮
		add(new CloseButton(this, new SpriteFrames("images/items.png", "images/items.json", "btn_close.png"), 
				width * 0.45f, height * 0.42f, height * 0.14f));
		
		//恰宝宝
		add(new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "tex_qiebaobao.png"), 
				0, height * 0.42f, height * 0.09f));
		
		//房育塔 等于 宝宝
		SlicedSprite qiebaobaoIcon = new SlicedSprite(new SpriteFrames("images/space.png", "images/space.json", "fangyuta_icon.png"), 
				-width * 0.1f, height * 0.2f, height * 0.2f);
		add(qiebaobaoIcon);
		// The '=' text, the baby icon and the count label are children of the tower icon, so their
		// x and y are relative to it.
		qiebaobaoIcon.add(new TextLabel("=", qiebaobaoIcon.width * 0.8f, 0, Viewport.designHeight * 0.05f, Color.orange()));
				
		SlicedSprite babyIcon = new SlicedSprite(new SpriteFrames("images/space.png", "images/space.json", "baby.png"), 
				qiebaobaoIcon.width * 1.5f, 0, height * 0.12f);
		qiebaobaoIcon.add(babyIcon);
		babyCountLabel = new TextLabel("" + Global.instance().playerData.getBabysCount(), 
				babyIcon.localPos.x + babyIcon.width * 0.8f, 0, Viewport.designHeight * 0.05f, Color.green());
		qiebaobaoIcon.add(babyCountLabel);
		
		//说明
		babyExplainLabel = new TextLabel(AppUtils.getStringFromR(R.string.babyExplain1), 
				0, 0, height * 0.04f, new Color(0, 0.8f, 1));
		add(babyExplainLabel);
		
		//----------------------------炸,警告--------------------------------------
		//底片
		SlicedSprite bombPlate = new SlicedSprite(new SpriteFrames("images/space.png", "images/space.json", "nbomb01.png"), 
				-width * 0.2f, -height * 0.2f, 0.10f * height, new Vector2(0.75f, 0.65f));
		add(bombPlate);
		//炸： 基数 + X
		formulaLabel = new TextLabel("", bombPlate.width * 0.3f, 0, babyCountLabel.fontSize, Color.orange(), new Vector2(0, 0.5f));
		bombPlate.add(formulaLabel);
		//等于
		SlicedSprite babyIcon2 = new SlicedSprite(new SpriteFrames("images/space.png", "images/space.json", "baby.png"), 
				bombPlate.width * 1.3f, bombPlate.height * 0.4f, babyIcon.height);
		bombPlate.add(babyIcon2);
		bombBabyCountLabel = new TextLabel("", babyIcon2.localPos.x + babyIcon2.width * 0.8f, 
				formulaLabel.localPos.y + babyCountLabel.fontSize * 0.25f, babyCountLabel.fontSize, Color.green());
		bombPlate.add(bombBabyCountLabel);
		
		babyExplainLabel2 = new TextLabel(AppUtils.getStringFromR(R.string.babyExplain2), 
				0, height * -0.35f, height * 0.04f, new Color(0, 0.8f, 1));
		add(babyExplainLabel2);
	}
	
	//---------------------------------窗口开--------------------------------
	@Override
	public final void moveIn() {
		babyCountLabel.setText("" + Global.instance().playerData.getBabysCount());
		// The bomb base and increment are read from column 5 of rows 1 and 2 of the upgrade table.
		// They are passed as strings to getNBombHurtValue, whose result ends the formula text.
		String bombStr1 = Global.instance().upgradeCsv.getDataByIndex(1, 5);
		String bombStr2 = Global.instance().upgradeCsv.getDataByIndex(2, 5);
		// The run of spaces keeps a gap inside the text. The baby icon sits at a fixed x on the
		// same plate, so changing the spacing shifts the text against the icon.
		formulaLabel.setText("= " + bombStr1 + " + " + bombStr2 + " X                  = " +
								Global.instance().getNBombHurtValue(bombStr1, bombStr2));
		bombBabyCountLabel.setText("" + Global.instance().playerData.getBabysCount());
		
		// Labels are updated before super.moveIn() so the window does not slide in showing the
		// numbers from its last opening.
		super.moveIn();
	}
	
	//---------------------------------按了返回键--------------------------------
	@Override
	public final void onKeyBack() {
		super.onKeyBack();
		// After the parent's back-key handling, out() closes the window.
		out();
	}
}
