package com.baidu.bdtask.utils

/**
 * An id told apart by identity: two ids made from the same alias are still different.
 */
class UniqueId private constructor(val alias: String) {
    override fun toString(): String = alias

    companion object {
        @JvmStatic
        fun gen(alias: String): UniqueId = UniqueId(alias)
    }
}
