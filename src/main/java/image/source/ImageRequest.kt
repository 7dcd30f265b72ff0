/*
 * Builds a Glide request for an ImageParcelable. When isAndroid10PlusValue holds, a file-system
 * image loads by uri, else by path; otherwise it is decoded on this thread with decodeLimited.
 */
package image.source

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.source.ImageParcelable

fun RequestManager.loadImage(
    imageParcelable: ImageParcelable
): RequestBuilder<Drawable> {
    if (imageParcelable.fromFileSystem() && DeviceBrandUtils.isAndroid10PlusValue) {
        imageParcelable.uri?.let { return load(it) }
        imageParcelable.path?.let { return load(it) }
    }
    return load(ImageSource2.toImageSource(imageParcelable).decodeLimited())
}
