package me.maxwin.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Stand-in for the XListView library: a ListView with a pull-to-refresh header and a load-more
 * footer, both built in code. The header is always row 0, so adapter rows start at position 1.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private static final float PULL_RATIO = 1.8f;

    private final int headerFullHeight;
    private final LinearLayout headerContent;
    private final TextView headerHint;
    private final TextView headerTime;
    private final TextView footerText;

    private IXListViewListener listener;
    private AbsListView.OnScrollListener userScrollListener;
    private boolean refreshEnabled;
    private boolean loadEnabled;
    private boolean refreshing;
    private boolean loading;
    private boolean pulling;
    private int scrollState = SCROLL_STATE_IDLE;
    private float lastY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        headerFullHeight = (int) (60 * density);

        // Header: an outer wrap_content row whose inner block gets the pulled height.
        LinearLayout header = new LinearLayout(context);
        // The library's header also shows an arrow that flips and a progress spinner; this stub
        // builds only the two text lines.
        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        headerContent.setPadding(0, 0, 0, (int) (8 * density));
        headerHint = makeText(context, 15);
        headerTime = makeText(context, 12);
        headerTime.setVisibility(View.GONE);
        headerContent.addView(headerHint);
        headerContent.addView(headerTime);
        header.addView(headerContent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);

        // Footer: a tappable text row, hidden while load-more is off.
        LinearLayout footer = new LinearLayout(context);
        footerText = makeText(context, 15);
        int pad = (int) (14 * density);
        footerText.setPadding(0, pad, 0, pad);
        footerText.setText("查看更多");
        footerText.setVisibility(View.GONE);
        footerText.setOnClickListener(v -> startLoadMore());
        footer.addView(footerText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);

        super.setOnScrollListener(this);
    }

    private static TextView makeText(Context context, int sp) {
        TextView text = new TextView(context);
        text.setTextSize(sp);
        text.setTextColor(Color.DKGRAY);
        text.setGravity(Gravity.CENTER);
        return text;
    }

    /** Turns pull-to-refresh on or off. */
    public void setPullRefreshEnable(boolean enable) {
        refreshEnabled = enable;
        if (!enable) {
            refreshing = false;
            setHeaderHeight(0);
        }
    }

    /** Turns load-more (footer tap, scrolling to the end) on or off. */
    public void setPullLoadEnable(boolean enable) {
        loadEnabled = enable;
        loading = false;
        footerText.setText("查看更多");
        footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /** Sets the listener that is asked to refresh and to load more. */
    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

    /** Sets the last refresh time shown under the header hint. */
    public void setRefreshTime(String time) {
        // The library sets the given text on its time view as it stands, with the label in its
        // layout; this stub puts its own label in front of the time.
        headerTime.setText("最近更新：" + time);
        headerTime.setVisibility(View.VISIBLE);
    }

    /** Ends a refresh: the header closes. */
    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
        }
    }

    /** Ends a load-more: the footer can be used again. */
    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footerText.setText("查看更多");
        }
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // The list keeps its own scroll listener (for load-more) and passes every event on.
        userScrollListener = l;
    }

    private int headerHeight() {
        return headerContent.getLayoutParams().height;
    }

    /**
     * The height changes at once here, while the library slides the header back with a Scroller
     * animation when it is released or stopped.
     */
    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
        lp.height = Math.max(0, height);
        headerContent.setLayoutParams(lp);
        if (refreshing) {
            headerHint.setText("正在刷新...");
        } else if (lp.height >= headerFullHeight) {
            headerHint.setText("松开刷新数据");
        } else {
            headerHint.setText("下拉刷新");
        }
    }

    private void startRefresh() {
        refreshing = true;
        setHeaderHeight(headerFullHeight);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (!loadEnabled || loading || refreshing) {
            return;
        }
        loading = true;
        footerText.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /** True while the list shows its first row at the top (the closed header has no height). */
    private boolean atTop() {
        if (getFirstVisiblePosition() == 0) {
            return true;
        }
        return getFirstVisiblePosition() == 1 && getChildCount() > 0
                && getChildAt(0).getTop() >= getPaddingTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (refreshEnabled && !refreshing && atTop() && (headerHeight() > 0 || dy > 0)) {
                    if (!pulling) {
                        // The list stops treating this gesture as a scroll or a row tap.
                        pulling = true;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    setHeaderHeight(headerHeight() + (int) (dy / PULL_RATIO));
                    return true;
                }
                if (pulling) {
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (pulling) {
                    pulling = false;
                    if (refreshEnabled && !refreshing && headerHeight() >= headerFullHeight) {
                        startRefresh();
                    } else if (!refreshing) {
                        setHeaderHeight(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        scrollState = state;
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, state);
        }
    }

    /**
     * The library starts a load more only when the footer is tapped, or when the list is pulled up
     * past the footer and released; this stub instead starts one whenever a scroll by the user
     * reaches the last row.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Only a scroll made by the user loads more, never a relayout after new rows arrive.
        if (scrollState != SCROLL_STATE_IDLE && totalItemCount > getHeaderViewsCount()
                + getFooterViewsCount() && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /** The listener asked for a refresh and for the next page. */
    public interface IXListViewListener {

        /** Refresh: the header was pulled down past its height and released. */
        void onRefresh();

        /** Load more: the footer was tapped or the list was scrolled to its end. */
        void onLoadMore();
    }
}
