/*
 * The scroll phases of TabPanel: idle, dragging, easing back and a scripted slide.
 */
package cn.dorravan.addx2d.display;

enum TabState {
    Stoped, Draging, Restore, Showing
}
