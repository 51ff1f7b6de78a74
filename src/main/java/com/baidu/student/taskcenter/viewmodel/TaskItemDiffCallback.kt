/*
 * Tells DiffUtil how to compare task items. Item identity is the pair of task id and type, and
 * content equality checks only status and progress.
 */
package com.baidu.student.taskcenter.viewmodel

import androidx.recyclerview.widget.DiffUtil

class TaskItemDiffCallback : DiffUtil.ItemCallback<TaskItemViewModel>() {
    override fun areItemsTheSame(
        old: TaskItemViewModel,
        new: TaskItemViewModel
    ) =
        old.getData().get()?.id == new.getData().get()?.id && old.getData().get()?.type == new.getData().get()?.type

    /**
     * A change in any other field leaves the contents equal, so that change alone does not rebind
     * the item.
     */
    override fun areContentsTheSame(
        old: TaskItemViewModel,
        new: TaskItemViewModel
    ) =
        old.getData().get()?.status == new.getData().get()?.status
                && old.getData().get()?.progress == new.getData().get()?.progress
}
