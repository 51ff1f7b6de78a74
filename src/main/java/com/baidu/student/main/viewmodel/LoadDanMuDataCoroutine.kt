/*
 * Awaits an IO-dispatcher content search, then hands input and result to handleDanMuResult.
 */
package com.baidu.student.main.viewmodel

import com.baidu.student.main.entity.DanMuItemEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * 在 IO 线程查询弹幕数据，结果在当前协程上下文中处理
 */
suspend fun MainTabViewModel.loadDanMuDataCoroutine(serverList: MutableList<DanMuItemEntity>) {
  // Suspends until the async child finishes; its failure propagates here.
  coroutineScope {
    val deferred = async(Dispatchers.IO) { loadDanMuDataDeferred(serverList) }
    val list = deferred.await()

    handleDanMuResult(serverList, list)
  }
}
