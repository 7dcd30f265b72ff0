/*
 * Runs a mirror-mode picker panel in which four option views share one click listener. A click
 * highlights that view, takes its index from binding.indexOfView, reports it through
 * onMirrorChangeListener and then closes the panel. Whether the panel is open is read from
 * bodyContainer's visibility: while open, wrapperContainer is gone and editView is selected.
 * showPanel, tryDismissPanel and togglePanel switch between those two states.
 */
package com.ralsato.clone

import android.view.View
import androidx.annotation.IntDef
import androidx.core.util.Consumer

class MirrorPanelController(
    private val binding: CloneViews,
    private val isLock: () -> Boolean,
    private val onMirrorChangeListener: Consumer<Int>
) : View.OnClickListener {

    /**
     * Limits selectedIndex to the four mode constants during compilation only; SOURCE retention
     * leaves the annotation out of the built class.
     */
    @IntDef(
        MirrorModeValues.MODE_NONE,
        MirrorModeValues.MODE_HORIZONTAL,
        MirrorModeValues.MODE_VERTICAL,
        MirrorModeValues.MODE_BOTH
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class MirrorModeValues {
        companion object {
            const val MODE_NONE = 0
            const val MODE_HORIZONTAL = 1
            const val MODE_VERTICAL = 2
            const val MODE_BOTH = 3
        }
    }

    @MirrorModeValues
    var selectedIndex = 0
        private set

    /**
     * Holds the highlighted option so the next click can clear it; it starts as headerView,
     * matching selectedIndex 0.
     */
    private var selectedView: View = binding.headerView

    init {
        binding.headerView.setOnClickListener(this)
        binding.bottomView.setOnClickListener(this)
        binding.titleView.setOnClickListener(this)
        binding.selectorView.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Clicks while locked, or on the option already selected, are ignored, so the listener
        // fires only on a real change.
        if (isLock() || view == null || view.isSelected) return

        selectedView.isSelected = false
        view.isSelected = true
        selectedView = view
        selectedIndex = binding.indexOfView(view)

        onMirrorChangeListener.accept(selectedIndex)
        tryDismissPanel()
    }

    /**
     * Returns true only if the body was open and is now hidden; passing false hides it without
     * showing wrapperContainer again.
     */
    fun tryDismissPanel(gonePanel: Boolean = true): Boolean {
        if (binding.bodyContainer.visibility == View.VISIBLE) {
            if (gonePanel) {
                binding.wrapperContainer.visibility = View.VISIBLE
            }
            binding.bodyContainer.visibility = View.GONE
            binding.editView.isSelected = false
            return true
        }
        return false
    }

    /**
     * Unlike onClick, returning to index 0 here does not notify onMirrorChangeListener.
     */
    fun resetSelection() {
        if (selectedIndex == 0) return

        selectedIndex = 0
        selectedView.isSelected = false
        selectedView = binding.headerView
        selectedView.isSelected = true

        tryDismissPanel()
    }

    fun showPanel() {
        if (binding.bodyContainer.visibility == View.VISIBLE) return

        binding.wrapperContainer.visibility = View.GONE
        binding.bodyContainer.visibility = View.VISIBLE
        binding.editView.isSelected = true
    }

    fun togglePanel() {
        if (binding.bodyContainer.visibility == View.VISIBLE) {
            tryDismissPanel()
        } else {
            showPanel()
        }
    }
}
