package com.baidu.student.learn.viewmodel

import com.baidu.student.learn.entity.LearnListEntity

// Lambda, In Request Data - suspending, Check History List
class RequestDataHistoryWork(
    private val model: LearnTabListViewModel,
    private val entity: LearnListEntity.DataEntity?
) {
    /**
     * A null entity passes null to processItems, not an empty list.
     */
    suspend operator fun invoke(): Any? {
        return model.processItems(entity?.historyList)
    }
}
