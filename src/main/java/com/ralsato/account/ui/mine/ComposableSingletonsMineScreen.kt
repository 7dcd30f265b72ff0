package com.ralsato.account.ui.mine

import androidx.compose.runtime.Composable

/**
 * The Mine screen's content lambda that MineScreenComposable hands to AdaptiveUiValuesProvider:
 * the compiler's singleton for MineScreen.kt, under a name that Java can reach.
 */
object ComposableSingletonsMineScreen {
    val content: @Composable (Int) -> Unit = { Content() }
}
