/*
 * Popup showing the help text under a title image, with a close button. Both the close button and
 * the back key go through closeAndResume. That method hides the popup and, when the current scene
 * is the war scene, calls gameResume on WarManager.
 */
package com.norvavan.qie.ui;

import cn.obverel.core.Color;
import cn.obverel.core.Director;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Vector2;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.Popup;
import cn.dorravan.addx2d.display.SlicedSprite;
import cn.dorravan.addx2d.display.TextLabel;
import cn.dorravan.addx2d.helper.AppUtils;

import com.norvavan.game.R;
import com.norvavan.qie.sceneWar.WarManager;
import com.norvavan.qie.sceneWar.WarScene;

/**帮助窗口 */
public final class HelpWindow  extends Popup {
	public TextLabel helpLabel;
	
	public HelpWindow()
	{
		super(new SpriteFrames("images/items.png", "images/items.json", "window.png"), 
				Viewport.designWidth * 0.7f, Viewport.designHeight * 0.8f);

		//九宫格
		setSliced(Viewport.designHeight * 0.4f, 0.3f,0.3f,0.5f,0.3f);
		
		HelpCloseButton button = new HelpCloseButton(this, new SpriteFrames("images/items.png",
				"images/items.json", "btn_close.png"), width * 0.45f, height * 0.42f, height * 0.14f);
        this.add(button);
        
        SlicedSprite titleImage = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json",
        		"tex_xinshoubangzhu.png"), 0, height*0.42f, height* 0.09f);
        this.add(titleImage);
		
		helpLabel = new TextLabel(AppUtils.getStringFromR(R.string.help), -width*0.3f, 
				height*0.32f, height*0.04f, new Color(0, 0.8f, 1), new Vector2(0.1f, 0f));
		add(helpLabel);
	}
	
	final void closeAndResume()
	{
		this.out();
		// From any other scene, the popup only closes.
		if (Director.instance.scene == WarScene.instance)
			WarManager.instance().gameResume();
	}
	
	@Override
	public final void onKeyBack()
	{
		super.onKeyBack();
		// The back key ends the same way as the close button, so leaving help during a battle also
		// resumes the game.
		closeAndResume();
	}

}
