/*
 * A Popup holding tabs, each a horizontal row of SlicedSprite items stored in a TabItem and keyed
 * by tabId. Only the current tab's items are visible and enabled. A press on a tab's button
 * switches tabs through a TabClickListener. Touch down, move and up drag the current row by
 * changing its posX and re-laying it with layoutTabs. update then eases the row back inside its
 * bounds or lets it coast, as scrollState directs, and showAll starts a scripted slide of a wide
 * row back to its home position.
 */
package cn.dorravan.addx2d.display;

import cn.obverel.core.Color;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Vector2;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.helper.MathUtil;
import java.util.HashMap;

public class TabPanel extends Popup {

    public TextLabel titleLabel;
    public SlicedSprite titleSprite;

    private float dragStartX;
    /**
     * The change in x between the last two move events. After release it is reused as the coasting
     * speed.
     */
    private float dragDelta;
    private TabState scrollState;
    private HashMap<String, TabItem> tabs;
    private TabItem currTab;

    public TabPanel(SpriteFrames jsonData) {
        super(jsonData);
        this.scrollState = TabState.Stoped;
        this.tabs = new HashMap<>();
        this.currTab = null;
    }

    public TabPanel(SpriteFrames jsonData, float width, float height) {
        super(jsonData, width, height);
        this.scrollState = TabState.Stoped;
        this.tabs = new HashMap<>();
        this.currTab = null;
    }

    public TabPanel(String texturePath, float width, float height) {
        super(texturePath, width, height);
        this.scrollState = TabState.Stoped;
        this.tabs = new HashMap<>();
        this.currTab = null;
    }

    public TabPanel(String texturePath) {
        super(texturePath);
        this.scrollState = TabState.Stoped;
        this.tabs = new HashMap<>();
        this.currTab = null;
    }

    private void addTab(String tabId, String tabTitle, SpriteFrames jsonData, Button button, SlicedSprite[] items, float spacing, boolean canDrag) {
        // An empty items array adds no tab.
        if (items.length > 0) {
            TabItem tab = new TabItem(this);
            tab.tabId = tabId;
            tab.tabTitle = tabTitle;
            tab.jsonData = jsonData;
            tab.button = button;
            tab.items = items;
            // The row pitch comes from the first item's width and is applied to every item.
            tab.itemWidth = items[0].width;
            tab.spacing = spacing;
            tab.itemCount = items.length;
            tab.totalWidth = (tab.itemWidth + spacing) * tab.itemCount + spacing;
            // Rows narrower than the screen are centered, wider ones start at the left edge
            if (tab.totalWidth < Viewport.designWidth) {
                tab.align = TabAlign.Center;
                // startX is the first item's center. Item width 100, spacing 20 and 5 items give
                // totalWidth 620 and startX -310 + 20 + 50 = -240, with the other items at -120,
                // 0, 120 and 240.
                float startX = -tab.totalWidth * 0.5f + spacing + tab.itemWidth * 0.5f;
                tab.homeX = startX;
                tab.posX = startX;
            } else {
                tab.align = TabAlign.Left;
                float startX = -Viewport.offsetX + spacing + tab.itemWidth * 0.5f;
                tab.homeX = startX;
                tab.posX = startX;
            }
            // This is set after homeX is chosen, so a static row keeps the start computed above
            // but is never dragged or eased.
            if (!canDrag) tab.align = TabAlign.CenterStatic;
            for (int i = 0; i < tab.itemCount; i++) {
                SlicedSprite item = tab.items[i];
                if (i == 0) {
                    // Only x changes; each item keeps its own local y.
                    item.setPosLocal(tab.posX, item.localPos.y);
                } else {
                    item.setPosLocal(tab.items[i - 1].localPos.x + tab.itemWidth + tab.spacing, item.localPos.y);
                }
            }
            if (button != null) {
                // tabIndex is the number of tabs already added, i.e. the zero-based order when ids
                // are unique.
                button.tabIndex = tabs.size();
                // The click-down listener is the one replaced, so the tab switches on press rather
                // than on release.
                button.setClickDownListener(new TabClickListener(this, tab));
            }
            this.tabs.put(tabId, tab);
            if (this.currTab == null) {
                // The first tab added becomes current; later tabs start hidden and disabled.
                setTabCurr(tabId);
            } else {
                for (int i = 0; i < tab.itemCount; i++) {
                    SlicedSprite item = tab.items[i];
                    item.setVisible(false);
                    item.setEnable(false);
                }
            }
        }
    }

