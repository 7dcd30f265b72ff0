/*
 * A crop step that starts with no stored bitmap. On its first redo it caches the alpha of the
 * overlay bitmap to get a key, then hands over to CropTransition.redo.
 */
package com.ralsato.cutout.transitions

import android.os.Parcel
import app.render.BaseCutoutLayer
import com.ralsato.common_utils.cache.BitmapCache

class ResetTransition : CropTransition("NONE_KEY", null, null, null) {
    override fun getType(): Int {
        return TransitionType.RESET
    }

    /**
     * Nothing beyond the type is written, so readFrom makes a new instance that captures again on
     * its next redo.
     */
    override fun writeTo(dest: Parcel, flags: Int) {
    }

    override fun redo(cacheDiskUtils: BitmapCache, content: BaseCutoutLayer) {
        if (key == "NONE_KEY")
        {
            val inputBitmap = content.overlayBitmap
            val operateBitmap = inputBitmap.extractAlpha()
            key = TransitionFactory.factory.saveBitmap(bitmap = operateBitmap, stackKey = content.stackKey)
        }
        super.redo(cacheDiskUtils, content)
    }

    companion object {
        @JvmStatic
        fun readFrom(parcel: Parcel): CropTransition {
            return ResetTransition()
        }
    }
}
