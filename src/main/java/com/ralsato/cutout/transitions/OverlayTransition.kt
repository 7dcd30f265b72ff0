/*
 * Stores a content bitmap by cache key, plus a rect. On redo it trades them for the layer's
 * current bitmap and highlight rect, then lets MaskTransition swap the mask. writeTo writes key,
 * bitmapKey and rect in the order fromParcel reads them.
 */
package com.ralsato.cutout.transitions

import android.graphics.RectF
import android.os.Parcel
import app.render.BaseCutoutLayer
import com.ralsato.common_utils.cache.BitmapCache

/**
 * A mask change together with a change of the layer's content bitmap and its highlight rect. Like
 * MaskTransition, each redo swaps the stored state with the layer's, so undo is the same swap.
 */
open class OverlayTransition(maskKey: String, var bitmapKey: String?, var rect: RectF?) : MaskTransition(maskKey) {

    override fun getType(): Int {
        return TransitionType.OVERLAY
    }

    override fun release(cacheDiskUtils: BitmapCache) {
        // Deletes this transition's cached bitmap and clears its key before the parent releases
        // the mask.
        deleteBitmapByKey(cacheDiskUtils, bitmapKey)
        bitmapKey = null
        super.release(cacheDiskUtils)
    }

    override fun writeTo(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(bitmapKey)
        dest.writeParcelable(rect, flags)
    }

    override fun redo(cacheDiskUtils: BitmapCache, content: BaseCutoutLayer) {
        val storedKey = bitmapKey
        // A null or NONE_KEY bitmap key means only the mask changed, so the bitmap swap is
        // skipped.
        if (storedKey != null && storedKey != TransitionFactory.NONE_KEY) {
            val current = content.editedBitmap
            // Copied, so the rect that is kept is not the layer's own object.
            val currentRect = content.getHighlightRect()?.let { RectF(it) }
            val stored = cacheDiskUtils.getBitmap(storedKey, true)!!
            bitmapKey = TransitionFactory.saveBitmap(current, content.stackKey)
            content.setBitmapWithBounds(stored, rect)
            rect = currentRect
        }
        super.redo(cacheDiskUtils, content)
    }

    companion object {
        @JvmStatic
        fun fromParcel(parcel: Parcel): OverlayTransition {
            return OverlayTransition(
                parcel.readString() ?: TransitionFactory.NONE_KEY,
                parcel.readString(),
                parcel.readParcelable(RectF::class.java.classLoader)
            )
        }
    }
}
