/*
 * Holds one current State2 and the one before it, calling onExit on the old state and onEnter on
 * the new one. A private empty state stands for none and is reported as null.
 */
package com.ralsato.cutout.utils

/**
 * 状态机
 */
class StateMachine {
    interface State2 {
        fun onEnter()
        fun onExit()
    }

    private val emptyState = object : State2 {
        override fun onEnter() {}
        override fun onExit() {}
    }

    private var currentState: State2 = emptyState
    private var previousState: State2 = emptyState

    /**
     * Passing the current instance returns false and calls nothing. After the first transition,
     * the previous state is empty.
     */
    fun transitionTo(state: State2): Boolean {
        if (currentState !== state) {
            if (currentState !== emptyState) {
                currentState.onExit()
            }
            state.onEnter()
            previousState = currentState
            currentState = state
            return true
        }
        return false
    }


    /**
     * Drops to the empty state rather than going back to the previous one.
     */
    fun revert(): Boolean {
        if (currentState !== emptyState) {
            currentState.onExit()
            previousState = currentState
            currentState = emptyState
            return true
        } else
            return false
    }

    fun getCurrentState(): State2? {
        return if (currentState !== emptyState)
            currentState
        else
            null
    }

    fun getPreviousState() = if (previousState !== emptyState)
        previousState
    else
        null


}
