/*
 * A press listener that TabPanel attaches to a tab's button. It makes that tab current by its
 * tabId.
 */
package cn.dorravan.addx2d.display;

final class TabClickListener implements ClickListener {
    final TabPanel owner;
    private final TabItem tab;
    TabClickListener(TabPanel owner, TabItem tab) {
        this.owner = owner;
        this.tab = tab;
    }

    @Override
    public final void onClick() {
        owner.setTabCurr(tab.tabId);
    }
}
