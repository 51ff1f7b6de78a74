/*
 * Runs two steps on Dispatchers.Default in order: the original hot keywords go through
 * searchRecommendations, then the result is converted by recommendDeferred. The converted items
 * fill observableRecommendList, and the page shows the empty state with a title.
 */
package com.baidu.student.learn.viewmodel

import com.baidu.kc.mvvm.widget.PageStateView
import com.baidu.wenku.mt.main.entity.SearchHotServerEntity
import com.baidu.wenku.ubc.databinding.EventTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun LearnTabListViewModel.doFetchedRecommendList(scope: CoroutineScope, originRecommendList: List<SearchHotServerEntity.SearchHotKeyWords>) {
    val recommendApi = scope.async(Dispatchers.Default) {
        searchRecommendations(originRecommendList)
    }
    // An empty result counts as a failed one: the page switches to the error state and the
    // function returns before the list is touched.
    val searchRecommendations = recommendApi.await().let { if (it.isEmpty()) null else it } ?: run {
        uc.pageStateEvent().value = PageStateView.ViewType.ERROR
        return
    }
    val deferred = scope.async(Dispatchers.Default) {
        recommendDeferred(searchRecommendations)
    }
    // Clearing first makes the new items replace whatever an earlier call left in the observable
    // list.
    observableRecommendList.clear()
    observableRecommendList.addAll(deferred.await())
    recommendTitle.set("大家都在搜")
    uc.pageStateEvent().value = PageStateView.ViewType.EMPTY

    // The tab type picks the extra value: LEARN reports learningHistoryTab and any other type
    // reports soutiHistoryTab.
    EventTracker.instance.createEvent("learningPlat", "view", "emptyContent").addExtras(Pair("emptyTab", if (tabType == LearnTabListViewModel.TabType.LEARN) "learningHistoryTab" else "soutiHistoryTab")).onEvent("6310")
    searchRecommendations ?: run { uc.pageStateEvent().value = PageStateView.ViewType.ERROR }
}
