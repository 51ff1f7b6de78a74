/*
 * Loads a recommendation list for one tab and exposes it to a data-bound list view. loadData sets
 * the tab's recommend type and LOADING. It then wraps the shared items list in
 * footerObservableList, adding a trailing "more" entry unless the type is 3, and starts an async
 * request. RecommendListCallback parses the JSON reply and passes docList to fetchedList, which
 * refills items and sets pageState to NORMAL, EMPTY or ERROR. bindItemView picks each row's
 * layout, and UiState's events carry page state, document clicks and navigation URLs to the view.
 */
package com.baidu.student.main.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import com.alibaba.fastjson.JSON
import com.baidu.kc.mvvm.base.BaseViewModel
import com.baidu.kc.mvvm.base.BindingVariables
import com.baidu.kc.mvvm.base.DataViewModelHolder
import com.baidu.kc.mvvm.bus.event.SingleLiveEvent
import com.baidu.kc.mvvm.widget.PageStateView
import com.baidu.student.main.BR
import com.baidu.student.main.R
import com.baidu.student.main.adapter.MainTabPagerAdapter
import com.baidu.student.main.api.RecommendationsApi
import com.baidu.student.main.entity.RecommendItemEntity
import com.baidu.student.main.entity.RecommendListEntity
import com.baidu.wenku.netcomponent.HttpRequestManager
import com.baidu.wenku.netcomponent.callback.CodedCallback
import com.baidu.wenku.ubc.databinding.EventTracker
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList

class MainTabListViewModel(application: Application) : BaseViewModel<BindingVariables>(application) {
    val uc: UiState = UiState()
    var tabType = ObservableField<Int>()

    private val items = ObservableArrayList<DataViewModelHolder<*>>()
    var itemBinding: ItemBinding<Any> = ItemBinding.of<Any> { itemBinding, position, item -> bindItemView(itemBinding, position, item) }
    var footerObservableList: MergeObservableList<Any>? = null

    companion object {
        @JvmStatic
        fun bindItemView(itemBinding: ItemBinding<Any>, position: Int, item: Any) {
            // Matching compares exact runtime classes, so a subclass gets no layout here. For a
            // RecommendItemViewModel, getData2 is read as an Int: 1 picks the doc layout, 2
            // textbook and 3 online. Any other value, or a non-Int, leaves the binding unset.
            if (TabTypeViewModel::class.java == item.javaClass) {
                // 可以根据不同的 view type 绑定定义在不同 layout 中的 variables
                itemBinding.set(BR.viewModel, R.layout.layout_recommend_list_more_item)
            } else if (RecommendItemViewModel::class.java == item.javaClass) {
                when (((item as? DataViewModelHolder<*>)?.getData2()) as? Int) {
                    1 -> {
                        itemBinding.set(BR.viewModel, R.layout.layout_recommend_list_item_doc)
                    }
                    2 -> {
                        itemBinding.set(BR.viewModel, R.layout.layout_recommend_list_item_textbook)
                    }
                    3 -> {
                        itemBinding.set(BR.viewModel, R.layout.layout_recommend_list_item_online)
                    }
                }
            }
        }
    }

    /**
     * pos indexes MainTabPagerAdapter.TabItem.tabs, so an out-of-range pos throws. Each call
     * builds a new footerObservableList over the same items list.
     */
    fun loadData(pos: Int) {
        tabType.set(MainTabPagerAdapter.TabItem.tabs[pos].recommendType)
        uc.pageState.setValue(PageStateView.ViewType.LOADING)
        // Types other than 3 append one footer item after all rows; type 3 shows the rows alone.
        footerObservableList = if (tabType.get() != 3){
            MergeObservableList<Any>()
                    .insertList(items)
                    .insertItem(TabTypeViewModel(this){
                        // 跳转到对应的运营页，并上报点击
                        val bipNav = when (tabType.get()){
                            1 -> {
                                191
                            }
                            2 -> {
                                156
                            }
                            else -> { -1 }
                        }
                        // With -1 no URL is sent, yet the click is still logged as "bookFindmore",
                        // because only 191 yields "docFindmore".
                        if (bipNav > 0) {
                            uc.navigationUrl.setValue("bdwkst://student/operation?type=" + bipNav.toString() + "&tabName=%E7%83%AD%E9%97%A8")
                        }
                        EventTracker.instance.createEvent(
                                "indexNew",
                                "clk",
                                if (bipNav == 191) "docFindmore" else "bookFindmore"
                        ).onEvent("6310")
                    })
        }else{
            MergeObservableList<Any>()
                    .insertList(items)
        }
        // A null tab type falls back to 1 for the request.
        val api = RecommendationsApi(tabType.get() ?: 1)
        HttpRequestManager.getInstance().getAsync(api.buildUrl(), api.getCommonParams(), RecommendListCallback(this))
    }
    /**
     * The callback keeps a strong reference to the view model until the request finishes.
     */
    class RecommendListCallback(private val viewModel: MainTabListViewModel) :
        CodedCallback() {
        override fun onSuccess(statusCode: Int, response: String?) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    // A null parse result reaches the elvis branch and shows ERROR. An entity
                    // whose data or docList is null still goes to fetchedList and ends as EMPTY.
                    JSON.parseObject<RecommendListEntity>(response, RecommendListEntity::class.java)?.let {
                        viewModel.fetchedList(it.data?.docList)
                    } ?: viewModel.uc.pageState.setValue(PageStateView.ViewType.ERROR)
                } catch (e: Exception) {
                    // Malformed JSON throws, and the page shows ERROR instead of the exception
                    // escaping the callback.
                    viewModel.uc.pageState.setValue(PageStateView.ViewType.ERROR)
                }
            }else{
                viewModel.uc.pageState.setValue(PageStateView.ViewType.ERROR)
            }
        }

        override fun onFailure(statusCode: Int, errorMsg: String?) {
            viewModel.uc.pageState.setValue(PageStateView.ViewType.ERROR)
        }
    }
    internal fun fetchedList(list: List<RecommendItemEntity>?) {
        // Clearing first means an empty or null reply also removes rows from an earlier load.
        items.clear()
        if (list.isNullOrEmpty()) {
            uc.pageState.setValue(PageStateView.ViewType.EMPTY)
            return
        }
        // Each row keeps its position in the response, so a click publishes the pair (docId,
        // index) through docClick.
        for ((index, item) in list.withIndex()) {
            items.add(RecommendItemViewModel(this, item, index) { docId, index ->
                uc.docClick.setValue(Pair(docId, index))
            })
        }
        uc.pageState.setValue(PageStateView.ViewType.NORMAL)
    }
    /**
     * The class is inner, so each UiState belongs to one view model instance.
     */
    inner class UiState {
        val pageState: SingleLiveEvent<PageStateView.ViewType> = SingleLiveEvent<PageStateView.ViewType>()
        val docClick: SingleLiveEvent<Pair<String, Int>> = SingleLiveEvent<Pair<String, Int>>()
        val navigationUrl: SingleLiveEvent<String> = SingleLiveEvent<String>()
    }
}
