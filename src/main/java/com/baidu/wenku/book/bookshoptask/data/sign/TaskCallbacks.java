/*
 * Declares the two callback shapes used here: one for sign requests, which yields SignTaskResult,
 * and one for task-info loads, which yields TaskResult.
 */
package com.baidu.wenku.book.bookshoptask.data.sign;

import com.baidu.wenku.book.bookshoptask.data.model.SignTaskResult;
import com.baidu.wenku.book.bookshoptask.data.model.TaskResult;

public interface TaskCallbacks {

    interface SignCallback {
        void onError(Exception exc);

        void onSuccess(SignTaskResult signTaskResult);
    }

    interface TaskResultCallback {
        void onError(Exception exc);

        void onSuccess(TaskResult taskResult);
    }
}
