/*
 * Holds one album row's state; position defaults to -1, count to 0, and items and cover to null.
 */
package com.ralsato.album.album

data class MediaAlbumState(
    val mediaType: Int,
    val title: String?,
    var count: Int? = 0,
    val selected: Boolean = false,
    var position: Int = -1,
    var items: List<ImageTitleMediaFile>? = null,
    var coverPath: String? = null
) {
    override fun toString(): String {
        return super.toString()
    }
}
