/*
 * Reads the stored search history and publishes it to the view model's state on the main thread,
 * replacing the list shown.
 */
package com.ralsato.knockout.newMain.ui.search

import com.ralsato.knockout.utils.MmkvSettings as ColorUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

suspend fun loadSearchHistory(model: SearchViewModel) {
    val list = ColorUtils.getHomeSearchHistory()
    withContext(Dispatchers.Main) {
        model.state.update {
            it.copy(historyList = list)
        }
    }
}
