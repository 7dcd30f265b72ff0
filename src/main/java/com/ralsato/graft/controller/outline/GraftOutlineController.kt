package com.ralsato.graft.controller.outline

import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.graft.R
import com.ralsato.graft.adapter.GraftOutlineAdapter
import com.ralsato.graft.blend.RenderContentBindView
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlOutlineBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding

/**
 * The stroke panel: colour, dash type, radius and softness go to the current layer's outline;
 * cancel turns the outline back off when this session turned it on.
 */
class GraftOutlineController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderContentBindView,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    getIndexListener: ((index: Int) -> Unit)? = null,
    setIndexListener: ((index: Int) -> Unit)? = null
) : BlendController<GraftCtlOutlineBinding>(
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
    override val stubId: Int get() = R.id.ctl_outline
    override val rootId: Int get() = R.id.ctl_outline_stub
    override val layoutRes: Int get() = R.layout.graft_ctl_outline
    override val titleRes: Int get() = R.string.graft_btn_ctl_stroke
    override val layoutIndex: Int get() = 7

    private var wasOutlined = false

    private val currentDelegate: BitmapLayerDelegate?
        get() = resolveCurrentLayer()?.delegateInstance as? BitmapLayerDelegate

    override fun init() {
        val b = binding ?: return
        b.rvColors.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        b.rvColors.adapter = GraftOutlineAdapter(context).apply {
            setOnItemClickListener { _, _, position ->
                val color = getItem(position).color ?: return@setOnItemClickListener
                setSelectIndex(position)
                applyOutline { it.outline.setColor(color) }
            }
        }
        val typeAdapter = OutlineTypeAdapter(radius = { currentDelegate?.outline?.radius ?: 0f })
        b.rvType.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        b.rvType.adapter = typeAdapter.apply {
            setOnItemClickListener { _, _, position ->
                index = position
                applyOutline { it.outline.setPathEffect(createDashEffect()) }
            }
        }
        b.isbOutlineRadius.onSeekBarChangeListener = object : IndicatorSeekBar.OnProgressListener {
            override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean) {
                if (fromUser) applyOutline { it.outline.setRadius(progress) }
            }
        }
        b.sivBtnSoft.setOnClickListener {
            it.isSelected = !it.isSelected
            applyOutline { d -> d.outline.setSoft(it.isSelected) }
        }
    }

    override fun begin(): Boolean {
        wasOutlined = currentDelegate?.outlined ?: false
        return super.begin()
    }

    private fun applyOutline(change: (BitmapLayerDelegate) -> Unit) {
        val delegate = currentDelegate ?: return
        delegate.outlined = true
        change(delegate)
        renderContent?.refreshViewHost()
    }

    override fun onCancel(callback: ((Int) -> Unit)?) {
        currentDelegate?.outlined = wasOutlined
        renderContent?.refreshViewHost()
        super.onCancel(callback)
    }
}
