/*
 * Wraps one recommended entry for data binding: the entity is kept in an observable field, and the
 * click command, background lookup and icon getter all read it back from there. Only entries whose
 * recommendType is 1 get document backgrounds and icons. Any other type, or a missing entity,
 * yields the transparent drawable.
 */
package com.baidu.student.main.viewmodel

import androidx.databinding.ObservableField
import com.baidu.kc.mvvm.base.BaseViewModel
import com.baidu.kc.mvvm.base.DataViewModelHolder
import com.baidu.kc.mvvm.binding.callback.Action
import com.baidu.kc.mvvm.binding.callback.BindingCommand
import com.baidu.student.main.R
import com.baidu.student.main.entity.RecommendItemEntity
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils

class RecommendItemViewModel(viewModel: MainTabListViewModel, entity: RecommendItemEntity, position: Int, clickCallback: ((docId: String, contentSource: Int) -> Unit)?) :
    DataViewModelHolder<BaseViewModel<*>>(viewModel) {

    val position: Int = position
    val data = ObservableField<RecommendItemEntity>()

    init {
        setData(entity.recommendType)
        data.set(entity)
    }

    /**
     * Forwards docId and recommendType only when an entity is set and its docId is not blank.
     * Other clicks are dropped.
     */
    val clickCommand: BindingCommand<Any> = BindingCommand(Action {
        val item = data.get()
        if (item != null && item.docId.isNotBlank()) {
            clickCallback?.invoke(item.docId, item.recommendType)
        }
    })

    fun getBackgroundRes(index: Int): Int {
        val item = data.get()
        if (item == null || item.recommendType != 1) {
            return R.drawable.bg_main_tab_transparent
        }
        // Index -1 is handled like a multiple of 4, and index 5 gives 5 % 4 = 1, the second
        // background. Other negative indexes leave a negative remainder and fall to the else
        // branch.
        return if (index == -1) R.drawable.bg_recommend_item_doc_1 else when (index % 4) {
            1 -> R.drawable.bg_recommend_item_doc_2
            0, 2 -> R.drawable.bg_recommend_item_doc_1
            3 -> R.drawable.bg_recommend_item_doc_3
            else -> R.drawable.bg_recommend_item_doc_1
        }
    }

    val iconRes: Int
        get() {
            val item = data.get()
            if (item == null || item.recommendType != 1) {
                return R.drawable.bg_main_tab_transparent
            }
            //文档类型
            val type = data.get()?.type ?: return R.drawable.bg_main_tab_transparent
            return FileTypeUtils.getDocTypeIcon(type)
        }
}
