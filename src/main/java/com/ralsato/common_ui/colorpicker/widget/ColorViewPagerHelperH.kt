/*
 * Shows a stored color list as a Compose grid inside a ComposeView and keeps it in step with a
 * shared preview color state. The constructor copies the stored colors into a snapshot list for
 * the grid, and bindContent must be called before anything is drawn. Grid callbacks go through
 * onColorSelected, which either updates the preview and notifies the optional listener, or moves
 * the preview color to the front of both lists. The stored list is the source of truth, because
 * the resumed effect rebuilds the snapshot list from it.
 */
package com.ralsato.common_ui.colorpicker.widget

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.withResumed
import app.color.ColorChangeListener2
import com.ralsato.common_ui.colorpicker.ColorParcelable

class ColorViewPagerHelperH(
    val composeView: ComposeView,
    val colorParcelable: ColorParcelable,
    val previewColor: MutableIntState,
) {
    /**
     * Snapshot copy taken at construction; edits here never reach colorParcelable, so each change
     * has to be applied to both lists.
     */
    var colorList: SnapshotStateList<Int> = colorParcelable.colorList.toMutableStateList()
    var changeListener: ColorChangeListener2? = null

    fun bindContent() {
        composeView.setContent {
            Content(this)
        }
    }

    companion object {
        @Composable
        fun Content(h: ColorViewPagerHelperH) {
            val lifecycleOwner = LocalLifecycleOwner.current
            // Keyed on the helper, so the resync runs when Content enters composition, not on
            // every recomposition; withResumed suspends until the lifecycle is resumed.
            LaunchedEffect(h) {
                // Resync the displayed list with the stored colors once resumed
                lifecycleOwner.withResumed {
                    h.colorList.clear()
                    h.colorList.addAll(h.colorParcelable.colorList)
                }
            }
            ColorGrid(
                modifier = Modifier.fillMaxSize(),
                items = h.colorList,
                previewColor = h.previewColor,
            ) {
                onColorSelected(h, it)
            }
        }

        private fun onColorSelected(h: ColorViewPagerHelperH, color: Int?) {
            if (color == null) {
                // A null selection saves the current preview color to the front of the list
                val currentSelectedColor = h.previewColor.intValue
                // Scanning from the end removes only the last match, the same one lastIndexOf
                // finds below: [A, B, A] with preview A becomes [A, B], then [A, A, B]. If the
                // color is absent, the list simply grows by one.
                for (i in h.colorParcelable.colorList.size - 1 downTo 0) {
                    val c = h.colorParcelable.colorList[i]
                    if (c == currentSelectedColor) {
                        h.colorParcelable.colorList.removeAt(i)
                        break
                    }
                }
                h.colorParcelable.colorList.add(0, currentSelectedColor)
                // The displayed list gets the same removal and front insert, so the grid shows it
                // before the next resume resync.
                val shownIndex = h.colorList.lastIndexOf(currentSelectedColor)
                if (shownIndex >= 0) h.colorList.removeAt(shownIndex)
                h.colorList.add(0, currentSelectedColor)
            } else {
                h.previewColor.intValue = color
                // With no listener set, only the preview state changes.
                h.changeListener?.onColorChanged(h, color, true)
            }
        }

    }

}
