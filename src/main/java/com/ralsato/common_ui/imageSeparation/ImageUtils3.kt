package com.ralsato.common_ui.imageSeparation

import android.app.Activity

/**
 * ImageSegUtil1's draw helper. Its called members are reset() and clear(), before a new result is shown;
 * nothing in the sources says what it draws, so it holds no state and reset has nothing to clear.
 */
class ImageUtils3(val activity: Activity) {
    fun reset() {}

    fun clear() = reset()
}
