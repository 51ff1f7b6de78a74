/*
 * Holds one learn-list entry for data binding, turning taps into a callback and picking background
 * drawables. The entity goes into an ObservableField at construction, and the click command reads
 * it back to forward either its content id (types 1 to 4) or its title (types 0 and 5) with the
 * type. The drawable getters read the parent model's shared docBgIndex to cycle through three
 * document backgrounds.
 */
package com.baidu.student.learn.viewmodel

import androidx.databinding.ObservableField
import com.baidu.kc.mvvm.base.BaseViewModel
import com.baidu.kc.mvvm.base.DataViewModelHolder
import com.baidu.kc.mvvm.binding.callback.Action
import com.baidu.kc.mvvm.binding.callback.BindingCommand
import com.baidu.student.learn.R
import com.baidu.student.learn.entity.LearnItemEntity
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils
import kotlin.text.isNullOrBlank

class LearnItemViewModel(vM: LearnTabListViewModel, entity: LearnItemEntity, clickCallback: ((String, Int) -> Unit)?) : DataViewModelHolder<BaseViewModel<*>>(vM) {
    private val parentViewModel: LearnTabListViewModel = vM

    private val itemData = ObservableField<LearnItemEntity>()
    val data: ObservableField<LearnItemEntity>
        get() = itemData

    init {
        setData(entity.type)
        itemData.set(entity)
    }
    // 绑定点击事件
    val clickCommand = BindingCommand<Any>(Action {
        val itemValue = itemData.get()
        if (itemValue != null) {
            when (entity.type) {
                1, 2, 3, 4 -> {
                    if (!itemValue.contentId.isNullOrBlank()) {
                        // The blank check just above is what makes the non-null assertion hold.
                        clickCallback?.invoke(itemValue.contentId!!, entity.type)

                    }
                }
                0, 5 -> {
                    if (!itemValue.title.isNullOrBlank()) {
                        clickCallback?.invoke(itemValue.title, entity.type)
                    }
                }
            }
        }
    })

    fun getDocBgResId(): Int = when {
        itemData.get()?.type == 1
                || itemData.get()?.type == 4 -> {
            // The parent's index is read at call time, not fixed per item, and -1 falls back to
            // the first background.
            if (parentViewModel.docBgIndex == -1) {
                R.drawable.bg_learn_list_item_doc_1
            } else {
                // For example index 4 gives 4 % 3 = 1 and the second background, while -2 keeps
                // its sign and hits the else branch.
                val type = parentViewModel.docBgIndex % 3
                when (type) {
                    0 -> R.drawable.bg_learn_list_item_doc_1
                    1 -> R.drawable.bg_learn_list_item_doc_2
                    2 -> R.drawable.bg_learn_list_item_doc_3
                    else -> R.drawable.bg_learn_list_item_doc_1
                }
            }
        }
        else -> R.drawable.bg_learn_tab_transparent
    }

    fun getTypeBgResId(): Int = when {
        itemData.get()?.type == 1 -> {
            // Only type 1 gets a document-type icon, and a null docType falls back to transparent.
            itemData.get()?.docType?.let { FileTypeUtils.getDocTypeIcon(it) } ?: R.drawable.bg_learn_tab_transparent
        }
        else -> R.drawable.bg_learn_tab_transparent
    }
}
