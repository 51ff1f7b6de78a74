/*
 * Loads one note's detail over HTTP and exposes its title, image list and page state to a
 * data-bound screen. loadData reads the title and note id from a Bundle, sets the page to LOADING
 * and starts an async request. LoadCallback parses the JSON reply, sets the title, fills
 * observableList through showImages and sets uc.pageState to NORMAL, EMPTY or ERROR. itemBinding
 * maps each ImageItemViewModel to layout_detail_item, bound as that layout's viewModel variable.
 */
package com.baidu.student.notes.viewmodel

import android.app.Application
import android.graphics.Color
import android.os.Bundle

import androidx.databinding.ObservableArrayList

import com.alibaba.fastjson.JSON
import com.baidu.kc.mvvm.base.ToolbarViewModel
import com.baidu.kc.mvvm.base.UIChangeEvents
import com.baidu.kc.mvvm.base.ViewModelHolder
import com.baidu.kc.mvvm.bus.event.SingleLiveEvent
import com.baidu.kc.mvvm.widget.PageStateView
import com.baidu.student.notes.BR
import com.baidu.student.notes.R
import com.baidu.student.notes.model.NoteDetailModel
import com.baidu.student.notes.api.NoteDetailApi
import com.baidu.wenku.netcomponent.HttpRequestManager
import com.baidu.wenku.netcomponent.callback.CodedCallback
import me.tatarka.bindingcollectionadapter2.ItemBinding

class NoteDetailViewModel(application: Application) : ToolbarViewModel<UIChangeEvents>(application) {
    init {
        initToolbar()
    }

    var observableList: ObservableArrayList<ImageItemViewModel> = ObservableArrayList()

    var itemBinding: ItemBinding<ViewModelHolder<*>> = ItemBinding.of(BR.viewModel, R.layout.layout_detail_item)

    inner class ViewState {
        val pageState: SingleLiveEvent<PageStateView.ViewType> = SingleLiveEvent()
    }

    val uc = ViewState()

    private fun initToolbar() {
        val titleTextColor = Color.BLACK
        setTitleColor(titleTextColor)
    }

    /**
     * 加载数据
     */
    fun loadData(data: Bundle) {
        val title = data.getString("key_title")
        // A missing note id becomes an empty string, so the blank check below sends it to ERROR
        // without any request.
        val noteId = data.getString("key_note_id", "")
        // A blank title keeps the current toolbar title, and a title in the response may still
        // replace it.
        if (!title.isNullOrBlank()) {
            setTitleText(title)
        }

        if (noteId.isNullOrBlank()) {
            uc.pageState.value = PageStateView.ViewType.ERROR
        } else {
            uc.pageState.value = PageStateView.ViewType.LOADING
            val api = NoteDetailApi()
            // LoadCallback keeps a reference to this view model so it can report the result.
            HttpRequestManager.getInstance().getAsync(api.buildUrl(), api.buildParams(noteId), LoadCallback(this))
        }
    }

    /**
     * Clears first rather than appending, so a repeated load shows only the newest images, one
     * item per URL in list order.
     */
    private fun showImages(list: List<String>) {
        observableList.clear()
        for (url in list) {
            observableList.add(ImageItemViewModel(this, url))
        }
    }

    class LoadCallback(private val viewModel: NoteDetailViewModel): CodedCallback() {
        override fun onSuccess(statusCode: Int, response: String?) {
            // Starts as ERROR, so a blank body, a null parse result or a thrown exception all end
            // in the error state. Only a parsed body can reach NORMAL (images present) or EMPTY
            // (null or empty imgList).
            var viewType = PageStateView.ViewType.ERROR
            if (response != null && !response.isBlank()) {
                try {
                    val data = JSON.parseObject(response, NoteDetailModel::class.java)
                    data?.apply {
                        // Inside apply, this is the parsed model, so this.data is its nested field
                        // and not the outer local.
                        if (!this.data.title.isNullOrBlank()) {
                            viewModel.setTitleText(this.data.title)
                        }
                        val images = this.data.imgList
                        if (null != images && images.isNotEmpty()) {
                            viewModel.showImages(images)
                            viewType = PageStateView.ViewType.NORMAL
                        } else {
                            viewType = PageStateView.ViewType.EMPTY
                        }
                    }
                } catch (e: Exception) {
                    // an unparsable response leaves the page in the error state
                }
            }

            // The state is set once, after parsing, whichever path was taken.
            viewModel.uc.pageState.value = viewType
        }

        /**
         * Images from an earlier successful load stay in the list while the error page is shown.
         */
        override fun onFailure(statusCode: Int, errorMsg: String?) {
            viewModel.uc.pageState.value = PageStateView.ViewType.ERROR
        }

    }
}
