/*
 * Handles the reply to the reading task that loadDocPriority reports for each opened document. For
 * a status code 0 reply with at least one task, it reads the first task's counters, may show a
 * long toast with the current count, and then cancels the task by sending its data back as JSON.
 */
package com.baidu.wenku.bdreader.book;

import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.TaskService;
import com.baidu.wenku.uniformbusinesscomponent.model.taskentity.ReportTaskEntity;

import component.toolkit.utils.toast.WenkuToast;

public class ReportTaskCallback implements TaskService.TaskCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public WenkuBookManager manager;

    public ReportTaskCallback(WenkuBookManager wenkuBookManager) {
        if ($ic != null) {
            InitContext iic = TitanRuntime.newInitContext();
            Object[] objArr = {wenkuBookManager};
            iic.initArgs = objArr;
            $ic.invokeUnInit(65536, iic);
            int flag = iic.flag;
            if ((flag & 1) != 0) {
                int newFlag = flag & 2;
                iic.thisArg = this;
                $ic.invokeInitBody(65536, iic);
                return;
            }
        }
        this.manager = wenkuBookManager;
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.TaskService.TaskCallback
    public void onTaskResult(Object resultObject) {
        // A null result passes the cast and is ignored below; an object of another type throws
        // ClassCastException here.
        reportTaskProgress((ReportTaskEntity) resultObject);
    }

    public void reportTaskProgress(ReportTaskEntity reportTaskEntity) {
        if ($ic == null || $ic.invokeL(1048576, this, reportTaskEntity) == null) {
            if (reportTaskEntity != null && reportTaskEntity.mStatus.code == 0 && reportTaskEntity.mData.mTasks.size() > 0) {
                ReportTaskEntity.Task task = reportTaskEntity.mData.mTasks.get(0);
                // The counters arrive as strings; a non-numeric value throws NumberFormatException
                // out of this method before the cancel call.
                int i = Integer.parseInt(task.currentProcess);
                int i2 = Integer.parseInt(task.totalProcess);
                int i3 = Integer.parseInt(task.dayComplete);
                // Example: current 3, total 5 and dayComplete 0 show the toast with 3; current 6
                // of 5, or a nonzero dayComplete, show nothing.
                if (i <= i2 && i3 == 0) {
                    WenkuToast.showLong("\u5df2\u5b8c\u6210" + i + "\u6b21\u6d4f\u89c8");
                }
                // Runs whether or not the toast was shown.
                BusinessServiceHub.getInstance().getTaskService().cancelTask(JSONObject.toJSONString(reportTaskEntity.mData));
            }
        }
    }
}
