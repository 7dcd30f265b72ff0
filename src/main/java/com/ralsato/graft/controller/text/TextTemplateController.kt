/*
 * Lets the user pick a bubble text template for the current text layer, or turn a bubble layer
 * back into a plain text layer. initData collects the model's bubble list into a four-column grid,
 * and shows a retry view when the list is empty or holds only the placeholder while offline.
 * Clicking a template downloads its bubble image and then its font on an IO coroutine. Only when
 * both succeed does it switch to the main thread, wrap the layer's TextLayerDelegate in a
 * TextBubbleDecorator and apply the template. toBegin must supply a DelegateObserver first, since
 * show, hide and every refresh go through it.
 */
package com.ralsato.graft.controller.text

import android.animation.ValueAnimator
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.ralsato.album.databinding.LayoutErrorClickRetryBinding
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.net.ImageDownloader
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.delegate.TextBubbleDecorator
import com.ralsato.graft.blend.delegate.TextLayerDelegate
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.controller.text.text_template.TextTemplateAdapter
import com.ralsato.graft.controller.text.text_template.TextTemplateModel
import com.ralsato.graft.databinding.GraftInputTextTemplateBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.material.api.bean.MaterialTextTemplateBubbleBean
import com.ralsato.material.api.bean.TextFont
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.downFile
import com.ralsato.material.bean.localFile
import com.ralsato.material.utils.MaterialPaths
import java.io.File
import app.config.GsonHolder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.events.UiEvents
import app.config4.ComponentNavigator

