/*
 * Gives one short click vibration, and does nothing when the vibrator service is missing or the
 * device has no vibrator.
 */
package com.ralsato.common_ui.imageSeparation

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * A short vibration as click feedback, when the device has a vibrator.
 */
class VibrationHelper(context: Context) {

    private val vibrator: Vibrator? = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

    fun vibrateClick() {
        val v = vibrator ?: return
        if (!v.hasVibrator()) return
        // From API 29 the system's predefined click effect is used; older devices get a 20 ms
        // one-shot at default amplitude.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            v.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK))
        } else {
            v.vibrate(VibrationEffect.createOneShot(20L, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }
}
