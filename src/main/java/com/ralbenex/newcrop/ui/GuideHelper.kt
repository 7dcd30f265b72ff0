/*
 * Turns layout positions reported by guide targets into highlight rectangles for an overlay.
 * Targets put their coordinates into highlightRect under the companion keys, and the main layout
 * stores its own in mainLayoutCoordinates. allHighlightRectState reads both, so it recomputes when
 * either changes and stays empty until the main layout is set.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow

import com.blankj.utilcode.util.LogUtils

class GuideHelper {

    companion object {
        const val CUTOFF = "cutoff"
        const val CUSTOMIZE = "customize"
        const val MODE = "MODE"
    }

    data class MyLayoutCoordinates(
        val layoutCoordinates: LayoutCoordinates,
        val r: Rect,
    ) {
        /**
         * Takes the window bounds once, when built, so r does not follow later moves; the derived
         * list measures from layoutCoordinates instead.
         */
        constructor(layoutCoordinates: LayoutCoordinates) : this(
            layoutCoordinates, layoutCoordinates.boundsInWindow()
        )

        companion object {
            // Reporters hand over the coordinates by this name.
            operator fun invoke(coordinates: LayoutCoordinates) = MyLayoutCoordinates(coordinates)
        }
    }

    var mainLayoutCoordinates: MutableState<LayoutCoordinates?> = mutableStateOf<LayoutCoordinates?>(null)

    val  highlightRect: SnapshotStateMap<String, MyLayoutCoordinates?> = mutableStateMapOf<String, MyLayoutCoordinates?>()

    // Bounds of the registered highlight targets, relative to the main layout
    val allHighlightRectState: State<List<Rect>> by lazy {
        derivedStateOf {
            // Without the main layout there is no origin to measure from.
            val mainPos = mainLayoutCoordinates.value ?: return@derivedStateOf emptyList()
            if (highlightRect.values.isEmpty()) return@derivedStateOf emptyList()
            val r = mutableListOf<Rect>()
            // Entries are read in a fixed order (cutoff, customize, mode), and missing or null
            // ones are skipped, so only MODE set gives a one-element list.
            highlightRect["cutoff"]?.layoutCoordinates?.let {
                r.add(
                    mainPos.localBoundingBoxOf(it)
                )
            }
            highlightRect[CUSTOMIZE]?.layoutCoordinates?.let {
                LogUtils.e(it.size, it.isAttached, it, this@GuideHelper)
                r.add(
                    mainPos.localBoundingBoxOf(it)
                )
            }
            highlightRect[MODE]?.layoutCoordinates?.let {
                r.add(
                    mainPos.localBoundingBoxOf(it)
                )
            }
            r
        }

    }
}
