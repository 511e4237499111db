/*
 * Delayed action, scheduled after a sign-in reward is claimed, that closes the title scene's
 * sign-in window.
 */
package com.norvavan.qie.ui;

import cn.dorravan.addx2d.helper.Action;

final class CloseDelayTask implements Action {
    final RewardItem item;

    CloseDelayTask(RewardItem item) {
        this.item = item;
    }

    @Override
    public final void run() {
        TitleScene.instance.signInWindow.close();
    }
}
