/*
 * Selects how Button shows a press: no change, scale, color or frame.
 */
package cn.dorravan.addx2d.display;

public enum ChangeType {
    None, Scale, Color, Frame
}
