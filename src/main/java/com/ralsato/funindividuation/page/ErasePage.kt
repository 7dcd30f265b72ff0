/*
 * Shows one picture as a layer on a blend canvas and lets the user replace it with a remotely
 * cut-out picture, open an erase/restore tool on it, or export the canvas to a file for the host
 * activity. The picture path arrives through the fragment arguments that newInstance sets and
 * initUi reads. When the canvas reports its content ready, onContentReady adds that picture as a
 * layer. Replacing the picture goes through runPicubCutout, which does its work on the IO
 * dispatcher and ends each request, whether it succeeds or fails, in addCutoutLayer on the main
 * thread. Each button press also reports a short action string to the host through
 * notifyHostActivity.
 */
package com.ralsato.funindividuation.page

import android.graphics.Bitmap
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.album.wrapper.AlbumChoiceWrapper
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_utils.RemoteConfigManager
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.net.NetworkHelper
import com.ralsato.common_utils.net.NetworkUtils2
import com.ralsato.common_utils.picub.PicubException
import com.ralsato.funindividuation.AIBgPresetActivity
import com.ralsato.funindividuation.R
import com.ralsato.funindividuation.databinding.PageEraseBinding
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.build.BitmapLayerBuilder
import com.ralsato.graft.blend.delegate.LayerIconDelegate
import com.ralsato.graft.controller.erase.EraseController
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType
import com.ralsato.material.utils.MaterialPaths
import image.source.ImageSource2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import render.callbacks.BlendListener
import java.util.UUID

class ErasePage : BaseDBFragment<PageEraseBinding>() , View.OnClickListener, BlendListener {
    //blend
    var blendId = "fun/${UUID.randomUUID()}"

    /**
     * Holds the "path" argument. If that argument is absent, toString() on the null result yields
     * the text "null".
     */
    var imagePath = ""

    override fun getLayoutResId(): Int {
        return R.layout.page_erase
    }

    override fun initUi() {
        binding?.blendView?.layerListener = this

        binding?.root?.setOnClickListener {
            //屏蔽底层点击，一点不能穿透过来
        }

        binding?.backImage?.setOnClickListener(this)
        binding?.useAdjustmentText?.setOnClickListener(this)

        binding?.rebuildLayout?.setOnClickListener(this)
        binding?.eraseLayout?.setOnClickListener(this)

        imagePath = arguments?.getString("path").toString()
    }

    override fun openDataBind(): Boolean {
        return true
    }

    /**
     * Returning true marks the back press as consumed after the host has been told and the page
     * popped.
     */
    override fun onBackPressedSupport(): Boolean {
        notifyHostActivity("返回")
        pop()
        return true
    }

    /**
     * Matches the clicked view's id against the bound views' ids in order, and the first matching
     * branch runs.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding?.backImage?.id -> {
                //返回
                onBackPressedSupport()
            }

            binding?.useAdjustmentText?.id -> {
                // 应用整体调整
                notifyHostActivity("应用调整")
                saveAdjustedImage()
            }

            binding?.rebuildLayout?.id -> {
                // 换图
                val choice = (AlbumChoiceFactory.createDefaultChoice(requireContext())
                    .build() as AlbumChoiceWrapper)
                    .observeSingle { imageBean ->
                        if (imageBean.type != ImageType.EMPTY) {
                            // An EMPTY selection is ignored, so the canvas keeps its current
                            // layer.
                            notifyHostActivity("更换原图")
                            runPicubCutout(imageBean)
                        }
                    }
                // The picker is started only after observeSingle has registered the callback.
                choice.start()
            }
            binding?.eraseLayout?.id -> {
                notifyHostActivity("擦除/复原")
                startEraseController()
            }
        }

    }

    //Page具体逻辑

    override fun onContentReady(renderContent: RenderContent) {

        // The builder is created from imagePath, so initUi must already have read the argument by
        // the time the canvas becomes ready.
        val builder = BitmapLayerBuilder.createFromSource(_mActivity,blendId, ImageSource2.ImageSourceFactory.create(imagePath) )

        binding?.blendView?.renderContent?.let { blendContent ->
            blendContent.layersByTitle.remove("FG_IMAGE_LAYER")
            // 只保留旋转、缩放、移动、解组操作
            blendContent.operating.apply {
                // The four icons are fetched with !!, so a buttonMap without any one of these keys
                // throws before the layer is added.
                addIcons(
                    "FG_IMAGE_LAYER",
                    blendContent.buttonMap["ROTATE"]!!,
                    blendContent.buttonMap["SCALE"]!!,
                    blendContent.buttonMap["MOVE"]!!,
                    blendContent.buttonMap["UNGROUP"]!!,
                )
                // Selects the last entry of layers after the add, and only when the list is
                // non-empty.
                addLayer(builder, true)
                if (blendContent.layers.size > 0) {
                    binding?.blendView?.renderContent?.operating?.selectLayer(
                        blendContent.layers.last()
                    )
                }
            }

            // Set after the layer is added, together with the selection above; addCutoutLayer
            // repeats the same steps for replaced pictures.
            blendContent.noTouch = true
        }
    }

    /**
     * This callback and every listener callback below do nothing and return false.
     */
    override fun onContentTouch(
        renderContent: RenderContent,
        event: MotionEvent
    ): Boolean {
        return false
    }

