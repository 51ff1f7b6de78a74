/*
 * Waits for a deferred list of cards, converts it with the view model, and returns what item
 * processing gives.
 */
package com.baidu.student.learn.viewmodel

import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity
import kotlinx.coroutines.Deferred

// Lambda, In Request Data - suspending, Await, Process Items
class RequestDataAwaitAction(
    private val model: LearnTabListViewModel,
    private val deferred: Deferred<List<HomeLearnCardEntity>>
) {
    suspend operator fun invoke(): Any? {
        // Suspends until the deferred finishes, and rethrows its exception if it failed.
        val entity = deferred.await()
        val docList = model.convertCards(entity)
        return model.processItems(docList)
    }
}
