package com.norvavan.qie.sceneWar;

import cn.dorravan.addx2d.display.ClickListener;

@SuppressWarnings("hiding")
final class ResumeClickListener2 implements ClickListener {
	ResumeClickListener2(WarPauseMenu pop) {
		this.pop = pop;
	}
	final WarPauseMenu pop;
	
	@Override
	public void onClick() {
		// Closes the menu, then resumes.
		this.pop.out();
		WarManager.instance().gameResume();
	}
}
