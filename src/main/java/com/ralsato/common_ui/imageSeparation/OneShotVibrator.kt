package com.ralsato.common_ui.imageSeparation

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * Haptic feedback of the watermark collection (collect / remove a template), as VibrationHelper's
 * click: one shot of the given length and amplitude, when the device has a vibrator.
 */
class OneShotVibrator(context: Context) {

    private val vibrator: Vibrator? = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

    fun vibrateOneShot(milliseconds: Long, amplitude: Int) {
        val v = vibrator ?: return
        if (!v.hasVibrator()) return
        v.vibrate(VibrationEffect.createOneShot(milliseconds, amplitude))
    }
}
