/*
 * Handles the confirm button by turning the current selection into one comma-joined string per
 * selected file. It puts that list in the choosed_files extra with result code 201, logs it and
 * calls onDestroy.
 */
package cn.norrorel.app.ui.file;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.norrorel.app.sort.FileItem;

import java.util.ArrayList;

final class FileListConfirmClickListener implements View.OnClickListener {
    final FileList fileList;

    FileListConfirmClickListener(FileList fileList2) {
        this.fileList = fileList2;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        ArrayList selectedFiles = this.fileList.selection.getSelectedFiles();
        ArrayList<String> choosedFiles = null;
        // With nothing selected, the extra is stored as null, not as an empty list.
        if (selectedFiles != null && !selectedFiles.isEmpty()) {
            choosedFiles = new ArrayList<>();
            for (FileItem fileItem : (ArrayList<FileItem>) selectedFiles) {
                // Null entries and directories are skipped; a file with path P, name N and size 12
                // gives "P,N,12".
                if (fileItem != null && !fileItem.isDir) {
                    choosedFiles.add(new StringBuilder(String.valueOf(fileItem.filePath)).append(",").append(fileItem.fileName).append(",").append(fileItem.fileSize).toString());
                }
            }
        }
        intent.putStringArrayListExtra("choosed_files", choosedFiles);
        this.fileList.setResult(201, intent);
        Log.d("FileList", "choosed files {" + choosedFiles + "}");
        this.fileList.onDestroy();
    }
}
