/*
 * Exit button handler that leaves the battle through WarScene.exitWar; the menu passed in is kept
 * in pop.
 */
package com.norvavan.qie.sceneWar;

import cn.dorravan.addx2d.display.ClickListener;

@SuppressWarnings("hiding")
final class ExitClickListener implements ClickListener {
	ExitClickListener(WarPauseMenu pop) {
		this.pop = pop;
	}
	final WarPauseMenu pop;
	
	@Override
	public void onClick() {
		WarScene.instance.exitWar();
	}
}
