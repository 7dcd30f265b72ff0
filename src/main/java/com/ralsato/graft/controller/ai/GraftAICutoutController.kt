/*
 * Runs the AI cutout panel of the blend editor. When the panel starts or another layer is picked,
 * it attaches a MaskDraw renderer to the current bitmap layer. That renderer's ImageSegUtil1 makes
 * a mask, which comes back through onResult and is drawn over the layer's source with SRC_IN. The
 * manual path copies the source and mask into the "ai_cutout" BitmapCache, transformed when the
 * layer is rotated or flipped, opens the cutout component, and maps the returned mask back.
 * layerStateMap records the touched layers: onSubmit bakes their masks into the delegates and
 * posts undo events, and resetWithCallback drops renderers and state.
 */
package com.ralsato.graft.controller.ai

import android.animation.ValueAnimator
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.common_ui.databinding.CtlAiCutout1Binding
import com.ralsato.common_ui.dialog.BecomeVipTask
import com.ralsato.common_ui.dialog.LoadDialog
import com.ralsato.common_ui.dialog.PicubErrorDialog
import com.ralsato.common_ui.dialog.PrivacyPolicyDialog
import com.ralsato.common_ui.imageSeparation.ImageSegUtil1
import com.ralsato.common_ui.imageSeparation.ImageSegmentationInterface
import com.ralsato.common_ui.imageSeparation.ProcessController
import com.ralsato.common_utils.AppSettings
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.jump.CutoutMaskEvent
import com.ralsato.common_utils.picub.PicubException
import com.ralsato.graft.BlendActivity
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.GraftLayerHelper
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.graft.utils.LayerCropper
import com.ralsato.material.room.DatabaseProvider
import com.tencent.mmkv.MMKV
import app.config4.ComponentNavigator
import app.cookie.CookieBar
import events.LoadingUtils
import java.util.UUID
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Also receives the ImageSegUtil1 callbacks (onResult, onCompleted, onOnImgSegFilter), because
 * startSegmentation passes this controller as the interface when it builds each MaskDraw.
 */
