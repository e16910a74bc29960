/* Stand-in for ActionBarSherlock's MenuItem: wraps a platform menu item. */
package com.actionbarsherlock.view;

/**
 * Only getItemId is offered here, unlike ActionBarSherlock's MenuItem interface, which carries the
 * platform MenuItem's methods.
 */
public final class MenuItem {
    private final android.view.MenuItem item;

    public MenuItem(android.view.MenuItem item) {
        this.item = item;
    }

    public int getItemId() {
        return item.getItemId();
    }
}
