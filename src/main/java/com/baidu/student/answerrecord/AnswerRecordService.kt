/*
 * Adapts the answer-record feature to the DocumentDataSource interface: opening launches
 * AnswerRecordActivity, and updates, renames and queries go to the shared AnswerRecordStore
 * instance. Renaming reuses updateDocument with null content, so both follow the same rule that a
 * null title writes nothing.
 */
package com.baidu.student.answerrecord

import android.app.Activity
import com.baidu.student.answerrecord.database.AnswerRecordStore
import com.baidu.student.answerrecord.view.AnswerRecordActivity
import com.baidu.wenku.uniformbusinesscomponent.DocumentDataSource
import com.baidu.wenku.uniformcomponent.database.model.AnswerRecord

/**
 *  答题记录服务
 */
class AnswerRecordService : DocumentDataSource {

    /**
     * 打开答案记录
     */
    override fun openDocument(activity: Activity?, type: Int) {
        // A null activity means nothing is launched and no error is raised.
        activity?.let {
            AnswerRecordActivity.start(it, type)
        }
    }

    /**
     * 更新答题记录
     */
    override fun updateDocument(id: Int, title: String?, content: String?) {
        // Content may be null, but the record is only submitted when a title is present.
        title?.let {
            AnswerRecordStore.instance.submitRecord(id, title, content)
        }
    }

    /**
     * 重命名答案记录名称
     */
    override fun renameDocument(id: Int, name: String?) {
        // For example, renameDocument(5, null) does nothing, because updateDocument drops calls
        // without a title.
        updateDocument(id, name, null)
    }

    /**
     * 根据分类查询答案记录
     */
    override fun getDocumentsByFolder(folder: Int): List<AnswerRecord>? {
        return AnswerRecordStore.instance.queryByType(folder)
    }

    /**
     * 过滤查询答案记录
     */
    override fun queryDocuments(
        folder: Int,
        pn: Int,
        titleFilters: List<String>,
        fetchTime: Boolean
    ): List<AnswerRecord>? {
        // All filter arguments are passed through unchanged to the store.
        return AnswerRecordStore.instance.queryByTitles(folder, pn, titleFilters, fetchTime)
    }
}
