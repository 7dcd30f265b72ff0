/*
 * Saves a search term at the front of the home search history and passes the updated list to the
 * callback on the main thread.
 */
package com.ralsato.knockout.pager.search

import com.ralsato.knockout.utils.MmkvSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun addHistory(text: String, backCall: (histories: MutableList<String>) -> Unit){
    val settings = MmkvSettings.instance
    val histories = settings.getHomeSearchHistory()
    // Repeated terms move to the front without growing the list.
    if (histories.contains(text)){
        histories.remove(text)
        histories.add(0, text)
    }else{
        histories.add(0, text)
        if (histories.size > 10){
            histories.removeAt(histories.size - 1)
        }
    }
    settings.setHomeSearchHistory(histories)
    withContext(Dispatchers.Main){
        backCall(histories)
    }
}
