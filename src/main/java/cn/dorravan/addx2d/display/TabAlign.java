/*
 * How TabPanel places a tab row: centered, scrollable from the left, or fixed.
 */
package cn.dorravan.addx2d.display;

public enum TabAlign {
    Center, Left, CenterStatic
}
