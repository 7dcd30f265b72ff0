/*
 * Creates the image source from the parcel, prepares it and decodes a square bitmap. Returns null
 * when no image source is set.
 */
package com.ralsato.beautify

import android.graphics.Bitmap
import com.ralsato.common_utils.source.ImageParcelable
import image.source.ImageSource2

internal fun loadSquareBitmap(activity: BeautifyMainActivity, img: ImageParcelable): Bitmap? {
    setImageSource(activity, ImageSource2.ImageSourceFactory.create(img))
    prepareBitmap(activity)
    return getImageSource(activity)?.decodeSquare(3548)
}
