/*
 * Activity that browses directories from the storage root and returns the files the user picks. A
 * FileSelectionManager, which gets this activity as its listener, sits beside a FileBrowserAdapter
 * that shares this class's files list. loadDirectory, sortFiles and updateConfirmText override the
 * FileBrowserView and FileListHost interfaces and are called from outside. loadDirectory fills the
 * list, sorts it, refreshes the ListView and restores a scroll offset from scrollStack. The
 * confirm and back controls hand off to small listener classes, which set the result and call
 * onDestroy.
 */
package cn.norrorel.app.ui.file;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.sort.FileBrowserAdapter;
import cn.norrorel.app.sort.FileBrowserView;
import cn.norrorel.app.sort.FileDataSource;
import cn.norrorel.app.sort.FileItem;
import cn.norrorel.app.sort.FileListHost;
import cn.norrorel.app.sort.FileSelectionManager;
import cn.norrorel.app.sort.FileSettings;
import cn.norrorel.app.sort.FileSorter;
import cn.norrorel.app.sort.FileTypeFilter;
import cn.norrorel.app.sort.FileViewMode;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FileList extends BaseActivity implements DialogInterface.OnClickListener, FileBrowserView, FileListHost {
    /**
     * Resolved once, when the class loads; it is both the root and the starting path of the
     * selection manager, and the first text of the path view.
     */
    private static final String DEFAULT_ROOT = FileUtils.getRootPath();
    /**
     * Built over the same files list this class holds, so entries must be changed in place and
     * then announced through refreshList.
     */
    ArrayAdapter adapter;
    private final boolean enabled;
    private AppContext appContext;
    ListView pathList;
    private FileDataSource dataSource;
    private String currentPath;
    private TextView currentPathView;
    private Button confirmButton;
    /**
     * Holds ScrollEntry values, shallowest directory first; computeScrollPosition pushes one on
     * descent and pops on return.
     */
    private ArrayList scrollStack;
    /**
     * Shared with the adapter and never reassigned; it is only cleared, filled and sorted in
     * place.
     */
    private ArrayList files;
    private TextView goBackView;
    private TextView titleView;
    private TextView confirmView;
    private FileTypeFilter filter;
    /**
     * Package-visible because the confirm listener reads the selected files from it.
     */
    FileSelectionManager selection;
    private final String tag;

    public FileList() {
        this.tag = "FileList";
        this.enabled = true;
        this.confirmButton = null;
        this.appContext = null;
        this.files = new ArrayList();
        this.currentPathView = null;
        this.scrollStack = new ArrayList();
        this.goBackView = null;
        this.titleView = null;
        this.confirmView = null;
    }

    /**
     * Keeps a stack of scroll offsets for the directories walked into and
     * returns the list position to restore when showing nextPath.
     */
    private int computeScrollPosition(String nextPath) {
        // The result stays 0 on the first visit (currentPath null), on a fresh push and on a jump
        // with no matching stack prefix, which scrolls to the top.
        int i = 0;
        if (this.currentPath != null) {
            if (!nextPath.startsWith(this.currentPath)) {
                int i2 = 0;
                // Counts leading stack entries whose path is a string prefix of nextPath. E.g.
                // with stack [(/a,7),(/a/b,3)], going from /a/b/c to /a/b gives i2=2 and result 3,
                // and the stack becomes [(/a,7)].
                while (i2 < this.scrollStack.size() && nextPath.startsWith(((ScrollEntry) this.scrollStack.get(i2)).path)) {
                    i2++;
                }
                if (i2 > 0) {
                    i = ((ScrollEntry) this.scrollStack.get(i2 - 1)).scrollPosition;
                }
                // The matched entry at i2-1 is removed too, since its directory becomes current
                // again; with i2=0 the whole stack is cleared.
                for (int i3 = this.scrollStack.size() - 1; i3 >= i2 - 1 && i3 >= 0; i3--) {
                    this.scrollStack.remove(i3);
                }
            } else {
                // Descending, or reloading the same path: the current directory's scroll position
                // is remembered before leaving it.
                int firstVisiblePosition = this.pathList.getFirstVisiblePosition();
                // If the top entry is already currentPath, its offset is overwritten and also
                // returned; otherwise a new entry is pushed and the result stays 0.
                if (this.scrollStack.size() == 0 || !this.currentPath.equals(((ScrollEntry) this.scrollStack.get(this.scrollStack.size() - 1)).path)) {
                    this.scrollStack.add(new ScrollEntry(this, this.currentPath, firstVisiblePosition));
                    Log.i("FileList", "computeScrollPosition: add item: " + this.currentPath + " " + firstVisiblePosition + " stack count:" + this.scrollStack.size());
                } else {
                    ((ScrollEntry) this.scrollStack.get(this.scrollStack.size() - 1)).scrollPosition = firstVisiblePosition;
                    Log.i("FileList", "computeScrollPosition: update item: " + this.currentPath + " " + firstVisiblePosition + " stack count:" + this.scrollStack.size());
                    i = firstVisiblePosition;
                }
            }
        }
        Log.i("FileList", "computeScrollPosition: result pos: " + nextPath + " " + i + " stack count:" + this.scrollStack.size());
        // Updated last so the prefix tests above compare against the directory being left.
        this.currentPath = nextPath;
        return i;
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final View findView(int i) {
        return findViewById(i);
    }

    @Override
    public final void sortFiles(FileSorter fileSorter) {
        // Sorts the shared list in place, then refreshes; loadDirectory relies on this refresh
        // after filling the list.
        Collections.sort(this.files, fileSorter.getComparator());
        refreshList();
    }

    @Override
    public final void updateConfirmText(ArrayList paths) {
        // A null or empty list shows a count of 0; otherwise the list size is put into the
        // confirm_choose format.
        if (paths == null || paths.isEmpty()) {
            this.confirmButton.setText(String.format(getString(R.string.confirm_choose), String.valueOf(0)));
        } else {
            this.confirmButton.setText(String.format(getString(R.string.confirm_choose), String.valueOf(paths.size())));
        }
    }

    @Override
    public final boolean loadDirectory(String rPath, FileSorter fileSorter) {
        boolean result = true;
        if (this.currentPathView != null) {
            File file = new File(rPath);
            if (file.isDirectory()) {
                this.currentPathView.setText(rPath);
            }
        }
        File file2 = new File(rPath);
        // A missing path or a plain file returns false and leaves the list, the scroll stack and
        // currentPath unchanged.
        if (file2.exists() && file2.isDirectory()) {
            // Called before the list is cleared, while pathList still shows the old directory, so
            // the first visible position saved is that directory's.
            int computeScrollPosition = computeScrollPosition(rPath);
            this.files.clear();
            ArrayList arrayList = this.files;
            File[] listFiles = file2.listFiles();
            // listFiles gives null when the directory can't be listed; the already-cleared list is
            // then refreshed empty, with no sort, empty-view update or scroll restore.
            if (listFiles != null) {
                for (File file3 : listFiles) {
                    Log.d("FileList", "file info{path:" + file3.getParent() + " name=" + file3.getName() + "}");
                    // While selecting, entries that are already selected are left out of the
                    // listing.
                    if (!this.selection.isSelecting() || !this.selection.isFileSelected(file3.getPath())) {
                        String path = file3.getAbsolutePath();
                        // An entry is kept only when both FileUtils checks pass and
                        // createFileItem, given the type filter and the show-hidden setting,
                        // returns an item.
                        if (FileUtils.isValidFile(path) && FileUtils.isVisibleFile(path)) {
                            FileItem item = FileUtils.createFileItem(file3, this.filter.getFilter(), FileSettings.getInstance().isShowHidden());
                            if (item != null) {
                                arrayList.add(item);
                            }
                        }
                    }
                }
                sortFiles(fileSorter);
                boolean isEmpty = this.files.size() == 0;
                View findViewById = findViewById(R.id.empty_view);
                if (findViewById != null) {
                    // The empty view shows only for an empty listing.
                    findViewById.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                }
                // Posted rather than run now, so the position is applied on a later turn of the
                // list's message queue, after the refreshed data.
                this.pathList.post(new FileListScrollRunnable(this, computeScrollPosition));
            } else {
                refreshList();
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    protected final void initViews() {
        super.initViews();
    }

    @Override
    public final FileItem getFileItem(int i) {
        // Out-of-range indexes give null instead of throwing; with 3 files, both 3 and -1 return
        // null.
        return (i < 0 || i > this.files.size() - 1) ? null : (FileItem) this.files.get(i);
    }

    @Override
    public final void refreshList() {
        // Goes through runOnUiThread so callers on any thread can refresh the ListView.
        runOnUiThread(new FileListRefreshRunnable(this));
    }

    @Override
    public void back(View v) {
        // Closes by calling onDestroy directly, with no confirmation and no result set.
        onDestroy();
    }

    @Override
    public final FileDataSource getDataSource() {
        return this.dataSource;
    }

    /**
     * Confirm sets result 0 and calls onDestroy; cancel does nothing and leaves the list open.
     */
    public final void showBackConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.ca_app);
        builder.setMessage(R.string.file_choose_back_tips);
        builder.setPositiveButton(R.string.confirm, new FileListBackDialogConfirmListener(this));
        builder.setNegativeButton(R.string.cancel, new FileListBackDialogCancelListener(this));
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        showBackConfirmDialog();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean visible = true;
        super.onCreate(savedInstanceState);
        this.appContext = (AppContext) getApplication();
        setContentView(R.layout.file_explorer_list);
        // The filter and selection manager are created first because the adapter built below takes
        // the selection manager.
        this.filter = new FileTypeFilter(this);
        this.selection = new FileSelectionManager(this);
        this.selection.setMode(FileViewMode.View);
        this.filter.setFilter(new String[0]);
        this.pathList = (ListView) findViewById(R.id.file_path_list);
        this.dataSource = new FileDataSource(this);
        this.adapter = new FileBrowserAdapter(this, R.layout.file_browser_item, this.files, this.selection, this.dataSource);
        this.selection.setRootPath(DEFAULT_ROOT);
        this.selection.setCurrentPath(DEFAULT_ROOT);
        this.pathList.setAdapter(this.adapter);
        this.selection.refreshFileList();
        this.goBackView = (TextView) findViewById(R.id.go_back);
        this.titleView = (TextView) findViewById(R.id.detail_title);
        this.titleView.setText(R.string.ca_file_choose);
        this.goBackView.setOnClickListener(new FileListBackClickListener(this));
        this.confirmView = (TextView) findViewById(R.id.confirm);
        this.confirmView.setVisibility(View.GONE);
        boolean sdAvailable = FileUtils.isExternalStorageAvailable();
        // The not-available page shows only when external storage is missing; the list view below
        // gets the opposite visibility.
        findViewById(R.id.sd_not_available_page).setVisibility(sdAvailable ? View.GONE : View.VISIBLE);
        this.confirmButton = (Button) findViewById(R.id.confirm_select);
        this.confirmButton.setText(String.format(getString(R.string.confirm_choose), String.valueOf(0)));
        this.confirmButton.setOnClickListener(new FileListConfirmClickListener(this));
        this.currentPathView = (TextView) findViewById(R.id.current_path_view);
        this.currentPathView.setText(DEFAULT_ROOT);
        this.selection.setListener(this);
        ListView listView = this.pathList;
        if (!sdAvailable) {
            visible = false;
        }
        listView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // This second refreshFileList runs only when storage is available, now that this activity
        // is the selection listener.
        if (sdAvailable) {
            this.selection.refreshFileList();
        }
        super.initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
