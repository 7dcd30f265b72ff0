package com.ralsato.cutout.transitions

import java.util.HashMap

object TransitionHistory {
    var stacks : HashMap<String, TransitionStack> =
        HashMap<String, TransitionStack>()
    @JvmStatic
    fun getOrCreateStack(key: String): TransitionStack {
        // A missing stack is created under the lock and checked again, so concurrent callers share
        // one instance.
        return stacks[key] ?: synchronized(TransitionStack::class.java){
            stacks[key] ?: TransitionStack().also { stacks[key] = it }
        }
    }

    /** The stack that a mode's own steps go on while it works: the layer's stack. */
    @JvmStatic
    fun getModeTransitionHistory(key: String): TransitionStack = getOrCreateStack(key)
}
