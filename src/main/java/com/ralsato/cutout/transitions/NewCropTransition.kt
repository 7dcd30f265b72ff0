/*
 * Changes OverlayTransition's type tag, parcel layout and redo. writeTo appends the crop data
 * after the parent's fields, and fromParcel reads them back in that same order.
 */
package com.ralsato.cutout.transitions

import android.graphics.RectF
import android.os.Parcel
import app.render.BaseCutoutLayer
import com.ralsato.common_utils.cache.BitmapCache

/**
 * A crop made in the crop screen: OverlayTransition's swap plus the layer's crop data [oldR],
 * swapped the same way.
 */
class NewCropTransition(maskKey: String, bitmapKey: String?, newR: RectF?, var oldR: CropOperationParcelExtendData?) :
    OverlayTransition(maskKey, bitmapKey, newR) {

    override fun getType(): Int {
        return TransitionType.NEW_CROP
    }

    override fun writeTo(dest: Parcel, flags: Int) {
        super.writeTo(dest, flags)
        dest.writeParcelable(oldR, flags)
    }

    /**
     * Takes the layer's current crop data before the parent's swap, applies the stored data, then
     * keeps the taken data, so the next redo, used as undo, swaps them back.
     */
    override fun redo(cacheDiskUtils: BitmapCache, content: BaseCutoutLayer) {
        val current = content.getExtendData()
        super.redo(cacheDiskUtils, content)
        content.onExtendData(oldR)
        oldR = current
    }

    companion object {
        @JvmStatic
        fun fromParcel(parcel: Parcel): NewCropTransition {
            return NewCropTransition(
                parcel.readString() ?: TransitionFactory.NONE_KEY,
                parcel.readString(),
                parcel.readParcelable(RectF::class.java.classLoader),
                parcel.readParcelable(CropOperationParcelExtendData::class.java.classLoader)
            )
        }
    }
}
