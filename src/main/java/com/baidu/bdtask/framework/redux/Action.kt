package com.baidu.bdtask.framework.redux

/**
 * What a store dispatches; describe() is only read for logs.
 */
interface Action {
    fun describe(): String
}
