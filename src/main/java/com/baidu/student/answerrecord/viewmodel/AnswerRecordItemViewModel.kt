/*
 * Backs one record row in the list. It passes the row type to the holder base, picks a background
 * from the entity's itemLocation, and exposes the entity, background and click command as
 * observable values for data binding. A row tap reaches the optional callback with the title and
 * position, but only when the title is non-blank.
 */
package com.baidu.student.answerrecord.viewmodel

import androidx.databinding.ObservableField
import com.baidu.kc.mvvm.base.BaseViewModel
import com.baidu.kc.mvvm.base.DataViewModelHolder
import com.baidu.kc.mvvm.binding.callback.Action
import com.baidu.kc.mvvm.binding.callback.BindingCommand
import com.baidu.student.answerrecord.R
import com.baidu.student.answerrecord.model.AnswerRecordEntity

class AnswerRecordItemViewModel(
    viewModel: AnswerRecordViewModel,
    type: Int,
    entity: AnswerRecordEntity,
    position: Int,
    itemTitleClick: ((String, Int) -> Unit)?
) : DataViewModelHolder<BaseViewModel<*>>(viewModel) {
    private val data2: ObservableField<AnswerRecordEntity> = ObservableField()
    private val backgroundRes: ObservableField<Int> = ObservableField(R.drawable.bg_item_top_and_bottom)
    private val itemBinding: BindingCommand<Any>

    init {
        setData(type)
        bindBackground(entity)
        data2.set(entity)
        // The position is captured once here, so every later tap reports this construction-time
        // index.
        this.itemBinding = BindingCommand<Any>(Action { onTitleClick(itemTitleClick = itemTitleClick, position = position) })
    }

    fun getData(): ObservableField<AnswerRecordEntity> = data2

    fun getBackgroundRes(): ObservableField<Int> = backgroundRes

    fun getItemBinding(): BindingCommand<Any> = itemBinding

    // 0 顶部、1 中间、2 底部，其余为单独一项
    private fun bindBackground(item: AnswerRecordEntity) {
        // For example, itemLocation 2 gives the bottom drawable, while 3 or any unlisted value
        // such as 7 keeps the standalone top-and-bottom look, the same as the initial value.
        when (item.itemLocation) {
            0 -> backgroundRes.set(R.drawable.bg_item_top)
            1 -> backgroundRes.set(R.drawable.bg_item_center)
            2 -> backgroundRes.set(R.drawable.bg_item_bottom)
            3 -> backgroundRes.set(R.drawable.bg_item_top_and_bottom)
            else -> backgroundRes.set(R.drawable.bg_item_top_and_bottom)
        }
    }

    private fun onTitleClick(
        itemTitleClick: ((String, Int) -> Unit)?,
        position: Int
    ) {
        // A null entity, a null title or a blank title such as "  " sends nothing.
        data2.get()?.let { item ->
            item.title?.let { title ->
                if (title.isNotBlank()) {
                    itemTitleClick?.invoke(title, position)
                }
            }
        }
    }
}
