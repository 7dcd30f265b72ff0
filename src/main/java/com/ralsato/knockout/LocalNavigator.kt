package com.ralsato.knockout

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.navigation3.runtime.NavKey

/** The navigator that the Compose screens push their keys to. */
val LocalNavigator: ProvidableCompositionLocal<(NavKey) -> Unit>
    get() = NavigatorLocals.LocalNavigator
