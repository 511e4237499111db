/*
 * Holds the static payment channel and the diamond price table used by the shop. initPrices must
 * run before exitGame or pay, because it is the only place payChannel is created. Each initPrices
 * call builds a new BillingManager, but the two lists are filled only once. pay either fails at
 * once through the listener or hands a product id from the diamond CSV to the channel.
 */
package com.norvavan.qie.purchase;

import cn.obverel.core.Director;

import com.norvavan.game.Global;
import com.norvavan.qie.cmg.BillingManager;

import java.util.ArrayList;

public final class Purchase
{
  private static BillingManager payChannel;
  private static ArrayList<String> diamondPriceKeys = null;
  private static ArrayList<Float> diamondPrices = null;
  
  public static void exitGame()
  {
    payChannel.exitGame();
  }
  
  public static void initPrices()
  {
    payChannel = new BillingManager(Director.instance);
    if (diamondPriceKeys == null)
    {
      diamondPriceKeys = new ArrayList<>();
      diamondPrices = new ArrayList<>();
      // Row 0 is treated as a header, so a table with 4 rows gives j = 3 and reads rows 1 to 3.
      int j = -1 + Global.instance().shopDiamondCsv.rows.size();
      for (int i = 0; i < j; i++)
      {
        String id = Global.instance().shopDiamondCsv.getDataByIndex(i + 1, 1);
        String str = "diamond_price_" + id;
        diamondPriceKeys.add(str);
        // The column-1 value read above serves as both the key suffix and the parsed price, so a
        // non-numeric cell throws NumberFormatException here.
        diamondPrices.add(Float.valueOf(Float.parseFloat(id)));
      }
    }
  }
  
  public static void pay(int index, PayListener listener)
  {
    // When payments are disabled the listener is told at once that the purchase failed, and the
    // channel is never reached.
    if (Global.instance().paymentDisabled)
    {
      listener.onFinish(index, false);
      return;
    }
    // Shop index 0 maps to CSV row 1 because row 0 is skipped as in initPrices, and column 0
    // supplies the id sent to the channel.
    String id = Global.instance().shopDiamondCsv.getDataByIndex(index + 1, 0);
    payChannel.onPay(id, index, listener);
  }
  
  public abstract interface PayListener
  {
    public abstract void onFinish(int index, boolean success);
  }
}
