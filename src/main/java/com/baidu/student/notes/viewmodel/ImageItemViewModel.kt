/*
 * Wraps one image URL in an observable field, alongside the owning view model, so a list item
 * layout can bind to it.
 */
package com.baidu.student.notes.viewmodel

import androidx.databinding.ObservableField

import com.baidu.kc.mvvm.base.BaseViewModel
import com.baidu.kc.mvvm.base.ViewModelHolder

class ImageItemViewModel(
    viewModel: BaseViewModel<*>,
    imgUrl: String
) : ViewModelHolder<BaseViewModel<*>>(viewModel) {
    val imageUrl: ObservableField<String> = ObservableField(imgUrl)
}
