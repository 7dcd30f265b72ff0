/*
 * Yields the Context unchanged if it is an AppCompatActivity; anything else, a plain Activity
 * included, yields null.
 */
package com.ralsato.beautify.controller

import android.app.Activity
import android.content.Context

import androidx.appcompat.app.AppCompatActivity

object AppCompatActivityFinder : (Context) -> Activity? {
    override fun invoke(context: Context): Activity? {
        if (context is AppCompatActivity) {
            return context
        } else
            return null
    }


}
