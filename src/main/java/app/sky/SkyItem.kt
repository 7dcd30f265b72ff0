/*
 * Bundles optional sources (resource ID, bitmap, file name, URI, path) and a play flag, all
 * defaulting to null or false.
 */
package app.sky

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.annotation.DrawableRes

data class SkyItem(
    /**
     * Resource ID of the drawable.
     */
    @DrawableRes val drawableResId: Int? = null,

    val bitmap: Bitmap? = null,

    /**
     * File name.
     * */
    val fileName: String? = null,

    val uri: Uri? = null,

    val path: String? = null,

    val isPlay: Boolean = false,
) {
    /**
     * Declared in the body, so it is left out of equals, hashCode, toString and copy.
     */
    var drawable: Drawable? = null
}
