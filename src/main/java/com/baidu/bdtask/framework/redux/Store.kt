/*
 * Holds the current state together with the action that produced it, and pushes every change to a
 * single subscription. Each dispatched action runs under the store lock through a middleware chain
 * built once at construction. The innermost step of that chain runs the reducer, and assigning its
 * result sends the new state to the subscriber.
 */
package com.baidu.bdtask.framework.redux

import com.baidu.bdtask.framework.utils.AsyncExecutor

internal class Store<State : ReduxState<State>, AT : Action>
constructor(
    private val reducer: (Action, State) -> State,
    state: State,
    middleware: List<((Action) -> Unit, () -> State) -> ((Action) -> Unit) -> (Action) -> Unit>
) {

    val state: State get() = statePair.first

    private var statePair: Pair<State, AT?> = state to null
        set(value) {
            field = value
            subscription?.emitState(value.first, value.second)
        }

    private var subscription: StoreSubscription<State, *, AT>? = null
    lateinit var dispatcher: (Action) -> Unit
        private set

    init {
        statePair = state to null
        var next: (Action) -> Unit = { action: Action ->
            reduce(action as AT)
        }

        // Wrap in reverse order so the first middleware in the list runs first.
        middleware.reversed().forEach {
            // Each middleware gets dispatch, which re-enters the full chain, plus the state
            // getter, and wraps next; for the list [A, B] the result is A(B(reduce)).
            next = it(this::dispatch, this::state)(next)
        }

        dispatcher = next
    }

    private fun reduce(action: AT) = synchronized(this) {
        statePair = reducer(action, state) to action
    }


    fun <SelectedState, S : Subscriber<SelectedState>> subscribe(
        subscriber: S,
        selector: ((StateStream<State, AT>) -> StateStream<SelectedState, AT>)?
    ) {
        // Only the first subscription is kept, and later calls do nothing.
        if (subscription != null) return

        val source = StateStream<State, AT>()

        val selectedState = selector?.let {
            selector(source)
        }

        subscription = StoreSubscription<State, SelectedState, AT>(
            originalStream = source,
            selectedStream = selectedState,
            subscriber = subscriber
        )
    }

    fun dispatch(action: Action) = synchronized(this) {
        AsyncExecutor.log("dispatch：${action.describe()}", "state")
        dispatcher(action)
    }
}
