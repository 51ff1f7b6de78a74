/*
 * Takes a data entity and starts the fetch work without blocking the caller.
 */
package com.baidu.student.learn.viewmodel

import androidx.lifecycle.viewModelScope
import com.baidu.student.learn.entity.LearnListEntity
import kotlinx.coroutines.launch

// Function1, In Request Data - launch, workHistoryList
class RequestDataLaunchAction(
    private val model: LearnTabListViewModel
) : (LearnListEntity.DataEntity?) -> Unit {
    override fun invoke(entity: LearnListEntity.DataEntity?) {
        // viewModelScope cancels this coroutine when the view model is cleared, and invoke returns
        // at once.
        model.viewModelScope.launch {
            RequestDataFetchWork(model, entity)()
        }
    }
}
