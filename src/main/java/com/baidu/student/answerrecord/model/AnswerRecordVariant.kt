/*
 * Wraps either an AnswerRecordEntity or a text value, and kind chooses which of the two the hash
 * is built from.
 */
package com.baidu.student.answerrecord.model

class AnswerRecordVariant {
    companion object

    var kind: Int = 0
    var entity: AnswerRecordEntity? = null
    var text: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        return when (other) {
            is AnswerRecordVariant -> {
                // Equality compares kind, entity and text whatever the kind.
                kind == other.kind && entity == other.entity && text == other.text
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        // Kind 0 hashes the entity and kind 1 hashes the text. A null value hashes to 0, and any
        // other kind falls back to the default hashCode.
        return when (kind) {
            0 -> entity.hashCode()
            1 -> text.hashCode()
            else -> super.hashCode()
        }
    }
}
