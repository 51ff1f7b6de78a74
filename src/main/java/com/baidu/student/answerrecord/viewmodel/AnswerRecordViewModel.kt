/*
 * Runs an answer-record list screen. loadData and clearAllData do presenter work on Dispatchers.IO
 * inside viewModelScope, then resume on viewModelScope's main dispatcher to update uc.stateEvent.
 * refreshList turns each AnswerRecordVariant into an item view model in observableList, and
 * itemBinding picks each row's layout from the holder's getData2 value. Page state, item clicks
 * and right-icon clicks reach the view through the SingleLiveEvent fields of uc. answerRecords
 * keeps the last list, so an equal reload only updates the page state.
 */
package com.baidu.student.answerrecord.viewmodel

import android.app.Application
import android.graphics.Color
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.viewModelScope
import com.baidu.kc.mvvm.base.BindingVariables
import com.baidu.kc.mvvm.base.DataViewModelHolder
import com.baidu.kc.mvvm.base.ToolbarViewModel
import com.baidu.kc.mvvm.bus.event.SingleLiveEvent
import com.baidu.kc.mvvm.widget.PageStateView
import com.baidu.student.answerrecord.BR
import com.baidu.student.answerrecord.R
import com.baidu.student.answerrecord.model.AnswerRecordEntity
import com.baidu.student.answerrecord.model.AnswerRecordVariant
import com.baidu.student.answerrecord.presenter.AnswerRecordPresenter
import com.baidu.wenku.ctjservicecomponent.CtjManager
import com.baidu.wenku.ubc.databinding.EventTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import me.tatarka.bindingcollectionadapter2.ItemBinding

/**
 * 答题记录ViewModel
 */
class AnswerRecordViewModel : ToolbarViewModel<BindingVariables> {

    private var presenter: AnswerRecordPresenter = AnswerRecordPresenter()

    val uc = UiEvents()

    var observableList: ObservableArrayList<DataViewModelHolder<*>> = ObservableArrayList()

    var itemBinding: ItemBinding<DataViewModelHolder<*>> =
        ItemBinding.of<DataViewModelHolder<*>> { itemBinding, position, item ->
            // 0：答题记录条目，1：时间标签
            val num = item.getData2() as? Int
            // A getData2 value other than the Int 0 or 1, including null, sets no layout here.
            when (num) {
                0 -> itemBinding.set(
                    BR.viewModel,
                    R.layout.layout_answer_record_list_item
                )
                1 -> itemBinding.set(
                    BR.viewModel,
                    R.layout.layout_answer_record_list_item_time_tag
                )
            }
        }
    /**
     * Holds the last list given to refreshList; Kotlin list == compares elements, so an equal new
     * list skips rebuilding the rows.
     */
    private var answerRecords: List<AnswerRecordVariant>? = null

    constructor(application: Application) : super(application) {
        initToolbar()
        CtjManager.getInstance().addAct("50585")
    }

    /**
     * type defaults to -1 and goes to loadRecords unchanged. LOADING is set before the coroutine
     * starts, so the page shows loading until refreshList sets NORMAL or EMPTY.
     */
    fun loadData(type: Int = -1) {
        // 在子线程执行耗时操作
        uc.stateEvent.value = PageStateView.ViewType.LOADING
        viewModelScope.launch {
            val deferred = async(Dispatchers.IO) {
                presenter.loadRecords(type)
            }
            // 拿到异步返回的数据
            refreshList(deferred.await())
        }
    }

    fun clearAllData() {
        uc.stateEvent.value = PageStateView.ViewType.LOADING
        viewModelScope.launch {
            // 这里是为了拿到协程中真实的完成后再在主线程继续处理
            async(Dispatchers.IO) {
                presenter.clearRecords()
            }.await()
            // EMPTY is set only after clearRecords has finished. observableList and answerRecords
            // keep their contents here.
            uc.stateEvent.value = PageStateView.ViewType.EMPTY
        }
    }

    private fun initToolbar() {
        setTitleColor(Color.BLACK)
        setTitleText(getString(R.string.answer_record))
        setRightIconVisible(View.GONE)
    }

    override fun backBtnOnClick() {
        EventTracker.instance.createEvent("pshirtorypage", "clk", "return").onEvent("6167")
        super.backBtnOnClick()
    }

    override fun rightIconOnClick() {
        // Only forwards the click to the view; initToolbar hides this icon with View.GONE.
        uc.rightIconEvent.call()
    }

    private fun refreshList(records: List<AnswerRecordVariant>?) {
        // 列表上对比
        if (answerRecords == records) {
            // Both lists null also counts as equal, which gives EMPTY.
            uc.stateEvent.value = if (records != null && !records.isEmpty()) {
                PageStateView.ViewType.NORMAL
            } else {
                PageStateView.ViewType.EMPTY
            }
            return
        }
        answerRecords = records
        observableList.clear()
        if (records != null && records.isNotEmpty()) {
            // index counts only kind-0 rows that were added, so time tags do not shift it. For
            // example, tag, record, record gives the records indices 0 and 1.
            var index = 0
            for (item in records) {
                when(item.kind) {
                    0 -> {
                        // A kind-0 entry without an entity adds no row and does not advance index.
                        // Likewise, a kind-1 entry without text adds no row.
                        val record = item.entity ?: continue
                        val viewModel = AnswerRecordItemViewModel(
                            this,
                            item.kind,
                            record,
                            index
                        ) { title, position ->
                            uc.itemClickEvent.value = record
                            CtjManager.getInstance().addAct("50586")
                            EventTracker.instance.createEvent("pshirtorypage", "clk", "research")
                                .addExtras(Pair("positon", position.toString()))
                                .onEvent("6167")
                        }
                        observableList.add(viewModel)
                        index ++
                    }
                    1 -> {
                        val text = item.text ?: continue
                        observableList.add(
                            AnswerRecordTimeViewModel(
                                this,
                                item.kind,
                                text
                            )
                        )
                    }
                    else -> {}
                }
            }
            // NORMAL is set even if every entry was skipped and observableList stayed empty.
            uc.stateEvent.value = PageStateView.ViewType.NORMAL
        } else {
            uc.stateEvent.value = PageStateView.ViewType.EMPTY
        }
    }

    /**
     * Single-consumption events that the view observes for page state, right-icon clicks and the
     * clicked record.
     */
    inner class UiEvents {
        val stateEvent: SingleLiveEvent<PageStateView.ViewType> = SingleLiveEvent()
        val rightIconEvent: SingleLiveEvent<Any> = SingleLiveEvent()
        val itemClickEvent: SingleLiveEvent<AnswerRecordEntity> = SingleLiveEvent()
    }

}
