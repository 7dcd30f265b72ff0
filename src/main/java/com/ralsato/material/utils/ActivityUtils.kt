package com.ralsato.material.utils

import android.app.Activity
import android.content.ContextWrapper
import android.view.View

object ActivityUtils {

    // Walks the base-context chain of the view's context and stops at the first Activity.
    inline fun <reified T : Activity> findActivity(view: View): T? {
        // The walk stops at the first Activity. If that Activity is not a T, the result is null.
        return generateSequence(view.context) {
            when (it) {
                is Activity -> null
                is ContextWrapper -> it.baseContext
                else -> null
            }
        }
            .mapNotNull { it as? T }
            .firstOrNull()
    }
}
