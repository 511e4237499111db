/*
 * The cancel action of the shop dialog from WarScene.dialogConfirmIn; it resumes the war that was
 * paused before the dialog opened.
 */
package com.norvavan.qie.sceneWar;

import cn.dorravan.addx2d.display.CancelListener;

final class WindowCancelResumeListener implements CancelListener {
	final WarScene owner;

	WindowCancelResumeListener(final WarScene master) {
		owner = master;
	}

	@Override
	public void onClick() {
		WarManager.instance().gameResume();
	}
}
