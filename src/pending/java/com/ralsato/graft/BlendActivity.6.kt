package com.ralsato.graft

import analytics.Analytics
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.billy.cc.core.component.u2bf_2
import com.blankj.utilcode.util.LogUtils
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.album.wrapper.AlbumChoiceWrapper
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_base.MarkerContract
import com.ralsato.common_ui.cutoff.CutoffPanelController
import com.ralsato.common_ui.save.utils.SaveTask
import com.ralsato.graft.adapter.ShortcutAdapter
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.DefaultBlendLayer
import com.ralsato.graft.databinding.GraftActivityBinding
import app.config4.ComponentNavigator
import render.callbacks.BlendListener
import app.ui.save.SaveFlowListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BlendActivity : BaseDBActivity<GraftActivityBinding>(), BlendListener, SaveFlowListener, MarkerContract,
    RenderContent.ContentCallback, SaveTask {

    var pageType: Int? = null

    var cutOffHelper: CutoffPanelController? = null

    var albumOpened = false

    lateinit var cutoffTag: String
    var titleResId = R.string.graft_btn_shortcut_full_func


    /**
     * Type selects the shortcut set and title: 0 hides the bar, 1 and 3 front, 2 background, 4 and
     * 5 load their shortcuts directly. Any other value leaves bar and title unchanged.
     */
    fun updateShortcutBar(type: Int, hasMore: Boolean) {
        val adapter = binding.rvBlendShortcut.adapter
        when(type) {
            0 -> {
                titleResId = R.string.graft_btn_shortcut_full_func
                binding.rvBlendShortcut.visibility = View.INVISIBLE
            }
            1 -> {
                titleResId = R.string.graft_btn_shortcut_front_func
                applyShortcutState(adapter as? ShortcutAdapter, 1, hasMore)
                binding.rvBlendShortcut.visibility = View.VISIBLE
            }
            3 -> {
                titleResId = R.string.graft_btn_shortcut_front_func
                applyShortcutState(adapter as? ShortcutAdapter, 3, hasMore)
                binding.rvBlendShortcut.visibility = View.VISIBLE
            }

            2 -> {
                val content = binding.blendView.renderContent
                if (content == null) {
                    return
                }

                // The background shortcuts apply only when the first layer is the background
                // layer. With no layers, or any other first layer, the bar is hidden.
                if (content.layers.size <= 0 || !(content.layers[0] as GraftLayer).isBackgroundLayer) {
                    binding.rvBlendShortcut.visibility = View.INVISIBLE
                    return
                }

                val firstLayerDelegate =
                    (content.layers[0] as GraftLayer).getDelegateAs(BitmapLayerDelegate::class.java)

                // Without a BitmapLayerDelegate these checks are skipped and the background bar is
                // still shown.
                if (firstLayerDelegate != null) {

                    // The bar is hidden when the background layer has no source render or is not
                    // shown.
                    if (firstLayerDelegate.srcRender == null || !(content.layers[0] as GraftLayer).isBackgroundLayer || !firstLayerDelegate.isShowLayer
                    ) {
                        binding.rvBlendShortcut.visibility = View.INVISIBLE
                        return
                    }
                }

                titleResId = R.string.graft_btn_shortcut_back_func
                applyShortcutState(adapter as? ShortcutAdapter, 2, hasMore)
                binding.rvBlendShortcut.visibility = View.VISIBLE
            }

            4 -> {
                (binding.rvBlendShortcut.getAdapter() as? ShortcutAdapter)?.loadShortcuts(4)
                titleResId = R.string.graft_btn_shortcut_front_func
                binding.rvBlendShortcut.visibility = View.VISIBLE
            }
            5 -> {
                (binding.rvBlendShortcut.getAdapter() as? ShortcutAdapter)?.loadShortcuts(5)
                titleResId = R.string.graft_btn_shortcut_back_func
                binding.rvBlendShortcut.visibility = View.VISIBLE
            }
        }
    }

    fun openAlbumPicker(
        content: RenderContent,
        layer: GraftLayer?,
        isSingle: Boolean?,
        onCancel: () -> Unit,
        onDone: () -> Unit,
    ) {
        // A null isSingle means a single pick whose album depends on the search tag and page type.
        if (isSingle == null) {
            val albumWrapper = when {
                cutoffTag.contains("搜索_") -> when (pageType) {
                    20, 24, 15 -> {
                        AlbumChoiceFactory.createPhotoChoice(this)
                    }

                    else -> {
                        AlbumChoiceFactory.createCropChoice(this)
                    }
                }

                else -> AlbumChoiceFactory.createCropChoice(this)
            }

            (albumWrapper.enableCloseAfterSelection() as AlbumChoiceWrapper)
                .observeSingle { bean ->
                    onImageChosen(this, onDone, layer, content, onCancel, bean)
                }
                .startAlbum(albumOpened)
            // startAlbum receives the flag before it is set, so only the first call passes false.
            albumOpened = true
            return
        } else if (!isSingle) {
            // 多选
            when (layer?.getDelegateInstance()) {
                is DefaultBlendLayer  -> {
                    (AlbumChoiceFactory.createPhotoChoice(this).enableCloseAfterSelection() as AlbumChoiceWrapper)
                        .observeMultiple { list ->
                            loadImageList(
                                onDone,
                                this,
                                layer,
                                onCancel,
                                list
                            )
                        }
                        .show()
                    // Multi-select is handled here only for a DefaultBlendLayer delegate. Other
                    // layers fall through to the single pick below.
                    return
                }

                else -> null
            }
        }


        (AlbumChoiceFactory.run {
            // This branch is reached with false only when the layer is not a DefaultBlendLayer, so
            // a photo choice replaces the gallery.
            if (isSingle == false) {
                createPhotoChoice(this@BlendActivity)
            } else {
                createGalleryChoice(this@BlendActivity)
            }
        }.enableCloseAfterSelection() as AlbumChoiceWrapper)
            .observeSingle { bean ->
                loadSingleImage(
                    onDone,
                    this,
                    layer,
                    isSingle,
                    onCancel,
                    bean
                )
            }
            .show()

    }

    fun dismissCutoffPanel() {
        if (cutOffHelper?.isVisible == true) {
            binding.sivCutoff.isSelected = false
            binding.ivCutoffTemp.isSelected = false
            cutOffHelper?.hideIfVisible()
        }
    }

    fun finishToMain() {
        // 记录调用栈的前 11 帧，每帧一行
        Analytics
            .getEvent("finishWithToMain")
            .withContent(
                Thread.currentThread().stackTrace
                    .take(11)
                    .joinToString("") { it.toString() + "\n" }
            )
            .report()
        // A single untouched layer reopens the album picker instead of leaving. The return skips
        // navigation and finish.
        if (isSingleLayerUntouched()) {
            getBlendStack().getBlendView().renderContent?.let { contentInternal ->
                try {
                    val activity = this
                    openAlbumPicker(
                        contentInternal,
                        null,
                        null,
                        { onRenderLoaded(activity, contentInternal) },
                        { onLoadFinished(activity) }
                    )

                    return
                } catch (e: Exception) {
                    // A failure to open the picker falls through to the normal exit.
                    LogUtils.e("test_", e)
                }

            }
        }
        // From search, the main screen is opened only when the history holds more than one entry.
        // The activity finishes either way.
        if (cutoffTag.contains("搜索_")) {
            if ((getBlendStack().idHistory().get()?.size ?: 0) > 1) {
                ComponentNavigator.openMainActivity()
            }
        } else {
            ComponentNavigator.openMainActivity()
        }
        finish()
    }

    /**
     * Returns true as soon as the cache flag is set, before the cached project has loaded.
     */
    fun loadFromCache(content: RenderContent): Boolean {
        if (u2bf_2.ˊ(this, "is_graft_cache", false)) {
            Log.e("test_", "--------------isUseCache")

            // 加载缓存
            showLoad(true)
            // Launching on Main from the main thread queues the block, so placeholder() runs
            // before it.
            lifecycleScope.launch(Dispatchers.Main) {
                delay(200)
                resetLayers(this@BlendActivity)
                // The cache is read on IO, and its id is reported back on Main.
                val id = async(Dispatchers.IO) {
                    loadFromCacheWorker(content, this@BlendActivity)
                }.await()
                showMessage(this@BlendActivity, id)

                Log.e("test_", "--------------STACK_CACHE ：${getProjectId(this@BlendActivity)}")
                setPreviewing(this@BlendActivity, true)
                hideLoad()
                // The draft is cleared only after the cached content is loaded and previewing is
                // on.
                clearDraft(this@BlendActivity)
            }

            placeholder()
            return true
        }
        return false
    }

}
