/*
 * Passes a Context through only when it is an AppCompatActivity; any other Context, including a
 * plain Activity, gives null.
 */
package com.ralsato.beautify.controller

import android.app.Activity
import android.content.Context

import androidx.appcompat.app.AppCompatActivity

object AppCompatActivityFilter : (Context) -> Activity?{
    override fun invoke(context: Context): Activity? {
        if(context is AppCompatActivity){
            return context
        }else
            return null
    }
}
