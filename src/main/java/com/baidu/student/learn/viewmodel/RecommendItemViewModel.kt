/*
 * Binds one recommendation card. `init` passes the entity's `itemType` to `setData` and stores the
 * entity in an observable field that `data` exposes. Layouts bind the background and type-icon
 * getters and `clickCommand`, whose handler picks a string and a code (0, 1 or 2) from the stored
 * entity and hands both to the optional callback.
 */
package com.baidu.student.learn.viewmodel

import androidx.databinding.ObservableField
import com.baidu.kc.mvvm.base.BaseViewModel
import com.baidu.kc.mvvm.base.DataViewModelHolder
import com.baidu.kc.mvvm.binding.callback.Action
import com.baidu.kc.mvvm.binding.callback.BindingCommand
import com.baidu.student.learn.R
import com.baidu.student.learn.entity.RecommendItemEntity
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils

class RecommendItemViewModel(viewModel: LearnTabListViewModel, entity: RecommendItemEntity, val position: Int, clickCallback: ((String, Int) -> Unit)?) : DataViewModelHolder<BaseViewModel<*>>(viewModel) {
    /**
     * Set once in `init`; `getTypeBackgroundRes` and `onItemClick` read the entity back from here.
     */
    private val data3 = ObservableField<RecommendItemEntity>()

    init {
        setData(entity.itemType)
        data3.set(entity)
    }

    val data
        get() = data3


    val clickCommand: BindingCommand<Any> = BindingCommand(Action {
        onItemClick(this, entity, clickCallback)
    })

    /**
     * Cycles by `index % 4`, so remainders 0 and 2 share doc_1; e.g. 7 gives 3 and doc_3. Negative
     * indices give a negative remainder and fall to doc_1.
     */
    fun getBackgroundRes(index: Int): Int {
        if (index == -1) {
            return R.drawable.bg_recommend_item_doc_1
        }
        return when (index % 4) {
            0 -> R.drawable.bg_recommend_item_doc_1
            1 -> R.drawable.bg_recommend_item_doc_2
            2 -> R.drawable.bg_recommend_item_doc_1
            3 -> R.drawable.bg_recommend_item_doc_3
            else -> R.drawable.bg_recommend_item_doc_1
        }
    }

    fun getTypeBackgroundRes(): Int {
        // A null entity or null `type` yields the transparent drawable instead of a type icon.
        return data3.get()?.type?.let {
            FileTypeUtils.getDocTypeIcon(it)
        } ?: R.drawable.bg_learn_tab_transparent
    }

    companion object {
        private fun onItemClick(
            b1: RecommendItemViewModel,
            entity: RecommendItemEntity,
            function: ((String, Int) -> Unit)?
        ) {
            val target = b1.data.get()
            target?.also {
                // `itemType` comes from the captured entity, other fields from the stored one;
                // item types other than 0 and 1 trigger no callback.
                if (entity.itemType == 0) {
                    // Without a router, a non-blank title goes out with code 0; otherwise the
                    // router goes out with code 2.
                    if (it.router.isNullOrBlank()) {
                        it.title?.takeIf { !it.isBlank() }?.let { docId ->
                            function?.invoke(docId, 0)
                        }
                    } else {
                        it.router!!.let { s ->
                            function?.invoke(s, 2)
                        }
                    }

                } else if (entity.itemType == 1) {
                    // 文档的跳转
                    it.docId?.takeIf { !it.isBlank() }?.let { docId ->
                        function?.invoke(docId, 1)
                    }
                }
            }
        }
    }
}
