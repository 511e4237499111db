/*
 * Resume button handler: closes the pause menu with out(), then restores controls, the loading
 * flag and music through WarManager.gameResume.
 */
package com.norvavan.qie.sceneWar;

import cn.dorravan.addx2d.display.ClickListener;

@SuppressWarnings("hiding")
final class PauseMenuResumeListener implements ClickListener {
	PauseMenuResumeListener(WarPauseMenu pop) {
		this.pop = pop;
	}
	final WarPauseMenu pop;
	
	@Override
	public void onClick() {
		this.pop.out();
		WarManager.instance().gameResume();
	}
}
