/*
 * Suspends until the deferred answer records arrive, maps them with mapAnswerRecords, then builds
 * learn items from the result with loadLearnItems.
 */
package com.baidu.student.learn.viewmodel

import com.baidu.student.learn.entity.LearnItemEntity
import com.baidu.wenku.uniformcomponent.database.model.AnswerRecord
import kotlinx.coroutines.Deferred

suspend fun LearnTabListViewModel.requestDataResult(deferred: Deferred<List<AnswerRecord>>) : List<LearnItemEntity> {
    return loadLearnItems(mapAnswerRecords(deferred.await()))
}
