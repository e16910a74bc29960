/*
 * Click handler for the go-back control; it opens FileList's back confirmation dialog instead of
 * closing the screen at once.
 */
package cn.norrorel.app.ui.file;

import android.view.View;

final class FileListBackClickListener implements View.OnClickListener {
    final FileList fileList;

    FileListBackClickListener(FileList fileList2) {
        this.fileList = fileList2;
    }

    @Override
    public final void onClick(View v) {
        this.fileList.showBackConfirmDialog();
    }
}
