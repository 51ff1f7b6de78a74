/*
 * Default buoy click handling that subclasses may override. It acts only when the task status
 * reports finished: it hides the container and reports the data's scheme to the event sink.
 */
package com.baidu.bdtask.ui.components.buoy

import android.view.View
import com.baidu.bdtask.TaskManager
import com.baidu.bdtask.component.buoy.TaskBuoyViewData
import com.baidu.bdtask.model.info.TaskInfo

open class DefaultTaskBuoyViewClickListener : TaskBuoyViewClickListener {

    override fun onBuoyViewClick(container: View, inputTaskInfo: TaskInfo, data: TaskBuoyViewData) {
        if (data.taskStatus.isFinished()) {
            // The view is hidden only while it still has a parent, but the report below happens
            // either way.
            if (container.parent != null) {
                container.visibility = View.GONE
            }

            TaskManager.get()?.getEventSink()?.report(data.scheme, 3)
        }
    }
}
