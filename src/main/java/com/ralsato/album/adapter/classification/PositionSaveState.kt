package com.ralsato.album.adapter.classification

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Saved album state: entry mode, current page and the background, foreground and photo list states.
 */
@Parcelize
@Keep
class PositionSaveState(
    var enterMode: Int,
    var currentItem: Int,
    var bgSaveState : Parcelable? = null,
    var fgSaveState : Parcelable?= null,
    var photoSaveState : Parcelable? = null
) : Parcelable {

    /**
     * This is a plain class, not a data class, so this override is what prints the fields instead
     * of the identity hash.
     */
    override fun toString(): String =
        "PositionSaveState(enterMode=$enterMode, currentItem=$currentItem, bgSaveState=$bgSaveState, " +
            "fgSaveState=$fgSaveState, photoSaveState=$photoSaveState)"
}
