/*
 * Shows a centered toast from any thread, cancelling the previous one first so a new toast
 * replaces the old one instead of queueing behind it. Off the main thread, the call is posted to a
 * Handler on the main looper that is created the first time it is needed, and any exception while
 * showing is swallowed.
 */
package com.ralsato.common_utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes
import kotlin.jvm.JvmStatic

object ToastHelper {

    /**
     * 上一条Toast
     */
    private var currentToast: Toast? = null

    @JvmStatic
    @SuppressLint("ShowToast")
    fun showToastRes(context: Context?, @StringRes resId: Int, duration: Int) {
        // Calls on the main thread show the toast directly, and all other threads take the post
        // branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showRes(context, resId, duration)
        } else {
            if (mainHandler == null) {
                mainHandler = Handler(Looper.getMainLooper())
            }
            mainHandler?.post { showRes(context, resId, duration) }
        }
    }

    @JvmStatic
    @SuppressLint("ShowToast")
    fun showToastText(context: Context?, text: String?, duration: Int) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showText(context, text, duration)
        } else {
            if (mainHandler == null) {
                mainHandler = Handler(Looper.getMainLooper())
            }
            mainHandler?.post { showText(context, text, duration) }
        }
    }

    fun showRes(context: Context?, @StringRes resId: Int, duration: Int) {
        try {
            // Cancelling the stored toast before making the new one means only the latest message
            // stays visible.
            currentToast?.cancel()
            Toast.makeText(context, resId, duration)?.apply {
                currentToast = this
                setGravity(Gravity.CENTER, 0, 0)
                show()
            }
        } catch (e: Exception) {

        }
    }

    fun showText(context: Context?, text: String?, duration: Int) {
        // Exceptions while creating or showing the toast are swallowed, so the caller gets no
        // error and nothing appears on screen.
        try {
            currentToast?.cancel()
            Toast.makeText(context, text, duration)?.apply {
                currentToast = this
                setGravity(Gravity.CENTER, 0, 0)
                show()
            }
        } catch (e: Exception) {

        }
    }


    /**
     * Created on the first call from off the main thread and reused for later posts.
     */
    private var mainHandler: Handler? = null
}
