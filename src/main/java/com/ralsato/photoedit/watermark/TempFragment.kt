/*
 * Shows a fixed inflated layout, closes itself on back press, and keeps one save-flow listener
 * that is set at most once.
 */
package com.ralsato.photoedit.watermark

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralsato.graft.databinding.TempLayoutBinding
import me.yokeyword.fragmentation.SupportFragment
import app.ui.save.SaveFlowListener

class TempFragment : SupportFragment() {
    private var saveListener: SaveFlowListener? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return TempLayoutBinding.inflate(inflater, container, false).root
    }

    override fun onBackPressedSupport(): Boolean {
        pop()
        // Returning true marks the back press as handled after popping, so it is not passed on
        // further.
        return true
    }

    fun bindSaveListener(onSaveListener: SaveFlowListener) {
        // The first bound listener wins; later calls leave it unchanged.
        if (saveListener != null) return
        saveListener = onSaveListener
    }
}
