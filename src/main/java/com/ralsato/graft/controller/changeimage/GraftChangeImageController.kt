/*
 * Lets the user put a newly picked image in place of the current layer's content. handleBack opens
 * an album fragment with four extra sources: camera, sticker, background and solid color. Every
 * pick from the album or these sources flows into applyImages. On the IO dispatcher, applyImages
 * reads the old layer's geometry and, for bitmap layers, an ALPHA_8 mask with its matrix and
 * offsets. It then builds the new layer through setChooseResult and fits it to that geometry. The
 * new layer is attached on the main thread. The fields bitmap, matrix, offsetX, offsetY and begun
 * carry state from one pick into the next applyImages run. resetWithCallback releases the wrapper
 * and removes the fragment when its callback gets index 1.
 */
package com.ralsato.graft.controller.changeimage

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.config4.ComponentNavigator
import app.events.UiEvents
import com.blankj.utilcode.util.LogUtils
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.album.album.ImageTitleMediaFile
import com.ralsato.album.wrapper.AlbumChoiceWrapper
import com.ralsato.graft.R
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.GraftLayerHelper
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.DefaultBlendLayer
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlChangImage1Binding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.SizeBean
import com.ralsato.material.bean.isEmpty
import com.ralsato.material.utils.ImageType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GraftChangeImageController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    onResetCallback: ((Int) -> Unit)? = null,
    onHideCallback: ((Int) -> Unit)? = null
) : BlendController<GraftCtlChangImage1Binding>(
    activity,
    rootLayout,
    DB,
    renderContentBindView,
    showAnimListener,
    hideAnimListener,
    onResetCallback,
    onHideCallback
) {
    /**
     * Resource ids, index and title that the base BlendController reads to inflate and label this
     * panel.
     */
    override val containerId = R.id.ll_ctl_layout

    override val stubId = R.id.ctl_change_image1

    override val layoutIndex = 2

    override val titleRes = R.string.graft_btn_ctl_change_fg

    override val layoutRes: Int get() = R.layout.graft_ctl_chang_image1

    override val rootId: Int get() = R.id.ctl_change_image_sub1

    /**
     * Accepts every render content and layer unconditionally.
     */
    override fun onRenderContent(renderContent: RenderContent, layer: GraftLayer?): Boolean {
        return true
    }

    /**
     * Has no initializer, so the init block must assign it from the constructor parameter.
     */
    var activity: AppCompatActivity
    var fragment: Fragment? = null
    var albumWrapper: AlbumChoiceWrapper? = null

    /**
     * ALPHA_8 mask of the old layer, written only when that layer has a BitmapLayerDelegate with a
     * srcRender; later handed to the new layer as shapeBitmap.
     */
    private var bitmap: Bitmap? = null
    /**
     * Old layer's matrix, pre-scaled when the layer is rotated; copied into the new delegate's
     * baseMatrix.
     */
    private var matrix = Matrix()
    /**
     * Old layer's width times its matrix x scale, for example 400 × 0.5 = 200; offsetY is the same
     * for height.
     */
    private var offsetX = 0f
    private var offsetY = 0f

    // Set when the image was picked from the sticker panel; the shape bitmap is then not applied.
    var begun = false


    init {
        this.activity = activity
    }

    /**
     * Limits the layers this panel works with to the single name FG_TEXT_LAYER.
     */
    override fun getAllowedLayerNames(): Array<String>? {
        return arrayOf("FG_TEXT_LAYER")
    }

    override fun prepareHide() {
    }

    override fun onResetAnimationEnd() {
    }

    /**
     * Always returns true, so the back press is consumed; begun is cleared so only a sticker pick
     * sets it again.
     */
    override fun handleBack(): Boolean {
        begun = false
        hidden = true
        // Index 0 builds and shows the image picker; index 1 saves a draft instead.
        super.dispatchBack { index ->
            if (index == 0) {
                try {
                    // The panel's album (createFragment) hands a picked picture to the observer of its mode 1010, the crop choice's.
                    albumWrapper = AlbumChoiceFactory.createCropChoice(context)


                    // A pick from the crop choice is tracked as a confirm before it is applied.
                    val choice = albumWrapper!!.observeSingle {
                        trackConfirm()
                        applyImages(mutableListOf(it))
                    }
                    // After the extra entries come three callbacks: show the panel, hide it, and
                    // report whether a pending refresh re-showed it.
                    fragment =
                        choice.createFragment(
                            activity, R.id.album_fl_container, true, mutableListOf(

                                ImageTitleMediaFile(
                                    com.ralsato.album.R.string.camera,
                                    R.drawable.graft_icon_camera
                                ) {
                                    // Camera entry: a fresh album choice whose single result goes
                                    // straight to applyImages.
                                    AlbumChoiceFactory.createAlbumChoice(context)
                                        .observeSingle {
                                            applyImages(
                                                mutableListOf(it)
                                            )
                                        }.start()
                                },
                                ImageTitleMediaFile(
                                    R.string.graft_btn_ctl_sticker,
                                    R.drawable.graft_icon_sticker
                                ) {

                                    // Only this path sets begun, so the old layer's shape mask is
                                    // dropped for stickers; the result's unkeyed ImageBean is
                                    // applied.
                                    ComponentNavigator.openStickersFromAlbum(true) { cc, result ->
                                        begun = true
                                        applyImages(mutableListOf(result.getDataItemWithNoKey<ImageBean>()))
                                    }

                                },
                                ImageTitleMediaFile(
                                    R.string.graft_galler,
                                    R.drawable.graft_icon_gallery
                                ) {

                                    // Background entry uses the same result handling as stickers
                                    // but leaves begun false, so the shape mask still applies.
                                    ComponentNavigator.openBackgroundActivity(true) { cc, result ->
                                        applyImages(mutableListOf(result.getDataItemWithNoKey<ImageBean>()))
                                    }
                                },
                                ImageTitleMediaFile(
                                    com.ralsato.album.R.string.album_solid_color,
                                    R.drawable.graft_icon_color
                                ) {
                                    // Solid-color entry: a slide choice whose single result is
                                    // applied.
                                    AlbumChoiceFactory.createSlideChoice(context)
                                        .observeSingle {
                                            applyImages(
                                                mutableListOf(it)
                                            )
                                        }.start()
                                }
                            ), {
                                startShow()
                            }, {
                                startHide()
                            }, {
                                // Returns true only after re-showing the panel for a pending
                                // refresh, otherwise false.
                                if (pendingRefresh) {
                                    startShow()
                                    true
                                } else {
                                    false
                                }
                            }
                        )


                } catch (e: Exception) {
                    // hidden was already set, so the panel is shown again if building the picker
                    // fails.
                    e.printStackTrace()
                    startShow()

                }
            }
            if (index == 1) {
                saveDraft()
            }

        }
        return true
    }


    fun applyImages(list: List<ImageBean>) {
        // Works on a copy, so later changes to the caller's list cannot affect the coroutine.
        val mutableList = list.toList()

        if (mutableList.isEmpty()) return
        // A single empty ImageBean is treated as no pick.
        if (mutableList.size == 1 && mutableList.first().isEmpty()) return


        // Runs in the activity's lifecycleScope, so the work is cancelled with the activity; the
        // loading dialog covers the whole operation.
        activity.lifecycleScope.launch {
            try {
                UiEvents.showLoadDialogNoMask.post(true)
                // Returns null when there is no render content or current layer. In that case
                // nothing is attached, but the dialog is still hidden and reset4 still runs.
                val lay = withContext(Dispatchers.IO) {
                    val renderContent = renderContent ?: return@withContext null
                    val layer = renderContent.currentLayer2 ?: return@withContext null


                    // Read before setChooseResult runs, together with the bounds, size point,
                    // angle and centre below, so the old layer's geometry is kept.
                    val isDefaultLayer = layer.delegate is DefaultBlendLayer

                    val bounds = layer.originalBounds
                    val sizePoint = layer.delegate.computeSizePoint()
                    val computeRotationHandleAngle =
                        layer.delegate.computeRotationHandleAngle()
                    val layerCenter = layer.delegate.layerCenter


                    val bitmapDelegate =
                        layer.getDelegateAs(BitmapLayerDelegate::class.java)


                    if (bitmapDelegate != null) {
                        val oriRender = bitmapDelegate.srcRender
                        if (oriRender != null) {


                            // Records the old layer's displayed size for shapeOffsetX/Y.
                            offsetX = layer.width * MatrixUtils.getScaleX(bitmapDelegate.layerMatrix)

                            offsetY = layer.height * MatrixUtils.getScaleY(bitmapDelegate.layerMatrix)

                            // A rotated layer is rendered by the transformer; the render is copied
                            // to ALPHA_8 and the intermediate bitmap recycled.
                            if (bitmapDelegate.isRotated) {
                                GraftLayerHelper.instance.transformer.renderLayer(layer, 1)
                                    ?.let {
                                        bitmap = it.copy(Bitmap.Config.ALPHA_8, true)
                                        it.recycle()
                                    }

                                // Normalize the scale so the larger axis stays at 1
                                val sx: Float
                                val sy: Float
                                val scaleX = Math.abs(
                                    MatrixUtils.getScaleX(
                                        bitmapDelegate.layerMatrix
                                    )
                                )
                                val scaleY = Math.abs(
                                    MatrixUtils.getScaleY(
                                        bitmapDelegate.layerMatrix
                                    )
                                )
                                // Example: scaleX 2 and scaleY 0.5 give sx 1 and sy 0.25.
                                // preScale(1, 4) then brings both axes to scale 2.
                                if (scaleX > scaleY) {
                                    sx = 1f
                                    sy = scaleY / scaleX
                                } else {
                                    sx = scaleX / scaleY
                                    sy = 1f
                                }
                                matrix.set(bitmapDelegate.layerMatrix)
                                matrix.preScale(1 / sx, 1 / sy)
                            } else {
                                // An unrotated layer's srcRender is copied directly, and its
                                // matrix is used unchanged.
                                bitmap = oriRender.copy(Bitmap.Config.ALPHA_8, true)
                                matrix.set(bitmapDelegate.layerMatrix)
                            }
                        }
                    }

                    LogUtils.e(
                        Thread.currentThread().name,
                        layer.hashCode()
                    )
                    // For a resource image placed on a background layer, the size is set from the
                    // layer, with height passed first.
                    if (layer.isBackgroundLayer && mutableList.first().type == ImageType.RES) {
                        (mutableList.first()).sizBean = SizeBean(layer.height, layer.width)
                    }

                    // Builds the new layer from the picked images against the current render
                    // content; the background flag follows the old layer.
                    val first = setChooseResult(
                        activity,
                        this@GraftChangeImageController.renderContent,
                        mutableList,
                        true,
                        true,
                        layer.isBackgroundLayer,

                    )
                    LogUtils.e("this.hash: " + first?.hashCode())

                    // A default blend layer gets no fitting and no shape mask.
                    if (isDefaultLayer) return@withContext first

                    val shadowDelegate2 = first?.delegate
                    if (first != null && shadowDelegate2 != null) {
                        // A background result is laid out from the old layer's bounds and the new
                        // delegate's rotatedBounds.
                        if (first.isBackgroundLayer) {
                            this@GraftChangeImageController.renderContent?.operating?.changeBackgroundAfterForeground(
                                bounds,
                                shadowDelegate2.rotatedBounds
                            )

                        } else {
                            // Fit the new layer to the old layer's height, centre and rotation
                            shadowDelegate2.layerMatrix.reset()
                            // Example: old size point y of 600 and new layerHeight of 300 give a
                            // scale of 2. A new width of 200 then shifts x to centre.x − 200,
                            // centring the layer, before rotating it by the old angle about that
                            // centre.
                            val scale = sizePoint.y.toFloat() / shadowDelegate2.layerHeight
                            shadowDelegate2.layerMatrix.setScale(scale, scale)
                            shadowDelegate2.layerMatrix.postTranslate(
                                layerCenter.x - shadowDelegate2.layerWidth / 2 * scale,
                                layerCenter.y - shadowDelegate2.layerHeight / 2 * scale
                            )
                            shadowDelegate2.postRotateAtPoint(
                                computeRotationHandleAngle,
                                layerCenter.x,
                                layerCenter.y
                            )
                        }
                    }


                    if (first != null) {
                        val delegate = first.getDelegateAs(BitmapLayerDelegate::class.java)
                        if (delegate != null && !(first.isBackgroundLayer)) {
                            // Background results never get the shape mask; bitmap and matrix
                            // values from earlier runs are reused if this run did not set them.
                            delegate.shapeBitmap = if (begun) null else bitmap
                            delegate.shapeOffsetX = offsetX
                            delegate.shapeOffsetY = offsetY
                            delegate.baseMatrix.set(matrix)
                        }
                    }
                    first
                }
                LogUtils.e(
                    Thread.currentThread().name
                )
                // Attaching and refreshing happen back on the main dispatcher after the IO block
                // returns.
                if (lay != null) {
                    this@GraftChangeImageController.renderContent?.let {
                        it.operating?.attachLayer(lay)
                    }
                    renderContent?.refreshViewHost()
                }


                // Both the success and failure paths end the hide animation, close the dialog and
                // call reset4.
                onHideAnimationEnd()
                LogUtils.e("curr: " + renderContent?.layers?.indexOf(lay), lay?.hashCode() ?: 0)
                UiEvents.hideLoadDialog.post(true)
                reset4()
            } catch (e: Exception) {
                e.printStackTrace()
                onHideAnimationEnd()
                renderContent?.refreshViewHost()
                UiEvents.hideLoadDialog.post(true)
                reset4()
            }
        }


    }


    /**
     * lastIndex is restored to renderIndex before the base reset runs.
     */
    override fun resetWithCallback(callback: ((Int) -> Unit)?) {
        renderContent?.lastIndex = renderIndex
        super.resetWithCallback {
            callback?.invoke(it)
            // Index 1 releases the album wrapper and removes the picker fragment.
            // commitAllowingStateLoss lets the removal go through even after state has been saved.
            if (it == 1) {
                albumWrapper?.release()
                fragment?.activity?.supportFragmentManager?.let { fm ->
                    fm.beginTransaction()
                        .remove(fragment!!)
                        .commitAllowingStateLoss()
                }
                fragment = null
            }
        }
    }
}
