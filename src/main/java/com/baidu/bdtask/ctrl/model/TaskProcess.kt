package com.baidu.bdtask.ctrl.model

import com.baidu.bdtask.model.info.TaskRuleData

/**
 * How far a task has come: actions counted so far against the number its rule asks for, and the
 * keys already counted when the rule wants each action unique.
 */
class TaskProcess(
    val targetTimes: Int = 0,
    var repeatTimes: Int = 0,
    private val uniqueKeys: MutableSet<String> = LinkedHashSet()
) {
    companion object {
        @JvmStatic
        fun fromTaskRule(rule: TaskRuleData): TaskProcess = TaskProcess(rule.repeat)
    }

    /** A task whose rule asks for no action is reached at once. */
    fun isReached(): Boolean = repeatTimes >= targetTimes

    fun addAction() {
        repeatTimes++
    }

    /** Counts the action only for a key not counted before; returns whether it counted. */
    fun addUniqueAction(key: String): Boolean {
        if (!uniqueKeys.add(key)) return false
        repeatTimes++
        return true
    }

    fun isDuplicate(key: String): Boolean = uniqueKeys.contains(key)

    fun markDuplicate(key: String) {
        uniqueKeys.add(key)
    }

    fun clear() {
        uniqueKeys.clear()
    }

    fun deepCopy(): TaskProcess = TaskProcess(targetTimes, repeatTimes, LinkedHashSet(uniqueKeys))

    override fun toString(): String = "TaskProcess(repeatTimes=$repeatTimes, targetTimes=$targetTimes)"
}
