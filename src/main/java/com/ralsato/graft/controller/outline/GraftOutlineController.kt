package com.ralsato.graft.controller.outline

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.events.UiEvents
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.adapter.GraftOutlineAdapter
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.utils.opera.applyOutline
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlOutlineBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.min

/**
 * The stroke panel: colour, dash type, radius and softness go to the current layer's outline;
 * cancel turns the outline back off when this session turned it on. Confirm bakes the outline into
 * the layer as an "out_line" operation (see [onSubmit]). The Distance slider has no listener:
 * OpenCvOutline has no setting for a gap between the picture and its outline.
 */
class GraftOutlineController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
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

    /**
     * With an outline turned on in this panel: traces the layer's picture (OpenCvOutline.detectSync),
     * renders the outline ring alone, caches it under a new key in the layer's outline folder and adds
     * the "out_line" operation, as the cutout's outline does; the layer's picture becomes the picture
     * scaled by the outline's scale with the ring over it, cached under a new key for undo.
     */
    override fun onSubmit(callback: ((Int) -> Unit)?) {
        val delegate = currentDelegate
        val src = delegate?.srcRender
        if (delegate == null || src == null || src.isRecycled || !delegate.outlined) {
            super.onSubmit(callback)
            return
        }
        val superOnSubmit = {
            super.onSubmit(callback)
        }
        val radius = binding?.isbOutlineRadius?.progress ?: delegate.outline.radius
        val soft = binding?.sivBtnSoft?.isSelected ?: false
        UiEvents.showLoad()
        scope.launch(Dispatchers.IO) {
            val result = try {
                bakeOutline(delegate, src, radius, soft)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            withContext(Dispatchers.Main) {
                delegate.outlined = false
                if (result != null) {
                    delegate.updateShadowBitmap(result) {}
                    draftTag?.let {
                        GraftEventBus.pushUndoEvent.post(it)
                        GraftEventBus.cleanRedoEvent.post(true)
                    }
                }
                renderContent?.refreshViewHost()
                UiEvents.hideLoad()
                superOnSubmit()
            }
        }
    }

    private fun bakeOutline(delegate: BitmapLayerDelegate, src: Bitmap, radius: Float, soft: Boolean): Bitmap? {
        val outline = delegate.outline
        // A radius of half the picture's shorter side would shrink the picture to nothing.
        outline.setRadius(radius.coerceAtMost(min(src.width, src.height) / 4f))
        outline.setSoft(soft)
        var detected = false
        outline.detectSync(src) { detected = it }
        if (!detected || outline.bean.isEmpty || outline.scale <= 0f) return null
        // The ring alone: OutlineHelper draws the scaled picture under it.
        val showInside = outline.showInside
        outline.showInside = true
        val ring = outline.renderToBitmap()?.copy(Bitmap.Config.ARGB_8888, true)
        outline.showInside = showInside
        if (ring == null) return null
        val outlineKey = delegate.createOutlineKey()
        BitmapCache.getCache(delegate.outlineDir).put(outlineKey, ring)
        val operation = Operation("out_line").apply {
            outLineCacheDirName = delegate.outlineDir
            outLineCacheKey = outlineKey
            outLineSrcScale = outline.scale
        }
        val result = applyOutline(operation, src.copy(Bitmap.Config.ARGB_8888, true))
        delegate.operations?.add(operation)
        delegate.sourceBitmap = result
        val drawingKey = delegate.createUniqueKey()
        BitmapCache.of(delegate.cacheDir).put(drawingKey, result)
        delegate.cacheKey = drawingKey
        delegate.operations?.endUpdate()
        return result
    }

    override fun onCancel(callback: ((Int) -> Unit)?) {
        currentDelegate?.outlined = wasOutlined
        renderContent?.refreshViewHost()
        super.onCancel(callback)
    }
}
