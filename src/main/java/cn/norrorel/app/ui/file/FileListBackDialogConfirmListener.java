/*
 * Positive-button handler of the back confirmation dialog. It sets result code 0 with no data,
 * then calls onDestroy on the file list.
 */
package cn.norrorel.app.ui.file;

import android.content.DialogInterface;

final class FileListBackDialogConfirmListener implements DialogInterface.OnClickListener {
    final FileList fileList;

    FileListBackDialogConfirmListener(FileList fileList2) {
        this.fileList = fileList2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        this.fileList.setResult(0);
        this.fileList.onDestroy();
    }
}
