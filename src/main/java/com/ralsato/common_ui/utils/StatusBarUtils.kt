package com.ralsato.common_ui.utils

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.WindowInsetsController
import androidx.core.content.res.ResourcesCompat
import com.ralsato.material.R

object StatusBarUtils {

    fun Activity.applyWindowAppearance(isLightStatusBar: Boolean) {
        val window = this.window
        val decorView = window.decorView
        val mainColor =
            ResourcesCompat.getColor(resources, R.color.main_bg_color_gray, null)
        // The window background is set on every API level, and before the early return below.
        window.setBackgroundDrawable(ColorDrawable(mainColor))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val insetsController = window.insetsController
                ?: return
            if (!isLightStatusBar) {
                // The mask argument limits the change to the light-status-bar bit, so other
                // appearance flags stay as they are. A false argument sets that bit and true
                // clears it.
                insetsController.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            } else {
                insetsController.setSystemBarsAppearance(
                    0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            }
        } else {
            // OR and AND-NOT touch only the light-status-bar flag and keep the other
            // systemUiVisibility flags.
            val flag = decorView.systemUiVisibility
            if (!isLightStatusBar) {
                decorView.systemUiVisibility = flag or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                decorView.systemUiVisibility =
                    flag and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }
}
