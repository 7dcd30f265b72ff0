/*
 * Single-select album entry: init clears the inherited multiple flag, and prepareIntent adds
 * usePreview under CAN_PREVIEW after the base extras.
 */
package com.ralsato.album.wrapper

import android.content.Intent

class AlbumIntentOptionsNoSwitch(wrapper: BaseAlbumWrapper<*>) : BaseChoiceAlbumWrapper<AlbumIntentOptionsNoSwitch>(wrapper) {
    init {
        canMultiple = false
    }

    var usePreview = true

    fun setUsePreview(usePreview: Boolean) = apply { this.usePreview = usePreview }

    override fun prepareIntent(intent: Intent) {
        super.prepareIntent(intent)
        intent.putExtra("CAN_PREVIEW", usePreview)
    }
}
