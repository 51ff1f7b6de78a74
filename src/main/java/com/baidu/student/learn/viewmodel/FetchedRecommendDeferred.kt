/*
 * Suspend extension wrappers that delegate straight to LearnTabListViewModel's recommend builders,
 * so these builders can be called from a coroutine.
 */
package com.baidu.student.learn.viewmodel

import com.baidu.student.learn.entity.RecommendItemEntity
import com.baidu.wenku.mt.main.entity.SearchHotServerEntity

internal suspend fun LearnTabListViewModel.makeRecommendItemViewModelsAsync(followItemEntities: List<RecommendItemEntity>?): List<RecommendItemViewModel> = makeRecommendItemViewModels(followItemEntities)

/**
 * The return type is inferred from makeRecommendEntities.
 */
internal suspend fun LearnTabListViewModel.makeRecommendEntitiesAsync(keywords: List<SearchHotServerEntity.SearchHotKeyWords>?) = makeRecommendEntities(keywords)
