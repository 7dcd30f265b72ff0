package com.ralsato.album.wrapper

/**
 * Single-choice variant with no multi-select option.
 */
class AlbumIntentOptionsNoSwitch(wrapper: BaseAlbumWrapper<*>) : BaseChoiceAlbumWrapper<AlbumIntentOptionsNoSwitch>(wrapper) {
    /**
     * Multi-select is turned off at construction.
     */
    init {
        canMultiple = false
    }
}
