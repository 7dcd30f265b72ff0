/*
 * Sets which media types the album accepts and which type it opens on. Only ImageAndVideo allows
 * switching, and it opens on images.
 */
package com.ralsato.album.feature.album.presentation.state

import com.ralsato.album.feature.album.domain.model.MediaType

/**
 * 相册入口的媒体类型模式。
 */
enum class AlbumMediaTypeMode {
    ImageOnly,
    VideoOnly,
    ImageAndVideo;

    val canSwitchMediaType: Boolean
        get() = this == ImageAndVideo

    fun accepts(mediaType: MediaType): Boolean {
        return when (this) {
            ImageOnly -> mediaType == MediaType.Image
            VideoOnly -> mediaType == MediaType.Video
            // The mixed mode accepts every MediaType value, not just Image and Video.
            ImageAndVideo -> true
        }
    }

    val defaultMediaType: MediaType
        get() = when (this) {
            ImageOnly -> MediaType.Image
            VideoOnly -> MediaType.Video
            ImageAndVideo -> MediaType.Image
        }
}
