/*
 * Background loop for TimerManager. About once a second, while not stopped, it decrements
 * timeLeft, reports the new value to the listener and stops at zero. It keeps looping until
 * threadFlag turns false.
 */
package com.norvavan.game;

final class TimerThread extends Thread {
    final TimerManager manager;

    TimerThread(TimerManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        while(this.manager.threadFlag) {
            if(!this.manager.stopped) {
                --this.manager.timeLeft;
                // The listener runs on this thread, not on the thread that called start.
                if(this.manager.endListener != null) {
                    this.manager.endListener.onTimer(this.manager.timeLeft);
                }

                // Example: timeLeft 1 becomes 0, the listener receives 0, and ticking pauses until
                // startNextTimerNum clears stopped.
                if(this.manager.timeLeft <= 0) {
                    this.manager.stopped = true;
                }
            }

            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}
