/*
 * Turns vertical scroll gestures on a CustomerListView into a pull past the top or bottom of the
 * list. Every other gesture callback does nothing or returns false. The listener reads the list's
 * pulling and debug flags and writes its touchStart and pullDistance. While pulling is false,
 * touchStart is reset to each event's raw Y, so a pull only builds up distance once pulling is
 * true.
 */
package cn.norrorel.app.ui.widgets;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class CustomerListGestureListener implements GestureDetector.OnGestureListener {
    final CustomerListView listView;

    CustomerListGestureListener(CustomerListView listView) {
        this.listView = listView;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
    }

    @Override
    public final boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        boolean isscroll = false;
        int position = listView.getFirstVisiblePosition();
        int lastPosition = listView.getLastVisiblePosition();
        int count = listView.getCount();
        // While pulling and away from both ends of the list, the view snaps back to its unscrolled
        // position.
        if (listView.pulling && (position != 0 && lastPosition != count-1)){
            listView.scrollTo(0, 0);
        } else {
            View firstV = listView.getChildAt(position);
            View lastV = listView.getChildAt(lastPosition-1);
            if (!listView.pulling){
                listView.touchStart = (int) event2.getRawY();
            }
            // At the top of the list the view follows the drag by half the distance
            if (firstV != null && (listView.pulling || (position == 0 && firstV.getTop() == 0 && distanceY < 0))){
                // pullDistance is measured from touchStart, not from the previous event, and half
                // of it is added to the scroll on each event; e.g. touchStart 500 and raw Y 560
                // give -60 and scrollBy(0, -30).
                listView.pullDistance = (int) (listView.touchStart - event2.getRawY());
                listView.scrollBy(0, (listView.pullDistance)/2);
                isscroll = true;
            }
            // At the bottom of the list the view follows the drag by half the distance
            else if ( lastV==null && (listView.pulling || ((lastPosition == count-1) && distanceY>0)) ){
                if (listView.debug){
                    Log.d("bottom", "bottom");
                }
                listView.pullDistance = (int) (listView.touchStart - event2.getRawY());
                listView.scrollBy(0, (listView.pullDistance)/2);
                isscroll = true;
            }
        }
        // True only when one of the pull branches scrolled the view.
        return isscroll;
    }

    @Override
    public final void onShowPress(MotionEvent event) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        return false;
    }
}
