/* Stand-in for ActionBarSherlock's Menu (obfuscated a.f): wraps the platform options menu. */
package com.actionbarsherlock.a;

public final class f {
    final android.view.Menu menu;

    public f(android.view.Menu menu) {
        this.menu = menu;
    }
}
