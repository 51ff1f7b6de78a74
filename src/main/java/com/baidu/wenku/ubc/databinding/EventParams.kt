/*
 * Builder-style holder for one event's fields, turned into JSON for the tracker. Each setter
 * stores one value and returns the same instance, so calls can be chained. toJson writes only the
 * non-empty string fields and the ext object. If a JSONException is thrown, the remaining writes
 * are skipped, but the partly filled object is still returned.
 */
package com.baidu.wenku.ubc.databinding

import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject

class EventParams {
    private var ext: JSONObject? = null
    /**
     * No setter fills extStr here; toJson reads it only when ext is null.
     */
    private var extStr: String? = null
    private var type: String? = null
    private var from: String? = null
    private var page: String? = null
    private var source: String? = null
    private var value: String? = null

    fun getExt(): JSONObject? {
        return ext
    }

    fun setFrom(from: String?): EventParams {
        this.from = from
        return this
    }

    fun setPage(page: String?): EventParams {
        this.page = page
        return this
    }

    fun setSource(source: String?): EventParams {
        this.source = source
        return this
    }

    fun setType(type: String?): EventParams {
        this.type = type
        return this
    }

    fun setValue(value: String?): EventParams {
        this.value = value
        return this
    }

    fun setExt(ext: JSONObject?): EventParams {
        this.ext = ext
        return this
    }

    fun toJson(): JSONObject {
        val json = JSONObject()
        try {
            // TextUtils.isEmpty treats null and "" alike, so both are left out of the JSON instead
            // of being written as empty keys.
            if (!TextUtils.isEmpty(from)) {
                json.put("from", from)
            }
            if (!TextUtils.isEmpty(page)) {
                json.put("page", page)
            }
            if (!TextUtils.isEmpty(source)) {
                json.put("source", source)
            }
            if (!TextUtils.isEmpty(type)) {
                json.put("type", type)
            }
            if (!TextUtils.isEmpty(value)) {
                json.put("value", value)
            }
            // ext takes priority over extStr. extStr is parsed only as a fallback, and text that
            // is not valid JSON throws a JSONException that the catch below handles.
            if (ext != null) {
                json.put("ext", ext)
            } else if (!TextUtils.isEmpty(extStr)) {
                json.put("ext", JSONObject(extStr))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }
}
