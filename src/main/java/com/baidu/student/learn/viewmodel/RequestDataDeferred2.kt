/*
 * Suspend helper that fetches learn cards from the shared book service, passing 200.
 */
package com.baidu.student.learn.viewmodel

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity

internal suspend fun requestDataDeferred2(): List<HomeLearnCardEntity> = BusinessServiceHub.getInstance().bookService.queryLearnCards(200)
