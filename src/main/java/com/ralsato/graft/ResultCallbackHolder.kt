/*
 * Forwards a result to the stored callback only when the given class equals the fragment class
 * this holder was built with. The key is ignored. The return value tells the caller whether this
 * holder consumed the result.
 */
package com.ralsato.graft

import androidx.activity.result.ActivityResultCallback

import com.ralsato.common_base.BaseDBFragment

class ResultCallbackHolder<T>(
    private val fragmentClass: Class<*>,
    private val callBack: ActivityResultCallback<T>,
) {
    @Suppress("UNCHECKED_CAST")
    fun dispatchResult(
        key: String?,
        clazz: Class<*>,
        t: Any?
    ): Boolean {
        if (clazz == fragmentClass) {
            // The cast to T is unchecked, so a payload of the wrong type fails only where the
            // callback uses it.
            callBack.onActivityResult(t as T)
            return true
        }
        return false
    }
}
