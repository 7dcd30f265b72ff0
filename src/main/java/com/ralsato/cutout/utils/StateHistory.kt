package com.ralsato.cutout.utils

/**
 * A group of exclusive states: one is current; selecting another exits the current one and enters
 * the new one, and revert() goes back to the one before.
 */
class StateHistory {
    interface State2 {
        fun onEnter()
        fun onExit()
    }

    private val previous = ArrayDeque<State2>()
    private var current: State2? = null

    @get:JvmName("currentStateValue")
    val currentState: State2? get() = current

    fun getCurrentState(): State2? = current

    fun select(state: State2): Boolean {
        if (state == current) return false
        current?.let { it.onExit(); previous.addLast(it) }
        current = state
        state.onEnter()
        return true
    }

    fun revert(): Boolean {
        val back = previous.removeLastOrNull() ?: return false
        current?.onExit()
        current = back
        back.onEnter()
        return true
    }
}
