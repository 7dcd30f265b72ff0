package com.ralsato.album.feature.album.presentation.component

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

/**
 * Holds a single lambda instance, so every caller receives the same object.
 */
internal object MediaGridItemSingletons {
    // cached composable lambda for the grid item
    val itemLambda: @Composable (LazyGridItemScope.() -> Unit) = { BottomLoading() }
}
