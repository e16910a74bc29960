/* Stand-in for ActionBarSherlock's MenuItem (obfuscated a.j): wraps a platform menu item. */
package com.actionbarsherlock.a;

public final class j {
    private final android.view.MenuItem item;

    public j(android.view.MenuItem item) {
        this.item = item;
    }

    /** getItemId */
    public int c() {
        return item.getItemId();
    }
}
