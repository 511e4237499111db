/*
 * Sleeps for delay seconds, so 1.5 becomes 1500 ms, then runs the Action on this thread. An
 * interrupted or failed sleep skips the callback, and an exception from the callback is logged.
 */
package cn.dorravan.addx2d.helper;

final class DelayedRunThread extends Thread {
	private final float delay;
	private final Action callback;

	DelayedRunThread(float delay, Action callback) {
		this.delay = delay;
		this.callback = callback;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep((long) (delay * 1000));
			if (callback != null)
				callback.run();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
