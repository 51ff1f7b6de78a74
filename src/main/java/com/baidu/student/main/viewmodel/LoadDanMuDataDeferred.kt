/*
 * Delegates to searchDanMuByContent; loadDanMuDataCoroutine runs this on the IO dispatcher.
 */
package com.baidu.student.main.viewmodel

import com.baidu.student.main.entity.DanMuItemEntity

suspend fun MainTabViewModel.loadDanMuDataDeferred(serverList: MutableList<DanMuItemEntity>) =
  searchDanMuByContent(serverList)
