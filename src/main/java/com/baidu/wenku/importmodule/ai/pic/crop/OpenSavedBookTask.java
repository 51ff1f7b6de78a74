/*
 * Runs on the UI thread after a successful draft write and passes the book found there, with the
 * task's activity and written path, to the presenter's upload model.
 */
package com.baidu.wenku.importmodule.ai.pic.crop;

import com.baidu.wenku.uniformcomponent.model.WenkuBook;

public class OpenSavedBookTask implements Runnable {

    private final DraftSaveTask task;
    private final WenkuBook book;

    public OpenSavedBookTask(DraftSaveTask task, WenkuBook book) {
        this.task = task;
        this.book = book;
    }

    @Override
    public void run() {
        task.presenter.getUploadModel().uploadBook(task.activity, task.filePath, book);
    }
}
