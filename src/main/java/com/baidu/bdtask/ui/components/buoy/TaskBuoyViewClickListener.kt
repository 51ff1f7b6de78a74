/*
 * Contract for handling a buoy click, given the container view, the task info and the buoy view
 * data.
 */
package com.baidu.bdtask.ui.components.buoy

import android.view.View
import com.baidu.bdtask.component.buoy.TaskBuoyViewData
import com.baidu.bdtask.model.info.TaskInfo

interface TaskBuoyViewClickListener {

    /**
     * 点击浮标的事件分发接口
     */
    fun onBuoyViewClick(container: View, inputTaskInfo: TaskInfo, data: TaskBuoyViewData)
}
