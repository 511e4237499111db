/*
 * Singleton countdown whose lengths come from the timer table. start loads timer 1 and launches a
 * TimerThread that ticks timeLeft down. startNextTimerNum moves to the next row, up to row 5, and
 * resumes ticking. The thread and these methods share timeLeft, stopped and threadFlag.
 */
package com.norvavan.game;

public final class TimerManager {
	private static TimerManager instance;

	public TimerEndListener endListener;
	public boolean stopped = false;
	int timeLeft;

	private boolean isCreated = false;
	boolean threadFlag = true;
	private int timerNum = 1;

	private TimerManager() {
	}

	private void getTime() {
		// The value is column 1 of row timerNum times 60; for example, a cell of 3 gives 180
		// one-second ticks.
		this.timeLeft = Integer.parseInt(Global.instance().timerCsv
				.getDataByIndex(this.timerNum, 1)) * 60;
	}

	public static TimerManager instance() {
		if (instance == null) {
			instance = new TimerManager();
		}
		return instance;
	}

	/** 获取计时器编号 */
	public final int getTimerNum() {
		return this.timerNum;
	}

	public final void start() {
		// isCreated turns repeat calls into no-ops, so they start no second thread.
		if (!isCreated) {
			this.timerNum = 1;
			this.getTime();
			stopped = false;
			new TimerThread(this).start();
			isCreated = true;
		}
	}

	/** 启动下一个计时器 */
	public final void startNextTimerNum() {
		this.timerNum++;
		// Example: from timer 5 the number stays at 5, so row 5 is loaded again.
		if (this.timerNum > 5) {
			this.timerNum = 5;
		}
		this.getTime();
		stopped = false;
	}

	public interface TimerEndListener {

		/**
		 * 计时器每秒回调
		 * 
		 * @param lastTime
		 *            剩余时间
		 */
		public void onTimer(int lastTime);

	}
}
