/*
 * Tells DiffUtil how to compare LearnItemViewModel rows: the same row by data2, the same content
 * by the entity held in data.
 */
package com.baidu.student.learn.viewmodel

import androidx.recyclerview.widget.DiffUtil
import com.baidu.student.learn.entity.LearnItemEntity

/**
 * 分辨不同item
 */
class LearnItemDiffCallback : DiffUtil.ItemCallback<LearnItemViewModel>() {

    override fun areItemsTheSame(oldItem: LearnItemViewModel, newItem: LearnItemViewModel): Boolean {
        return oldItem.data2 == newItem.data2
    }

    override fun areContentsTheSame(oldItem: LearnItemViewModel, newItem: LearnItemViewModel): Boolean {
        val get: LearnItemEntity? = oldItem.data.get()
        // A null old entity always counts as changed.
        return get != null && get == newItem.data.get()
    }
}
