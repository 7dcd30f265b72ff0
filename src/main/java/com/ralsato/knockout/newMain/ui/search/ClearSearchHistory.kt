package com.ralsato.knockout.newMain.ui.search

import kotlinx.coroutines.flow.update

/**
 * Empties the history shown in state; stored history is not written here.
 */
fun clearSearchHistory(model: SearchViewModel) {
    model.state.update {
        it.copy(historyList = listOf())
    }
}
