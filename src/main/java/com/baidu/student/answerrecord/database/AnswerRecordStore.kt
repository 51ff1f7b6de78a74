/*
 * Keeps a history of answer records in a DBFlow table and exposes it through one shared instance
 * obtained from the companion object. Reads run synchronously on the caller's thread and return
 * null when the database call throws. Writes start in submitRecord, which moves to the IO
 * dispatcher and holds a mutex while it saves any image, normalizes the title and either refreshes
 * a matching row or inserts a new one. Inserts are followed by trimming the oldest row, and
 * successful writes or clears post event 168 so listeners can refresh.
 */
package com.baidu.student.answerrecord.database

import com.baidu.wenku.eventcomponent.Event
import com.baidu.wenku.eventcomponent.EventDispatcher
import com.baidu.wenku.uniformcomponent.database.model.AnswerRecord
import com.baidu.wenku.uniformcomponent.database.model.AnswerRecordTable
import com.raizlabs.android.dbflow.sql.language.Delete
import com.raizlabs.android.dbflow.sql.language.SQLite
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AnswerRecordStore private constructor() {

    /**
     * Serializes submitRecord bodies so two submissions with the same title cannot both miss the
     * title lookup in saveRecord and insert duplicates.
     */
    private val mutex = Mutex()

    /**
     * The holder object creates the instance lazily on first access, when the JVM initializes the
     * class.
     */
    private object SingletonHolder {
        private val dao = AnswerRecordStore()

        internal val instance: AnswerRecordStore
            get() = dao
    }

    fun queryByType(type: Int): List<AnswerRecord>? {
        var list: List<AnswerRecord>? = null
        try {
            // Only types 0 and 1 add a TYPE condition; any other value lists records of every
            // type.
            if (type == 0 || type == 1) {
                list = SQLite.b().M(AnswerRecord::class.java).a(AnswerRecordTable.TYPE.aZ(type)).a(AnswerRecordTable.TIME, false).qP(200).afk()
            } else {
                list = SQLite.b().M(AnswerRecord::class.java).a(AnswerRecordTable.TIME, false).qP(200).afk()
            }
        } catch (e: Exception) {
        }
        return list
    }

    fun queryByTitles(type: Int, num: Int, titles: List<String>, titleIsEncode: Boolean): List<AnswerRecord>? {
        var list: List<AnswerRecord>? = null
        val arrayList = ArrayList<String>()
        try {
            // Stored titles are URL-encoded by submitRecord, so plain titles must be encoded the
            // same way or the TITLE match finds nothing.
            if (titleIsEncode) {
                val it = titles.iterator()
                while (it.hasNext()) {
                    arrayList.add(URLEncoder.encode(it.next(), "utf-8"))
                }
            } else {
                arrayList.addAll(titles)
            }
            list = if (type == 0 || type == 1) {
                SQLite.b().M(AnswerRecord::class.java).a(AnswerRecordTable.TYPE.aZ(type)).b(AnswerRecordTable.TITLE.j(arrayList)).a(AnswerRecordTable.TIME, false).qP(num).afk()
            } else {
                SQLite.b().M(AnswerRecord::class.java).a(AnswerRecordTable.TITLE.j(arrayList)).a(AnswerRecordTable.TIME, false).qP(num).afk()
            }
        } catch (e: Exception) {
        }
        return list
    }

    /**
     * Same query as queryByType, but callable from a coroutine; it does not switch dispatcher
     * itself.
     */
    suspend fun loadByType(type: Int): List<AnswerRecord>? {
        var list: List<AnswerRecord>? = null
        try {
            if (type == 0 || type == 1) {
                list = SQLite.b().M(AnswerRecord::class.java).a(AnswerRecordTable.TYPE.aZ(type)).a(AnswerRecordTable.TIME, false).qP(200).afk()
            } else {
                list = SQLite.b().M(AnswerRecord::class.java).a(AnswerRecordTable.TIME, false).qP(200).afk()
            }
        } catch (e: Exception) {
        }
        return list
    }

    fun submitRecord(type: Int, title: String, imgPath: String?) {
        GlobalScope.launch(Dispatchers.IO) {
            mutex.withLock {
                var savedPath: String? = null
                // An image is copied into record storage only for type 1, and the stored path
                // replaces the caller's path.
                if (type == 1 && imgPath != null) {
                    savedPath = AnswerRecordStorage.instance.saveImage(imgPath)
                }
                val trimmedTitle = title.trim()
                // Clipping happens before encoding, so the stored title can be longer than 200
                // characters; for example, a 200-character title with spaces grows as each space
                // becomes '+' and other non-ASCII characters expand to percent escapes.
                val clippedTitle: String = if (trimmedTitle.length > 200) {
                    trimmedTitle.substring(0, 200)
                } else {
                    trimmedTitle
                }
                val encodeTitle = URLEncoder.encode(clippedTitle, "utf-8")
                val saveRecord = saveRecord(type, encodeTitle, savedPath)
                // A positive result is 1 for an updated row or the new row id from insert, and
                // that value is sent as the event payload.
                if (saveRecord > 0) {
                    EventDispatcher.getInstance().sendEvent(Event(168, saveRecord))
                }
            }
        }
    }

    private suspend fun saveRecord(type: Int, title: String, imgPath: String?): Long {
        var result = -1L
        // Returns -1 for a type outside 0..1, an empty title, or a type 1 record without an image
        // path.
        if (type < 0 || type > 1) {
            return result
        }
        if (title.isEmpty()) {
            return result
        }
        if (type == 1 && imgPath.isNullOrEmpty()) {
            return result
        }
        try {
            // A record with the same encoded title is reused rather than inserted again.
            val record = SQLite.b().M(AnswerRecord::class.java).a(AnswerRecordTable.TITLE.aZ(title)).bbf() as AnswerRecord?
            if (record != null) {
                val oldPath = record.imgPath
                if (type == 1) {
                    record.imgPath = imgPath
                }
                record.time = System.currentTimeMillis()
                record.update()
                // The previous image file is deleted only after the update succeeds and only if
                // the path actually changed.
                if (type == 1 && oldPath != null && oldPath != imgPath) {
                    AnswerRecordStorage.instance.deleteFile(oldPath)
                }
                result = 1L
            } else {
                result = insertRecord(type, title, imgPath)
            }
        } catch (e: Exception) {
            result = -1L
        }
        return result
    }

    suspend fun clearRecords() {
        try {
            Delete.a(AnswerRecord::class.java)
            AnswerRecordStorage.instance.deleteRecordDir()
            // The inner catch keeps a failing event dispatch from being treated as a failed
            // delete.
            try {
                EventDispatcher.getInstance().sendEvent(Event(168, 1))
            } catch (e2: Exception) {
            }
        } catch (e: Exception) {
        }
    }

    // Removes the oldest record and its image once more than 200 records are stored.
    private suspend fun trimOldRecords() {
        try {
            // One row is removed per insert, so the table returns to 200 after each successful
            // insert past the limit.
            if (SQLite.c().M(AnswerRecord::class.java).count() > 200) {
                val findOldestRecord = findOldestRecord()
                if (findOldestRecord != null) {
                    // The image file is removed before the row so a failed row delete still leaves
                    // no orphaned path pointing at it.
                    AnswerRecordStorage.instance.deleteFile(findOldestRecord.imgPath)
                    findOldestRecord.delete()
                }
            }
        } catch (e: Exception) {
        }
    }

    private suspend fun insertRecord(type: Int, title: String, imgPath: String?): Long {
        var insert = -1L
        try {
            val answerRecord = AnswerRecord()
            answerRecord.type = type
            answerRecord.title = title.trim()
            // A null path stays null, which is the normal case for type 0 records.
            answerRecord.imgPath = if (imgPath != null) imgPath.trim() else null
            answerRecord.time = System.currentTimeMillis()
            insert = answerRecord.insert()
            // Trimming runs only after a successful insert; updates never change the row count.
            if (insert > 0) {
                trimOldRecords()
            }
        } catch (e: Exception) {
        }
        return insert
    }

    private fun findOldestRecord(): AnswerRecord? {
        return try {
            // Uses the opposite TIME ordering flag from the listing queries, so the first row
            // returned is the oldest one.
            SQLite.b().M(AnswerRecord::class.java).a(AnswerRecordTable.TIME, true).bbf() as AnswerRecord?
        } catch (e: Exception) {
            null
        }
    }

    companion object {

        val instance: AnswerRecordStore
            get() = SingletonHolder.instance
    }
}
