package cn.norrorel.app.ui.widgets;

import android.database.DataSetObserver;

/** A data-observer to observe changes in data and
 * refresh the HorizontalListView contents. */
final class HorizontalListDataObserver extends DataSetObserver{
    final HorizontalListView owner;

    HorizontalListDataObserver(HorizontalListView owner){
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        // The reset holds the owner's lock, the same lock onScroll takes while moving nextX.
        synchronized(owner){
            owner.reset(true);
        }
        //Refresh!
        owner.invalidate();
        owner.requestLayout();
    }

    @Override
    public final void onInvalidated() {
        // Unlike onChanged, this path clears the list without taking the owner's lock.
        owner.resetList();
        //Refresh.
        owner.invalidate();
        owner.requestLayout();
    }
}
