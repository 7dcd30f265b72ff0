package com.ralsato.graft.controller.text

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.build.TextLayerBuilder
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlTextWatermarkBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding

/**
 * The text tool of the watermark panel (graft_ctl_text_watermark), which the photo editor's
 * watermark text tool extends. The panel's buttons reach it through its binding: add a text layer,
 * switch tabs, cancel and confirm.
 */
open class TextControllerWatermark(
    var activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    onStartShowProc: ((Int) -> Unit)? = null,
    private val onShowEndProc: ((Int) -> Unit)? = null,
    onHideEndProc: ((Int) -> Unit)? = null,
) : BlendController<GraftCtlTextWatermarkBinding>(
    activity, rootLayout, DB, renderContentBindView, showAnimListener, hideAnimListener, onStartShowProc, onHideEndProc
) {
    override val titleRes: Int = R.string.graft_btn_ctl_text
    override val layoutRes: Int = R.layout.graft_ctl_text_watermark
    override val stubId: Int = R.id.ctl_photo_watermark
    override val rootId: Int = R.id.ctl_photo_watermark_sub
    override val layoutIndex: Int = 10
    override val containerId: Int = R.id.fl_controller

    override fun onShowAnimEnd(animation: Animator) {
        super.onShowAnimEnd(animation)
        onShowEndProc?.invoke(layoutIndex)
    }

    override fun onResetAnimationEnd() {
    }

    /** Adds an empty text layer and selects it. */
    fun onEditAddClick(view: View) {
        val content = renderContent ?: return
        val layer = content.operating.addLayer(TextLayerBuilder(content.context, "", ""))
        content.operating.selectLayer(layer)
    }

    /** Marks the tapped tab as the selected one. */
    fun onTabClick(view: View) {
        binding?.apply {
            for (tab in listOf(tvKeyboard, tvFont, tvStyle, tvTemplate)) {
                tab.isSelected = tab.id == view.id
            }
        }
    }

    override fun onCancelClick() {
        onCancel(null)
    }

    override fun onConfirmClick() {
        onSubmit(null)
    }
}