    private void layoutTabs() {
        // Requires currTab to be non-null. Positions chain from currTab.posX at the same pitch
        // addTab used.
        for (int i = 0; i < this.currTab.itemCount; i++) {
            SlicedSprite item = this.currTab.items[i];
            if (i == 0) {
                item.setPosLocal(this.currTab.posX, item.localPos.y);
            } else {
                item.setPosLocal(this.currTab.items[i - 1].localPos.x + this.currTab.itemWidth + this.currTab.spacing, item.localPos.y);
            }
        }
    }

    public TabItem getCurrTab() {
        return currTab;
    }

    @Override
    public void onTouchDown(float x, float y, int pointer) {
        super.onTouchDown(x, y, pointer);
        if (this.currTab != null) {
            this.dragStartX = x;
            this.dragDelta = 0;
            // Any press starts a drag, with no bounds or pointer check here; onTouchMove ignores
            // it for static rows.
            this.scrollState = TabState.Draging;
        }
    }

    @Override
    public void onTouchMove(float x, float y, int pointer) {
        super.onTouchMove(x, y, pointer);
        if (this.currTab != null && this.currTab.align != TabAlign.CenterStatic) {
            if (this.scrollState == TabState.Draging) {
                // Each move shifts posX by the x change since the previous event, so x 200 then
                // 212 moves the row 12.
                this.dragDelta = x - this.dragStartX;
                this.currTab.posX += this.dragDelta;
                this.dragStartX = x;
                this.layoutTabs();
            }
        }
    }

    @Override
    public void onTouchUp(float x, float y, int pointer) {
        super.onTouchUp(x, y, pointer);
        if (this.currTab != null && this.currTab.align != TabAlign.CenterStatic) {
            // Release hands over to update, which eases the row back or lets it coast on the last
            // dragDelta.
            this.scrollState = TabState.Restore;
        }
    }

    public void setBackground(SpriteFrames jsonData, float posX, float posY, float width, float height) {
        if (content == null) {
            content = new SlicedSprite(jsonData, posX, posY, width, height, Vector2.half());
            content.className = "windowBg";
            add(content);
        }
    }

    public void setBackgroundSliced(float pieceHeight, float l, float r, float t, float b) {
        if (content != null) {
            content.setSliced(pieceHeight, l, r, t, b);
        }
    }

    public void setContent(String tabId, SpriteFrames jsonData, Button button, SlicedSprite[] items, float spacing, boolean canDrag) {
        addTab(tabId, null, jsonData, button, items, spacing, canDrag);
    }

    public void setContent(String tabId, String tabTitle, Button button, SlicedSprite[] items, float spacing, boolean canDrag) {
        addTab(tabId, tabTitle, null, button, items, spacing, canDrag);
    }

    public void setTabCurr(String tabId) {
        // The outgoing tab's items are hidden and disabled. Its button goes back to frame 0, with
        // white as both its shown and its restore color.
        if (currTab != null) {
            for (int i = 0; i < currTab.items.length; i++) {
                SlicedSprite item = currTab.items[i];
                item.setVisible(false);
                item.setEnable(false);
            }
            if (currTab.button != null) {
                currTab.button.setFrameIndex(0);
                currTab.button.setChangeColor(1, 1, 1);
            }
        }
        // An unknown tabId sets currTab to null after the previous tab is hidden.
        currTab = tabs.get(tabId);
        if (currTab != null) {
            for (int i = 0; i < currTab.items.length; i++) {
                SlicedSprite item = currTab.items[i];
                item.setVisible(true);
                item.setEnable(true);
            }
            if (currTab.button != null) {
                // A multi-frame button shows frame 1 with ChangeType.None, so presses don't change
                // it. A single-frame button is tinted 0.7 grey as both its shown and its restore
                // color, so a release keeps the tint.
                if (currTab.button.getFramesCount() > 1) {
                    currTab.button.setChangeType(ChangeType.None);
                    currTab.button.setFrameIndex(1);
                } else {
                    currTab.button.setChangeColor(0.7f, 0.7f, 0.7f);
                }
            }

            // A text title wins. The sprite title is used only when the tab has no title text and
            // both jsonData and titleSprite exist.
            if (currTab.tabTitle != null && !currTab.tabTitle.equals("")) {
                if (titleLabel != null) titleLabel.setText(currTab.tabTitle);
            } else {
                if (currTab.jsonData != null && titleSprite != null) {
                    titleSprite.setJsonData(currTab.jsonData);
                }
            }
        }
        // Restore makes the newly current row ease toward its bounds from wherever its posX was
        // left.
        this.scrollState = TabState.Restore;
    }