@Suppress("PrivatePropertyName")
class GraftAICutoutController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    showCallback: ((Int) -> Unit)? = null,
    hideCallback: ((Int) -> Unit)? = null
) : BlendController<CtlAiCutout1Binding>(
    activity,
    rootLayout,
    DB,
    renderContentBindView, showAnimListener, hideAnimListener, showCallback, hideCallback
), ImageSegmentationInterface {
    /**
     * Held as a property so the loadDialog3 getter can test it against BlendActivity, and so it
     * can be handed to dialogs, the tip bar and ImageSegUtil1.
     */
    val activity: AppCompatActivity = activity

    override val titleRes: Int
        get() = R.string.graft_btn_ctl_ai_cutout

    override val layoutRes: Int
        get() = com.ralsato.common_ui.R.layout.ctl_ai_cutout1

    override val rootId: Int
        get() = R.id.ctl_ai_cutout_stub

    override val stubId: Int
        get() = R.id.ctl_ai_cutout1

    override val containerId: Int
        get() = R.id.ll_ctl_layout

    override val layoutIndex: Int
        get() = 3

    /**
     * Hash of the layer last passed to startSegmentation. It starts null, so a null selected layer
     * also matches it and starts nothing.
     */
    private var lastLayerHash: Int? = null

    override fun onLayerSelected(
        renderContent: RenderContent,
        layer: GraftLayer?
    ): Boolean {
        // Example: moving from layer A to layer B gives different hashes, so segmentation starts
        // for B; selecting B again matches and does nothing.
        if (lastLayerHash != layer?.hashCode()) {
            startSegmentation()
        }

        return true
    }

    /**
     * Puts the manual-mask button back to its unselected look, binds its click to onApplyClick,
     * registers rvSplit with the base controller, then shows a tip the first time.
     */
    override fun prepareHide() {
        binding?.apply {
            updateSelectionUi(false)

            clManual.setOnClickListener { onApplyClick(it) }

            registerChildView(rvSplit)
        }

        // The first-enter flag lives in the "graft" MMKV store and defaults to true, so the tip
        // appears on the first call.
        val mmkv = MMKV.mmkvWithID("graft")

        if (mmkv.decodeBool(
                "graft-ai-cutout-first_enter", true
            )
        ) {
            // Tip bar with a 44dp left margin, a 3000 ms duration and a close icon that calls
            // onFirstEnterTipClosed.
            CookieBar.Builder(activity).setMessageRes(R.string.graft_ai_cutout_first_enter_tip)
                .setMessageColor(
                    com.ralsato.common_ui.R.color.default_message_color
                ).setBackground(
                    R.drawable.bg_clone_cookie
                ).setMargins(SizeUtils.dp2px(44f), 0, 0, 0).setDuration(
                    3000
                ).setActionIcon(R.drawable.round_close) {
                    onFirstEnterTipClosed()
                }.create().show()
        }

        // Cleared right after the check, whether or not the tip was closed, so the tip appears at
        // most once per store.
        mmkv.encode("graft-ai-cutout-first_enter", false)
    }

    fun onFirstEnterTipClosed() {
    }

    /**
     * Renders a layer through its segmentation mask and owns that layer's ImageSegUtil1.
     * startSegmentation reuses a renderer already attached to the delegate, so the segmentation
     * session lasts until release() is called from resetWithCallback.
     */
    inner class MaskDraw(imgSegUtil: ImageSegUtil1) : BaseRenderLayerDelegate.LayerRenderer() {
        var imgSegUtil: ImageSegUtil1
        /**
         * The unmasked layer image, set from delegate.newSrcRender() in startSegmentation;
         * drawExtras draws nothing while it is null.
         */
        var sourceBitmap: Bitmap? = null
        /**
         * Assigning a mask refreshes the view host, unless setMaskSilently has turned notification
         * off.
         */
        var maskBitmap: Bitmap? = null
            set(value) {
                field = value
                if (notifyEnabled) {
                    renderContent?.refreshViewHost()
                }
            }

        private var notifyEnabled = true
        /**
         * SRC_IN keeps source pixels only where the destination, here the mask, has alpha, scaled
         * by that alpha.
         */
        val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        private val paint = Paint()

        /**
         * Replaces the mask without a refresh. onSubmit uses it on a background thread and
         * refreshes later on Main.
         */
        fun setMaskSilently(bitmap: Bitmap?) {
            notifyEnabled = false
            maskBitmap = bitmap
            notifyEnabled = true
        }

        init {
            this.imgSegUtil = imgSegUtil
        }

        /**
         * Clearing maskBitmap goes through the setter, so the view host may refresh before the
         * segmentation util frees its resources.
         */
        override fun release() {
            maskBitmap = null
            imgSegUtil.releaseResources()
        }

        /**
         * Returns false when the source or the mask is missing, so the delegate's own drawing is
         * left alone. Otherwise it draws the mask, then the source, into an offscreen layer the
         * size of the source, so SRC_IN blends only with the mask and not with what is already on
         * the canvas. It returns true once it has drawn.
         */
        override fun drawExtras(
            delegate: BaseRenderLayerDelegate<*, *>,
            canvas: Canvas,
            paint: Paint?
        ): Boolean {
            val src = sourceBitmap ?: return false
            val mask = maskBitmap ?: return false

            // Concatenating the delegate's canvas matrix places bitmaps drawn at the origin where
            // the layer sits on screen.
            val matrix = delegate.canvasMatrix

            val saveCount = canvas.save()
            canvas.concat(matrix)

            try {
                // The layer bounds are in bitmap coordinates because the matrix is already
                // concatenated.
                val layerCount = canvas.saveLayer(
                    0f, 0f, src.width.toFloat(), src.height.toFloat(), this.paint
                )

                // 先画 mask
                CommonHelpers.drawBitmapAtOrigin(mask, canvas, this.paint)

                // SRC_IN：只保留 src ∩ mask
                this.paint.xfermode = xfermode
                // Layer alpha applies only to the source pass. For example, alpha 128 gives
                // half-opaque cut pixels while the mask pass stays fully opaque.
                this.paint.alpha = delegate.alpha
                CommonHelpers.drawBitmapAtOrigin(src, canvas, this.paint)

                // 恢复 paint 状态
                this.paint.alpha = 255
                // The paint is reused for every frame. If the xfermode stayed set, the next mask
                // pass would be drawn SRC_IN into an empty layer and leave nothing.
                this.paint.xfermode = null

                canvas.restoreToCount(layerCount)
            } finally {
                // Restoring to the outer count also pops the offscreen layer if an exception
                // skipped the inner restore.
                canvas.restoreToCount(saveCount)
            }

            return true
        }

        /**
         * Calls imgSegUtil.begin on the current source; does nothing when no source is set.
         */
        fun clearSource() {
            sourceBitmap?.let {
                imgSegUtil.begin(it)
            }
        }
    }

    /**
     * Updates the selected state on both views, plus the fill and stroke: the select color when
     * selected, a transparent fill and grey stroke otherwise.
     */
    private fun updateSelectionUi(selected: Boolean) {
        binding?.apply {
            clManual.isSelected = selected
            tvManual.isSelected = selected

            if (selected) {
                clManual.setBackgroundColor(activity.getColor(com.ralsato.material.R.color.base_icon_text_select_color))
                clManual.setStrokeColor(activity.getColor(com.ralsato.material.R.color.base_icon_text_select_color))
            } else {
                clManual.setBackgroundColor(Color.TRANSPARENT)
                clManual.setStrokeColor(Color.parseColor("#B3B3B3"))
            }
        }
    }


    /**
     * Opens the VIP or unlock flow asynchronously; onGoActivityResult handles what comes back.
     */
    private fun registerGoActivity() {
        ComponentNavigator.openVipOrSdVvAsync("抠图_一键抠图_方案二") { cc, result ->
            onGoActivityResult(cc, result)
        }
    }

    /**
     * Created on first need and shared by onGoActivityResult and onOnImgSegFilter; each use
     * replaces its listener before showing it.
     */
    private var errorDialog: PicubErrorDialog? = null

    /**
     * Hides the loading indicator left up by onSubmit. The outcome comes from the Boolean under
     * "CC_NULL_KEY" in buildUserCenterRoute(), not from result; a missing or non-Boolean value
     * counts as false. True hides the panel; false shows the error dialog.
     */
    private fun onGoActivityResult(
        cc: CC,
        result: CCResult,
    ) {
        LoadingUtils.hideLoad()

        val success =
            ComponentNavigator.buildUserCenterRoute()["CC_NULL_KEY"] as? Boolean
                ?: false
        if (success) {
            startHide()
            return
        }

        // The dialog is built and shown in a Main coroutine because the thread this callback runs
        // on is not fixed here.
        scope.launch(Dispatchers.Main) {
            if (errorDialog == null) {
                errorDialog = PicubErrorDialog(context as AppCompatActivity, false)
            }
            errorDialog!!.combinedListener = (object : PicubErrorDialog.CombinedListener {
                override fun onBecomeVip(dialog: Dialog) {
                    dialog.dismiss()
                }

                override fun onDismiss(dialog: Dialog) {
                    dialog.dismiss()
                }

                // Consumes an unlock on the "picut_count" point, then hides the panel and
                // dismisses the dialog.
                override fun onRetry(dialog: Dialog) {
                    scope.launch(Dispatchers.Main) {
                        DatabaseProvider.getFeeConfigRepository().consumeUnlockForPoint("picut_count")
                        startHide()
                        dialog.dismiss()
                    }
                }

                override fun onShowFallback() {

                }

                override fun onDetermine(dialog: Dialog) {
                    dialog.dismiss()
                }

                override fun close() {

                }
            })
            errorDialog!!.showError(PicubException(0), true)
        }
    }

    /**
     * The hosting BlendActivity's loadDialog, or null for any other activity, which turns callers'
     * safe calls into no-ops.
     */
    private val loadDialog3: LoadDialog?
        get() {
            return if (activity is BlendActivity) {
                activity.loadDialog
            } else null
        }

    /**
     * Reloads the current bitmap layer's draft before the base class shows the panel.
     */
    override fun showWithCallback(callback: ((Int) -> Unit)?) {
        resolveCurrentLayer()?.getDelegateAs(BitmapLayerDelegate::class.java)?.loadDraft()

        super.showWithCallback(callback)
    }

    /**
     * When any layer's MaskDraw reports canStartAi(), submitting goes to the unlock flow instead
     * and nothing is baked. Otherwise every marked layer's mask is written into its delegate off
     * the main thread, and the base submit runs afterwards on Main.
     */
    override fun onSubmit(callback: ((Int) -> Unit)?) {
        LoadingUtils.showLoad()

        renderContent?.let {
            it.layers?.forEach { layer ->
                val util = (layer.getDelegateAs(BitmapLayerDelegate::class.java)?.layerRenderer as? MaskDraw)?.imgSegUtil
                // The return below leaves onSubmit itself, because let and forEach are inline. The
                // loading indicator shown above stays up until onGoActivityResult hides it.
                if (util != null && util.canStartAi()) {
                    registerGoActivity()
                    return
                }
            }
        }

        // Confirm clicks are reported through segUtil, which is the first session set after a
        // reset.
        segUtil?.reportConfirmClick()

        // Bitmap copying, cropping and caching run on Default; UI work goes back to Main at the
        // end.
        scope.launch(Dispatchers.Default) {
            renderContent?.let { content ->
                var hasSelect = false
                // Entries marked true have their mask baked; other entries are removed through
                // textUtils.
                layerStateMap.forEach {
                    if (it.value) {
                        hasSelect = true

                        // 取出图层对应的 delegate
                        val delegate = it.key.getDelegateAs(BitmapLayerDelegate::class.java)
                            ?: return@forEach

                        // A layer whose renderer is not a MaskDraw has its renderer cleared and is
                        // skipped.
                        val maskDraw = delegate.layerRenderer as? MaskDraw
                        if (maskDraw == null) {
                            delegate.setLayerRenderer(null)
                            return@forEach
                        }

                        // A layer without a mask yet is skipped. A mask in another config is
                        // copied to mutable ARGB_8888, and maskDraw keeps the original.
                        var mask = maskDraw.maskBitmap ?: return@forEach
                        if (mask.config != Bitmap.Config.ARGB_8888) {
                            mask = mask.copy(Bitmap.Config.ARGB_8888, true)
                        }

                        delegate.setSrcRender(maskDraw.sourceBitmap)

                        delegate.applyMaskAndUpdate(mask)

                        // ---------- 整个内容裁剪到最小框 ----------
                        val curLayer = content.currentLayer2
                        if (curLayer != null) {
                            // When a current layer exists, LayerCropper may return a tighter mask.
                            // On a non-null result that mask replaces the old one in MaskDraw and
                            // in the cache write below.
                            LayerCropper.cropToContent(curLayer, true, false, mask)?.let { newMask ->
                                // 把裁剪后的 mask 写回 MaskDraw（不触发回调）
                                maskDraw.setMaskSilently(newMask)
                                // The old mask is recycled only after MaskDraw points at the new
                                // one, so the renderer never holds a recycled bitmap.
                                mask.recycle()
                                mask = newMask
                            }
                        }

                        // 写入缓存（如果 maskBitmap 不为空）
                        val maskKey = delegate.createMaskKey()
                        // The mask is stored under a fresh key in the delegate's mask cache
                        // directory, and writeCache records that key for the delegate.
                        BitmapCache.of(delegate.maskCacheDir).put(maskKey, mask)
                        // 把 srcRender（实际展示用图像）存到缓存并重新建立 cacheKey/索引
                        delegate.writeCache(delegate.maskCacheDir, maskKey)
                        // srcRender is stored under a new unique key, and cacheKey is updated so
                        // later loads read the baked image rather than the old entry.
                        val newCacheKey = delegate.createUniqueKey()
                        BitmapCache.of(delegate.cacheDir).put(
                            newCacheKey, delegate.srcRender
                        )
                        delegate.cacheKey = newCacheKey

                        delegate.operations?.endUpdate()
                    } else {
                        textUtils?.removeLayer(it.key)
                    }
                }

                // Undo is pushed and redo cleared only when at least one layer was marked; an
                // empty map posts neither.
                if (hasSelect) {
                    GraftEventBus.pushUndoEvent.post(draftTag)
                    GraftEventBus.cleanRedoEvent.post(true)
                }

                // After every entry is processed, the view refresh, hiding the loading indicator
                // and the base submit run on Main.
                withContext(Dispatchers.Main) {
                    content.refreshViewHost()

                    LoadingUtils.hideLoad()

                    super.onSubmit(callback)
                }
            }
        }
    }

    /**
     * Clears the marks, dismisses the load dialog, hides the group, drops segUtil and turns touch
     * back on. Every bitmap layer's renderer is then released and detached, so the next
     * startSegmentation builds a fresh MaskDraw instead of reusing the old one.
     */
    override fun resetWithCallback(callback: ((Int) -> Unit)?) {
        super.resetWithCallback(callback)

        layerStateMap.clear()

        loadDialog3?.dismiss()

        updateSelectionUi(false)

        binding?.group?.visibility = View.INVISIBLE

        segUtil = null
        renderContent?.let {
            it.isNoTouch = false

            it.layers?.forEach { layer ->
                layer.getDelegateAs(BitmapLayerDelegate::class.java)?.let { delegate ->
                    delegate.layerRenderer?.release()
                    delegate.setLayerRenderer(null)
                }
            }
        }
    }

    /**
     * Keyed by GraftLayer through its equals and hashCode; onResult and startSegmentation set
     * entries to true.
     */
    private val layerStates = lazy { HashMap<GraftLayer, Boolean>() }
    private val layerStateMap get() = layerStates.value

    /**
     * Marks the current layer and stores a mutable copy of result as its mask, which refreshes the
     * view through the setter. The copy keeps result's config, or ARGB_8888 when the config is
     * null, and recycling either bitmap later leaves the other intact.
     */
    override fun onResult(result: Bitmap) {
        resolveCurrentLayer()?.let {
            layerStateMap[it] = true

            // With any other renderer the layer is still marked, but no mask is stored.
            if (it.delegate.layerRenderer is MaskDraw) {
                (it.delegate.layerRenderer as MaskDraw).maskBitmap = result.copy(result.config ?: Bitmap.Config.ARGB_8888, true)
            }
        }
    }

    override fun getAllowedLayerNames(): Array<String> {
        return arrayOf(
            "DEFAULT_BG_LAYER",
            "DEFAULT_FG_LAYER",
            "FG_TEXT_LAYER",
        )
    }


    override fun onResetAnimationEnd() {

    }

    /**
     * Turns off the transform animation and wraps the caller's callback. When the base passes 1,
     * static segmentation flags are reset, and then on IO the draft is saved before segmentation
     * starts in final mode.
     */
    override fun begin(callback: (suspend (Int) -> Unit)?): Boolean {
        useTransformAnim = false

        return super.begin {
            callback?.invoke(it)

            if (it == 1) {
                ImageSegUtil1.resetStaticFlags()
                // startSegmentation moves its view work onto the UI thread itself, so calling it
                // from IO is fine.
                scope.launch(Dispatchers.IO) {
                    saveDraft()

                    startSegmentation(true)
                }
            }
        }
    }

    /**
     * Reports the click through segUtil when one exists, then starts the manual mask flow.
     */
    fun onApplyClick(view: View) {
        segUtil?.reportTypeClick(4)

        applyManualMask()
    }

    /**
     * For a background layer, the delegate's computeRotationHandleAngle(); 0 for any other layer
     * or when no layer is selected. It is the scale argument to buildTransformMatrix, and it is
     * negated for transformBitmap when the returned mask is mapped back.
     */
    private val scaleFactor: Float
        get() {
            resolveCurrentLayer()?.let {
                return if (it.isBackgroundLayer) {
                    it.delegate.computeRotationHandleAngle()
                } else {
                    0F
                }
            }

            return 0F
        }

    /**
     * Does nothing without a MaskDraw source. Otherwise it caches the source and mask, transformed
     * when the layer is rotated or flipped, opens the cutout component, and applies the mask it
     * returns as an AI result.
     */
    fun applyManualMask() {

        resolveCurrentLayer()?.also {
            (it.delegate.layerRenderer as? MaskDraw)?.let { maskDraw ->
                val pureBitmap = maskDraw.sourceBitmap
                if (pureBitmap != null) {
                    val maskBitmap = maskDraw.maskBitmap

                    // Set true only when transformed bitmaps were cached. The result callback
                    // reads it to decide whether the returned mask must be transformed back.
                    var isDeformation = false

                    LoadingUtils.showLoad()

                    scope.launch(Dispatchers.Main) {
                        // Random keys keep this session's entries apart in the shared "ai_cutout"
                        // cache; they are removed once a result arrives.
                        val pureKey = UUID.randomUUID().toString()
                        val maskKey = UUID.randomUUID().toString()

                        // The bitmap work runs on IO while the Main coroutine waits for the event.
                        val cutoutMaskEvent = async(Dispatchers.IO) {
                            renderContent?.let { contentBindView ->
                                contentBindView.currentLayer2?.getDelegateAs(BitmapLayerDelegate::class.java)?.let {
                                    val matrix = Matrix()
                                    try {
                                        val scaleX = abs(MatrixUtils.getScaleXMagnitude(it.canvasMatrix))
                                        val scaleY = abs(MatrixUtils.getScaleYMagnitude(it.canvasMatrix))

                                        val scale = scaleFactor

                                        // 不需要变换时直接缓存原图
                                        if (!it.isRotated && !it.isFlipHorizontal && !it.isFlipVertical && scale == 0F) {
                                            BitmapCache.of("ai_cutout").put(pureKey, pureBitmap)
                                            BitmapCache.of("ai_cutout").put(maskKey, maskBitmap)

                                            return@let
                                        }

                                        isDeformation = true

                                        // Scales the axes relative to the larger one. For example,
                                        // scaleX 2 and scaleY 1 give sx 0.5 and sy 1;
                                        // postScale(sy, sx) then keeps the width and halves the
                                        // height.
                                        val (sx, sy) = if (scaleX > scaleY) {
                                            Pair(scaleY / scaleX, 1f)
                                        } else {
                                            Pair(1f, scaleX / scaleY)
                                        }

                                        val dstRect = RectF(
                                            0f, 0f,
                                            pureBitmap.width.toFloat(),
                                            pureBitmap.height.toFloat()
                                        )

                                        matrix.postScale(sy, sx)

                                        // Example: a 400x300 source becomes 400x150 here, and
                                        // those bounds size the transform built next.
                                        matrix.mapRect(dstRect)

                                        // preConcat makes the built rotation and flip transform
                                        // apply before the aspect scale.
                                        matrix.preConcat(
                                            GraftLayerHelper.instance.buildTransformMatrix(
                                                dstRect.width(),
                                                dstRect.height(),
                                                scale,
                                                it.isFlipHorizontal,
                                                it.isFlipVertical
                                            )
                                        )
                                    } catch (e: Exception) {
                                        // If building the matrix throws, the untransformed bitmaps
                                        // are cached and no back-transform will happen.
                                        isDeformation = false
                                        BitmapCache.of("ai_cutout").put(pureKey, pureBitmap)
                                        BitmapCache.of("ai_cutout").put(maskKey, maskBitmap)

                                        return@let
                                    }

                                    var outOfMemory = false
                                    try {
                                        // The source and mask use the same matrix, with filtering,
                                        // so they stay aligned; a null mask stays null.
                                        val transformedSrc = Bitmap.createBitmap(
                                            pureBitmap, 0, 0, pureBitmap.width, pureBitmap.height, matrix, true
                                        )
                                        val transformedMask = if (maskBitmap != null) {
                                            Bitmap.createBitmap(
                                                maskBitmap, 0, 0, maskBitmap.width, maskBitmap.height, matrix, true
                                            )
                                        } else null
                                        BitmapCache.of("ai_cutout").put(pureKey, transformedSrc)
                                        BitmapCache.of("ai_cutout").put(maskKey, transformedMask)

                                        return@let
                                    } catch (e: OutOfMemoryError) {
                                        outOfMemory = true
                                    } catch (e: Exception) {
                                        // 其他异常退回原图
                                    }

                                    // After an OutOfMemoryError the output is shrunk by 5% and
                                    // tried again, so 1000px becomes 950px. Any other exception
                                    // falls back to the original bitmaps.
                                    try {
                                        if (outOfMemory) {
                                            // 内存不足时缩小 5% 再试
                                            val (ratioWidth, ratioHeight) = 0.95F to 0.95F

                                            matrix.postScale(ratioWidth, ratioHeight)

                                            val scaledSrc = Bitmap.createBitmap(
                                                pureBitmap, 0, 0, pureBitmap.width, pureBitmap.height, matrix, true
                                            )
                                            val scaledMask = if (maskBitmap != null) {
                                                Bitmap.createBitmap(
                                                    maskBitmap, 0, 0, maskBitmap.width, maskBitmap.height, matrix, true
                                                )
                                            } else null
                                            BitmapCache.of("ai_cutout").put(pureKey, scaledSrc)
                                            BitmapCache.of("ai_cutout").put(maskKey, scaledMask)
                                        } else {
                                            isDeformation = false
                                            BitmapCache.of("ai_cutout").put(pureKey, pureBitmap)
                                            BitmapCache.of("ai_cutout").put(maskKey, maskBitmap)
                                        }

                                        return@let
                                    } catch (e: Exception) {
                                        // 最后退回原图
                                    }

                                    // Reached only when the retry throws as well; the originals
                                    // are cached.
                                    isDeformation = false
                                    BitmapCache.of("ai_cutout").put(pureKey, pureBitmap)
                                    BitmapCache.of("ai_cutout").put(maskKey, maskBitmap)
                                }
                            }

                            // The event is built after the cache writes. It carries the cache
                            // directory and key of the first layer, isShowBg true unless the
                            // current layer is the background, and this session's ai_cutout keys.
                            return@async CutoutMaskEvent().apply {
                                renderContent?.let { contentBindView ->
                                    val layers = contentBindView.layers
                                    layers?.get(0)
                                        ?.getDelegateAs(BitmapLayerDelegate::class.java)
                                        ?.let {
                                            this.bgCacheName = it.cacheDir
                                            this.bgKey = it.cacheKey

                                            this.isShowBg =
                                                !(renderContent?.currentLayer2?.isBackgroundLayer
                                                    ?: false)
                                        }
                                }

                                cacheName = "ai_cutout"
                                srcKey = pureKey
                                this.maskKey = maskKey
                            }
                        }.await()

                        // Loading is hidden before the cutout component opens, because that
                        // component has its own UI.
                        LoadingUtils.hideLoad()

                        // Acts only on success while the panel is still showing. The returned mask
                        // is read by its key, and this session's entries are removed. When
                        // isDeformation is set, the mask is mapped back with -scaleFactor and the
                        // layer's flips, keeping it untransformed if that returns null. It is then
                        // applied through onResult and also stored as the AI mode's original mask.
                        ComponentNavigator.openCutoutWithEvent(cutoutMaskEvent, false) { cc, result ->
                            if (result.isSuccess && isShowing()) {
                                (result.getDataItemWithNoKey() as CutoutMaskEvent?)?.maskKey?.let { key ->
                                    val cached = BitmapCache.of("ai_cutout").get(key, true)

                                    BitmapCache.of("ai_cutout").remove(pureKey)
                                    BitmapCache.of("ai_cutout").remove(maskKey)

                                    if (cached != null) {
                                        var bitmap: Bitmap = cached
                                        resolveCurrentLayer()?.also {
                                            (it.delegate?.layerRenderer as? MaskDraw)?.let { maskDraw ->
                                                if (isDeformation) {
                                                    resolveCurrentLayer()?.delegate?.also { layerDelegate ->
                                                        bitmap = GraftLayerHelper.instance.transformBitmap(
                                                            bitmap,
                                                            -scaleFactor,
                                                            layerDelegate.isFlipHorizontal,
                                                            layerDelegate.isFlipVertical, true
                                                        ) ?: bitmap
                                                    }
                                                }

                                                onResult(bitmap)
                                                updateSelectionUi(true)

                                                maskDraw.imgSegUtil.setOriginalMaskBitmap(bitmap)

                                                maskDraw.imgSegUtil.updateAiMode(true)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The first ImageSegUtil1 seen after a reset; later layers keep reporting through it until
     * resetWithCallback clears it.
     */
    private var segUtil: ImageSegUtil1? = null

    /**
     * Records the selected layer's hash, then inside checkLayerNeedToImageOnly reuses the
     * delegate's renderer or builds a MaskDraw for the final flag. Source setup runs on the UI
     * thread, and the layer is marked for submit.
     */
    fun startSegmentation(final: Boolean = false) {
        lastLayerHash = resolveCurrentLayer()?.hashCode()

        binding?.let { viewBinding ->
            checkLayerNeedToImageOnly {
                resolveCurrentLayer()?.also {
                    // 取出图层对应的 delegate
                    it.getDelegateAs(BitmapLayerDelegate::class.java)
                        ?.also { delegate ->
                            val maskDraw = delegate.layerRenderer
                                ?: MaskDraw(
                                    ImageSegUtil1(activity, viewBinding, this, final, scope)
                                )

                            // A renderer of another type is reattached unchanged and starts no
                            // segmentation.
                            if (maskDraw is MaskDraw) {
                                // Views and the session are touched on the UI thread, because
                                // begin calls this method from IO.
                                activity.runOnUiThread {
                                    if (segUtil == null) {
                                        segUtil = maskDraw.imgSegUtil
                                    }
                                    maskDraw.imgSegUtil.setLoadDialog(loadDialog3)
                                    maskDraw.imgSegUtil.setFrameContainer((activity as? BlendActivity)?.pagContainer)

                                    // The source must be set before clearSource, which starts
                                    // segmentation only when a source exists.
                                    maskDraw.sourceBitmap = delegate.newSrcRender()

                                    // ---------- 视觉状态辅助（UI） ----------
                                    if (maskDraw.imgSegUtil.getSplitAdapterIndex() >= 0) {
                                        updateSelectionUi(false)
                                    } else if (maskDraw.imgSegUtil.isAiModeSelected()) {
                                        updateSelectionUi(true)
                                    } else {
                                        updateSelectionUi(false)
                                    }

                                    maskDraw.clearSource()
                                }
                            }

                            // Attached on the calling thread, before the UI block may run;
                            // drawExtras returns false until both the source and the mask exist.
                            delegate.setLayerRenderer(maskDraw)
                        }

                    layerStateMap[it] = true
                }
            }
        }
    }

    override fun onStart2() {

    }

    override fun onLoadingChanged(loading: Boolean) {
    }

    /**
     * Hides the loading indicator whatever fileFlag is.
     */
    override fun onCompleted(fileFlag: Boolean) {
        LoadingUtils.hideLoad()
    }

    /**
     * Routes a gated segmentation request to a dialog that decides between request.retry() and
     * request.proceed(). The privacy dialog takes priority and ends this call. After that, nothing
     * is shown unless the panel is visible.
     */
    override fun onOnImgSegFilter(request: ProcessController) {
        loadDialog3?.dismiss()

        scope.launch(Dispatchers.Main) {
            if (AppSettings().isShowPrivacyPolicyAgree()) {
                PrivacyPolicyDialog(
                    context as AppCompatActivity,
                    { request.retry() },
                    { request.proceed() },
                    true
                ).refreshDialog()

                return@launch
            }

            LoadingUtils.hideLoad()

            if (!isShowing()) {
                return@launch
            }

            if (errorDialog == null) {
                errorDialog = PicubErrorDialog(context as AppCompatActivity, false)
            }
            errorDialog!!.combinedListener = (object : PicubErrorDialog.CombinedListener {
                override fun onBecomeVip(dialog: Dialog) {
                    // Becoming VIP retries the request; declining lets it proceed.
                    BecomeVipTask(context as AppCompatActivity) {
                        if (it) {
                            request.retry()
                        } else {
                            request.proceed()
                        }
                    }.apply {
                        key = "一键抠图皮卡次数限制"
                    }.let {
                        dialog.dismiss()
                        it.run()
                    }
                }

                override fun onDismiss(dialog: Dialog) {
                    dialog.dismiss()
                    request.proceed()
                }

                override fun onRetry(dialog: Dialog) {
                    dialog.dismiss()
                    request.retry()
                }

                override fun onShowFallback() {
                    request.proceed()
                }

                // Lets the request proceed and falls back to the default item on the current
                // layer's MaskDraw.
                override fun onDetermine(dialog: Dialog) {
                    dialog.dismiss()
                    request.proceed()

                    resolveCurrentLayer()?.also {
                        (it.getDelegateAs(BitmapLayerDelegate::class.java)?.layerRenderer as? MaskDraw)?.let { maskDraw ->
                            maskDraw.imgSegUtil.selectDefaultItem()
                        }
                    }
                }

                // Proceeds, and resets to the default item only once the request is no longer
                // running.
                override fun close() {
                    request.proceed()

                    if (!request.isRunning) {
                        resolveCurrentLayer()?.also {
                            (it.getDelegateAs(BitmapLayerDelegate::class.java)?.layerRenderer as? MaskDraw)?.let { maskDraw ->
                                maskDraw.imgSegUtil.selectDefaultItem()
                            }
                        }
                    }
                }
            })
            // Shows the request's own error together with its running state.
            errorDialog!!.showError(request.error, request.isRunning)
        }
    }

    override fun onError(e: Throwable?) {
    }
}
