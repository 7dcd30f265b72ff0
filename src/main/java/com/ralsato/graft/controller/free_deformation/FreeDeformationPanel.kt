/*
 * Wires a free-deformation toolbar binding to callbacks set by its owner, registering itself as
 * the binding's controller. The four mode buttons act as a single-selection group through
 * selectOnly. dispatchClick selects the clicked button, then fires one action callback, preceded
 * by onEditStart for every button except btnFree. Callbacks stay null until assigned, and null
 * ones are skipped.
 */
package com.ralsato.graft.controller.free_deformation

import android.view.View
import com.ralsato.graft.databinding.GraftCtlFreeDeformationBinding

class FreeDeformationPanel(val binding: GraftCtlFreeDeformationBinding) {

    init {
        binding.setController(this)
    }

    /**
     * Clears each of the four buttons other than v, then sets v to select; v need not be one of
     * the four.
     */
    fun selectOnly(v: View, select: Boolean) {
        if (v != binding.btnFree) binding.btnFree.isSelected = false
        if (v != binding.btnSkew) binding.btnSkew.isSelected = false
        if (v != binding.btnPerspective) binding.btnPerspective.isSelected = false
        if (v != binding.btnStretching) binding.btnStretching.isSelected = false
        v.isSelected = select
    }

    fun rotateButton() {
        // Adding 360 to the current rotation spins the reset icon one full turn from wherever it
        // stands, even on repeated presses.
        binding.resetImageView.animate().apply {
            rotation(binding.resetImageView.rotation + 360)
        }.start()
        onEditStart?.invoke()
    }

    var onRotateClick: (() -> Unit)? = null
    var onScaleClick: (() -> Unit)? = null
    var onFlipClick: (() -> Unit)? = null
    var onMoveClick: (() -> Unit)? = null
    var onEditStart: (() -> Unit)? = null

    fun dispatchClick(v: View) {
        selectOnly(v, true)
        when (v) {
            // btnFree fires onFlipClick alone, without onEditStart.
            binding.btnFree -> onFlipClick?.invoke()
            binding.btnSkew -> {
                onEditStart?.invoke()
                onScaleClick?.invoke()
            }
            binding.btnPerspective -> {
                onEditStart?.invoke()
                onMoveClick?.invoke()
            }
            binding.btnStretching -> {
                onEditStart?.invoke()
                onRotateClick?.invoke()
            }
        }
    }
}