    override fun onLayerSelected(
        renderContent: RenderContent,
        layer: GraftLayer?
    ): Boolean {
        return false
    }

    override fun onLayerDeselected(
        renderContent: RenderContent,
        layer: GraftLayer?
    ): Boolean {
        return false
    }

    override fun onLayerReleased(
        renderContent: RenderContent,
        renderLayer: GraftLayer
    ): Boolean {
        return false
    }

    override fun onLayerMoved(
        renderContent: RenderContent,
        index: Int,
        renderLayer: GraftLayer
    ): Boolean {
        return false
    }

    override fun onOperationApplied(
        renderContent: RenderContent,
        delegate: LayerIconDelegate?
    ): Boolean {
        return false
    }

    override fun onLayerInserted(
        renderContent: RenderContent,
        index: Int,
        renderLayer: GraftLayer
    ): Boolean {
        return false
    }

    override fun onLayerUpdated(
        renderContent: RenderContent,
        renderLayer: GraftLayer
    ): Boolean {
        return false
    }

    override fun onLayerRemoved(
        renderContent: RenderContent,
        index: Int,
        renderLayer: GraftLayer
    ): Boolean {
        return false
    }

    override fun onLayerChanged(
        renderContent: RenderContent,
        index: Int,
        layer: GraftLayer?
    ): Boolean {
        return false
    }

    override fun onLayerIndexChanged(
        renderContent: RenderContent,
        index: Int
    ): Boolean {
        return false
    }

