/*
 * Handles the result of a reporting task. When the response status code is 0 and at least one task
 * is present, it parses the first task's three progress counters. It shows a long toast with the
 * current count when that count has not passed the total and the day-complete value is 0. It then
 * asks the task service to cancel the task, passing the response data serialized with fastjson.
 */
package com.baidu.bdreader.ui;

import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.TaskService;
import com.baidu.wenku.uniformbusinesscomponent.model.taskentity.ReportTaskEntity;

import component.toolkit.utils.toast.WenkuToast;

public class BDReaderActivity$14 implements TaskService.TaskCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDReaderActivity this$0;

    public BDReaderActivity$14(BDReaderActivity bDReaderActivity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{bDReaderActivity};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = bDReaderActivity;
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.TaskService.TaskCallback
    public void onTaskResult(Object obj) {
        // The cast throws ClassCastException for any result other than a ReportTaskEntity. A null
        // result passes the cast and is rejected by the check below.
        handleReportTask((ReportTaskEntity) obj);
    }

    public void handleReportTask(ReportTaskEntity reportTaskEntity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, reportTaskEntity) == null) {
            // Only the first task is read, even when several are returned.
            if (reportTaskEntity != null && reportTaskEntity.mStatus.code == 0 && reportTaskEntity.mData.mTasks.size() > 0) {
                ReportTaskEntity.Task task = reportTaskEntity.mData.mTasks.get(0);
                // The counters arrive as strings. Integer.parseInt throws NumberFormatException
                // for a null or non-numeric value, and nothing in this method catches it.
                int parseInt = Integer.parseInt(task.currentProcess);
                int parseInt2 = Integer.parseInt(task.totalProcess);
                int parseInt3 = Integer.parseInt(task.dayComplete);
                // For example, current 3, total 5 and dayComplete 0 show a toast saying 3 views
                // were completed. Current 6 with total 5, or any dayComplete other than 0, shows
                // nothing.
                if (parseInt <= parseInt2 && parseInt3 == 0) {
                    WenkuToast.showLong("已完成" + parseInt + "次浏览");
                }
                // Cancelling runs whenever the status and task checks pass, whether or not the
                // toast was shown.
                BusinessServiceHub.getInstance().getTaskService().cancelTask(JSONObject.toJSONString(reportTaskEntity.mData));
            }
        }
    }
}
