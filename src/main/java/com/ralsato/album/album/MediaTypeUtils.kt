package com.ralsato.album.album

object MediaTypeUtils {

    /**
     * The media type flags (1 image, 2 video, 3 both) that the album view model queries with.
     */
    @JvmStatic
    fun toMediaType(mediaType: Int): Int = MediaTypeFlags.combine(mediaType)
}
