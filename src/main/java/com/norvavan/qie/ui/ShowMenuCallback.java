/*
 * Tween end callback that shows the title scene's nine menu buttons and sets spinning. It then
 * opens the content window if playerData.gifts is anything but "0", and the sign-in flow
 * otherwise.
 */
package com.norvavan.qie.ui;

import cn.dorravan.addx2d.helper.tween.Callback;

import com.norvavan.game.Global;

final class ShowMenuCallback implements Callback {
    final TitleScene screen;

    ShowMenuCallback(TitleScene screen) {
        this.screen = screen;
    }

    @Override
    public final void callback() {
        screen.shopButton.setVisible(true);
        screen.warButton.setVisible(true);
        screen.strengthenButton.setVisible(true);
        screen.babyButton.setVisible(true);
        screen.bagButton.setVisible(true);
        screen.diamondButton.setVisible(true);
        screen.helpButton.setVisible(true);
        screen.activityButton.setVisible(true);
        screen.timerButton.setVisible(true);
        screen.spinning = true;
        if (!Global.instance().playerData.gifts.equals("0")) {
            screen.showContentWindow();
        } else {
            screen.windowSignInIn();
        }
    }
}
