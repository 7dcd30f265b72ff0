package com.ralsato.common_ui.camera.utils

import android.content.Context
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.view.OrientationEventListener
import androidx.lifecycle.LiveData

/**
 * Posts the rotation, in degrees, of a picture taken now relative to the camera sensor (the value
 * a MediaRecorder orientation hint takes), while observers are active.
 */
class OrientationLiveData(context: Context) : LiveData<Int>() {
    private var sensorOrientation = 0
    private var sign = 1
    private var deviceDegrees = 0

    private val listener = object : OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
        override fun onOrientationChanged(orientation: Int) {
            if (orientation == ORIENTATION_UNKNOWN) return
            val degrees = ((orientation + 45) / 90 % 4) * 90
            if (degrees != deviceDegrees || value == null) {
                deviceDegrees = degrees
                postValue(relative())
            }
        }
    }

    fun setCharacteristics(characteristics: CameraCharacteristics) {
        sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
        sign = if (characteristics.get(CameraCharacteristics.LENS_FACING) ==
            CameraCharacteristics.LENS_FACING_FRONT) 1 else -1
        value = relative()
    }

    /** The view rotation that keeps an icon upright for the given relative orientation. */
    fun getRelativeRotation(relativeOrientation: Int): Int {
        val device = ((sensorOrientation - relativeOrientation) * sign + 360) % 360
        return (360 - device) % 360
    }

    private fun relative() = (sensorOrientation - deviceDegrees * sign + 360) % 360

    override fun onActive() = listener.enable()

    override fun onInactive() = listener.disable()
}
