package com.ralsato.graft.controller.fuse

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.Paint
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.utils.opera.applyFuse
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlFuseBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding

/**
 * The fuse panel: with the switch on, submit records a "fuse" operation (exposure and tone as its
 * colour matrix) on the current layer and applies it through FuseHelper.applyFuse.
 */
class FuseController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    getIndexListener: ((index: Int) -> Unit)? = null,
    setIndexListener: ((index: Int) -> Unit)? = null
) : BlendController<GraftCtlFuseBinding>(
    activity,
    rootLayout,
    DB,
    renderContentBindView,
    showAnimListener,
    hideAnimListener,
    getIndexListener,
    setIndexListener
) {
    override val containerId: Int get() = R.id.ll_ctl_layout
    override val stubId: Int get() = R.id.ctl_fuse
    override val rootId: Int get() = R.id.ctl_fuse_stub
    override val layoutRes: Int get() = R.layout.graft_ctl_fuse
    override val titleRes: Int get() = R.string.graft_btn_ctl_fuse
    override val layoutIndex: Int get() = 18

    override fun onSubmit(callback: ((Int) -> Unit)?) {
        val b = binding
        val delegate = resolveCurrentLayer()?.delegateInstance as? BitmapLayerDelegate
        val src = delegate?.srcRender
        if (!photoEditor && b != null && b.twFuseIfApply.isChecked && src != null) {
            val opera = Operation(Operation.OperationType.FUSE).apply {
                finalColorMatrix = ColorMatrix().apply {
                    val exposure = 1f + b.isbGraftFuseExposure.progress / 100f
                    setScale(exposure, exposure, exposure, 1f)
                    postConcat(ColorMatrix().apply { setSaturation(1f + b.isbGraftFuseTone.progress / 100f) })
                }
            }
            GraftEventBus.pushUndoEvent.post(getDraftTag())
            GraftEventBus.cleanRedoEvent.post(true)
            delegate.operations?.add(opera)
            delegate.setSourceBitmap(applyFuse(opera, src.copy(Bitmap.Config.ARGB_8888, true), Paint(Paint.ANTI_ALIAS_FLAG)))
            delegate.operations?.endUpdate()
            renderContent?.refreshViewHost()
        }
        super.onSubmit(callback)
    }
}
