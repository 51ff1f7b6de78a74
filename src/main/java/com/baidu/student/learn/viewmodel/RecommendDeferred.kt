/*
 * Converts recommendation entities to list items through convertRecommendItems.
 */
package com.baidu.student.learn.viewmodel

import com.baidu.student.learn.entity.RecommendItemEntity

suspend fun LearnTabListViewModel.recommendDeferred(list: List<RecommendItemEntity>) = convertRecommendItems(list)
