package com.baidu.bdtask.ctrl

import com.baidu.bdtask.framework.redux.Action

/**
 * A task's outcome, dispatched to the store as an action.
 */
interface TaskOutcome : Action
