package com.ralsato.knockout.newMain.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

/** Where the home header rests: at its full height, with the sheet folded up below it. */
object HomeScreenState {
    val HEADER_HEIGHT: HomeScrollState = HomeScrollState.FoldUp
}

/** The home sheet's scroll state, kept across recreation by [HomeTopScrollState.saver]. */
@Composable
fun rememberHomeMainScrollState(): HomeTopScrollState =
    rememberSaveable(saver = HomeTopScrollState.saver) { HomeTopScrollState() }
