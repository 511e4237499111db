package cn.dorravan.addx2d.helper.tween;

final class TweenThread extends Thread {

	final Tween owner;

	TweenThread(final Tween tween) {
		owner = tween;
	}

	@Override
	public final void run() {
		// Each loop advances time by a fixed timeStep (0.03 s) and then sleeps sleepMillis (30
		// ms). Time follows tick count, not wall clock, so slow ticks make the animation last
		// longer.
		// A worker ends once finish() restarts the tween on a new worker, so two never step it.
		while (owner.running && owner.worker == this) {
			try {
				if (owner.delay >= 0) {
					owner.delay -= owner.timeStep;
					// A target that was hidden is shown once the delay runs out, so a delayed
					// tween can appear at the moment it starts.
					if (owner.delay < 0 && (!owner.target.visible)) {
						owner.target.setVisible(true);
					}
				} else {
					owner.elapsed += owner.timeStep;
					// Clamping to totalTime makes the last frame land exactly on the end value and
					// lets the == test below end the loop.
					if (owner.elapsed > owner.totalTime) {
						owner.elapsed = owner.totalTime;
					}
					owner.update();
					// This exact float comparison works only because of the clamp above.
					if (owner.elapsed == owner.totalTime) {
						owner.running = false;
						owner.worker = null;
						owner.finish();
					}
				}
				Thread.sleep(owner.sleepMillis);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
