/*
 * Reads the cache size on a background coroutine and passes it to the callback on the main thread.
 */
package com.ralsato.account.utilily

import com.ralsato.common_utils.cache.CacheManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CacheManagerJava {

    @JvmStatic
    fun getCacheSize(callback: (String) -> Unit) {
        GlobalScope. launch {
            val data = CacheManager.getInstance().getCacheSize()
            withContext(Dispatchers.Main){
                // A null size becomes an empty string, so the callback never receives null.
                callback.invoke(data ?: "")
            }
        }
    }
}
