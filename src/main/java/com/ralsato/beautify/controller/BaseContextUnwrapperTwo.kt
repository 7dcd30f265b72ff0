/*
 * Unwraps one level of a Context wrapper chain, stopping with null at an Activity.
 */
package com.ralsato.beautify.controller

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object BaseContextUnwrapperTwo : (Context) -> Context? {
    override fun invoke(context: Context): Context? {
        // Activity is tested first because an Activity is itself a ContextWrapper, so swapping the
        // branches would unwrap Activities.
        return when (context) {
            is Activity -> { null }
            is ContextWrapper -> { return context.baseContext ?: return null }
            else -> { return null }
        }
    }
}
