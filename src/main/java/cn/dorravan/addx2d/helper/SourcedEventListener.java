/*
 * Listener that receives the sending object and the event arguments.
 */
package cn.dorravan.addx2d.helper;

public interface SourcedEventListener {

    void onEvent(Object target, Object... objects);
}
