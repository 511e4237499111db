/*
 * Timer-end callback given to GameOverTimer by gameOver; when the delay runs out it calls
 * finishWar on the stored manager.
 */
package com.norvavan.qie.sceneWar;

import com.norvavan.qie.sceneWar.gameOver.GameOverTimer.TimerEnd;

@SuppressWarnings("hiding")
final class GameOverCallback implements TimerEnd {
	GameOverCallback(WarManager mgr) {
		this.mgr = mgr;
	}
	final WarManager mgr;
	
	@Override
	public void callback() {
		this.mgr.finishWar();
	}
}
