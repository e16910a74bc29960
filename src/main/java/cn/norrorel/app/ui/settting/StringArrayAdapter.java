/*
 * Adapter over the AssitFunction.personData string array. It reuses the listsimpleitem layout with
 * the title field item1 hidden and each string shown in item2. Row backgrounds follow the
 * single/first/content/last scheme by position. Count and items come straight from the array on
 * each call.
 */
package cn.norrorel.app.ui.settting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norrorel.app.R;

final class StringArrayAdapter extends BaseAdapter{

    StringArrayAdapter(AssitFunction assitfunction) {
        function = assitfunction;
    }

    /**
     * The byte argument is ignored; this only delegates to the one-argument constructor.
     */
    StringArrayAdapter(AssitFunction assitfunction, byte byte0) {
        this(assitfunction);
    }

    public final int getCount() {
        return function.personData.length;
    }

    public final Object getItem(int i) {
        return function.personData[i];
    }

    public final long getItemId(int i) {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        // A new row is inflated on every call; the passed-in view is not reused.
        View view1 = function.getLayoutInflater().inflate(R.layout.listsimpleitem, null);
        // Example: with 3 strings, i=0 gets first, i=1 gets content and i=2 gets last. With 2
        // strings only first and last are used.
        if (function.personData.length == 1) {
        	view1.setBackgroundResource(R.drawable.ca_selector_listitem_single);
        } else
        if (function.personData.length == 2) {
            switch (i) {
            case 0: // '\0'
            	view1.setBackgroundResource(R.drawable.ca_selector_listitem_first);
                break;

            case 1: // '\001'
            	view1.setBackgroundResource(R.drawable.ca_selector_listitem_last);
                break;
            }
        } else if (function.personData.length > 2) {
            if (i == 0)
            	view1.setBackgroundResource(R.drawable.ca_selector_listitem_first);
            else
            if (function.personData.length - 1 == i)
            	view1.setBackgroundResource(R.drawable.ca_selector_listitem_last);
            else
            	view1.setBackgroundResource(R.drawable.ca_selector_listitem_content);
        }
        // GONE, not INVISIBLE, so item1 takes no space and the string fills the row.
        view1.findViewById(R.id.item1).setVisibility(View.GONE);
        ((TextView)view1.findViewById(R.id.item2)).setText(function.personData[i]);
        return view1;
    }

    final AssitFunction function;
}
