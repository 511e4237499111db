/*
 * Handles the revive button. The price comes from column 7 of the war CSV row keyed "999". If the
 * player has enough diamonds, they are spent and the countdown is forced to finish. Otherwise the
 * war is paused and a confirm dialog offers the shop, with cancel resuming the game.
 */
package com.norvavan.qie.sceneWar;

import cn.dorravan.addx2d.display.ClickListener;
import cn.dorravan.addx2d.display.ConfirmDialog;
import cn.dorravan.addx2d.helper.AppUtils;

import com.norvavan.game.Global;
import com.norvavan.game.R;

final class ReviveClickListener implements ClickListener
{
  final ReviveCountdown owner;
  
  ReviveClickListener(ReviveCountdown countdown)
  {
    this.owner = countdown;
  }
  
  @Override
  public final void onClick()
  {
    int price = Integer.parseInt(Global.instance().warCsv.getDataByKey("999", 7));
    int dia = Global.instance().playerData.getDiamondsCount();
    // The check allows an exact balance, so holding 5 diamonds against a price of 5 pays.
    if (dia < price)
    {
      WarManager.instance().gamePause();
      ConfirmDialog window = WarScene.instance.getWindowConfirm();
      window.show(AppUtils.getStringFromR(R.string.needToDeposit), new ShopOpenListener(this), new ResumeClickListener(this));
    }
    else
    {
      Global.instance().playerData.spendDiamonds(price);
      // With countdown 0 and elapsed 1.0, the next update pushes elapsed past 1 when the frame
      // time is positive. The countdown then drops to -1 and the hero revives unless the war has
      // already ended.
      this.owner.countdown = 0;
      this.owner.elapsed = 1.0F;
    }
  }
}
