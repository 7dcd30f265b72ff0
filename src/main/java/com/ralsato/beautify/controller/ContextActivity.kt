package com.ralsato.beautify.controller

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The activity this context belongs to (walking the wrappers up to the first activity) if it is a T. */
internal inline fun <reified T : Activity> Context.findActivity(): T? =
    generateSequence(this) { if (it is Activity) null else (it as? ContextWrapper)?.baseContext }
        .firstOrNull { it is Activity } as? T
