package com.baidu.student.taskcenter.viewmodel

import androidx.recyclerview.widget.DiffUtil

class TaskItemDiffCallback : DiffUtil.ItemCallback<TaskItemViewModel>() {
    /**
     * Tasks match on id and type together. Null data on both sides compares as equal.
     */
    override fun areItemsTheSame(
        old: TaskItemViewModel,
        new: TaskItemViewModel
    ) =
        old.data.get()?.id == new.data.get()?.id && old.data.get()?.type == new.data.get()?.type

    /**
     * Only status and progress are compared, so changes to other fields do not trigger a rebind.
     */
    override fun areContentsTheSame(
        old: TaskItemViewModel,
        new: TaskItemViewModel
    ) =
        old.data.get()?.status == new.data.get()?.status
                && old.data.get()?.progress == new.data.get()?.progress
}
