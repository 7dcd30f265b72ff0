/*
 * Creates a new MediaPicker bound to the given activity.
 */
package app.album.launcher

import androidx.activity.ComponentActivity

object MediaPickerFactory {
    fun createMediaPicker(activity: ComponentActivity): MediaPicker {
        return MediaPicker(activity)
    }
}
