package com.norvavan.qie.sceneWar;

import cn.obverel.core.SpriteFrames;
import cn.dorravan.addx2d.display.Button;

final class ResumeButton extends Button {
	final ProtectHomeDialog owner;


	ResumeButton(ProtectHomeDialog dialog, SpriteFrames frames, float x, float y, float w) {
		super(frames, 0, x, y, w);
		this.owner = dialog;
	}

	@Override
	public final void onClickUp() {
		// Close before resuming so the dialog is gone when play restarts.
		owner.close();
		WarManager.instance().gameResume();
	}
}
