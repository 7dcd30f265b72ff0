/*
 * Narrows a Context to an Activity, returning the same object when it is one and null otherwise.
 */
package com.ralsato.beautify.controller

import android.app.Activity
import android.content.Context

object ActivityFilter : (Context) -> Activity? {
    override fun invoke(context: Context): Activity? {
        if(context is Activity){
            return context
        }else
            return null
    }
}
