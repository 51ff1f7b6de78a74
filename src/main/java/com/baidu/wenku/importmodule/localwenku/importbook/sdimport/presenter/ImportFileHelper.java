/*
 * Imports one file path by wrapping it in a one-element list and handing it to a background
 * FolderImportTask that reports through the view's handler. When an account is logged in, it also
 * schedules a newbie-task status fetch 400 ms later on a Handler created on the calling thread, so
 * that call needs a thread with a Looper.
 */
package com.baidu.wenku.importmodule.localwenku.importbook.sdimport.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.baidu.wenku.importmodule.localwenku.importbook.sdimport.helper.FolderImportTask;
import com.baidu.wenku.importmodule.localwenku.importbook.sdimport.helper.TaskStatusSync;
import com.baidu.wenku.importmodule.localwenku.importbook.sdimport.view.protocol.TxtWakeUpView;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;

/**
 * @Description : 导入零散文件关联类
 */
public class ImportFileHelper {

    public TaskStatusSync importManager;

    public TxtWakeUpView importView;

    public ImportFileHelper(TxtWakeUpView importView) {
        importManager = new TaskStatusSync();
        this.importView = importView;
    }

    public void importFile(String file) {
        // A null or empty path returns here, so no import task starts and no newbie check is
        // scheduled.
        if (TextUtils.isEmpty(file)) return;
        ArrayList<String> result = new ArrayList<String>();
        result.add(file);
        TaskExecutor2
                .executeTask(new FolderImportTask(importView
                        .getHandler(), null, result));
        // 新手任务-导入书籍
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            // 延时400毫秒触发
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    importManager.fetchNewbieTaskStatus();
                }
            }, 400L);
        }
    }
}
