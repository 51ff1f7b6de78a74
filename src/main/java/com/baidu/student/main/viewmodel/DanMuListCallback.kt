/*
 * Turns a network reply into a danmu item list for the lambda passed to the constructor, which is
 * called once per onSuccess or onFailure call that is not intercepted. Empty text, JSON that fails
 * to parse, a missing data object and any failure all end in a null argument, so the receiver must
 * treat null as no list.
 */
package com.baidu.student.main.viewmodel

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.baidu.student.main.entity.DanMuItemEntity
import com.baidu.student.main.entity.DanMuListEntity
import com.baidu.titan.sdk.runtime.FieldHolder
import com.baidu.titan.sdk.runtime.Interceptable
import com.baidu.wenku.netcomponent.callback.CodedCallback

class DanMuListCallback(private val callback: (List<DanMuItemEntity>?) -> Unit) : CodedCallback() {
    companion object {
        @JvmField
        var `$ic`: Interceptable? = null
    }

    @Transient
    @JvmField
    var `$fh`: FieldHolder? = null

    public override fun onSuccess(statusCode: Int, response: String?) {
        val interceptable = `$ic`
        // The body runs only when `$ic` holds no interceptor or its invokeIL returns null; a
        // non-null result skips the lambda entirely.
        if (interceptable == null || interceptable.invokeIL(1048577, this, statusCode, response) == null) {
            if (!TextUtils.isEmpty(response)) {
                val data = try {
                    JSON.parseObject(response, DanMuListEntity::class.java).data
                } catch (e: Exception) {
                    null
                }
                if (data != null) {
                    this.callback(data.danMuList)
                } else {
                    this.callback(null)
                }
            } else {
                this.callback(null)
            }
        }
    }

    public override fun onFailure(statusCode: Int, errorMsg: String?) {
        val interceptable = `$ic`
        if (interceptable == null || interceptable.invokeIL(1048576, this, statusCode, errorMsg) == null) {
            this.callback(null)
        }
    }
}
