/*
 * Stand-in for SlidingMenu's SlidingFragmentActivity (on ActionBarSherlock): a FragmentActivity
 * whose window holds a SlidingMenu; setContentView fills its front, setBehindContentView its menu.
 * The Sherlock options-menu callbacks receive the platform menu wrapped in Sherlock's Menu and
 * MenuItem.
 */
package com.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

    private SlidingMenu slidingMenu;
    private boolean actionBarSlides;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        super.setContentView(slidingMenu);
    }

    @Override
    public void setContentView(int layoutRes) {
        setContentView(getLayoutInflater().inflate(layoutRes, slidingMenu, false));
    }

    @Override
    public void setContentView(View view) {
        slidingMenu.setContent(view);
    }

    /**
     * The params are ignored here, and the view fills the front; the library passes the given
     * layout params on with the view.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        slidingMenu.setContent(view);
    }

    public void setBehindContentView(int layoutRes) {
        setBehindContentView(getLayoutInflater().inflate(layoutRes, slidingMenu, false));
    }

    public void setBehindContentView(View view) {
        slidingMenu.setMenu(view);
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    /** Recorded only; the themes used have no action bar to slide. */
    public void setSlidingActionBarEnabled(boolean enabled) {
        actionBarSlides = enabled;
    }

    public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
        return true;
    }

    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return onCreateOptionsMenu(new com.actionbarsherlock.view.Menu(menu));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return onOptionsItemSelected(new com.actionbarsherlock.view.MenuItem(item));
    }
}
