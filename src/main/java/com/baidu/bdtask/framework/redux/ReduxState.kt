package com.baidu.bdtask.framework.redux

/**
 * Marks a state a store may hold.
 */
interface ReduxState<State>
