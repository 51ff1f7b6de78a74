/*
 * Thin extension wrappers on LearnTabListViewModel: one diffs a new item list against
 * observableList, the other builds item view models from raw entities.
 */
package com.baidu.student.learn.viewmodel

import androidx.recyclerview.widget.DiffUtil
import com.baidu.student.learn.entity.LearnItemEntity

internal fun LearnTabListViewModel.calculateNewListDiff(newList: List<LearnItemViewModel>): DiffUtil.DiffResult = observableList.calculateDiff(newList)

internal suspend fun LearnTabListViewModel.makeItemDataModelListAsync(list: List<LearnItemEntity>?): List<LearnItemViewModel> = makeItemDataModelList(list)
