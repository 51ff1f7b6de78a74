package com.baidu.student.learn.viewmodel

import android.app.Application
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.baidu.kc.mvvm.base.BaseViewModel
import com.baidu.kc.mvvm.base.BindingVariables
import com.baidu.kc.mvvm.bus.event.SingleLiveEvent
import com.baidu.kc.mvvm.widget.PageStateView
import com.baidu.student.cache.LearnCardDao
import com.baidu.student.learn.DataBindingIds
import com.baidu.student.learn.R
import com.baidu.student.learn.api.BaseApi
import com.baidu.student.learn.api.HotWordsApi
import com.baidu.student.learn.api.TimelineCollectApi
import com.baidu.student.learn.api.TimelineDownloadApi
import com.baidu.student.learn.entity.LearnItemEntity
import com.baidu.student.learn.entity.LearnListEntity
import com.baidu.student.learn.entity.RecommendItemEntity
import com.baidu.wenku.mt.main.entity.SearchHotServerEntity
import com.baidu.wenku.netcomponent.HttpRequestManager
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub
import com.baidu.wenku.uniformcomponent.database.model.AnswerRecord
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.OnItemBind
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 学习页一个列表页签：搜题记录、学习记录（本地），收藏、下载（服务端）。
 * 列表为空时展示推荐（接口给出的推荐，或热搜词）。
 */
class LearnTabListViewModel(application: Application) : BaseViewModel<BindingVariables>(application) {

    /**
     * Order follows InsidePagerAdapter.InsideTab.tabGroups: outer tab * 2 + inner tab.
     */
    enum class TabType { SEARCH_ANSWER, LEARN, COLLECT, DOWNLOAD }

    var tabType = TabType.SEARCH_ANSWER

    // 卡片背景轮换序号，-1 表示还没有卡片
    var docBgIndex = -1

    val uc = UiEvents()

    inner class UiEvents {
        private val learnRoute = SingleLiveEvent<Pair<String, Int>>()
        private val openBook = SingleLiveEvent<Pair<String, Int>>()
        private val refresh = SingleLiveEvent<Void>()
        private val pageState = MutableLiveData<PageStateView.ViewType>()

        fun getLearnRouteLiveData(): SingleLiveEvent<Pair<String, Int>> = learnRoute
        fun getOpenBookLiveData(): SingleLiveEvent<Pair<String, Int>> = openBook
        fun getRefreshLiveEvent(): SingleLiveEvent<Void> = refresh
        fun getPageStateLiveData(): LiveData<PageStateView.ViewType> = pageState
        fun pageStateEvent(): MutableLiveData<PageStateView.ViewType> = pageState
    }

    val observableList = DiffObservableList(LearnItemDiffCallback())
    @Suppress("UNCHECKED_CAST")
    val itemBinding: ItemBinding<LearnItemViewModel> =
        ItemBinding.of(LearnTabListLearnItemBinder.INSTANCE as OnItemBind<LearnItemViewModel>)
    val adapter = MyRecyclerViewAdapter()

    val observableRecommendList = ObservableArrayList<RecommendItemViewModel>()
    @Suppress("UNCHECKED_CAST")
    val recommendItemBinding: ItemBinding<RecommendItemViewModel> =
        ItemBinding.of(LearnTabListRecommendItemBinder.INSTANCE as OnItemBind<RecommendItemViewModel>)
    val recommendTitle = ObservableField<String>()

    class MyRecyclerViewAdapter : BindingRecyclerViewAdapter<LearnItemViewModel>()

    private val learnItemClick: (String, Int) -> Unit = { value, type ->
        uc.getLearnRouteLiveData().value = Pair(value, type)
    }

    private val recommendItemClick: (String, Int) -> Unit = { value, kind ->
        uc.getOpenBookLiveData().value = Pair(value, kind)
    }

    fun loadData(outTabPos: Int, insideTabPos: Int) {
        tabType = TabType.values()[outTabPos * 2 + insideTabPos]
        uc.pageStateEvent().value = PageStateView.ViewType.LOADING
        when (tabType) {
            TabType.SEARCH_ANSWER -> viewModelScope.launch {
                val deferred = async(Dispatchers.Default) {
                    BusinessServiceHub.getInstance().documentDataSource.getDocumentsByFolder(-1) ?: emptyList()
                }
                fetchedList(requestDataResult(deferred), null)
            }
            TabType.LEARN -> viewModelScope.launch {
                val deferred = async(Dispatchers.Default) {
                    LearnCardDao.getInstance().loadRecentCards(200) as List<HomeLearnCardEntity>
                }
                @Suppress("UNCHECKED_CAST")
                fetchedList(RequestDataAwaitAction(this@LearnTabListViewModel, deferred)() as List<LearnItemEntity>?, null)
            }
            TabType.COLLECT -> requestServerList(TimelineCollectApi())
            TabType.DOWNLOAD -> requestServerList(TimelineDownloadApi())
        }
    }

    private fun requestServerList(api: BaseApi) {
        HttpRequestManager.getInstance().getAsync(api.buildUrl(), api.getCommonParams(),
            LearnListResponseCallback(RequestDataLaunchAction(this), this))
    }

