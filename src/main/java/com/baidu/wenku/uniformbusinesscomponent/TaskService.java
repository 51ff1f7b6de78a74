package com.baidu.wenku.uniformbusinesscomponent;

import com.baidu.wenku.uniformcomponent.listener.IHandleResultListener;
import com.baidu.wenku.uniformbusinesscomponent.model.taskentity.RegisterTaskEntity;
import com.baidu.wenku.uniformbusinesscomponent.model.taskentity.ReportTaskEntity;
import com.baidu.wenku.uniformbusinesscomponent.model.taskentity.TaskBase;

public interface TaskService {

    /**
     * Generic, so each request names its result type: registerTask yields RegisterTaskEntity and
     * reportTask yields ReportTaskEntity.
     */
    public interface TaskCallback<E> {
        void onTaskResult(E result);
    }

    void cancelTask(String taskId);

    /**
     * Returns a boxed Boolean, so null is possible as well as true or false.
     */
    Boolean checkRegistered();

    TaskBase getTask(String taskId);

    void queueTask(TaskBase task);

    void registerTask(String taskId, TaskCallback<RegisterTaskEntity> callback);

    void reportTask(String taskId, String params, TaskCallback<ReportTaskEntity> callback);

    // sign entry switch
    /**
     * Whether the sign-in entry shows: the server's signin switch is "1" or "2".
     */
    boolean isSignEnabled();

    /**
     * Asks for more of a book's details; the listener gets a list whose first element is the book
     * id to use. (The reader's type "1" call with the book id is the read-book report, reportTask.)
     */
    void requestBookInfo(String type, String bookId, IHandleResultListener listener);
}
