/*
 * Rebuilds the task-center list off the main thread and pushes it into a TaskCenterViewModel. One
 * pass on Dispatchers.Default filters the tasks, wraps each one in a TaskItemViewModel and counts
 * the finished ones. If the model's list is empty, it is filled directly; otherwise it is updated
 * with a diff that is also computed on Default. The progress title is then set from the finished
 * count and the list size.
 */
package com.baidu.student.taskcenter.viewmodel

import androidx.recyclerview.widget.DiffUtil
import com.baidu.student.taskcenter.PushSwitchChecker
import com.baidu.wenku.uniformcomponent.model.taskcenter.TaskCenterModel
import com.baidu.wenku.uniformservicecomponent.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.updateTaskData(taskList: List<TaskCenterModel.DataEntity.TaskItem>, model: TaskCenterViewModel) {
    val finishAndObservableList = async(Dispatchers.Default) {
        var finishSize = 0
        val taskObservableList = ArrayList<TaskItemViewModel>()
        taskList.forEach { value ->
            //推送已开启时，移除该任务
            if (value.id == 10 && value.status != 3 && PushSwitchChecker.isPushEnabled(ServiceLocator.getInstance().getAppService().appContext)) {
                return@forEach
            }
            //完成的个数
            if (value.status == 4) {
                // Counts only tasks that were kept. For example, 5 tasks with one dropped and two
                // at status 4 give 4 rows and a count of 2.
                finishSize++
            }
            taskObservableList.add(TaskItemViewModel(model, value))
        }
        return@async Pair<List<TaskItemViewModel>, Int>(taskObservableList, finishSize)
    }.await()
    val taskObservableList = finishAndObservableList.first
    // If every task was filtered out, the function returns early. The model's list and the title
    // are then left unchanged.
    if (taskObservableList.isEmpty()) return
    // A first fill has nothing to diff against.
    if (model.taskObservableList.isEmpty()) {
        model.taskObservableList.update(taskObservableList)
    } else {
        // Diffs the current model list against the new rows. The update itself then runs in the
        // caller's context.
        val diffCallback = async(Dispatchers.Default) {
            calculateTaskDiff(model, taskObservableList)
        }.await()
        model.taskObservableList.update(taskObservableList, diffCallback)
    }
    // The title divides by the model list's size after the update. In the example above, this
    // gives "已完成 2/4".
    val finishCount = finishAndObservableList.second
    //有数据才更新进度条标题
    if (!taskList.isNullOrEmpty()) {
        //更新任务进度标题
        model.taskProgressData.set("已完成 $finishCount/${model.taskObservableList.size}")
    }
}
