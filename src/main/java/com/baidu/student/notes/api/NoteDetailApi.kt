/*
 * Supplies the endpoint and request parameters for fetching one note's detail.
 */
package com.baidu.student.notes.api

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls
import com.baidu.wenku.uniformservicecomponent.ServiceLocator

class NoteDetailApi {
    fun buildUrl(): String =
        ApiUrls.Urls.SERVER + "bgk/stdetail/notedetail"

    /**
     * Writes the note id under qid into the map from the app service and returns that same map; if
     * the write throws, the error is only printed.
     */
    fun buildParams(noteId: String): Map<String, String> {
        val params = ServiceLocator.getInstance().appService.commonParamsMap
        try {
            params["qid"] = noteId
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return params
    }
}
