/*
 * Parses the learn-list HTTP response with fastjson and passes its data section to a callback. On
 * an empty body, a null parse result, an exception or a network failure, it passes null to the
 * callback and sets the view model's page state to ERROR.
 */
package com.baidu.student.learn.viewmodel

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.baidu.kc.mvvm.widget.PageStateView
import com.baidu.student.learn.entity.LearnListEntity
import com.baidu.wenku.netcomponent.callback.CodedCallback

/**
 * The callback gets null whenever no data could be obtained; viewModel is used only to publish
 * ERROR through its uc page-state event.
 */
class LearnListResponseCallback(private val callback: (LearnListEntity.DataEntity?) -> Unit,
                                private val viewModel: LearnTabListViewModel) : CodedCallback() {
    override fun onSuccess(statusCode: Int, response: String?) {
        // TextUtils.isEmpty treats both a null and a zero-length response as empty.
        if (TextUtils.isEmpty(response)) {
            callback.invoke(null)
            viewModel.uc.pageStateEvent().value = PageStateView.ViewType.ERROR
            return
        }

        try {
            val learnListEntity = JSON.parseObject(response, LearnListEntity::class.java)

            if (learnListEntity != null) {
                // data may itself be null, and this path leaves the page state untouched, so
                // moving out of loading is up to the callback.
                callback.invoke(learnListEntity.data)
            } else {
                callback.invoke(null)
                viewModel.uc.pageStateEvent().value = PageStateView.ViewType.ERROR
            }
        } catch (e: Exception) {
            callback.invoke(null)
            viewModel.uc.pageStateEvent().value = PageStateView.ViewType.ERROR
        }
    }

    override fun onFailure(statusCode: Int, errorMsg: String?) {
        callback.invoke(null)
        viewModel.uc.pageStateEvent().value = PageStateView.ViewType.ERROR
    }
}
