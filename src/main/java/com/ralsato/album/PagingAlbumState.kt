/*
 * Parcelable pairing a selected position, which defaults to 0, with an optional nested saved
 * state.
 */
package com.ralsato.album

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class PagingAlbumState(
    var selectPosition: Int = 0,
    var savedState: Parcelable? = null
) : Parcelable
