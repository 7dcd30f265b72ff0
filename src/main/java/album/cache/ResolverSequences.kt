package album.cache

import android.content.ContentResolver

/** The device's images (imageSequence) read through this resolver. */
fun ContentResolver.imageSequence(): MediaSequence = imageSequence(this)
