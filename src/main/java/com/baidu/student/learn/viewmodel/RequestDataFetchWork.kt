/*
 * Builds the history list on a background dispatcher, then gives it to the view model together
 * with the entity's recommend list.
 */
package com.baidu.student.learn.viewmodel

import com.baidu.student.learn.entity.LearnItemEntity
import com.baidu.student.learn.entity.LearnListEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Lambda, In Request Data - history list on Dispatchers.Default, then fetchedList
class RequestDataFetchWork(
    private val model: LearnTabListViewModel,
    private val entity: LearnListEntity.DataEntity?
) {
    suspend operator fun invoke() {
        // withContext runs the history processing on Dispatchers.Default and resumes here with its
        // result.
        val docList = withContext(Dispatchers.Default) {
            RequestDataHistoryWork(model, entity)() as List<LearnItemEntity>?
        }
        // A null entity yields a null recommend list.
        val recommendList = entity?.recommendList
        model.fetchedList(docList, recommendList)
    }
}
