/*
 * Routes to operation type 100 on the tab at mainPosition, then asks the service API to refresh
 * its data; canExecute always returns false.
 */
package com.baidu.student.taskbussiness.tasks

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub
import com.baidu.wenku.uniformbusinesscomponent.model.taskentity.TaskBase
import com.baidu.wenku.uniformservicecomponent.ServiceLocator

class StudentOperationTabTask(taskType: String) : TaskBase(taskType) {

    /**
     * mainPosition is read and added to the route each time execute runs, so a position of 2 gives
     * tab=2&type=100.
     */
    override fun execute() {
        // Opens the main screen on its home tab.
        ServiceLocator.getInstance().appService.route(BusinessServiceHub.getInstance().wenkuBusinessManager.currentActivity, "bdwkst://student/operation?tab=" + BusinessServiceHub.getInstance().wenkuBusinessManager.mainPosition + "&type=100")
        BusinessServiceHub.getInstance().wenkuServiceApi.refreshData()
    }

    override fun canExecute(): Boolean {
        return false
    }
}
