/*
 * Listener that receives only the arguments passed to SendEvent.
 */
package cn.dorravan.addx2d.helper;

public interface VarargsEventListener {

    void onEvent(Object... objects);
}
