/*
 * Shakes a view sideways: it swings up to 10 px each way, five cycles over 500 ms, and returns to
 * its start.
 */
package com.ralsato.account.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation

fun View.shakeView() {
    val shakeAnimation: Animation = TranslateAnimation(0f, 10f, 0f, 0f).apply {
        duration = 500
        interpolator = CycleInterpolator(5f)
    }
    startAnimation(shakeAnimation)
}