    /**
     * 非空列表换上新数据并返回 Unit；空列表返回 null，交给 handleEmptyList。
     */
    internal suspend fun doFetchedList(items: List<LearnItemEntity>, recommend: LearnListEntity.RecommendEntity?): Unit? {
        if (items.isEmpty()) return null
        val newList = makeItemDataModelListAsync(items)
        observableList.update(newList, calculateNewListDiff(newList))
        uc.pageStateEvent().value = PageStateView.ViewType.NORMAL
        return Unit
    }

    /**
     * 没有记录：接口给了推荐就展示推荐，否则请求热搜词。
     */
    internal suspend fun handleEmptyList(recommend: LearnListEntity.RecommendEntity?) {
        observableList.update(emptyList())
        val list = recommend?.list
        if (!list.isNullOrEmpty()) {
            observableRecommendList.clear()
            observableRecommendList.addAll(makeRecommendItemViewModelsAsync(list))
            uc.pageStateEvent().value = PageStateView.ViewType.EMPTY
            return
        }
        val api = HotWordsApi()
        HttpRequestManager.getInstance().getAsync(api.buildRequestUrl(), api.buildFullParamsMap(),
            SearchHotResponseCallback { keywords ->
                viewModelScope.launch {
                    if (keywords.isNullOrEmpty()) {
                        uc.pageStateEvent().value = PageStateView.ViewType.ERROR
                    } else {
                        doFetchedRecommendList(this, keywords)
                    }
                }
            })
    }

    fun searchRecommendations(keywords: List<SearchHotServerEntity.SearchHotKeyWords>): List<RecommendItemEntity> =
        makeRecommendEntities(keywords)

    fun makeRecommendEntities(keywords: List<SearchHotServerEntity.SearchHotKeyWords>?): List<RecommendItemEntity> =
        keywords?.map {
            RecommendItemEntity(0).apply {
                title = it.mKeyWord
                tag = it.mKeyWordLabel
                router = it.mRouter
            }
        } ?: emptyList()

    fun convertRecommendItems(list: List<RecommendItemEntity>): List<RecommendItemViewModel> =
        makeRecommendItemViewModels(list)

    fun makeRecommendItemViewModels(list: List<RecommendItemEntity>?): List<RecommendItemViewModel> =
        list?.mapIndexed { index, entity -> RecommendItemViewModel(this, entity, index, recommendItemClick) } ?: emptyList()

    fun makeItemDataModelList(list: List<LearnItemEntity>?): List<LearnItemViewModel> =
        list?.map {
            // 文档卡片各取一个背景序号
            if (it.type == 1 || it.type == 4) docBgIndex++
            LearnItemViewModel(this, it, learnItemClick)
        } ?: emptyList()

    /**
     * 学习卡片：导入的书按 lwId 打开（4），其余按文档 id（1）。
     */
    fun convertCards(cards: List<HomeLearnCardEntity>): List<LearnItemEntity> = cards.map {
        val isLwBook = !it.mLwId.isNullOrBlank()
        LearnItemEntity(if (isLwBook) 4 else 1).apply {
            title = it.mTitle ?: ""
            contentId = if (isLwBook) it.mLwId else it.mId
            docType = it.mDocType
            thumbImg = it.mImgUrl
            viewCount = it.mViewCount
            // the card dao hands the later of its modify and create times as mCreateTime
            insertedTime = it.mCreateTime
        }
    }

    /**
     * 搜题记录：整页搜题（type 1）按 content_type 1 打开（3），其余按 2 打开（2）。
     */
    fun mapAnswerRecords(records: List<AnswerRecord>): List<LearnItemEntity> = records.map {
        LearnItemEntity(if (it.type == 1) 3 else 2).apply {
            title = URLDecoder.decode(it.title ?: "", "utf-8")
            contentId = it.id.toString()
            insertedTime = it.time
        }
    }

    fun loadLearnItems(items: List<LearnItemEntity>): List<LearnItemEntity> = processItems(items) ?: emptyList()

    /**
     * 按天分组：每一天前插一条时间标签（type 0，title 为日期）。
     */
    fun processItems(items: List<LearnItemEntity>?): List<LearnItemEntity>? {
        if (items == null) return null
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val result = ArrayList<LearnItemEntity>()
        var lastDay: String? = null
        for (item in items) {
            val day = format.format(Date(item.insertedTime))
            if (day != lastDay) {
                result.add(LearnItemEntity(0).apply { title = day })
                lastDay = day
            }
            result.add(item)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun `_lambda$AeY_qnzs_UwREyrzVRpOuzMyimQ`(itemBinding: ItemBinding<*>, position: Int, item: LearnItemViewModel) {
            val layout = when (item.data.get()?.type) {
                0 -> R.layout.layout_list_item_time_tag
                2, 3 -> R.layout.layout_list_item_find_answer
                4 -> R.layout.layout_list_item_textbook
                5 -> R.layout.layout_list_item_online
                else -> R.layout.layout_list_item_doc
            }
            itemBinding.set(DataBindingIds.viewModel, layout)
        }

        @JvmStatic
        fun `_lambda$DY_MlEj8f4nCRmate2tpbXHfktI`(itemBinding: ItemBinding<*>, position: Int, item: RecommendItemViewModel) {
            val layout = if (item.data.get()?.itemType == 1) R.layout.layout_learn_recommend_list_item_doc
            else R.layout.layout_learn_recommend_hot_search_item
            itemBinding.set(DataBindingIds.viewModel, layout)
        }
    }
}
