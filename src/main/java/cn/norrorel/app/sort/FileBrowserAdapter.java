/*
 * Binds each FileItem to a recycled or newly inflated row. Every view in the row is set on each
 * call, because a reused row still shows its previous file. Whether a file is chosen is looked up
 * by path in FileSelectionManager.
 */
package cn.norrorel.app.sort;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.util.FileUtils;

import java.util.List;

/**
 * Rows of the file browser (file_browser_item): picture, name, date, size, and a box checked for a
 * chosen file. Shows the list it is given as it is.
 */
public final class FileBrowserAdapter extends ArrayAdapter<FileItem> {
    private final int layout;
    private final FileSelectionManager selection;
    private final FileDataSource dataSource;

    public FileBrowserAdapter(Context context, int layout, List files, FileSelectionManager selection,
            FileDataSource dataSource) {
        super(context, layout, files);
        this.layout = layout;
        this.selection = selection;
        this.dataSource = dataSource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated with attachToRoot false, so the parent supplies the layout params and the list
        // attaches the row itself.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        FileItem item = getItem(position);
        // The date is formatted from its millisecond value with the yyyy-MM-dd HH:mm pattern, and
        // folders get an empty size text.
        dataSource.setIcon((ImageView) row.findViewById(R.id.file_icon), item);
        ((TextView) row.findViewById(R.id.file_name)).setText(item.fileName);
        ((TextView) row.findViewById(R.id.file_date)).setText(DateFormat.format("yyyy-MM-dd HH:mm", item.date));
        ((TextView) row.findViewById(R.id.file_size)).setText(item.isDir ? "" : FileUtils.formatFileSize(item.fileSize));
        CheckBox box = (CheckBox) row.findViewById(R.id.file_checkbox);
        box.setVisibility(item.isDir ? View.GONE : View.VISIBLE);
        // The checked state follows the selection list by path, so it stays right when the row is
        // reused for another file.
        box.setChecked(selection.isFileSelected(item.filePath));
        return row;
    }
}
