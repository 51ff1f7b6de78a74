/*
 * Pushes state-and-action pairs to one observer: observe replaces any earlier observer, and emit
 * with no observer drops the pair. select makes a child stream that re-emits each pair after the
 * selector maps it.
 */
package com.baidu.bdtask.framework.redux

internal class StateStream<State, AT : Action> {
    private var observer: ((Pair<State, AT?>) -> Unit)? = null

    constructor()

    private constructor(sink: ((Pair<State, AT?>) -> Unit) -> Unit) : this() {
        // Gives the sink a callback that emits into this new stream, so anything fed to the sink
        // reaches this stream's observer.
        sink { emit(it) }
    }

    private fun <Substate> map(selector: (State, AT?) -> Pair<Substate, AT?>): StateStream<Substate, AT> {
        return StateStream { sink ->
            observe { sink(selector(it.first, it.second)) }
        }
    }

    fun <Substate> select(selector: (State, AT?) -> Pair<Substate, AT?>): StateStream<Substate, AT> {
        return map(selector)
    }

    fun emit(state: Pair<State, AT?>) {
        observer?.invoke(state)
    }

    fun observe(observer: (Pair<State, AT?>) -> Unit) {
        this.observer = observer
    }
}
