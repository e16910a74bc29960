/* Stand-in for ActionBarSherlock's Menu: wraps the platform options menu. */
package com.actionbarsherlock.view;

/**
 * ActionBarSherlock's Menu is an interface with the platform menu's methods, such as add and
 * findItem; this stub only holds the wrapped platform menu.
 */
public final class Menu {
    final android.view.Menu menu;

    public Menu(android.view.Menu menu) {
        this.menu = menu;
    }
}
