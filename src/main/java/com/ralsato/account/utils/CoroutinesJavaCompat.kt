/*
 * Runs a Runnable on the main thread after a delay, scoped to the fragment's lifecycle so a
 * pending run is cancelled when that lifecycle is destroyed.
 */
package com.ralsato.account.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object CoroutinesJavaCompat {

    @JvmStatic
    fun postDelayed(fragment: Fragment, r: Runnable, delayMillis: Long) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            delay(delayMillis)
            r.run()
        }
    }
}
