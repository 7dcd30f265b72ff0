/*
 * Keeps at most one PayHandler in a process-wide field and forwards payments and activity results
 * to it. register replaces any earlier handler without calling its onDestroy. release calls
 * onDestroy but keeps the handler; clear calls onDestroy and then drops it. register must come
 * before pay, or the payment ends in onError with NO_HANDLER.
 */
package com.ralsato.common_utils

import android.content.Intent
import androidx.activity.ComponentActivity

/**
 * Routes payments to the channel's registered PayHandler. With no handler registered nothing is
 * paid: the callback gets an error.
 */
object PayManager {

    /**
     * onCancel and onPaySkipped do nothing by default, so an implementer must supply only
     * onSuccess and onError.
     */
    interface PayCallback {
        fun onSuccess()
        fun onError(errorMsg: String)
        fun onCancel() {}
        fun onPaySkipped() {}
    }

    interface PayHandler {
        fun pay(activity: ComponentActivity, requestCode: Int, callback: PayCallback, vararg parameters: Any)
        fun onActivityResult(activity: ComponentActivity, requestCode: Int, resultCode: Int, data: Intent)
        fun onDestroy()
    }

    const val NO_HANDLER = "no payment channel"

    private var handler: PayHandler? = null

    @JvmStatic
    fun register(payHandler: PayHandler) {
        handler = payHandler
    }

    /**
     * All three getters return the same field.
     */
    @JvmStatic fun getPayHandler(): PayHandler? = handler
    @JvmStatic fun getCurrentHandler(): PayHandler? = handler
    @JvmStatic fun getPriceListener(): PayHandler? = handler

    @JvmStatic
    fun pay(activity: ComponentActivity, requestCode: Int, callback: PayCallback, vararg parameters: Any) {
        // The elvis branch runs only when no handler is registered, because the handler's pay
        // returns Unit, which is never null.
        handler?.pay(activity, requestCode, callback, *parameters) ?: callback.onError(NO_HANDLER)
    }

    /**
     * This form always passes requestCode 0.
     */
    @JvmStatic
    fun pay(activity: ComponentActivity, callback: PayCallback, vararg parameters: Any) =
        pay(activity, 0, callback, *parameters)

    @JvmStatic
    fun startPay(activity: ComponentActivity, requestCode: Int, callback: PayCallback, vararg parameters: Any) =
        pay(activity, requestCode, callback, *parameters)

    @JvmStatic
    fun handleActivityResult(activity: ComponentActivity, requestCode: Int, resultCode: Int, data: Intent?) {
        // PayHandler.onActivityResult takes a non-null Intent, so a result without data never
        // reaches the handler.
        if (data != null) handler?.onActivityResult(activity, requestCode, resultCode, data)
    }

    /** Ends the handler's work of the current page; the handler stays registered. */
    @JvmStatic
    fun release() {
        handler?.onDestroy()
    }

    @JvmStatic
    fun clear() {
        handler?.onDestroy()
        handler = null
    }
}
