/*
 * Popup that shows one activity entry and lets the player claim its reward. The constructor builds
 * every child once: a light with a gift icon, six item icons with count labels, an ID input, an
 * action button, old and new price rows, and a days board. setContent then places, shows or hides
 * them according to the item's condition type, time status and award type, and binds the listener
 * the action button will run. The static grantAward adds the reward counts to player data, pops
 * tips and saves, and both BuyAwardClickListener and CheckIdCallback use it.
 */
package com.norvavan.qie.ui;

import cn.obverel.core.BlendMode;
import cn.obverel.core.Color;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Vector2;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.Button;
import cn.dorravan.addx2d.display.GlyphText;
import cn.dorravan.addx2d.display.InputField;
import cn.dorravan.addx2d.display.Popup;
import cn.dorravan.addx2d.display.SlicedSprite;
import cn.dorravan.addx2d.display.TextLabel;
import cn.dorravan.addx2d.helper.AppUtils;
import cn.dorravan.addx2d.helper.DateUtil;
import cn.dorravan.addx2d.helper.LinearCoefficients;
import cn.dorravan.addx2d.helper.MathUtil;
import cn.dorravan.addx2d.helper.PopupTips;

import com.norvavan.game.Global;
import com.norvavan.game.R;

import java.util.ArrayList;

public final class ActivityWindow extends Popup{
	/**6个道具*/
	private SlicedSprite[] itemIcons = new SlicedSprite[6];
	/**
	 * Indexed alike with itemIcons. Slot i shows rawFields[i+7] and stays hidden while that field
	 * is "0".
	 */
	private TextLabel[] itemCounts = new TextLabel[6];
	private SlicedSprite lightImage;
	private TextLabel contentLabel;
	/**
	 * Package-visible so CheckIdClickListener and CheckIdCallback can read the entered ID from its
	 * defaultText.
	 */
	InputField inputField;
	/**
	 * setContent replaces its text, position and click listener for each layout.
	 */
	private Button actionButton;//领取或折扣
	
	private TextLabel oldPriceLabel;
	private SlicedSprite oldDiamondIcon;
	private TextLabel oldValueLabel;
	private TextLabel newPriceLabel;
	private SlicedSprite newDiamondIcon;
	private TextLabel newValueLabel;
	
	//天数提示，或战斗掉率活动掉率提示
	private SlicedSprite timeImage;
	/**
	 * Shows the daysLeft value computed in setContent, and is hidden in the running-discount
	 * layout.
	 */
	private GlyphText daysText;
	private SlicedSprite discountImage;
	