class TextTemplateController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit
) : BlendController<GraftInputTextTemplateBinding>(
    activity,
    rootLayout,
    DB,
    renderContentBindView,
    showAnimListener,
    hideAnimListener
) {

    /**
     * Kept as a property so the click listener and the retry coroutine can reach the activity
     * through this.activity after the constructor runs.
     */
    var activity: AppCompatActivity = activity

    /**
     * Set in toBegin. While null, show and hide do nothing and refresh calls are skipped.
     */
    var delegateObserver: DelegateObserver? = null

    /**
     * Called with (true, "") after a bubble layer is reset to plain text, and with (false, current
     * layer text) after a template is applied.
     */
    var resultCallback: ((Boolean, String) -> Unit)? = null

    /**
     * Content of the last template applied here. It is compared against the layer text to tell
     * whether the user has edited the text since then.
     */
    var contentText: String = ""

    /**
     * Scoped to the activity, so every controller built on the same activity shares this model and
     * its bubbleFlow.
     */
    private val model: TextTemplateModel by activity.viewModels()

    private val adapter: TextTemplateAdapter by lazy { TextTemplateAdapter() }

    /**
     * Makes showNet inflate the error stub and wire the retry button only once. The toast still
     * appears on every call.
     */
    private var errorShown: Boolean = false

    private var errorBinding: LayoutErrorClickRetryBinding? = null

    override val containerId: Int
        get() = R.id.fl_font_controller

    override val stubId: Int
        get() = R.id.text_template_layout

    override val layoutIndex: Int
        get() = 10

    override val titleRes: Int
        get() = 0

    override val layoutRes: Int
        get() = R.layout.graft_input_template

    override val rootId: Int
        get() = R.id.text_template_layout_stub

    override fun init() {
        initData()

        binding?.rvTextTemplate?.let { rv ->
            rv.adapter = adapter
            rv.layoutManager = GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false)
            adapter.setOnItemClickListener { _, _, position ->
                try {
                    // Position 0 is the "no template" entry. Selection moves to 0 even when the
                    // layer has no bubble decorator and nothing else changes.
                    if (position == 0) {
                        // 第一个条目: 去掉气泡模板, 恢复为普通文字图层
                        val layer = resolveCurrentLayer()
                        if (layer != null) {
                            val delegate = layer.getDelegateAs(TextBubbleDecorator::class.java)
                            if (delegate != null) {
                                // A plain delegate is built from the decorator and keeps its
                                // layerId, so the layer's identity survives the swap.
                                val textLayerDelegate = TextLayerDelegate(delegate)
                                textLayerDelegate.layerId = delegate.layerId
                                layer.delegate = textLayerDelegate
                                // The new delegate is read back through delegateInstance, and its
                                // six style flags are switched off before the layout is rebuilt.
                                val textDelegate =
                                    layer.delegateInstance as? TextLayerDelegate
                                if (textDelegate != null) {
                                    textDelegate.strikethrough = false
                                    textDelegate.bold = false
                                    textDelegate.italic = false
                                    textDelegate.backgroundAlpha = 0
                                    textDelegate.underline = false
                                    textDelegate.useStrokeColor = false
                                    delegateObserver?.refresh()
                                    textDelegate.rebuildLayout()
                                }
                                layer.delegateInstance.onPostDraw()
                                resultCallback?.invoke(true, "")
                            }
                        }
                        adapter.selectedPosition = 0
                        return@setOnItemClickListener
                    }

                    // The last adapter entry opens feedback instead of a template. For a one-item
                    // list, the position 0 branch above runs first.
                    if (position == adapter.data.size - 1) {
                        // 最后一个
                        ComponentNavigator.openFeedbackActivity(this.activity)
                        return@setOnItemClickListener
                    }

                    // Works on a clone, so applyTemplate and later changes never touch the
                    // adapter's own item.
                    val bean = adapter.getItem(position).clone()
                    // The template stores its font as a JSON string, parsed here into a TextFont
                    // before any download starts.
                    val textFont =
                        GsonHolder.getInstance().gson.fromJson(bean.textModel.textFont, TextFont::class.java)
                    UiEvents.showLoad()
                    // Steps run in order: bubble image, then font. Either failure shows a toast,
                    // hides the loader and returns before the layer is touched.
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        // 1.下载背景图片
                        // 2.下载字体
                        // 3.加载
                        val downloadBitmap = downloadBubbleImage(bean)

                        if (downloadBitmap == null) {
                            UiEvents.showToastStr("背景下载失败")
                            UiEvents.hideLoad()
                            return@launch
                        }

                        val fontUrl = downloadFont(textFont!!)

                        if (fontUrl.isEmpty()) {
                            UiEvents.showToastStr("文字下载失败")
                            UiEvents.hideLoad()
                            return@launch
                        }

                        // All layer and adapter changes happen on the main thread. The layer is
                        // looked up again here rather than reused from before the downloads.
                        withContext(Dispatchers.Main) {
                            if (fontUrl.isNotEmpty()) {
                                val delegate =
                                    resolveCurrentLayer()
                                if (delegate != null) {
                                    adapter.selectedPosition = position
                                    // A layer without a bubble decorator gets its
                                    // TextLayerDelegate wrapped. A layer that already has one
                                    // keeps the existing decorator, which then only receives the
                                    // new template.
                                    if (delegate.getDelegateAs(TextBubbleDecorator::class.java) == null) {
                                        val textLayerDelegate =
                                            delegate.getDelegateAs(TextLayerDelegate::class.java)
                                        if (textLayerDelegate != null) {
                                            val textDecorator =
                                                TextBubbleDecorator(textLayerDelegate, bean)
                                            delegate.setDelegate(
                                                textDecorator.apply {
                                                    this.layerId = textLayerDelegate.layerId
                                                }
                                            )
                                        }
                                    }
                                    val textLayerDecorator =
                                        delegate.getDelegateAs(TextBubbleDecorator::class.java)
                                    if (textLayerDecorator != null) {
                                        delegateObserver?.refresh()

                                        textLayerDecorator.applyTemplate(bean)
                                        val layerText = textLayerDecorator.layerText
                                        // Example: the last template set "Hello" and the layer
                                        // still reads "Hello", so the text becomes the new
                                        // template's content. If the user changed it to "Hi", "Hi"
                                        // is kept.
                                        if (layerText.isNullOrEmpty()) {
                                            textLayerDecorator.text = bean.content
                                        } else if (this@TextTemplateController.contentText == textLayerDecorator.layerText) {
                                            // 一样的话意味着是没有改动过的,直接用新的文本
                                            textLayerDecorator.text = bean.content
                                        }
                                        textLayerDecorator.setMaterialFont(bean.getMaterialFontBean())
                                        textLayerDecorator.onPostDraw()
                                        UiEvents.hideLoad()
                                        resultCallback?.invoke(false, textLayerDecorator.layerText.toString())
                                    }
                                }
                                // Updated even when no layer was found, so the next comparison at
                                // the edited-text check uses this template's content.
                                contentText = bean.content
                            } else {
                                UiEvents.showToastStr("文字下载失败")
                                UiEvents.hideLoad()
                            }
                        }
                    }
                } catch (e: Exception) {
                    LogUtils.e("test_", "文字模板下载失败", e)
                    UiEvents.showToastStr("文字下载失败")
                    UiEvents.hideLoad()
                }
            }
        }
    }

    /**
     * Nothing to restore on reset for this controller.
     */
    override fun onResetAnimationEnd() {
    }

    /**
     * Showing is handed to the observer's text controller rather than animating this panel itself.
     */
    override fun showWithCallback(inStart: ((Int) -> Unit)?) {
        delegateObserver?.textController?.showWithCallback(inStart)
    }

    override fun hideWithCallback(inEnd: ((Int) -> Unit)?) {
        delegateObserver?.textController?.hideWithCallback(inEnd)
    }

    // 下载气泡背景图, 失败时返回 null
    private suspend fun downloadBubbleImage(bean: MaterialTextTemplateBubbleBean): ImageBean? {
        val bubbleBean = bean.bubbleImageBean()
        val deferred = CompletableDeferred<ImageBean?>()
        val localFile = bubbleBean.localFile
        if (localFile != null && !localFile.exists()) {
            bubbleBean.downFile()?.subscribe({
                deferred.complete(if (it) bubbleBean else null)
            }, {
                deferred.complete(null)
            })
        } else {
            deferred.complete(bubbleBean)
        }
        return deferred.await()
    }

    // 下载字体, 返回字体地址, 失败时返回空字符串
    private suspend fun downloadFont(textFont: TextFont): String {
        val fontDir = when (textFont.fontType) {
            0 // 系统英文
            -> "fonts/sysEn/"

            2 // 苹果字体
            -> "fonts/apple/"

            4 // 英文字体
            -> "fonts/en/"

            3 // 用户字体
            -> "fonts/user/"

            else -> "fonts/zh/" // 中文
        }
        // The base address passed to downloadImage, plus fontDir, plus fileId. It serves only as a
        // success marker; the font is loaded from the local file via setMaterialFont.
        val fontUrl = "https://fonts.cdn.example/$fontDir${textFont.fileId}"
        val externalFileDirs =
            FileUtils2.getExternalFileDirByName(MaterialPaths.fontDir)
        val fontFile = File(externalFileDirs, textFont.fileId)
        val deferred = CompletableDeferred<String>()
        if (!fontFile.exists()) {
            // Saves into the font directory under fileId. The progress callback is ignored and
            // only the Boolean result matters.
            ImageDownloader.downloadImage(
                externalFileDirs.absolutePath,
                "https://fonts.cdn.example/",
                fontDir,
                textFont.fileId
            ) { }
                .subscribe(
                    {
                        deferred.complete(if (it) fontUrl else "")
                    },
                    {
                        deferred.complete("")
                    }
                )
        } else {
            deferred.complete(fontUrl)
        }
        return deferred.await()
    }

    /**
     * Prepares the panel before it is shown: it clears the base class's attach, animation, scale
     * and intercept flags and stores the observer.
     */
    fun toBegin(delegateObserver: DelegateObserver) {
        attachToBinding = false
        isOpenAnim = false
        animateScale = false
        this.interceptEnabled = false
        this.delegateObserver = delegateObserver
        // 先设置默认选中第一个
        adapter.selectedPosition = 0

        // Only a layer already carrying a TextBubbleDecorator can preselect a template. Its
        // template id is matched against the list, and an id not found falls back to 0.
        val textLayerDelegate =
            resolveCurrentLayer()?.getDelegateAs(TextBubbleDecorator::class.java)
        if (textLayerDelegate != null) {
            // 根据模板id选中
            val index = adapter.data.indexOfFirst {
                it.id == textLayerDelegate.templateBean.id
            }.takeIf { it != -1 } ?: 0
            adapter.selectedPosition = index
        }

        // The background view is made visible only when the back dispatch reports 1. Other values
        // leave it unchanged.
        dispatchBack {
            if (it == 1) {
                bgView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Counterpart to toBegin: hides the background view that the back dispatch may have shown.
     */
    override fun reset4() {
        bgView?.visibility = View.GONE
    }

    /**
     * collectLatest cancels handling of an older list when a newer one arrives, so only the latest
     * list reaches the adapter.
     */
    private fun initData() {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            model.bubbleFlow.collectLatest { list ->
                withContext(Dispatchers.Main) {
                    UiEvents.hideLoad()
                    if (list.isEmpty()) {
                        showNet()
                        return@withContext
                    }
                    // Any list other than the single placeholder replaces the adapter data and
                    // hides the error view. The placeholder alone leaves the adapter as it was.
                    if (list.size != 1 || list[0] != MaterialTextTemplateBubbleBean.empty) {
                        errorBinding?.clRoot?.visibility = View.GONE
                        // 设置到适配器中
                        adapter.setNewInstance(list.toMutableList())
                        return@withContext
                    }
                    // 只有默认条目时检查网络
                    withContext(Dispatchers.IO) {
                        // For the single default item, the error view is shown only when
                        // NetworkUtils.isConnected() returns false.
                        if (!NetworkUtils.isConnected()) {
                            // The error view needs the main thread, so the code switches back
                            // after the network check on IO.
                            withContext(Dispatchers.Main) {
                                showNet()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the bad-network toast on every call. It inflates the error stub, or reuses it if
     * already inflated, only the first time.
     */
    private fun showNet() {
        UiEvents.showToastRes(com.ralsato.common_ui.R.string.bad_network)
        if (!errorShown) {
            errorShown = true
            binding?.let { inputBinding ->
                val stubProxy = inputBinding.emptyErrorStub
                val vb = if (stubProxy.isInflated) {
                    stubProxy.binding as LayoutErrorClickRetryBinding
                } else {
                    stubProxy.viewStub?.inflate()
                    stubProxy.binding as LayoutErrorClickRetryBinding
                }
                errorBinding = vb
                vb.clRoot?.visibility = View.VISIBLE
                // When connected, retry asks the model to reload the "bubble" templates. The
                // loader shown here is hidden in initData's collector when bubbleFlow next emits.
                // When offline, it hides the loader and shows the toast again.
                errorBinding?.btnRetry?.setOnClickListener {
                    UiEvents.showLoad()
                    activity.lifecycleScope.launch(Dispatchers.Default) {
                        if (NetworkUtils.isConnected()) {
                            model.loadTemplates("bubble")
                        } else {
                            UiEvents.hideLoad()
                            UiEvents.showToastRes(com.ralsato.common_ui.R.string.bad_network)
                        }
                    }
                }
            }
        }
    }

}
