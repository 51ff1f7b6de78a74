/*
 * Suspending shortcut that returns MainTabViewModel's search bar configuration from
 * requestSearchBarConfig.
 */
package com.baidu.student.main.viewmodel

import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageEntity

suspend fun MainTabViewModel.getSearchBarDeferred(): MainTabXpageEntity.SearchBar {
 return this.requestSearchBarConfig()
}
