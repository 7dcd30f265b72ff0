/*
 * Lets the user pick images from an album, a photo picker or a crop list, and adds the result as
 * layers to the render content. handleBack resets the shared title, tracks entry and hands off to
 * handleBackWithArgs. That method refreshes renderContent, starts the picker chosen by an argument
 * or by mode, then hides the controller. The picker's callback calls loadImages, which builds a
 * layer off the main thread and attaches it on the main thread. The loading indicator is shown for
 * that work and cleared when the coroutine completes.
 */
package com.ralsato.graft.controller.addchangeimage

import app.events.UiEvents
import android.animation.ValueAnimator
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import app.events.LoadingUtils
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.album.wrapper.AlbumChoiceWrapper
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.isEmpty
import com.ralsato.material.utils.LabelFormatter
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddImageController(
    var activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (animator: ValueAnimator) -> Unit, hideAnimListener: (animator: ValueAnimator) -> Unit,
    onShowCallback: ((height: Int) -> Unit)? = null,
    onHideCallback: ((height: Int) -> Unit)? = null
) : BlendController<ViewDataBinding>(
    activity, rootLayout, DB, renderContentBindView,
    showAnimListener, hideAnimListener, onShowCallback, onHideCallback
) {

    companion object {
        /**
         * Lives in the companion, so every instance shares it; handleBack resets it, and
         * loadImages formats it into the tracking label.
         */
        var titleResId = R.string.graft_btn_ctl_add
    }

    override val titleRes: Int
        get() = titleResId
    /**
     * Every layout id here returns 0, so this controller supplies no view of its own.
     */
    override val rootId: Int
        get() = 0
    override val stubId: Int
        get() = 0
    override val containerId: Int
        get() = 0
    override val layoutRes: Int
        get() = 0
    override val layoutIndex: Int
        get() = 0

    // 0跳转相册(单选) 1跳转图库 2跳转抠图列表(多选)
    private var mode = 2
    /**
     * Picks observeSingle or observeMultiple in the photo-picker branch and is also passed to
     * setChooseImage and setChooseResult.
     */
    var singleChoice = false
    /**
     * Defaults to false through the primary constructor but to true through the secondary one.
     */
    private var usePreview = false
    private var autoMerge = true

    /**
     * Delegates with null show and hide callbacks, then overwrites the four option fields with the
     * given values.
     */
    constructor(
        activity: AppCompatActivity, rootLayout: View, DB: IncludeGraftControllerBinding,
        renderContentBindView: RenderHost,
        showAnimListener: (animator: ValueAnimator) -> Unit,
        hideAnimListener: (animator: ValueAnimator) -> Unit,
        mode: Int,
        singleChoice: Boolean = false,
        usePreview: Boolean = true,
        autoMerge: Boolean = true
    ) : this(
        activity,
        rootLayout,
        DB,
        renderContentBindView,
        showAnimListener,
        hideAnimListener,
        null,
        null
    ) {
        this.mode = mode
        this.singleChoice = singleChoice
        this.usePreview = usePreview
        this.autoMerge = autoMerge
    }

    override fun prepareHide() {
    }

    fun loadImages(list: List<ImageBean>, isBackground: Boolean) {
        // The copy keeps the background work apart from the picker's own list.
        val lst = list.toList()
        // Nothing is loaded or tracked for an empty list or for a single empty bean.
        if (lst.isEmpty() || (lst.size == 1 && lst.first().isEmpty())) {
            return
        }
        superImposeStatistics
            .track(
                "Confirm",
                null,
                null,
                LabelFormatter.formatter.format(activity, titleResId, Locale.CHINA)
            ).send()
        // Tied to the activity lifecycle; invokeOnCompletion clears the loading indicator whether
        // the block finishes, throws or is cancelled.
        activity.lifecycleScope.launch {
            try {
                UiEvents.showLoadNoMask()
                val layer = withContext(Dispatchers.IO) {
                    // One image goes through setChooseImage; the layer is then halved around its
                    // centre, so an 800x600 layer scales about (400, 300).
                    if (lst.size == 1) {   //单图走这里
                        setChooseImage(
                            activity,
                            renderContent,
                            lst[0],
                            singleChoice,
                            autoMerge,
                            isBackground
                        )?.apply {
                            getDelegateAs(BitmapLayerDelegate::class.java)?.let { delegate ->
                                val x = delegate.layerWidth / 2.0f
                                val y = delegate.layerHeight / 2.0f
                                delegate.layerMatrix2.preScale(0.5f, 0.5f, x, y)
                            }
                        }
                    } else {
                        // Several images go through setChooseResult, which returns at most one
                        // layer to attach.
                        setChooseResult(
                            activity,
                            renderContent,
                            lst,
                            singleChoice,
                            autoMerge,
                            isBackground
                        )
                    }
                }
                // A null layer skips attaching and refreshing, but the controller is still hidden.
                layer?.let {
                    renderContent?.operating?.attachLayer(it)
                    renderContent?.refreshViewHost()
                }
                // 成功(失败更好)了才关闭
                onHideAnimationEnd()
            } catch (e: Exception) {
                // On failure the error is logged, a toast is shown, the controller is hidden and
                // the view refreshed.
                Log.e("AddImageController", "Failed to load image", e)
                Toast.makeText(activity, R.string.graft_load_fail, Toast.LENGTH_SHORT).show()
                onHideAnimationEnd()
                renderContent?.refreshViewHost()
            }
        }.invokeOnCompletion {
            UiEvents.hideLoad()
        }
    }

    override fun onResetAnimationEnd() {
    }

    override fun handleBack(): Boolean {
        // Resets the shared title before tracking, so the entry event uses the add label.
        titleResId = R.string.graft_btn_ctl_add
        trackEnter()
        return handleBackWithArgs()
    }

    override fun handleBackWithArgs(vararg parameters: Any?): Boolean {
        // Refreshed on every entry so that loadImages works on the current render content.
        renderContent = renderView.inRenderContent
        // An Int first argument overrides mode; for example, handleBackWithArgs(0) opens the album
        // even when mode is 2, while a missing or non-Int argument falls back to mode.
        val m = parameters.firstOrNull() as? Int ?: mode
        when (m) {
            0 -> {
                // Album pick, always a single image, always loaded as background.
                val photoChoice = AlbumChoiceFactory.createAlbumChoice(context).observeSingle { oneBean ->
                    loadImages(arrayListOf(oneBean), true)
                }.setUsePreview(usePreview)
                photoChoice.start()
            }

            2 -> {
                // Crop list with multiple selection; images are loaded as background only when
                // AlbumChoiceFactory.selectionMode is 0.
                val photoChoice =
                    AlbumChoiceFactory.createCropChoice(context).observeMultiple { mutableList ->
                        loadImages(
                            mutableList,
                            AlbumChoiceFactory.selectionMode == 0
                        )
                    }
                photoChoice.start()
            }

            else -> {
                // 单选走这里
                if (singleChoice) {
                    // Any other mode value, including 1, opens the photo picker and loads images
                    // as non-background.
                    val photoChoice = AlbumChoiceFactory.createPhotoChoice(context).observeSingle { oneBean ->
                        loadImages(arrayListOf(oneBean), false)
                    }.setUsePreview(usePreview)
                    photoChoice.start()
                } else {
                    val photoChoice = AlbumChoiceFactory.createPhotoChoice(context).observeMultiple { mutableList ->
                        loadImages(mutableList, false)
                    }.setCanPreview(usePreview)
                    photoChoice.start()
                }
            }
        }
        // Hides right after starting the picker, without waiting for the selection.
        onHideAnimationEnd()
        return true
    }
}