    public void setTitleText(SpriteFrames jsonData, float posX, float posY, float height) {
        if (titleSprite == null) {
            titleSprite = new SlicedSprite(jsonData, posX, posY, height);
            this.add(titleSprite);
        } else {
            titleSprite.setJsonData(jsonData);
        }
    }

    public void setTitleText(String text, float posX, float posY, float fontSize, Color textColor) {
        setTitleText(text, posX, posY, fontSize, textColor, null);
    }

    public void setTitleText(String text, float posX, float posY, float fontSize, Color textColor, String fontName) {
        if (titleLabel == null) {
            titleLabel = new TextLabel(text, posX, posY, fontSize, textColor, fontName);
            add(titleLabel);
        } else {
            titleLabel.setText(text, fontSize, textColor, fontName);
        }
    }

    public void showAll() {
        // The row starts shifted left by its overflow past the design width: totalWidth 1000 and
        // designWidth 720 put posX 280 left of homeX. A current tab is required.
        this.currTab.posX = this.currTab.homeX - (this.currTab.totalWidth - Viewport.designWidth);
        this.layoutTabs();
        this.scrollState = TabState.Showing;
    }

    @Override
    public void update() {
        if (!this.visible || !this.updateEnabled) return;
        if (this.currTab != null && this.currTab.align != TabAlign.CenterStatic) {
            if (this.scrollState == TabState.Restore) {
                // Ease back inside the bounds, or glide on with decaying drag speed
                if (this.currTab.align == TabAlign.Center) {
                    // Each update moves the row 20% of the remaining gap, so a gap of 100 becomes
                    // 80, then 64, and easing stops once the gap is under 0.5.
                    this.currTab.posX += (this.currTab.homeX - this.currTab.posX) * 0.2f;
                    if (MathUtil.abs(this.currTab.homeX - this.currTab.posX) < 0.5f) {
                        this.scrollState = TabState.Stoped;
                    }
                } else if (this.currTab.align == TabAlign.Left) {
                    if (this.currTab.posX > this.currTab.homeX) {
                        this.currTab.posX += (this.currTab.homeX - this.currTab.posX) * 0.2f;
                        if (MathUtil.abs(this.currTab.homeX - this.currTab.posX) < 0.5f) {
                            this.scrollState = TabState.Stoped;
                        }
                    } else if (this.currTab.posX < this.currTab.homeX - (this.currTab.totalWidth - Viewport.designWidth)) {
                        this.currTab.posX += (this.currTab.homeX - (this.currTab.totalWidth - Viewport.designWidth) - this.currTab.posX) * 0.2f;
                        if (MathUtil.abs(this.currTab.homeX - (this.currTab.totalWidth - Viewport.designWidth) - this.currTab.posX) < 0.5f) {
                            this.scrollState = TabState.Stoped;
                        }
                    } else {
                        // Between the bounds the row coasts. dragDelta shrinks 5% per update, so a
                        // speed of 10 falls under 0.5 after 59 updates.
                        this.currTab.posX += this.dragDelta;
                        this.dragDelta += (0 - this.dragDelta) * 0.05f;
                        if (MathUtil.abs(this.dragDelta) < 0.5f) {
                            this.scrollState = TabState.Stoped;
                        }
                    }
                }
                this.layoutTabs();
            } else if (this.scrollState == TabState.Showing) {
                // The row slides right by 1% of the design width per update, 7.2 for a width of
                // 720, and snaps to homeX once it passes it. A draggable row narrower than the
                // screen starts right of homeX and snaps on the first update.
                this.currTab.posX += Viewport.designWidth * 0.01f;
                if (this.currTab.posX > this.currTab.homeX) {
                    this.currTab.posX = this.currTab.homeX;
                    this.scrollState = TabState.Stoped;
                }
                this.layoutTabs();
            }
        }
        super.update();

    }

}
