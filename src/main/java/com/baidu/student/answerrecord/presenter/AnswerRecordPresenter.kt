/*
 * Loads the stored answer records of one type and flattens them into a display list, inserting a
 * date header (kind 1) before the first record of each newly seen formatted date and wrapping each
 * record as an item (kind 0) with a position code. The position codes are 0 for the first item of
 * a group, 1 for the following items, 2 for the last of several and 3 for a lone item. Grouping
 * follows the store's order, so a record whose date already has a header joins the current group.
 */
package com.baidu.student.answerrecord.presenter

import com.baidu.kc.mvvm.util.BindingVariables
import com.baidu.student.answerrecord.model.AnswerRecordEntity
import com.baidu.student.answerrecord.model.AnswerRecordVariant
import com.baidu.student.answerrecord.database.AnswerRecordStore
import com.baidu.wenku.uniformcomponent.database.model.AnswerRecord
import java.net.URLDecoder

/**
 * 答题记录列表Presenter，处理日期分组、清空记录等逻辑
 */
class AnswerRecordPresenter {

    /**
     * Holds the dates that already have a header in the current build and is kept on the instance
     * between calls.
     */
    private val dateList = ArrayList<String>()

    suspend fun loadRecords(type: Int): List<AnswerRecordVariant>? {
        val records = AnswerRecordStore.instance.loadByType(type)
        return handleDateSetting(records)
    }

    suspend fun clearRecords() {
        AnswerRecordStore.instance.clearRecords()
    }

    private fun handleDateSetting(records: List<AnswerRecord>?): List<AnswerRecordVariant>? {
        dateList.clear()
        // A null result is passed through, so callers can tell it apart from an empty list.
        if (records == null) return null
        val resultList = ArrayList<AnswerRecordVariant>()
        if (records.isEmpty()) return resultList

        // -1: no date header yet, 0: first item under a date header, 1: following items
        var location = -1

        // For dates A, A, B this gives header A, item 0, item 1, header B, item 0. Closing group A
        // turns the second item's 1 into 2, and the final pass turns B's lone 0 into 3.
        records.forEachIndexed { index, record ->
            val dateStr = BindingVariables.formatDate(record.time)
            // A blank date never opens a header, so its record keeps the current location. At the
            // very start that location is -1.
            if (dateStr.isNotBlank() && !dateList.contains(dateStr)) {
                // The previous group's last item is closed before the new header goes in.
                if (index > 0 && resultList.isNotEmpty()) {
                    val lastItem = resultList.last()
                    if (lastItem.kind == 0) {
                        resultList[resultList.size - 1] = setListItemLocation(lastItem)
                    }
                }
                dateList.add(dateStr)
                resultList.add(createDateHeader(dateStr))
                location = 0
            }
            val item = createItem(record, location)
            resultList.add(item)
            location = 1
        }

        if (resultList.isNotEmpty()) {
            val lastItem = resultList[resultList.size - 1]
            if (lastItem.kind == 0) {
                resultList[resultList.size - 1] = setListItemLocation(lastItem)
            }
        }
        return resultList
    }

    /**
     * A lone first item (0) becomes 3. Any other location, including -1, becomes 2.
     */
    private fun setListItemLocation(item: AnswerRecordVariant): AnswerRecordVariant {
        item.entity?.apply {
            if (itemLocation == 0) itemLocation = 3
            else itemLocation = 2
        }
        return item
    }

    private fun createDateHeader(dateStr: String): AnswerRecordVariant {
        val item = AnswerRecordVariant()
        item.kind = 1
        item.text = dateStr
        return item
    }

    private fun createItem(record: AnswerRecord, location: Int): AnswerRecordVariant {
        val item = AnswerRecordVariant()
        item.kind = 0
        item.entity = AnswerRecordEntity(
            id = record.id,
            type = record.type,
            title = URLDecoder.decode(record.title, "utf-8"),
            imgPath = record.imgPath,
            time = record.time,
            itemLocation = location
        )
        return item
    }
}
