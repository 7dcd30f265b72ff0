/*
 * Moves a repeated title to the front of the saved search history, or inserts a new one there,
 * then saves the list and publishes it to the view model's state on the main thread.
 */
package com.ralsato.knockout.newMain.ui.search

import com.ralsato.knockout.utils.MmkvSettings as ColorUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

suspend fun addHistoryItem(model: SearchViewModel, title: String) {
    val list = ColorUtils.getHomeSearchHistory()
    if (list.contains(title)) {
        list.remove(title)
        list.add(0, title)
    } else {
        list.add(0, title)
        // Only a new title grows the list, so one removal brings a ten-entry history back to ten.
        if (list.size > 10) {
            list.removeAt(list.size - 1)
        }
    }
    ColorUtils.setHomeSearchHistory(list)
    withContext(Dispatchers.Main) {
        model.state.update {
            it.copy(historyList = list.toList())
        }
    }
}
