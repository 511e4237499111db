/*
 * A per-tab record that TabPanel fills in: the tab's button, its row of items, and the item width,
 * row width, spacing, home x and current x used for layout and scrolling.
 */
package cn.dorravan.addx2d.display;

import cn.obverel.core.SpriteFrames;

public final class TabItem {
    public String tabId;
    public String tabTitle;
    public SpriteFrames jsonData;
    public Button button;
    public SlicedSprite[] items;
    public int itemCount;
    float itemWidth;
    float totalWidth;
    float spacing;
    float homeX;
    float posX;
    final TabPanel owner;
    public TabAlign align;

    public TabItem(TabPanel owner) {
        this.owner = owner;
        this.align = TabAlign.Center;
    }
}
