/*
 * Suspends until the search bar deferred completes, then passes its possibly null result to
 * configSearchBar.
 */
package com.baidu.student.main.viewmodel

import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageEntity
import kotlinx.coroutines.Deferred

suspend fun MainTabViewModel.onEventSearchBarCoroutine(searchBarDeferred: Deferred<MainTabXpageEntity.SearchBar?>) {
  var searchBar = searchBarDeferred.await()

  configSearchBar(searchBar)
}
