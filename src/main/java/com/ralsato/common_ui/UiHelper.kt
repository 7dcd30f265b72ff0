package com.ralsato.common_ui

import androidx.annotation.StringRes
import app.events.LoadingUtils

/** UI shortcuts that the editors reach by name. */
object UiHelper {

    /** Toasts through the app's toast channel. */
    object ToastHelper {
        @JvmStatic
        fun showToastRes(@StringRes resId: Int) = LoadingUtils.showToastRes(resId)
    }
}
