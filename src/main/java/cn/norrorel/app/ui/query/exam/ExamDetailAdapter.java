/*
 * Adapts ExamDetail's examItems list to rows of the ca_list_item_v2 layout, putting each
 * KeyValue's key and value into two text views. Row backgrounds are picked from the item count and
 * the position, so the list draws as one grouped block with distinct first, middle and last rows.
 */
package cn.norrorel.app.ui.query.exam;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.model.KeyValue;

final class ExamDetailAdapter extends BaseAdapter {

    ExamDetailAdapter(ExamDetail lessonDetail) {
        super();
        this.examDetail = lessonDetail;
    }

    final ExamDetail examDetail;
    
    @Override
    public final int getCount() {
        return examDetail.examItems.size();
    }

    @Override
    public final Object getItem(int position) {
        return examDetail.examItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Row ids are simply the positions.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so the convertView passed in is replaced and each
        // row gets fresh text and a fresh background.
        convertView = examDetail.getLayoutInflater().inflate(R.layout.ca_list_item_v2, null);
        // Example with the eleven rows ExamDetail builds: position 0 gets the first background,
        // position 10 the last one and positions 1 to 9 the content one. A one-item list gets the
        // single background, and a two-item list gets only first and last.
        if (examDetail.examItems.size() == 1) {
            convertView.setBackgroundResource(R.drawable.ca_selector_listitem_single);
        } else if (examDetail.examItems.size() == 2) {
            switch (position) {
                case 0:
                    convertView
                            .setBackgroundResource(R.drawable.ca_selector_listitem_first);
                    break;
                case 1:
                    convertView.setBackgroundResource(R.drawable.ca_selector_listitem_last);
                    break;
            }
        } else if (examDetail.examItems.size() > 2) {
            if (position == 0) {
                convertView.setBackgroundResource(R.drawable.ca_selector_listitem_first);
            } else if (examDetail.examItems.size() - 1 == position)
                convertView.setBackgroundResource(R.drawable.ca_selector_listitem_last);
            else
                convertView.setBackgroundResource(R.drawable.ca_selector_listitem_content);
        }
        ((TextView) convertView.findViewById(R.id.item1)).setText(((KeyValue) examDetail.examItems
                .get(position)).getKey());
        ((TextView) convertView.findViewById(R.id.item2)).setText(((KeyValue) examDetail.examItems
                .get(position)).getValue());
        return convertView;
    }
}