	public ActivityWindow()
	{
		super(new SpriteFrames("images/items.png", "images/items.json", "btn_bg_yellow.png"),
				Viewport.designWidth * 0.7f, Viewport.designHeight * 0.8f);
        this.setSliced(Viewport.designHeight * 0.2f, 0.3f, 0.3f, 0.3f, 0.3f);
        
        discountImage = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json",
        		"tex_youhuixiangxi.png"), 0, this.height * 0.4f, this.height * 0.085f);
        this.add(discountImage);
        
        WindowCloseButton closeButton = new WindowCloseButton(this, new SpriteFrames("images/items.png",
        		"images/items.json", "btn_close.png"), this.width*0.44f, this.height*0.4f, this.height * 0.15f);
        this.add(closeButton);
        
        lightImage = new SlicedSprite(new SpriteFrames("images/items.png",
        		"images/items.json", "light.png"), -width*0.3f, height*0.05f, height*0.6f);
        this.add(lightImage);
        
        SlicedSprite icon = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json",
        		"icon_bag_gift.png"), 0, 0, lightImage.height * 0.4f);
        lightImage.add(icon);
        
		lightImage.setAngle(15f);
		lightImage.setBlendMode(BlendMode.LIGHTADD_ALPHA);
		
        // Empty here. setContent sets the subtitle and recomputes the position from its length.
        this.contentLabel = new TextLabel("", 0, 0, height*0.05f, new Color(0.5f, 0, 0), new Vector2(0f, 0.5f));
        this.add(contentLabel);
        
        //道具奖励
        String[] iconFileName = {"icon_putongzidan.png", "icon_ranshaodan.png", "icon_huojiandan_2.png",
        		"icon_hedan.png", "icon_bingshuang.png", "icon_hudun.png"};
        for(int i=0; i<itemIcons.length; i++)
        {
        	itemIcons[i] = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json",
        			iconFileName[i]), 0 , 0, height*0.1f);
        	this.add(itemIcons[i]);
        	// Added as a child placed one icon-width to the right, so the count moves with its
        	// icon.
        	itemCounts[i] = new TextLabel("", itemIcons[i].width, 0, height * 0.06f, new Color(0.8f, 0, 0));
        	itemIcons[i].add(itemCounts[i]);
        	// Hidden until setContent decides which of the six have a non-zero count.
        	itemIcons[i].setVisible(false);
        }
        
        //输入ID
        inputField = new InputField(new SpriteFrames("images/items.png", "images/items.json", "input_bg.png"),
        		-width*0.12f, -height*0.27f, width*0.5f, height*0.15f);
        this.add(inputField);
        // Limits the typed player ID to 16 characters.
        this.inputField.setMaxLength(16);
        
        actionButton = new Button(new SpriteFrames("images/items.png", "images/items.json", "btn_bg_blue.png"),
        		0, inputField.localPos.y, height * 0.4f, height*0.18f);
        this.add(actionButton);
        actionButton.setText(AppUtils.getStringFromR(R.string.lingqu));
        
        //old price
        String oldPrice = AppUtils.getStringFromR(R.string.oldPrice);
        // The [n] placeholder becomes eight spaces. The diamond icon and value label are added as
        // children at fixed offsets from the start of this label.
        oldPrice = oldPrice.replace("[n]", "        ");
        oldPriceLabel = new TextLabel(oldPrice, -width*0.15f, -height*0.15f, new Color(0.5f, 0, 0));
        add(oldPriceLabel);
        
        oldDiamondIcon = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "icon_diamond.png" 
        		), oldPriceLabel.fontSize * 4.5f, 0, height * 0.07f);
        oldPriceLabel.add(oldDiamondIcon);
        
        oldValueLabel = new TextLabel("", oldPriceLabel.width * 0.6f, 0, Color.red());
        oldPriceLabel.add(oldValueLabel);
        
        // Thin red bar, 1.7 label-widths long and 5% of the label height, laid across the
        // old-price row.
        SlicedSprite line = new SlicedSprite("", oldPriceLabel.fontSize * 2f, 0, oldPriceLabel.width * 1.7f,
        		oldPriceLabel.height * 0.05f);
        line.setColor(Color.red());
        oldPriceLabel.add(line);
        
        //new price
        String newPrice = AppUtils.getStringFromR(R.string.newPrice);
        newPrice = newPrice.replace("[n]", "        ");
        newPriceLabel = new TextLabel(newPrice, width*0.15f, oldPriceLabel.localPos.y, new Color(0.5f, 0, 0));
        add(newPriceLabel);
        
        newDiamondIcon = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "icon_diamond.png" 
        		), newPriceLabel.fontSize * 4.5f, 0, oldDiamondIcon.height);
        newPriceLabel.add(newDiamondIcon);
        
        newValueLabel = new TextLabel("", newPriceLabel.width * 0.6f, 0, Color.red());
        newPriceLabel.add(newValueLabel);
        
        //天数提示板
        timeImage = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", 
        		"tex_julitianshu.png"), 0, -height*0.35f,height*0.08f);
        this.add(timeImage);
        
        // Bitmap-font text placed inside the board at 0.32 of its width and as tall as the board.
        daysText = new GlyphText("fonts/font.png", timeImage.width*0.32f, 0, timeImage.height);
        timeImage.add(daysText);
	}
	
	/**领取奖励 */
	static void grantAward(ActivityItem content)
	{
		// For each of the six fields that is not the string "0", the count goes into playerData
		// and a PopupTips entry appears. offsetX starts at 0 and grows by 0.8 per shown tip; for
		// example, only bullet2 and prop1 set puts tips at 0 and 0.8. Every field must be
		// non-null, since equals is called on each.
		float offsetX = 0;
		if(!content.bullet1.equals("0"))
		{
			Global.instance().playerData.addBullet1Count(content.bullet1);
			PopupTips.show(0, new SpriteFrames("images/items.png",
					"images/items.json", "icon_putongzidan.png"), Viewport.designHeight * 0.15f,
					"+" + content.bullet1);
			offsetX = 0.8f;
		}
		if(!content.bullet2.equals("0"))
		{
			Global.instance().playerData.addBullet2Count(content.bullet2);
			PopupTips.show(offsetX, new SpriteFrames("images/items.png",
					"images/items.json", "icon_ranshaodan.png"), Viewport.designHeight * 0.15f,
					"+" + content.bullet2);
			offsetX += 0.8f;
		}
		if(!content.bullet3.equals("0"))
		{
			Global.instance().playerData.addBullet3Count(content.bullet3);
			PopupTips.show(offsetX, new SpriteFrames("images/items.png",
					"images/items.json", "icon_huojiandan.png"), Viewport.designHeight * 0.15f,
					"+" + content.bullet3);
			offsetX += 0.8f;
		}
		if(!content.prop1.equals("0"))
		{
			Global.instance().playerData.addProp1Count(content.prop1);
			PopupTips.show(offsetX, new SpriteFrames("images/items.png",
					"images/items.json", "icon_hedan.png"), Viewport.designHeight * 0.15f,
					"+" + content.prop1);
			offsetX += 0.8f;
		}
		if(!content.prop2.equals("0"))
		{
			Global.instance().playerData.addProp2Count(content.prop2);
			PopupTips.show(offsetX, new SpriteFrames("images/items.png",
					"images/items.json", "icon_bingshuang.png"), Viewport.designHeight * 0.15f,
					"+" + content.prop2);
			offsetX += 0.8f;
		}
		if(!content.prop3.equals("0"))
		{
			Global.instance().playerData.addProp3Count(content.prop3);
			PopupTips.show(offsetX, new SpriteFrames("images/items.png",
					"images/items.json", "icon_hudun.png"), Viewport.designHeight * 0.15f,
					"+" + content.prop3);
		}
		// Saving happens here, so both callers get the new counts persisted.
		Global.instance().saveData(true);
		Global.instance().saveData(false);
	}
	
	/**
	 * Returns one slot per non-"0" field among rawFields[7..12], in field order. Up to three items
	 * sit in one row at y = 0.1h, with x = -0.12w + i*0.18w. Four to six fill a top row of three
	 * at y = 0.12h and put the rest at y = -0.01h. For example, four items give three top slots
	 * and one bottom slot at x = -0.12w; zero items give an empty array.
	 */
	private Vector2[] computeItemPositions(ActivityItem content)
	{
		int count = 0;
		for(int i=0; i<6; i++)
		{
			if(!content.rawFields[i+7].equals("0"))
				count++;
		}
		Vector2[] positions = new Vector2[count];
		
		if(count <= 3) //三个以下，单排
		{
			for(int i=0; i<count; i++)
				positions[i] = new Vector2(-width*0.12f + i * width*0.18f, height*0.1f);
		}
		else//超过三个，双排
		{
			int offset = 0;
			for(int k=0; k<2; k++)
			{
				for(int i=0; i<3; i++)
				{
					// Stops once count slots are filled, so the second row holds only count - 3
					// items.
					if(offset < count)
						positions[offset++] = new Vector2(-width*0.12f + i*width*0.18f,
							height*0.12f - k*height*0.13f);
				}
			}
		}
		
		return positions;
	}
	
	@Override
	public final void onKeyBack()
	{
		// Base back-key handling runs first, then out() hides the window.
		super.onKeyBack();
		this.out();
	}
	
	/**
	 * The InputId type is checked first, regardless of timeState. Other types use timeState:
	 * NotYetDue shows the days-until board, and RightTime shows the buy or discount controls.
	 */
	public final void setContent(ActivityItem content) {
		contentLabel.setText(content.subtitle);
		
		//自动调整位置
		float x = -this.width*0.4f;
		float y = this.height*0.28f;
		// Subtitles of 26 or more characters keep x = -0.4w. Shorter ones take x from the slope
		// and intercept getKB returns for the pairs (12, -0.2w) and (30, -0.4w), so the start
		// shifts with text length.
		if(content.subtitle.length() < 26)
		{
			LinearCoefficients coeffi = MathUtil.getKB(12, -this.width*0.2f, 30, x);
			x = coeffi.slope * content.subtitle.length() + coeffi.intercept;
		}
		contentLabel.setPosLocal(x, y);
		
		// ID-entry layout: item icons, input field and a claim button beside it, with no prices
		// and no days board.
		if(content.type == ConditionType.InputId)
		{
			this.discountImage.setPosLocal(0, height * 0.4f);
			
			this.lightImage.setPosLocal(-width*0.3f, height*0.05f);
			
			Vector2[] itemPos = this.computeItemPositions(content);
			// itemPos has one slot per shown icon, and count only advances on the same non-"0"
			// test, so itemPos[count++] stays in range.
			int count = 0;
			for(int i=0; i<6; i++)
			{
				if(!content.rawFields[i+7].equals("0"))
				{
					this.itemIcons[i].setVisible(true);
					this.itemIcons[i].setPosLocal(itemPos[count++]);
					this.itemCounts[i].setText(content.rawFields[i+7]);
				}
				else
					this.itemIcons[i].setVisible(false);
			}
			
			this.oldPriceLabel.setVisible(false);
			this.newPriceLabel.setVisible(false);
			this.inputField.setVisible(true);
			this.actionButton.setVisible(true);
			this.actionButton.setText(AppUtils.getStringFromR(R.string.lingqu));
			this.actionButton.setPosLocal(this.width * 0.28f, this.inputField.localPos.y);
			// Bound to this content, so a confirmed ID grants this item's rewards.
			this.actionButton.setClickUpListener(new CheckIdClickListener(this, content));
			// CheckIdClickListener compares the field's text against this same prompt string to
			// detect that nothing was typed.
			this.inputField.setDefaultText(AppUtils.getStringFromR(R.string.inputOtherPlayerId),
					this.inputField.height * 0.35f, new Color(0.6f, 0.6f, 0.6f));
			this.timeImage.setVisible(false);
		}
		else if(content.timeState == TimeStatus.NotYetDue)
		{
			// Stays 0 for condition types other than DaysLimit and WeekLoop.
			int daysLeft = 0;
			if(content.type == ConditionType.DaysLimit)
				daysLeft = DateUtil.subTwoDays(content.startDate, Global.configDateFormat, Global.serverDate,
						Global.dateFormat);
			else if(content.type == ConditionType.WeekLoop)
			{
				int curDay = DateUtil.getWeekDay(Global.serverDate, Global.dateFormat);
				String[] daysInWeek = content.weekDays.split("\\|");
				ArrayList<String> dayList = new ArrayList<String>();
				for(int i=0; i<daysInWeek.length; i++)
					dayList.add(daysInWeek[i]);
				
				// weekDays is a |-separated list of weekday numbers. The loop steps forward from
				// today, wrapping 7 to 1, and counts days until it reaches a listed day, so today
				// itself never counts. With curDay 6 and "1|3" it tries 7 and then 1, giving 2;
				// with curDay 3 and only "3" it gives 7. The list must hold a number between 1 and
				// 7, or the loop never ends.
				boolean right = false;
				while(!right)
				{
					daysLeft ++;//最小从第二天才开始看
					curDay ++;
					if(curDay > 7)
						curDay = 1;
					
					// Matching is on the exact string form of curDay, so entries such as "03" do
					// not match.
					if(dayList.contains(curDay + ""))
						right = true;
				}
			}
			
			// Upcoming item reward: items, both prices and the days board are shown, with no
			// action button in this state.
			if(content.awardType == AwardType.AwardItems)//领取道具
			{
				this.discountImage.setPosLocal(0, height * 0.4f);
				
				this.lightImage.setPosLocal(-width*0.3f, height*0.05f);

				Vector2[] itemPos = this.computeItemPositions(content);
				int count = 0;
				for(int i=0; i<6; i++)
				{
					if(!content.rawFields[i+7].equals("0"))
					{
						this.itemIcons[i].setVisible(true);
						this.itemIcons[i].setPosLocal(itemPos[count++]);
						this.itemCounts[i].setText(content.rawFields[i+7]);
					}
					else
						this.itemIcons[i].setVisible(false);
				}
				
				this.oldPriceLabel.setVisible(true);
				this.newPriceLabel.setVisible(true);
				
				this.oldValueLabel.setText(content.oldPrice);
				this.newValueLabel.setText(content.price);
				
				this.inputField.setVisible(false);
				this.actionButton.setVisible(false);
				this.timeImage.setVisible(true);
				// Restores the days-board frame, since the running-discount layout swaps a
				// different frame onto the same sprite.
				this.timeImage.setJsonData(new SpriteFrames("images/items.png", "images/items.json",
						"tex_julitianshu.png"));
				this.timeImage.setPosLocal(0, -this.height*0.35f);
				
				// Shown again because the running-discount layout hides it.
				daysText.setVisible(true);
				daysText.setText(daysLeft + "");
			}
			else
			{
				// Upcoming discount or drop-rate activity: no items or prices. The label moves
				// down to 0.25h, the light to the centre and the days board to -0.3h.
				this.discountImage.setPosLocal(0, height * 0.4f);
				
				this.contentLabel.setPosLocal(x, this.height*0.25f);
				this.lightImage.setPosLocal(0, -height*0.03f);
				
				for(int i=0; i<6; i++)
				{
					this.itemIcons[i].setVisible(false);
				}
				
				this.oldPriceLabel.setVisible(false);
				this.newPriceLabel.setVisible(false);
				
				this.inputField.setVisible(false);
				this.actionButton.setVisible(false);
				this.timeImage.setVisible(true);
				this.timeImage.setJsonData(new SpriteFrames("images/items.png", "images/items.json",
						"tex_julitianshu.png"));
				this.timeImage.setPosLocal(0, -this.height*0.3f);
				
				daysText.setVisible(true);
				daysText.setText(daysLeft + "");
			}
		}
		else if(content.timeState == TimeStatus.RightTime)
		{
			// Running item reward: the button buys the items for diamonds through
			// BuyAwardClickListener.
			if(content.awardType == AwardType.AwardItems)//领取道具
			{
				this.discountImage.setPosLocal(0, height * 0.4f);
				
				this.lightImage.setPosLocal(-width*0.3f, height*0.05f);

				Vector2[] itemPos = this.computeItemPositions(content);
				int count = 0;
				for(int i=0; i<6; i++)
				{
					if(!content.rawFields[i+7].equals("0"))
					{
						this.itemIcons[i].setVisible(true);
						this.itemIcons[i].setPosLocal(itemPos[count++]);
						this.itemCounts[i].setText(content.rawFields[i+7]);
					}
					else
						this.itemIcons[i].setVisible(false);
				}
				
				this.oldPriceLabel.setVisible(true);
				this.newPriceLabel.setVisible(true);
				
				this.oldValueLabel.setText(content.oldPrice);
				this.newValueLabel.setText(content.price);
				
				this.inputField.setVisible(false);
				this.timeImage.setVisible(false);
				this.actionButton.setVisible(true);
				this.actionButton.setText(AppUtils.getStringFromR(R.string.lingqu));
				this.actionButton.setPosLocal(0, -this.height * 0.3f);
				this.actionButton.setClickUpListener(new BuyAwardClickListener(this, content));
			}
			else//折扣
			{
				// Running discount: items and prices are hidden, and timeImage switches to the
				// in-progress frame with no day count.
				this.discountImage.setPosLocal(0, height * 0.4f);
				
				for(int i=0; i<6; i++)
				{
					this.itemIcons[i].setVisible(false);
				}
				this.oldPriceLabel.setVisible(false);
				this.newPriceLabel.setVisible(false);
				
				this.inputField.setVisible(false);
				this.timeImage.setVisible(true);
				this.timeImage.setJsonData(new SpriteFrames("images/items.png", "images/items.json",
						"tex_dangqianhuodongzhengzai.png"));
				
				this.daysText.setVisible(false);
				
				if(content.awardType == AwardType.ShopScale)
				{
					// Shop discount gets a button that closes this window and opens the shop.
					this.lightImage.setPosLocal(0, this.height*0.08f);
					this.timeImage.setPosLocal(0, -this.height*0.15f);
					this.actionButton.setVisible(true);
					this.actionButton.setText(AppUtils.getStringFromR(R.string.gotoShop));
					this.actionButton.setPosLocal(0, -this.height * 0.3f);
					this.actionButton.setClickUpListener(new GotoShopListener(this));
				}
				else if(content.awardType == AwardType.DropScale)
				{
					// Drop-rate boost has no button, and the label, light and board take the same
					// places as the upcoming non-item layout.
					this.contentLabel.setPosLocal(x, this.height*0.25f);
					this.lightImage.setPosLocal(0, -height*0.03f);
					this.timeImage.setPosLocal(0, -this.height*0.3f);
					this.actionButton.setVisible(false);
				}
			}
		}
	}
}
