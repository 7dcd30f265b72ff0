/*
 * Describes a preview background by a drawable id, a color or an image URL, plus a loaded bitmap
 * cached outside the data-class fields.
 */
package com.ralsato.batch.controller.background

import android.graphics.Bitmap
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
data class BackgroundBean(
    @DrawableRes val drawableResId: Int? = null,
    @ColorInt val color: Int? = null,
    val imageUrl: String? = null,
    val bigName: String = "",
) {
    // Runtime cache only; kept out of equals/hashCode
    private var backgroundBitmap: Bitmap? = null

    val bgBitmap: Bitmap?
        get() = backgroundBitmap

    /**
     * Unlike copy(), which takes only constructor fields, this also carries over the cached
     * bitmap.
     */
    fun myCopy(): BackgroundBean {
        return copy().apply {
            backgroundBitmap = this@BackgroundBean.backgroundBitmap
        }
    }

    /**
     * Compares by the first non-null source, checked as drawable id, then color, then image URL;
     * if all three are null it returns false, even against itself.
     */
    fun myEquals(other: BackgroundBean?): Boolean {
        if (null == other) return false
        if (drawableResId != null) {
            return other.drawableResId != null && other.drawableResId == drawableResId
        }
        if (color != null) {
            return other.color != null && other.color == color
        }
        if (imageUrl!= null) {
            return other.imageUrl == imageUrl
        }
        return false
    }

    fun setBgBitmap(bitmap: Bitmap) {
        backgroundBitmap = bitmap
    }

    /**
     * Clears the cached bitmap and passes id to BgUtils.removeBean.
     */
    fun setBgBitmapToNull(id: Long){
        backgroundBitmap = null
        BgUtils.removeBean(id)
    }
}
