package com.baidu.student.taskcenter.viewmodel

import androidx.recyclerview.widget.DiffUtil

/**
 * 计算任务内容的DIFF结果
 *
 * @param viewModel VM
 * @param taskList 任务列表
 * @return DiffUtil.DiffResult
 */
suspend fun calculateTaskDiff(
    viewModel: TaskCenterViewModel,
    taskList: List<TaskItemViewModel>
): DiffUtil.DiffResult {
    // taskObservableList is the receiver and taskList is passed as the argument of calculateDiff.
    return viewModel.taskObservableList.calculateDiff(taskList)
}
