/*
 * Launch options for the picker. The defaults turn off both multiple-choice flags and allow images
 * and videos.
 */
package com.ralsato.album.launcher

import androidx.annotation.Keep

import com.ralsato.album.feature.album.presentation.state.AlbumMediaTypeMode

@Keep
data class PickMediaRequest(
    val canMultipleChoice: Boolean = false,
    val canMultipleChoiceDefault: Boolean = false,
    val mediaTypeMode: AlbumMediaTypeMode = AlbumMediaTypeMode.ImageAndVideo,
)
