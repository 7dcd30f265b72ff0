/*
 * Defines a parcelable album summary with an optional id, a name, an item count and an optional
 * cover Uri, and a helper that returns the localized all-items label for a media type.
 */
package com.ralsato.album.feature.album.domain.model

import android.net.Uri
import android.os.Parcelable
import androidx.annotation.Keep
import com.blankj.utilcode.util.Utils
import com.ralsato.common_utils.R
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Album(val id: String?, val name: String, val count: Int, val coverUri: Uri?): Parcelable {
    companion object {
        // Localized name of the "all items" album for the given media type.
        fun labelFor(mediaType: MediaType): String {
            // The when has no else branch, so it must cover every MediaType, and a new media type
            // needs its own label here.
            return when (mediaType) {
                MediaType.Image -> Utils.getApp().getString(R.string.album_all_images)
                MediaType.Video -> Utils.getApp().getString(R.string.album_all_videos)
            }
        }
    }
}
