/*
 * Suspend helper that fetches answer records from the shared history service, passing -1.
 */
package com.baidu.student.learn.viewmodel

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub
import com.baidu.wenku.uniformcomponent.database.model.AnswerRecord

internal suspend fun requestDataDeferred1(): List<AnswerRecord> = BusinessServiceHub.getInstance().historyService.queryAnswerRecords(-1)
