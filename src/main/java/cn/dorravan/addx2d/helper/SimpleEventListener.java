/*
 * Listener that EventManager.SendEvent calls with no event data.
 */
package cn.dorravan.addx2d.helper;

public interface SimpleEventListener {

    void onEvent();
}
