/*
 * Base for layer snapshots. The constructor takes the first snapshot through createState,
 * initState retakes it, and restoreState pushes it back through applyState.
 */
package com.ralsato.cutout.state

import app.render.BaseCutoutLayer
import com.ralsato.cutout.transitions.Transition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class RenderContentState<T : RenderContentState.State2>(renderContent: BaseCutoutLayer) {

    lateinit var state: T

    /**
     * Runs before subclass constructors finish, so createState works from its parameter and
     * subclasses build their lateinit child states here.
     */
    init {
        initState(renderContent)
    }

    fun restoreState(renderContent: BaseCutoutLayer) {
        if (::state.isInitialized)
            applyState(renderContent, state)
    }

    fun initState(renderContent: BaseCutoutLayer) {
        this.state = this.createState(renderContent)
    }

    abstract fun createState(renderContent: BaseCutoutLayer): T

    abstract fun applyState(renderContent: BaseCutoutLayer, state: T)

    sealed interface State2

    abstract fun createTransition(): Transition

    // 协程异步更新
    open fun getTransitionAsync(callback: (Transition) -> Unit) {
        // createTransition runs on the default dispatcher, then the callback is posted to the main
        // thread.
        GlobalScope.launch {
            val transition = createTransition()
            GlobalScope.launch(Dispatchers.Main) {
                callback(transition)
            }
        }
    }

}
