/*
 * Bundles a bitmap to save with the isCanSaveHq flag and optional ImageOptions, the only mutable
 * field.
 */
package app.ui.config

import android.graphics.Bitmap
import com.ralsato.common_ui.save.utils.ImageOptions

data class SaveLoadingBean @JvmOverloads constructor(
    val isCanSaveHq: Boolean,
    val saveBitmap: Bitmap,
    var saveParameter: ImageOptions? = null,
)
