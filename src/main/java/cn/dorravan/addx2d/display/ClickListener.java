/*
 * A single-method callback that Button calls on press and on click.
 */
package cn.dorravan.addx2d.display;

public interface ClickListener {
    void onClick();
}
