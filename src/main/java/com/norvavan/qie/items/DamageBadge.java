/*
 * Countdown badge that sits on a LifeObj and is drawn 1.4 times the object's size. open pops it in
 * with a 0.3 s BackOut scale tween, then ShowCallback sets counting. From then on, update ticks
 * the shown number down once per second. At zero the badge shrinks out, and HideCallback hides and
 * disables it.
 */
package com.norvavan.qie.items;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Threshold;
import cn.obverel.core.Vector2;
import cn.dorravan.addx2d.audio.SoundEffects;
import cn.dorravan.addx2d.display.GlyphText;
import cn.dorravan.addx2d.helper.tween.EasingType;
import cn.dorravan.addx2d.helper.tween.Tween;

import com.norvavan.game.LifeObj;

public final class DamageBadge extends Panel {
	private LifeObj lifeObj;		//生命
	private int hurt;				//伤害
	protected int startCount = 10;	//开始计数
	private int count;				//计数
	private float timer;	//计时器，秒
	boolean counting;		//开始计数
	private GlyphText countText;	//计数文本	

	public DamageBadge(LifeObj parent) {
		super(new SpriteFrames("images/items.png", "images/items.json", "dun.png"), 0, 0, parent.size*1.4f);
		
		lifeObj = parent;
		
		this.countText = new GlyphText("fonts/font.png", height*0.02f, height*0.3f, height*0.2f, Vector2.half());
		this.add(countText);
	}

	public final int getHurt() {  //获取伤害值
		return hurt;
	}

	public final void open() {//开启
		// Ignored while already shown, so a second open cannot restart a running countdown.
		if (!this.visible) {
			this.timer = 0;  
			this.count = startCount;
			this.countText.setText(""+count);
			this.countText.setVisible(true);
			// Stays false until the pop-in tween ends, so the countdown waits for the animation.
			this.counting = false;
			
			this.setPosLocal(lifeObj.worldPos.x, lifeObj.worldPos.y);
			this.setScale(0);
			this.setVisible(true);
			this.setEnable(true);
			Tween.scale(0, this, 0.3f, 1, 1, EasingType.BackOut, new ShowCallback(this));
			
			SoundEffects.play("sounds/kaidun.ogg");
		}
	}

	@Override
	public final void update() {
		this.setPosLocal(lifeObj.worldPos.x, lifeObj.worldPos.y);
		
		if(this.counting)
		{
			this.timer += Threshold.value;
		
			// timer adds Threshold.value each frame, so with startCount 10 the number reaches 0
			// after about ten seconds of counting.
			if (this.timer >= 1) {
				this.timer = 0;
				
				this.count -= 1;
				this.countText.setText(""+count);
				
				if(count <= 0)  //计数完毕
				{
					this.countText.setVisible(false);
					this.counting = false;
					Tween.scale(0, this, 0.3f, 0, 0, EasingType.BackIn, new HideCallback(this));
				}
			}
		}

		super.update();
	}
}
