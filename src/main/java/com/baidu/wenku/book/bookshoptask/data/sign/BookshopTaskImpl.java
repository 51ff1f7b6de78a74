/*
 * Loads sign-task info through the repository and delivers the outcome to the caller on the UI
 * thread. fetchTask submits the load through TaskExecutor2.executeTask. The repository's success
 * or error result is then posted with runTaskOnUiThread before it reaches the caller's callback.
 * requestSign forwards straight to the repository with no thread switching.
 */
package com.baidu.wenku.book.bookshoptask.data.sign;

import com.baidu.wenku.book.bookshoptask.data.model.TaskResult;
import com.baidu.wenku.book.bookshoptask.data.sign.remote.SignTaskRepository;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class BookshopTaskImpl implements TaskCallbacks {
    /**
     * Repository that performs both the task-info loads and the sign requests; it is set once in
     * the constructor.
     */
    public SignTaskRepository api;

    public BookshopTaskImpl(SignTaskRepository signTaskRepository) {
        this.api = signTaskRepository;
    }

    public void fetchTask(final TaskCallbacks.TaskResultCallback callback) {
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                BookshopTaskImpl.this.api.loadTaskInfo(new TaskCallbacks.TaskResultCallback() {
                    @Override
                    public void onSuccess(final TaskResult taskResult) {
                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null callback is accepted: the result is then dropped without
                                // error.
                                if (callback == null) {
                                    return;
                                }
                                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onSuccess(taskResult);
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onError(final Exception e) {
                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback == null) {
                                    return;
                                }
                                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onError(e);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Passes the callback straight through, so its methods run on whatever thread the repository
     * calls them from.
     */
    public void requestSign(TaskCallbacks.SignCallback signCallback) {
        this.api.requestSign(signCallback);
    }
}
