package com.baidu.bdtask.framework.redux

interface Subscriber<State> {
    fun onNewState(state: State)
}
