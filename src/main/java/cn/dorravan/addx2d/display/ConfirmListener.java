/*
 * A callback interface with a single onClick method that takes no arguments.
 */
package cn.dorravan.addx2d.display;

public interface ConfirmListener {
    void onClick();
}
