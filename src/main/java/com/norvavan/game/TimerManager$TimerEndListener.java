package com.norvavan.game;

/**
 * Called from the timer thread, not the render thread.
 */
public interface TimerManager$TimerEndListener {

	/**
	 * 计时器每秒回调
	 * 
	 * @param lastTime
	 *            剩余时间
	 */
	public void onTimer(int lastTime);

}
