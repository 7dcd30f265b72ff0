package com.ralsato.graft

import android.graphics.Point
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_base.MarkerContract
import com.ralsato.common_ui.save.utils.SaveTask
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.graft.adapter.BlendBottomAdapter
import com.ralsato.graft.blend.BlendRenderContent
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.delegate.DefaultBlendLayer
import com.ralsato.graft.blend.draft.GraftDraftFactory
import com.ralsato.graft.controller.base.BaseBlendController
import com.ralsato.graft.controller.template.TemplateLoadUtil
import com.ralsato.graft.databinding.GraftActivityBinding
import com.ralsato.graft.utils.ShortcutExtendDialog
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.isEmpty
import com.ralsato.material.bean.toImageParcelable
import analytics.Analytics
import app.config4.ComponentNavigator
import app.draft.DraftListener
import app.ui.save.SaveFlowListener
import image.source.ImageSource2
import render.callbacks.BlendListener
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 合成编辑页。
 */
class BlendActivity : BaseDBActivity<GraftActivityBinding>(),
    BlendListener,
    SaveFlowListener,
    MarkerContract,
    RenderContent.ContentCallback,
    SaveTask {

    var isDraftSaved = false
    private var cacheName = ""

    private var scaleFactor = 0f
    lateinit var blendStack: BlendStack
    private var blendController: BaseBlendController<*>? = null

    private var tempFile: File? = null
    var selectedLayerTag = ""

    private var bottomAdapter: BlendBottomAdapter? = null
    private var shortcutDialog: ShortcutExtendDialog? = null

    var pendingAction: (() -> Unit)? = null

    var startPoint = Point()
    var endPoint = Point()

    private var touchPoint: Point? = null


    /**
     * 判断是否满足合成条件。
     */
    fun isBlendAllowed(): Boolean {
        var disable = true
        val content = getBinding().blendView.renderContent

        // Empty or missing content is never blendable. The first layer counts only when its
        // delegate is not DefaultBlendLayer and it has a srcRender. One layer then needs that real
        // first layer. Two layers need either a real first layer or a second layer that is not
        // DefaultBlendLayer. Three or more layers always pass.
        if (content != null && content.layers.isNotEmpty()) {
            if (content.layers[0].delegate !is DefaultBlendLayer
                && content.layers[0].delegate.srcRender != null
            ) {disable = false}
            when (content.layers.size) {
                1 -> if (!disable) return true
                2 -> {
                    return content.layers[1].delegate !is DefaultBlendLayer || !disable
                }
                else -> return true
            }
        }
        return false
    }

    /**
     * 普通方法：处理屏幕销毁时的保存页跳转。
     *
     * @param bean 保存的图片数据
     * @param isMaterial 是否为素材模式
     * @return true 已处理（屏幕已销毁），false 未处理（屏幕正常）
     */
    fun saveOnDestroy(bean: ImageBean, isMaterial: Boolean): Boolean {
        if (isDestroyed()) {
            if (!isEmpty(bean)) {
                ComponentNavigator.openGraftBackground(bean.toImageParcelable(), isMaterial, "保存页_图片合成")
            }
            // This returns true even when the bean is empty and nothing is opened. The caller must
            // treat any destroyed screen as handled.
            return true
        }
        return false
    }

    /**
     * 加载模板。
     */
    fun loadTemplate(renderContent: RenderContent, imageBeans: Any?, imgParcel: ImageParcelable) {
        val util = TemplateLoadUtil(lifecycleScope)
        // The tag is set before loading starts, so the callbacks see content tagged with the
        // current cache name.
        renderContent.tag = cacheName
        util.loadTemplate(
            renderContent,
            imageBeans,
            imgParcel,
            { i, j, k -> onTemplateLoad(util, renderContent, i, j, k) },
            { i, j, k, e -> onTemplateLoadError(i, j, k, e) }
        )
    }

    /**
     * 上报使用量埋点。
     * @param append 为 true 时先按底部选中的模式映射区域名
     * @param suffix 额外后缀字符串（追加在区域名之后）
     */
    private fun reportUsage(append: Boolean = false, vararg suffix: String) {
        val prefix = if (append) {
            when (bottomAdapter?.getLastSelectMode()) {
                0 -> "全局"
                1 -> "前景"
                2 -> "背景"
                else -> ""
            }
        } else ""
        // Worked example: mode 1 with suffix "双击" gives the body "前景双击". A null adapter or an
        // unknown mode gives an empty prefix, so only the suffixes remain.
        val body = prefix + suffix.fold("") { acc, s -> acc + s }
        Analytics.buriedPoint(
            action = "SuperImposeUsageCount",
            actionFrom = getFromPage(),
            moduleName = getModuleName(),
            body = body
        )
    }

    /**
     * 保存草稿。
     * @param isReset 为 true 时清掉资源路径，否则设置缓存文件
     */
    fun saveDraft(isReset: Boolean, callback: DraftListener) {
        reportUsage(true, "双击")
        showLoad(true)

        try {
            val instance = GraftDraftFactory.getInstance3()
            getBinding().blendView.renderContent?.let { renderContent ->
                LogUtils.e("GraftDraftFactory.makeCacheFile: ", cacheName)
                // The cache is written before the reset or temp-file branch, so it holds the
                // layers as they were before clearSrcPath.
                GraftDraftFactory.saveCache(cacheName, blendStack.keys, renderContent.serializeDrafts())
            }
            if (isReset) {
                instance.clearSrcPath()
            } else {
                instance.setTempFile(tempFile)
            }

            getBinding().blendView.renderContent?.let { content ->
                instance.setRenderContent(content)
                val thumbnail = content.thumbnail
                // A bitmap that is already recycled cannot be read, so no thumbnail is saved in
                // that case.
                if (thumbnail != null && !thumbnail.isRecycled) {
                    instance.saveThumbnail(thumbnail, false)
                }
            }

            instance.fillDraft(false, callback)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            Analytics.instance.reportThrowable(e)
            hideLoad()
            callback.onSuccess()
        }
    }

    /**
     * 刷新渲染视图。
     */
    private fun refreshRenderView() {
        // Posting to the view queue runs this on the main thread after the work already queued
        // there.
        getBinding().tvSave.post {
            updateShortcutSelected(this)
            setCurrentLayerByBlendMode(blendStack.selectPositionIndex)
            selectedLayerTag = blendStack.selectedLayerTag ?: ""
        }
    }

    override fun onRenderLayerClick(content: RenderContent, layer: GraftLayer): Boolean {
        dismissCutoffPanel()
        // A fast click still dismisses the cutoff panel and still consumes the event, but it does
        // nothing else.
        if (!isFastClick()) {
            reportUsage(true, "双击")
            when (layer.layerType) {
                "BG_IMAGE_LAYER",
                "FG_IMAGE_LAYER" -> beginControllerByIndex(2)

                "DEFAULT_FG_LAYER" -> openAlbumPicker(content, layer, false, { }, { })
                "FG_PAINT_LAYER" -> {

                }
                "FG_TEXT_LAYER" -> {
                    beginZoomCropController(10)
                }
                "DEFAULT_BG_LAYER" -> openAlbumPicker(content, layer, true, { }, { })
            }
        }
        return true
    }

    fun setTouchPoint(touchPoint: Point?) {
        this.touchPoint = touchPoint
    }


    override fun onRenderLayerUpdated(
        content: RenderContent,
        touchEvent: Int,
        layer: GraftLayer?
    ): Boolean {
        val controller = blendController
        // Updates reach the controller only while it has pendingRefresh set. The event is always
        // reported as consumed.
        if (controller != null && controller.pendingRefresh) {
            controller.onRenderLayerUpdated(content, touchEvent, layer)
        }
        return true
    }


    /**
     * 根据选中的混合模式，设置当前编辑的图层（用于控制器操作）。
     */
    fun setCurrentLayerByBlendMode(position: Int) {
        Log.e("test_", "-------------------------setCurrentLayerByBlendMode   $position")
        try {
            getBinding().blendView.renderContent?.let { content ->
                if (getBinding().bottoms.visibility == View.VISIBLE) getBinding().sivAdd.visibility =
                    View.VISIBLE
                when (position) {
                    0 -> {
                        (content as BlendRenderContent).globalMode = true
                        content.operating.selectLayer(null)
                    }

                    1 -> {
                        // The last layer is chosen only when there are at least two layers. With
                        // one layer, null is passed instead, and the also block shows the toast
                        // and hides the shortcut row. It runs only on that branch.
                        content.operating.selectLayer(
                            if (content.layers.size > 1)
                                content.layers.last() else null.also {
                                toast(R.string.toast_please_add_fg)
                                getBinding().rvBlendShortcut.visibility = View.INVISIBLE
                            }
                        )
                    }

                    2 -> {
                        // Layer 0 is selected only if it is a background type. Otherwise the user
                        // is told to add a background.
                        if (content.layers.size > 0 &&
                            (content.layers[0].layerType == "DEFAULT_BG_LAYER"
                                    || content.layers[0].layerType == "BG_IMAGE_LAYER"
                                    || content.layers[0].layerType == "BG_PAINT_LAYER")
                        ) {
                            content.operating.selectLayer(content.layers[0])
                        } else {
                            toast(R.string.toast_please_add_bg)
                        }
                    }
                }

            }
        } catch (e: Exception) {
            toast("7-error")  //todo 什么时候回给null？怎么处理？
            Analytics.instance.reportThrowable(e)
        }
        Log.e("test_", "-------------------------setCurrentLayerByBlendMode   $position   end")
    }

    /**
     * 普通方法：设置图层数据（多张图片）。
     *
     * @param lastRenderLayer 图层
     * @param isBackground    是否为背景
     * @param imageSources    图片数据源
     * @param isSelectLayer   完成后是否选中该图层
     * @param success         完成回调
     */
    fun setRenderLayerData(
        lastRenderLayer: GraftLayer,
        isBackground: Boolean,
        imageSources: List<ImageSource2>,
        isSelectLayer: Boolean,
        success: () -> Unit
    ) {
        // An empty list returns at once and never calls success.
        if (imageSources.isEmpty()) return

        lifecycleScope.launch {
            // If the activity is destroyed during this delay or the IO load, lifecycleScope
            // cancels the job. Then success is never called.
            delay(200)
            showLoad()

            // The current layers are serialized before the new layer loads, so blendStack keeps
            // the state from before this change.
            getBinding().blendView.renderContent?.let { content ->
                blendStack.drafts = content.serializeDrafts()
            }

            var layerRef: GraftLayer? = null

            withContext(Dispatchers.IO) {
                layerRef = loadRenderLayerInBackground(imageSources, isBackground, lastRenderLayer)
            }
            Log.e("test_", "setRenderLayerData: ${layerRef?.layerType} isSelectLayer:$isSelectLayer")
            // This runs back on the scope's dispatcher after the IO load. Selection and invalidate
            // happen only once loading has finished.
            if (isSelectLayer) getBinding().blendView.renderContent?.operating?.selectLayer(layerRef)

            getBinding().blendView.invalidate()

            GraftEventBus.cleanRedoEvent.post(true)
            success()
            hideLoad()
        }
    }

    /**
     * 普通方法：设置图层数据（单张图片）。
     *
     * @param lastRenderLayer 图层
     * @param isBackground    是否为背景
     * @param imageSource     图片数据
     * @param isSelectLayer   完成后是否选中该图层
     * @param success         完成回调
     */
    fun setRenderLayerDataSingle(
        lastRenderLayer: GraftLayer,
        isBackground: Boolean,
        imageSource: ImageSource2?,
        isSelectLayer: Boolean,
        success: () -> Unit
    ) {
        // A null source returns at once and never calls success.
        if (imageSource == null) return
        setRenderLayerData(lastRenderLayer, isBackground, listOf(imageSource), isSelectLayer, success)
    }

    private fun setCacheName(cacheName: String) {
        try {
            val content: RenderContent? = getBinding().blendView.renderContent

            if (content != null && content.tag != cacheName) {
                content.tag = cacheName
            }
            // blendStack is lateinit, so the name is pushed to it only once it has been set.
            if (::blendStack.isInitialized) {
                blendStack.setName(cacheName)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The field is updated even when the block above throws.
        this.cacheName = cacheName

    }

    /**
     * 普通方法：设置 isDraftSaved。
     */
    private fun setSelectMode(isNewLayer: Boolean) {
        this.isDraftSaved = isNewLayer
    }


}
