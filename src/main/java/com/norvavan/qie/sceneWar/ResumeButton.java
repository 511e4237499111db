/*
 * A button tied to one ProtectHomeDialog. Releasing it closes that dialog and resumes the war
 * through WarManager.
 */
package com.norvavan.qie.sceneWar;

import cn.obverel.core.SpriteFrames;
import cn.dorravan.addx2d.display.Button;

final class ResumeButton extends Button {
	final ProtectHomeDialog owner;


	ResumeButton(ProtectHomeDialog dialog, SpriteFrames frames, float y, float width, float height) {
		super(frames, 0, y, width, height);
		this.owner = dialog;
	}

	@Override
	public final void onClickUp() {
		owner.close();
		WarManager.instance().gameResume();
	}
}
