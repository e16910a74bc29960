/*
 * Stand-in for SlidingMenu's SlidingFragmentActivity (on ActionBarSherlock): a FragmentActivity
 * whose window holds a SlidingMenu; setContentView fills its front, setBehindContentView its menu.
 * Obfuscated names as the app calls them: c() = getSlidingMenu, a(boolean) = setSlidingActionBarEnabled.
 * The Sherlock options-menu callbacks receive the platform menu wrapped in a.f / a.j.
 */
package com.slidingmenu.lib.a;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.a.f;
import com.actionbarsherlock.a.j;
import com.slidingmenu.lib.SlidingMenu;

public class c extends FragmentActivity {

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

    /** getSlidingMenu */
    public SlidingMenu c() {
        return slidingMenu;
    }

    /** setSlidingActionBarEnabled: recorded only; the themes used have no action bar to slide. */
    public void a(boolean enabled) {
        actionBarSlides = enabled;
    }

    public boolean onCreateOptionsMenu(f menu) {
        return true;
    }

    public boolean onOptionsItemSelected(j item) {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return onCreateOptionsMenu(new f(menu));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return onOptionsItemSelected(new j(item));
    }
}
