/*
 * Routes each state the store emits into the original stream, which hands it to the subscriber
 * directly or through the selected stream built from it.
 */
package com.baidu.bdtask.framework.redux

internal class StoreSubscription<State : ReduxState<State>, SelectedState, AT : Action>
constructor(
    val originalStream: StateStream<State, AT>,
    selectedStream: StateStream<SelectedState, AT>?,
    val subscriber: Subscriber<SelectedState>
) {

    init {
        // Without a selected stream the subscriber receives the whole state.
        selectedStream?.observe {
            subscriber.onNewState(it.first)
        } ?: originalStream.observe {
            if (it != null) (subscriber as Subscriber<State>).onNewState(it.first)
        }
    }

    fun emitState(state: State, action: AT?) {
        originalStream.emit(state to action)
    }
}
