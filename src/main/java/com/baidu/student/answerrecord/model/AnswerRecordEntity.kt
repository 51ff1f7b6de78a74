/*
 * Holds one answer record's id, type, title, image path and time, plus a mutable list position.
 */
package com.baidu.student.answerrecord.model

data class AnswerRecordEntity(
    val id: Int,
    val type: Int,
    val title: String?,
    val imgPath: String?,
    val time: Long,
    var itemLocation: Int
) {

    // Only id, type, title and time take part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        // After the class check above, this cast cannot fail.
        val entity = other as? AnswerRecordEntity ?: return false
        if (id != entity.id) {
            return false
        }
        if (type != entity.type) {
            return false
        }
        if (title != entity.title) {
            return false
        }
        return time == entity.time
    }

    /**
     * The hash adds id to time truncated to Int, for example id 3 and time 10 give 13. Records
     * that are equal share both values, so they get the same hash.
     */
    override fun hashCode(): Int {
        return id + time.toInt()
    }
}
