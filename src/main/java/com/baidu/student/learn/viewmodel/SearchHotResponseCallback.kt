/*
 * Parses the search-hot response with fastjson and passes only its hot-keyword list to a callback.
 * An empty body, a parse error, a missing data section or a network failure all give null. Unlike
 * LearnListResponseCallback, it never sets a page state.
 */
package com.baidu.student.learn.viewmodel

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.baidu.wenku.mt.main.entity.SearchHotServerEntity
import com.baidu.wenku.netcomponent.callback.CodedCallback

class SearchHotResponseCallback(private val callback: (List<SearchHotServerEntity.SearchHotKeyWords>?) -> Unit) : CodedCallback() {
    override fun onSuccess(statusCode: Int, response: String?) {
        if (TextUtils.isEmpty(response)) {
            callback.invoke(null)
            return
        }

        // Parse errors become null here rather than propagating.
        val mSearchHotServerEntity: SearchHotServerEntity? = try {
            JSON.parseObject(response, SearchHotServerEntity::class.java)
        } catch (e: Exception) {
            null
        }

        if (mSearchHotServerEntity != null) {
            callback.invoke(mSearchHotServerEntity.mData?.mSearchHotKeyWordsItems)
        } else {
            callback.invoke(null)
        }
    }

    override fun onFailure(statusCode: Int, errorMsg: String?) {
        callback.invoke(null)
    }
}