    companion object {

        /**
         * Stores the path under "path", the key initUi reads back.
         */
        fun newInstance(path: String): ErasePage {
            val fragment = ErasePage()
            val args = Bundle().apply {
                putString("path", path)
            }
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * The safe cast means no event is sent when the host is not an AIBgPresetActivity.
     */
    private fun notifyHostActivity(action: String) {
        (_mActivity as? com.ralsato.funindividuation.AIBgPresetActivity)?.sendEvent(action)
    }

    /**
     * The canvas tag is written only when it differs from newId. An exception there is printed,
     * and blendId is still updated, so later builders use newId.
     */
    private fun updateBlendId(newId: String) {
        try {
            val currentRenderContent = binding?.blendView?.renderContent
            if (currentRenderContent != null && currentRenderContent.tag != newId) {
                currentRenderContent.tag = newId
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        blendId = newId
    }

    /**
     * showLoad is called first, so every exit below has to reach hideLoad, either directly or
     * through addCutoutLayer.
     */
    fun runPicubCutout(imageBean: ImageBean) {
        showLoad()
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // A bean without mediaBean hides the loader on the main thread and ends the coroutine
            // without touching the canvas.
            val mediaBean = imageBean.mediaBean ?: run {
                withContext(Dispatchers.Main) { hideLoad() }
                return@launch
            }
            // A null decode result is handled the same way as a missing mediaBean.
            val bitmap = ImageSource2.ImageSourceFactory.create(mediaBean.uri)
                .decodeSquare(1080) ?: run {
                withContext(Dispatchers.Main) { hideLoad() }
                return@launch
            }
            // When offline, no request is sent; the decoded, uncut bitmap is shown together with
            // the network message.
            if (NetworkUtils2.isNetworkConnected()) {
                NetworkHelper.cutImageWithFlag(bitmap, { cutBitmap ->
                    if (!this@ErasePage.isDestroy) {
                        // Work moves to the main thread before views are touched. A null cutBitmap
                        // makes !! throw there.
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            addCutoutLayer(cutBitmap!!)
                        }
                    }
                }, { exception ->
                    if (!this@ErasePage.isDestroy) {
                        // Error code 0 gets a message formatted with freeNum from remote config,
                        // or with -1 when that section is null. Every other failure gets the
                        // generic message.
                        if (exception is PicubException && exception.errorCode == 0) {
                            val msg = String.format(
                                getString(R.string.fun_cutout_error_0),
                                RemoteConfigManager.getSectionThree()?.freeNum ?: -1
                            )
                            // Falls back to the uncut bitmap, so the chosen picture still appears
                            // and the loader is hidden.
                            restoreAndToast(bitmap, msg)
                        } else {
                            val msg = getString(R.string.fun_cutout_error)
                            restoreAndToast(bitmap, msg)
                            // 抠图失败
                        }


                        LogUtils.e("test__", "抠图失败--$exception")
                    }
                }, true)
            } else {
                // 网络不好
                val msg = getString(R.string.fun_cutout_error_net)
                restoreAndToast(bitmap, msg)
            }
        }
    }

    /**
     * Posts to the main thread because it is called from the IO coroutine and from the service's
     * failure callback.
     */
    fun restoreAndToast(bitmap: Bitmap, msg: String) {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            addCutoutLayer(bitmap)
            ToastUtils.showShort(msg)
        }
    }

    /**
     * Replaces the previous layer rather than stacking on it. Must run on the main thread because
     * it edits the canvas and hides the loader.
     */
    fun addCutoutLayer(bitmap: Bitmap) {
        val builder = BitmapLayerBuilder
            .createFromBitmap(_mActivity, blendId, bitmap)
        binding?.blendView?.renderContent?.apply {
            // 移除上一个抠出图层
            currentLayer2?.let { previous ->
                operating.removeLayer(previous)
            }
            // Touch is disabled again and the last layer is selected, as in onContentReady.
            operating.addLayer(builder, true)
            if (layers.size > 0) {
                binding?.blendView?.renderContent?.operating?.selectLayer(layers.last())
            }
            noTouch = true
        }
        hideLoad()
    }


    /**
     * Does nothing when binding is null. Each call builds a new controller.
     */
    fun startEraseController() {

        (binding ?: return).apply {

            // The first two callbacks are empty, the third hides groupView and the fourth shows it
            // again.
            val eraseController = EraseController(
                _mActivity as AppCompatActivity,
                graftController.controlLayout,
                graftController,
                blendView,
                { },
                { },
                { groupView.visibility = View.GONE },
                { groupView.visibility = View.VISIBLE },
            )
            // openAnim is cleared before prepareReset and handleBack are called, in that order.
            eraseController.openAnim = false
            eraseController.prepareReset()
            eraseController.handleBack()
        }
    }

    /**
     * 将当前画布图像保存到本地文件，交给 AIBgPresetActivity 后返回
     */
    fun saveAdjustedImage() {
        showLoad()
        // The canvas is exported on the IO dispatcher. The bitmap is null when binding or
        // renderContent is missing.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val bitmap = binding?.blendView?.renderContent?.let { content ->
                // 导出当前画布图像
                content.getBitmap(null)
            }
            // Any exception from saving is printed and the loader hidden; the page is not popped.
            try {
                // 保存到本地文件
                val saveFile = FileUtils2.save(
                    bitmap,
                    FileUtils2.getExternalFileDirByName(MaterialPaths.funDir), true, true
                )
                // On success, the loader is hidden, the saved path goes to the host when it is an
                // AIBgPresetActivity, and the page is popped, all on the main thread.
                withContext(Dispatchers.Main) {
                    hideLoad()
                    (_mActivity as? AIBgPresetActivity)?.startFromPath(saveFile.path)
                    pop()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    hideLoad()
                }
            }
        }
    }

}
