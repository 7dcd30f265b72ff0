package com.ralsato.cutout.transitions

import android.graphics.RectF
import android.os.Parcel

/**
 * A crop: the content bitmap and mask before the crop, with the crop rect [newR] and the rect
 * before it [oldR]. The swap itself is OverlayTransition's.
 */
open class CropTransition(maskKey: String, bitmapKey: String?, newR: RectF?, var oldR: RectF?) :
    OverlayTransition(maskKey, bitmapKey, newR) {

    override fun getType(): Int {
        return TransitionType.CROP
    }

    override fun writeTo(dest: Parcel, flags: Int) {
        super.writeTo(dest, flags)
        dest.writeParcelable(oldR, flags)
    }

    companion object {
        @JvmStatic
        fun fromParcel(parcel: Parcel): CropTransition {
            val loader = RectF::class.java.classLoader
            return CropTransition(
                parcel.readString() ?: TransitionFactory.NONE_KEY,
                parcel.readString(),
                parcel.readParcelable(loader),
                parcel.readParcelable(loader)
            )
        }
    }
}
