/*
 * Negative-button handler of the back confirmation dialog; it does nothing, so only the dialog
 * closes and the file list stays.
 */
package cn.norrorel.app.ui.file;

import android.content.DialogInterface;

final class FileListBackDialogCancelListener implements DialogInterface.OnClickListener {
    final FileList fileList;

    FileListBackDialogCancelListener(FileList fileList2) {
        this.fileList = fileList2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {

    }
}
