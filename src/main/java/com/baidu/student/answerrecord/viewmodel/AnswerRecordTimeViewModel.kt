/*
 * Backs a time header row: it stores the row type in the holder base and exposes the given time
 * text as an observable field for binding.
 */
package com.baidu.student.answerrecord.viewmodel

import androidx.databinding.ObservableField
import com.baidu.kc.mvvm.base.BaseViewModel
import com.baidu.kc.mvvm.base.DataViewModelHolder

class AnswerRecordTimeViewModel(
    viewModel: AnswerRecordViewModel,
    type: Int,
    time: String
) : DataViewModelHolder<BaseViewModel<*>>(viewModel) {
    private val timeText: ObservableField<String> = ObservableField()

    init {
        setData(type)
        timeText.set(time)
    }

    fun getData(): ObservableField<String> = timeText
}
