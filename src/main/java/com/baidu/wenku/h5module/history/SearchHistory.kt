/*
 * Keeps a per-user history of AiGcMessage rows in a DBFlow database, keyed by the account
 * service's current uid. A single instance comes from getInstance through a holder object. Each
 * public method reads the uid first and does nothing when it is blank. addHistory inserts a
 * timestamped row, then calls trimHistory, which compares the user's row count with MAX_COUNT and
 * deletes the record returned by findRecord. Database exceptions are caught and turned into null,
 * 0 or no action.
 */
package com.baidu.wenku.h5module.history

import com.baidu.wenku.uniformcomponent.database.model.AiGcMessage
import com.baidu.wenku.uniformcomponent.database.model.AiGcMessageTable
import com.baidu.wenku.uniformservicecomponent.ServiceLocator
import com.raizlabs.android.dbflow.sql.language.SQLite

class SearchHistory private constructor() {

    /**
     * The holder object is initialized on first access, so the instance is created lazily on the
     * first getInstance call.
     */
    private object SingletonHolder {
        private val historyInstance = SearchHistory()
        fun getInstance(): SearchHistory {
            return historyInstance
        }
    }

    companion object {
        // Maximum number of stored entries, also the query limit.
        private const val MAX_COUNT = 200

        fun getInstance(): SearchHistory {
            return SingletonHolder.getInstance()
        }
    }

    /**
     * Returns null both when the uid is null or blank and when the query throws, so a null result
     * does not tell the caller which happened.
     */
    fun getHistory(): List<AiGcMessage>? {
        val user = ServiceLocator.getInstance().accountService.uid
        if (user.isNullOrBlank()) return null
        return try {
            SQLite.b()
                .M(AiGcMessage::class.java)
                .a(AiGcMessageTable.USER_ID.aZ(user))
                .a(AiGcMessageTable.TIME, false)
                .qP(MAX_COUNT)
                .afk()
        } catch (e: Exception) {
            null
        }
    }

    fun addHistory(content: String?): Long {
        if (content == null) return 0
        // A null uid returns 0 here, and the isNullOrBlank checks below also reject an empty uid
        // or blank content, so a result of 0 always means nothing was stored.
        val userId = ServiceLocator.getInstance().accountService.uid ?: return 0
        if (userId.isNullOrBlank()) return 0
        if (content.isNullOrBlank()) return 0
        var id: Long = 0
        try {
            val item = AiGcMessage()
            item.content = content
            item.time = System.currentTimeMillis()
            item.userId = userId
            id = item.insert()
        } catch (e: Exception) {
            // If insert throws, id is still 0, so the caller gets 0 and no trimming runs.
            return id
        }
        // Trimming runs only after a successful insert, and its failure is swallowed so the new
        // row's id is still returned.
        if (id > 0) {
            try {
                trimHistory(userId)
            } catch (e: Exception) {
            }
        }
        return id
    }

    /**
     * Deletes only the current user's rows; failures are ignored, so the caller gets no sign of
     * whether anything was removed.
     */
    fun removeAll() {
        val user = ServiceLocator.getInstance().accountService.uid
        if (user.isNullOrBlank()) return
        try {
            SQLite.bbH()
                .M(AiGcMessage::class.java)
                .a(AiGcMessageTable.USER_ID.aZ(user))
                .execute()
        } catch (e: Exception) {
        }
    }

    // Once the user holds more than MAX_COUNT rows, drops the user's oldest entry.
    private fun trimHistory(userId: String) {
        try {
            val count = SQLite.c()
                .M(AiGcMessage::class.java)
                .a(AiGcMessageTable.USER_ID.aZ(userId))
                .count()
            // Example: with MAX_COUNT 200, the 201st insert gives a count of 201, and one row is
            // deleted to bring it back to 200. Each insert deletes at most one row.
            if (count > MAX_COUNT) {
                val oldest = findRecord(userId)
                oldest?.delete()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Uses the same user filter as getHistory but passes true rather than false with TIME, and
     * returns a single row, or null if the query throws.
     */
    private fun findRecord(user: String): AiGcMessage? {
        try {
            return SQLite.b()
                .M(AiGcMessage::class.java)
                .a(AiGcMessageTable.USER_ID.aZ(user))
                .a(AiGcMessageTable.TIME, true)
                .bbf()
        } catch (e: Exception) {
            return null
        }
    }
}
