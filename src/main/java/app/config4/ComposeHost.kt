package app.config4

import androidx.compose.runtime.Composable

/**
 * Compose content that a component hands out through the bus (the mine page, the week dialog),
 * with the callback that it reports its result or actions to.
 */
interface ComposeHost {
    var callback: ((Any) -> Unit)?
        get() = null
        set(value) {}

    var onAction: ((Any) -> Unit)?
        get() = null
        set(value) {}

    @Composable
    fun ComposeFun() {
        composeFun()
    }

    @Composable
    fun composeFun() {
    }

    /** The host's content as the main screen's navigation entry draws it. */
    @Composable
    fun Content() {
        ComposeFun()
    }
}
