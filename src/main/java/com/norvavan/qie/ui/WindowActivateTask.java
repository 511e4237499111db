/*
 * Delayed action that SignInWindow.close() queues to open the title scene's activity window.
 */
package com.norvavan.qie.ui;

import cn.dorravan.addx2d.helper.Action;

final class WindowActivateTask implements Action {
    final SignInWindow window;

    WindowActivateTask(final SignInWindow signInWindow) {
        this.window = signInWindow;
    }

    @Override
    public final void run() {
    	TitleScene.instance.windowActivityIn();
    }
}
