/*
 * Background step of a draft save: writes the content to the target path, then looks up the
 * imported book for that path. When the book is found, it posts OpenSavedBookTask to the UI
 * thread. In every case it then posts SaveResultToastTask with the outcome. The presenter,
 * filePath and activity fields are package-visible because those follow-up tasks read them.
 */
package com.baidu.wenku.importmodule.ai.pic.crop;

import android.app.Activity;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;

/**
 * @Description 保存草稿文本
 */
public class DraftSaveTask implements Runnable {

    final DraftSavePresenter presenter;
    private final String content;
    final String filePath;
    final Activity activity;

    public DraftSaveTask(DraftSavePresenter presenter, String content, String filePath, Activity activity) {
        this.presenter = presenter;
        this.content = content;
        this.filePath = filePath;
        this.activity = activity;
    }

    @Override
    public void run() {
        final boolean ok = FileUtils2.writeContentToFile(content, filePath, true);
        boolean result = ok;
        if (ok) {
            // 7 marks a draft saved from picture import.
            WenkuBook book = BusinessServiceHub.getInstance().getWenkuBusinessManager()
                    .findImportedBook(filePath, 7);
            if (book != null) {
                TaskExecutor2.runTaskOnUiThread(new OpenSavedBookTask(this, book));
            } else {
                // A successful write with no matching book is still reported as a failure, and no
                // upload is started.
                result = false;
            }
        }
        // Posted on every path, including a failed write, and always after any OpenSavedBookTask
        // posted above.
        TaskExecutor2.runTaskOnUiThread(new SaveResultToastTask(this, result));
    }
}
