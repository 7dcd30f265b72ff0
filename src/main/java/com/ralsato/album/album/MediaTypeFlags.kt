/*
 * Treats media types as bit flags, with 1 meaning image and 2 meaning video; it tests them, merges
 * them and expands a mask into a list.
 */
package com.ralsato.album.album

object MediaTypeFlags {

    fun hasFlag(mediaTypes: Int, mediaType: Int): Boolean {
        return (mediaTypes and mediaType) != 0
    }

    fun isImage(mediaTypes: Int): Boolean {
        return hasFlag(mediaTypes, 1)
    }

    fun isVideo(mediaTypes: Int): Boolean {
        return hasFlag(mediaTypes, 2)
    }

    fun combine(baseMediaTypes: Int, vararg mediaTypes: Int): Int {
        var result = baseMediaTypes
        mediaTypes.forEach { mediaType ->
            result = result or mediaType
        }
        // The merged mask passes through MediaRequest.normalize before return; for example,
        // combine(1, 2) first ORs to 3.
        return MediaRequest.normalize(result)
    }

    /**
     * Order is fixed: mask 3 yields [1, 2] and mask 0 yields an empty list.
     */
    fun toTypeList(mediaTypes: Int): List<Int> {
        val types = mutableListOf<Int>()
        if (isImage(mediaTypes)) {
            types.add(1)
        }
        if (isVideo(mediaTypes)) {
            types.add(2)
        }
        return types
    }
}
