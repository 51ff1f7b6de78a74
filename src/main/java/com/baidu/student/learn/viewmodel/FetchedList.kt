/*
 * Sends a non-null item list to doFetchedList and a null one to handleEmptyList, passing the
 * recommendation to either.
 */
package com.baidu.student.learn.viewmodel

import com.baidu.student.learn.entity.LearnItemEntity
import com.baidu.student.learn.entity.LearnListEntity

suspend fun LearnTabListViewModel.fetchedList(items: List<LearnItemEntity>?, recommend: LearnListEntity.RecommendEntity?) {
    items?.let {
        doFetchedList(it, recommend)
    } ?: handleEmptyList(recommend)
}
