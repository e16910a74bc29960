/*
 * Shows the cacheItems list of an AssitFunction as rows. Each row is a newly inflated
 * listsimpleitem layout whose background depends on its position, so the rows read as one group.
 * The SimpleItem's title goes into item1 and its content into item2. Count and items are read from
 * function.cacheItems on every call, so the adapter keeps no copy and follows the list as it
 * changes.
 */
package cn.norrorel.app.ui.settting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.model.SimpleItem;

final class AssistItemAdapter extends BaseAdapter {

    AssistItemAdapter(AssitFunction assitfunction) {
        function = assitfunction;
    }

    /**
     * The byte argument is ignored; this only delegates to the one-argument constructor.
     */
    AssistItemAdapter(AssitFunction assitfunction, byte byte0) {
        this(assitfunction);
    }

    public final int getCount() {
        return function.cacheItems.size();
    }

    public final Object getItem(int i) {
        return (SimpleItem) function.cacheItems.get(i);
    }

    /**
     * The row position doubles as the id, so ids are not stable if cacheItems is reordered.
     */
    public final long getItemId(int i) {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        // The passed-in view is never reused; a new row is inflated on every call, with no parent.
        View view1 = function.getLayoutInflater().inflate(R.layout.listsimpleitem, null);
        // Background by list size: 1 gives single; 2 gives first and last; more gives first, last
        // and content between. Example: with 4 items, i=0 is first, i=1 and i=2 are content, and
        // i=3 is last.
        if (function.cacheItems.size() == 1) {
        	view1.setBackgroundResource(R.drawable.ca_selector_listitem_single);
        } else
        if (function.cacheItems.size() == 2) {
            switch (i) {
            case 0: // '\0'
            	view1.setBackgroundResource(R.drawable.ca_selector_listitem_first);
                break;

            case 1: // '\001'
            	view1.setBackgroundResource(R.drawable.ca_selector_listitem_last);
                break;
            }
        } else if (function.cacheItems.size() > 2) {
            if (i == 0)
            	view1.setBackgroundResource(R.drawable.ca_selector_listitem_first);
            else
            if (function.cacheItems.size() - 1 == i)
            	view1.setBackgroundResource(R.drawable.ca_selector_listitem_last);
            else
            	view1.setBackgroundResource(R.drawable.ca_selector_listitem_content);
        }
        ((TextView)view1.findViewById(R.id.item1)).setText(((SimpleItem)function.cacheItems.get(i)).getTitle());
        ((TextView)view1.findViewById(R.id.item2)).setText(((SimpleItem)function.cacheItems.get(i)).getContent());
        return view1;
    }

    final AssitFunction function;
}
