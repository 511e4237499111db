package com.norvavan.qie.purchase;

/**
 * Receives the outcome of a purchase for the shop index that was requested.
 */
public abstract interface Purchase$PayListener
{
  public abstract void onFinish(int index, boolean success);
}
