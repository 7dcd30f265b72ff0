package com.ralsato.common_ui.imageSeparation

import androidx.databinding.ObservableInt

/** State of the AI cutout panel. */
class CutoutState {
    /** The progress that the panel's binding shows, and whether the mask is shown inverted. */
    class PanelState {
        val motionPoint = ObservableInt()
        var inverted = false
            private set

        fun onToggle() {
            inverted = !inverted
        }
    }
}
