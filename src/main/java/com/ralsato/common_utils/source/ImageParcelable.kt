/*
 * Parcelable image source in which each field is optional: resource id, uri, file path, color or
 * size.
 */
package com.ralsato.common_utils.source

import android.net.Uri
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ImageParcelable(
    val resId: Int? = null,
    val uri: Uri? = null,
    val path: String? = null,
    val color: Int? = null,
    val sizeWidth: Int? = null,
    val sizeHeight: Int? = null
) : Parcelable {
    fun isEmpty(): Boolean {
        // A uri or path alone makes the source non-empty. Otherwise any color counts, even 0,
        // while resId and the sizes count only when non-zero.
        return if (fromFileSystem()) {
            false
        } else {
            (resId == null || resId == 0) && color == null && (sizeWidth == null || sizeWidth == 0)
                    && (sizeHeight == null || sizeHeight == 0)
        }
    }

    fun fromFileSystem() = uri != null || path != null
}
