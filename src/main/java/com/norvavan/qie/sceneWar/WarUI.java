/*
 * Builds and owns the battle HUD: joystick, shoot and skill buttons, three prop buttons, pause,
 * timer, bag, diamond and medical buttons, a status panel, a revive countdown and a hidden white
 * mask. createUI must run once before showHeroBtn or heroReviveTimer, since both use the fields it
 * fills. showHeroBtn is the switch that WarManager and WarPauseMenu call to hide or restore player
 * controls.
 */
package com.norvavan.qie.sceneWar;

import cn.obverel.core.Color;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.Button;
import cn.dorravan.addx2d.display.PlainSprite;

import com.norvavan.game.Global;
import com.norvavan.qie.ui.BagButton;
import com.norvavan.qie.ui.DiamondButton;
import com.norvavan.qie.ui.HelpWindow;
import com.norvavan.qie.ui.TimerButton;
import com.norvavan.qie.backpack.ItemType;

public final class WarUI {
	/**
	 * Builds the whole battle HUD; WarManager's aim reticle and hero star must already exist,
	 * since both are read here.
	 */
	public void createUI() {
		// The white sprite covers the whole design area and starts hidden.
		WarScene.instance.addUI(this.whiteMask = new PlainSprite(0, 0, Viewport.designWidth, Viewport.designHeight));
		this.whiteMask.setColor(Color.white());
		this.whiteMask.setVisible(false);
		WarScene.instance.addUI(this.heroControl = new JoystickControl());
		WarScene.instance.addUI(this.heroShootButton = new EmmageeButton());
		// Each button receives the one created before it: RoerButton takes the shoot button, and
		// RocketButton takes RoerButton.
		WarScene.instance.addUI(this.roerButton = new RoerButton(this.heroShootButton));
		WarScene.instance.addUI(this.skillButton = new RocketButton(this.roerButton));
		// Only the Hedan prop receives the aim reticle, which is why WarManager must create it
		// first.
		this.hedanSkill = new PropButton(PropType.Hedan, WarManager.instance().aimReticle);
		this.bingshuangSkill = new PropButton(PropType.Bingshuang, null);
		this.hudunSkill = new PropButton(PropType.Hudun, null);
		WarScene.instance.addUI(this.hudunSkill);
		WarScene.instance.addUI(this.bingshuangSkill);
		WarScene.instance.addUI(this.hedanSkill);
		this.pauseButton = new PauseButton(this,
			new SpriteFrames("images/space.png", "images/space.json", "btn_pause.png"),
			Viewport.designHeight * 0.43f,
			Viewport.designHeight * 0.13f);
		WarScene.instance.addUI(this.pauseButton);
		WarScene.instance.addUI(this.battleInfoPanel = new BattleInfoPanel());
		// The info panel gets damage events from both the hero and the hero star, which feed its
		// two bars.
		Global.instance().hero.setBeHurtListener(this.battleInfoPanel);
		WarManager.instance().heroStar.setBeHurtListener(this.battleInfoPanel);
		WarScene.instance.addUI(this.timerButton = new TimerButton(-Viewport.designWidth * 0.15f, Viewport.designHeight * 0.42f));
		this.timerButton.setTimerListen();
		WarScene.instance.addUI(this.medicalSlot1 = new MedicalButton(ItemType.Medical1, Viewport.designHeight * 0.2f));
		this.medicalSlot1.refresh();
		// The second slot sits 1.5 slot heights below the first.
		WarScene.instance.addUI(this.medicalSlot2 = new MedicalButton(ItemType.Medical2, this.medicalSlot1.localPos.y - this.medicalSlot1.height * 1.5f));
		this.medicalSlot2.refresh();
		WarScene.instance.addUI(this.bagButton = new BagButton(Viewport.designWidth * 0.14f, Viewport.designHeight * 0.42f));
		WarScene.instance.addUI(this.diamondButton = new DiamondButton(Viewport.designWidth * 0.26f, Viewport.designHeight * 0.42f));
		this.diamondButton.refresh();
		WarScene.instance.addUI(this.reviveTimer = new ReviveCountdown());
		// Stays hidden until heroReviveTimer shows and starts it.
		this.reviveTimer.hide();
	}
	
	public void heroReviveTimer() {
		this.reviveTimer.showAndStart();
	}
	
	public void showHeroBtn(boolean show) {
		// Movement, shooting and prop controls toggle both input and visibility; the pause, timer
		// and bag buttons toggle visibility only.
		this.heroControl.setEnable(show);
		this.heroControl.setVisible(show);
		this.heroShootButton.setEnable(show);
		this.heroShootButton.setVisible(show);
		this.skillButton.setEnable(show);
		this.skillButton.setVisible(show);
		this.roerButton.setEnable(show);
		this.roerButton.setVisible(show);
		this.hedanSkill.setEnable(show);
		this.hedanSkill.setVisible(show);
		this.bingshuangSkill.setEnable(show);
		this.bingshuangSkill.setVisible(show);
		this.hudunSkill.setEnable(show);
		this.hudunSkill.setVisible(show);
		this.pauseButton.setVisible(show);
		this.timerButton.setVisible(show);
		this.bagButton.setVisible(show);
		// A medical slot is toggled only while its count is positive, so an empty slot keeps its
		// current visibility.
		if (WarManager.instance().medicalCounts[0] > 0) this.medicalSlot1.setVisible(show);
		if (WarManager.instance().medicalCounts[1] > 0) this.medicalSlot2.setVisible(show);
		// Any shooting in progress is ended on every call, whether showing or hiding.
		this.roerButton.finishShoot();
		this.heroShootButton.finishShoot();
	}
	
	public PlainSprite whiteMask;
	public BattleInfoPanel battleInfoPanel;
	public MedicalButton medicalSlot1;
	public MedicalButton medicalSlot2;
	public HelpWindow helpWindow;
	public TimerButton timerButton;
	public BagButton bagButton;
	public DiamondButton diamondButton;
	public JoystickControl heroControl;
	public EmmageeButton heroShootButton;
	public RoerButton roerButton;
	public RocketButton skillButton;
	Button pauseButton;
	public PropButton hedanSkill;
	public PropButton bingshuangSkill;
	public PropButton hudunSkill;
	ReviveCountdown reviveTimer;
}
