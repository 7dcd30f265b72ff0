/*
 * Returns the given Context itself when it is an AppCompatActivity, and null otherwise, including
 * for a plain Activity.
 */
package com.ralsato.beautify.controller

import android.app.Activity
import android.content.Context

import androidx.appcompat.app.AppCompatActivity

object AppCompatActivityCaster : (Context) -> Activity? {
    override fun invoke(context: Context): Activity? {
        if (context is AppCompatActivity) {
            return context
        } else
            return null
    }
}
