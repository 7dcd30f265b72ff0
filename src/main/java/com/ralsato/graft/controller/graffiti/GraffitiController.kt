package com.ralsato.graft.controller.graffiti

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.bean.GraffitisBean
import com.ralsato.graft.blend.build.BitmapLayerBuilder
import com.ralsato.graft.blend.delegate.GraffitiController2
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlGraffitiBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding

/**
 * The graffiti panel: strokes drawn over the content go to [graffitiDelegate]; submit adds them as
 * one FG_PAINT_LAYER over the view at scale 1, where they were drawn (in the photo editor the caller
 * reads the delegate's bitmap instead), cancel drops them.
 */
class GraffitiController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    getIndexListener: ((index: Int) -> Unit)? = null,
    setIndexListener: ((index: Int) -> Unit)? = null
) : BlendController<GraftCtlGraffitiBinding>(
    activity,
    rootLayout,
    DB,
    renderContentBindView,
    showAnimListener,
    hideAnimListener,
    getIndexListener,
    setIndexListener
) {
    val graffitiDelegate = GraffitiController2(activity)

    private val eraserStyle = GraffitisBean.GraffitiBean(7)

    override val containerId: Int get() = R.id.ll_ctl_layout
    override val stubId: Int get() = R.id.ctl_graffiti
    override val rootId: Int get() = R.id.ctl_graffiti_stub
    override val layoutRes: Int get() = R.layout.graft_ctl_graffiti
    override val titleRes: Int get() = R.string.graft_btn_ctl_graffiti
    override val layoutIndex: Int get() = 11

    private val gestureDetector: GestureDetector by lazy {
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                graffitiDelegate.onActionDown(renderView.inRenderContent, e)
                return true
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                graffitiDelegate.onActionMove(renderView.inRenderContent, e1 ?: e2, e2, distanceX, distanceY)
                return true
            }
        })
    }

    override fun init() {
        val b = binding ?: return
        b.delegate = graffitiDelegate
        // The pen's colours (the editor's colour list): a colour tapped becomes the pen's.
        b.rvColors.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        b.rvColors.adapter = com.ralsato.graft.adapter.GraftOutlineAdapter(context, false).apply {
            setOnItemClickListener { _, _, position ->
                // The pencil and custom items at the start carry an icon, not a colour.
                val color = getItem(position).takeIf { it.drawableResId == android.graphics.Color.TRANSPARENT }?.color ?: return@setOnItemClickListener
                setSelectIndex(position)
                graffitiDelegate.color = color
            }
        }
        b.paintModeListView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        b.paintModeListView.adapter = GraffitiModeAdapter().apply {
            setOnItemClickListener { _, _, position ->
                graffitiDelegate.applyStyle(position)
            }
        }
        b.paintStyleListView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        b.paintStyleListView.adapter = GraffitiStyleAdapter().apply {
            setOnItemClickListener { _, _, position ->
                graffitiDelegate.setGraffitiStyle(data[position])
            }
        }
        b.tsbIsbPaintWidth.onSeekBarChangeListener = object : IndicatorSeekBar.OnProgressListener {
            override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean) {
                if (fromUser) graffitiDelegate.setStrokeWidthOnCurrent(progress.toInt())
            }
        }
        b.sivBtnPrevious.setOnClickListener { graffitiDelegate.undo(); refresh() }
        b.sivBtnNext.setOnClickListener { graffitiDelegate.redo(); refresh() }
        b.sivBtnRefresh.setOnClickListener { showHintView() }
        b.sivErase.setOnClickListener {
            graffitiDelegate.setGraffitiStyle(eraserStyle)
            it.isSelected = !it.isSelected
        }
    }

    override fun begin(): Boolean {
        super.dispatchBack { state ->
            if (state == 1) renderView.inRenderContent?.let(::startDrawing)
        }
        return true
    }

    private fun startDrawing(content: RenderContent) {
        binding?.delegate = graffitiDelegate
        val size = content.viewSize
        graffitiDelegate.resize(RectF(0f, 0f, size.x.toFloat(), size.y.toFloat()), size)
        content.onDrawIntercept = { canvas, paint ->
            graffitiDelegate.draw(canvas, paint)
            true
        }
        content.onTouchUp = ::onDrawTouch
        content.refreshViewHost()
    }

    private fun onDrawTouch(event: MotionEvent): Boolean {
        val content = renderView.inRenderContent
        when (event.actionMasked) {
            MotionEvent.ACTION_POINTER_DOWN -> graffitiDelegate.onGestureFinished(content, event)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                gestureDetector.onTouchEvent(event)
                graffitiDelegate.onActionUp(content, event)
                content?.refreshViewHost()
                return true
            }
        }
        gestureDetector.onTouchEvent(event)
        content?.refreshViewHost()
        return true
    }

    private fun stopDrawing() {
        renderView.inRenderContent?.let {
            it.onDrawIntercept = null
            it.onTouchUp = null
            it.refreshViewHost()
        }
    }

    private fun refresh() {
        renderView.inRenderContent?.refreshViewHost()
    }

    /** Clears every stroke of this session. */
    fun showHintView() {
        graffitiDelegate.clearAll()
        refresh()
    }

    override fun onSubmit(callback: ((Int) -> Unit)?) {
        val content = renderView.inRenderContent
        val bitmap = graffitiDelegate.previewBitmap
        stopDrawing()
        if (!photoEditor && content != null && bitmap != null) {
            GraftEventBus.pushUndoEvent.post(getDraftTag())
            GraftEventBus.cleanRedoEvent.post(true)
            content.operating.addLayer(
                BitmapLayerBuilder.factory.create(context, content.tag, bitmap.copy(Bitmap.Config.ARGB_8888, false))
                    .withTitle("FG_PAINT_LAYER").withScale(1f), false
            )
            content.operating.selectLastLayer()
            graffitiDelegate.clearAll()
        }
        super.onSubmit(callback)
    }

    override fun onCancel(callback: ((Int) -> Unit)?) {
        stopDrawing()
        graffitiDelegate.clearAll()
        super.onCancel(callback)
    }

    override fun onDestroyCleanup() {
        super.onDestroyCleanup()
        graffitiDelegate.release()
    }
}
