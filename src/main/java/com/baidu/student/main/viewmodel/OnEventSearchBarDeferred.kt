/*
 * Suspends on requestSearchBarConfig and returns its nullable search bar unchanged.
 */
package com.baidu.student.main.viewmodel

import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageEntity

suspend fun MainTabViewModel.onEventSearchBarDeferred(): MainTabXpageEntity.SearchBar? =
  requestSearchBarConfig()
