/*
 * Panel with three seekbars that rotate the current layer's delegate around X, Y and Z. begin
 * attaches the observer and goes through the base dispatchBack. On callback type 1 it binds the
 * layout and registers itself as listener on all three seekbars. prepareHide wires the refresh
 * button to resetTransform. Each progress change writes one rotation and then calls onViewAttached
 * on the delegate to apply it.
 */
package com.ralsato.graft.controller.text

import android.animation.ValueAnimator
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.databinding.GraftCtlText3dBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding

class Text3DController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit
) : BaseTextStyleController<GraftCtlText3dBinding>(
    activity, rootLayout, DB, renderContentBindView, showAnimListener, hideAnimListener
), IndicatorSeekBar.SeekBarListener {
    override fun onProgressChanged(
        seekBar: IndicatorSeekBar,
        progress: Float,
        fromUserTouch: Boolean
    ) {
        val h = resolveCurrentLayer()
        val delegate = h?.delegate
        // If there is no current layer or delegate, the change is ignored.
        if (delegate == null) {
            return
        }
        // The seekbar's tag must equal one of the three seekbar ids; any other tag changes no
        // axis, but onViewAttached still runs.
        val tag = seekBar.getTag()
        if (tag == R.id.tool_3d_x_seekbar) {
            delegate.rotateX = progress
        } else if (tag == R.id.tool_3d_y_seekbar) {
            delegate.rotateY = progress
        } else if (tag == R.id.tool_3d_z_seekbar) {
            delegate.rotateZ = progress
        }
        delegate.onViewAttached()
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
    }

    override val containerId: Int
        get() = R.id.childToolLayout

    override val stubId: Int
        get() = R.id.blend_text_3d

    override val rootId: Int
        get() = R.id.graft_text_3d_sub

    override val titleRes: Int
        get() = 0

    override val layoutRes: Int
        get() = R.layout.graft_ctl_text_3d

    override fun prepareHide() {
        val binding = this.binding
        if (null == binding) {
            return
        }

        // The listener is attached when prepareHide runs, and only if the binding already exists
        // by then.
        binding.tool3dRefresh.setOnClickListener {
            resetTransform(this, binding, it)
        }
    }

    override fun onResetAnimationEnd() {
    }

    override fun begin(delegateObserver: DelegateObserver) {
        // The base begin is not called, so the bottom title is left as it is and the observer is
        // stored here directly.
        this.delegateObserver = delegateObserver

        isOpenAnim = false
        super.dispatchBack { type ->
            if (type == 1) {
                val binding = this.binding
                if (null == binding) {
                    return@dispatchBack
                }
                binding.text3DController = this@Text3DController
                binding.delegateObserver = delegateObserver
                binding.tool3dXSeekbar.onSeekBarChangeListener = this@Text3DController
                binding.tool3dYSeekbar.onSeekBarChangeListener = this@Text3DController
                binding.tool3dZSeekbar.onSeekBarChangeListener = this@Text3DController
            }
        }
    }

    companion object {
        fun resetTransform(
            controller: Text3DController,
            binding: GraftCtlText3dBinding,
            it: View
        ) {
            val h = controller.resolveCurrentLayer()
            val delegate = h?.delegate
            if (delegate == null) {
                return
            }
            // The seekbars are zeroed, then onViewAttached re-applies the delegate and the
            // observer refreshes; with no current delegate nothing is reset.
            binding.tool3dXSeekbar.isbSeekBar.progress = 0f
            binding.tool3dYSeekbar.isbSeekBar.progress = 0f
            binding.tool3dZSeekbar.isbSeekBar.progress = 0f
            delegate.onViewAttached()
            val delegateObserver = binding.getDelegateObserver()
            delegateObserver?.refresh()
        }
    }
}
