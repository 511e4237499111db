/*
 * The confirm action of the dialog ReviveClickListener shows when diamonds are short; it opens the
 * shop on its diamond tab.
 */
package com.norvavan.qie.sceneWar;

import cn.dorravan.addx2d.display.ConfirmListener;

final class ShopOpenListener
  implements ConfirmListener
{
  final ReviveClickListener owner;

  ShopOpenListener(ReviveClickListener listener)
  {
    this.owner = listener;
  }

  @Override
  public final void onClick()
  {
    WarScene.instance.openShop("diamond");
  }
}
