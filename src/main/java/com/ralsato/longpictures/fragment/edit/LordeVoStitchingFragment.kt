/*
 * Hosts the long-picture stitching editor, which has two edit views, one stacking images
 * vertically and one horizontally, and shows the one matching isVerticalMode; getEditView picks
 * the visible one for every later call. Image list changes arrive as ImageOperate callbacks from
 * the observer base class and are replayed onto that view, and the first batch loads all images
 * while a cancellable dialog is shown. The clip-mode tab bar is rebuilt as the image count moves
 * to or away from three. Saving walks the view's linked items, reads each cropped region scaled to
 * the target size and streams it into a BitmapRegionEncoder file on the IO dispatcher.
 */
package com.ralsato.longpictures.fragment.edit

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.media.ExifInterface
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_base.MarkerContract
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.ToastHelper
import com.ralsato.longpictures.LordeVoStitchingActivity
import com.ralsato.longpictures.R
import com.ralsato.longpictures.databinding.FragmentLordeVoStitchingBinding
import com.ralsato.longpictures.fragment.edit.module.ClipModule
import com.ralsato.longpictures.fragment.observer.ImageOperate
import com.ralsato.longpictures.fragment.observer.ObserverFragment
import com.ralsato.longpictures.fragment.save.BitmapRegionEncoder
import com.ralsato.longpictures.fragment.save.ImageExporter
import com.ralsato.longpictures.fragment.save.LongPicturesSaveFragment
import analytics.Analytics
import app.lordevo.text.CropHandleItem
import app.lordevo.text.StitchClipItem
import app.lordevo.text.TextItem
import app.lordevo.text.TextItem2
import app.navigator.TitleNavigatorAdapter
import navigator.CommonNavigatorView as NavigatorView
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

class LordeVoStitchingFragment : ObserverFragment<FragmentLordeVoStitchingBinding>(),
    ClipModule.ClipStateListener, ImageExporter, MarkerContract {
    companion object {
        /**
         * Builds the fragment with fromString in its arguments; initUi reads it back and passes it
         * on to the save screen.
         */
        fun newInstance(fromString: String): LordeVoStitchingFragment {
            val args = Bundle()
            args.putString("fromString", fromString)
            val fragment = LordeVoStitchingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Decides which edit view shouldDeferOperates makes visible on the first load, so
     * setVerticalMode must be called before images arrive to take effect.
     */
    private var isVerticalMode = true
    var fromString: String? = ""
    /**
     * Clones the layout XML on first use and stretches edit_view_h to its constraints;
     * onInitCreate later re-clones both sets from the inflated root layout.
     */
    private val verticalConstraints: ConstraintSet by lazy {
        val set = ConstraintSet()
        set.clone(_mActivity, R.layout.fragment_long_picture_stitching)
        set.constrainWidth(R.id.edit_view_h, ConstraintSet.MATCH_CONSTRAINT)
        set
    }
    /**
     * Same as the vertical set, but with "w,3:4", so the horizontal view's width is computed from
     * its height at a 3:4 ratio.
     */
    private val horizontalConstraints: ConstraintSet by lazy {
        val set = ConstraintSet()
        set.clone(_mActivity, R.layout.fragment_long_picture_stitching)
        set.constrainWidth(R.id.edit_view_h, ConstraintSet.MATCH_CONSTRAINT)
        set.setDimensionRatio(R.id.edit_view_h, "w,3:4")
        set
    }
    var isSingleMode = false


    /**
     * Re-applies the vertical or horizontal constraint set whenever the base class reports a
     * screen-size change.
     */
    override fun screenChange(isLarge: Boolean) {
        super.screenChange(isLarge)
        applyScreenConstraints()
    }

    override fun useBackDialog(): Boolean = true

    /**
     * Deletes every source image in the list and reports true only if each deletion succeeds; an
     * empty list counts as success.
     */
    override suspend fun hasStorageSpace(): Boolean {

        // Iterates over a copy, so later changes to imageParcelables do not disturb the loop
        // running on the IO dispatcher.
        val operatesCopy = ArrayList(imageParcelables)
        if (operatesCopy.isEmpty()) {
            return true
        }
        //删除图片
        return withContext(Dispatchers.IO) {
            try {
                operatesCopy.forEach {
                    val uri = it.uri
                    val path = it.path
                    // On Android 10 and above, a content URI is deleted through the resolver, and
                    // zero rows removed counts as failure; otherwise the plain file path is
                    // deleted, and an item with neither is skipped.
                    if (DeviceBrandUtils.isAndroid10PlusValue() && uri != null) {
                        val resolver = BaseApp.getContext().contentResolver
                        val delete = resolver.delete(uri, null, null)
                        if (delete == 0) {
                            return@withContext false
                        }
                    } else if (path != null) {
                        val delete = File(path).delete()
                        if (!delete) {
                            return@withContext false
                        }
                    }
                }
            } catch (e: Exception) {
                return@withContext false
            }
            true
        }
    }

    override fun applyOperate(operate: ImageOperate.AddOperate, iterator: MutableIterator<ImageOperate>) {
        super.applyOperate(operate, iterator)
        LogUtils.e("test_", operate)
        getEditView().removeImages(operate.elements)
        // Three images is the threshold for single-clip mode, so growing past three restores the
        // two-tab layout.
        if (isSingleMode && getEditView().getImageSize() > 3) {
            updateClipMode(false)
        }
    }

    override fun applyOperate(
        operate: ImageOperate.DeletedOperate,
        iterator: MutableIterator<ImageOperate>
    ) {
        super.applyOperate(operate, iterator)
        LogUtils.e("test_", operate, getEditView().javaClass)
        getEditView().delete(operate.position)
        // Dropping to exactly three images switches the tab bar to single-clip mode; other counts
        // leave the mode unchanged.
        if (getEditView().getImageSize() == 3) {
            updateClipMode(true)
        }
    }

    override fun onOperatesChanged(
        operates: List<ImageOperate>,
        structuralChange: Boolean
    ) {
        super.onOperatesChanged(operates, structuralChange)
        // Only structural changes reset the view; other changes return without touching it.
        if (!structuralChange) {
            return
        }
        showLoad(false)
        // Clearing runs in a coroutine while the loading overlay is shown and hides the overlay
        // once clearAll returns.
        lifecycleScope.launch {
            getEditView().clearAll()
            hideLoad()
        }
    }

    override fun applyOperate(
        operate: ImageOperate.MovedOperate,
        iterator: MutableIterator<ImageOperate>
    ) {
        super.applyOperate(operate, iterator)
        LogUtils.e("test_", operate)
        getEditView().move(operate.fromPosition, operate.toPosition)

    }

    /**
     * Returns true when the operates have been handled here, when there are none, or when the last
     * one is a delete without a position; otherwise it returns false.
     */
    override fun shouldDeferOperates(operates: List<ImageOperate>): Boolean {
        // With no images yet, all operates are applied to imageParcelables at once and the edit
        // view is filled in a single pass instead of step by step.
        if (imageParcelables.isEmpty()) {
            val loadDialog = loadDialog
            loadDialog?.showWithCancel(RectF(), true)
            operates.forEach {
                it.apply(imageParcelables)
            }
            lifecycleScope.launch {
                // Visibility is set first because getEditView chooses its target by which view is
                // visible.
                binding.editViewV.visibility = if (isVerticalMode) View.VISIBLE else View.GONE
                binding.editViewH.visibility = if (!isVerticalMode) View.VISIBLE else View.GONE
                loadDialog?.let { dialog ->
                    dialog.setOnCancelListener {
                        this@launch.cancel()
                    }
                    // On dismissal the dialog drops both listeners and becomes non-cancelable
                    // again, so a later reuse of the shared loadDialog does not cancel this
                    // coroutine.
                    dialog.setOnDismissListener {
                        dialog.setOnDismissListener(null)
                        dialog.setOnCancelListener(null)
                        dialog.setCancelable(false)
                    }
                    dialog.setCancelable(true)
                }
                getEditView().addImages(imageParcelables)
                getEditView().commitEdits()
                // Starts in single-clip mode when exactly three images are loaded, for example 3
                // gives one tab and 5 gives two tabs.
                updateClipMode(getEditView().getImageSize() == 3)
                hideLoad()
            }
            return true
        }
        if (operates.isEmpty()) {
            return true
        }
        val lastOperates = operates.last()
        if (lastOperates is ImageOperate.DeletedOperate && lastOperates.isNoPosition()) {
            return true
        }
        return false
    }

    fun isVerticalModeEnabled(): Boolean {
        return isVerticalMode
    }

    /**
     * Both views implement EditController; whichever is VISIBLE wins, and editViewH is the
     * fallback when the vertical view is hidden.
     */
    fun getEditView(): EditController {
        if (binding.editViewV.visibility == View.VISIBLE) {
            return binding.editViewV
        }
        return binding.editViewH
    }

    /**
     * Opens the same image-management fragment as onSortClick; deletion itself happens there and
     * comes back as an operate.
     */
    private fun delete(view: View) {
        if (isFastClick()) {
            return
        }
        val mActivitys = _mActivity
        if (mActivitys is LordeVoStitchingActivity) {
            mActivitys.showAddImageFragment(this)
        }
    }

    private fun onAddImagesClick(view: View) {
        if (isFastClick()) {
            return
        }
        val mActivitys = _mActivity
        if (mActivitys is LordeVoStitchingActivity) {
            // The list is capped at 25 images, so with 10 images the observers are told 15 more
            // may be picked; at 9 or more the second showFragment argument is true.
            if (imageParcelables.size < 25) {
                mActivitys.getObservable()
                    .notifyObservers(25 - imageParcelables.size)
                mActivitys.showFragment(this, imageParcelables.size >= 9)
            } else {
                ToastHelper.showToastRes(_mActivity, R.string.label_over_maximum, 1)
            }
        }

    }

    fun onSortClick(view: View) {
        if (isFastClick()) {
            return
        }
        val mActivitys = _mActivity
        if (mActivitys is LordeVoStitchingActivity) {
            mActivitys.showAddImageFragment(this)
        }
    }

    /**
     * Rebuilds the tab indicator on the main thread: single mode has only the single-clip tab,
     * while the normal mode has "all clip" at index 0 and "single clip" at index 1.
     */
    fun updateClipMode(singleMode: Boolean) {
        runMainThread {
            isSingleMode = singleMode
            try {
                val titles = if (singleMode) arrayOf(
                    resources.getString(R.string.label_sing_clip)
                ) else arrayOf(
                    resources.getString(R.string.label_all_clip),
                    resources.getString(R.string.label_sing_clip)
                )
                val navigatorAdapter = TitleNavigatorAdapter(
                    titles,
                    com.ralsato.material.R.color.navigator_text_no_select1,
                    com.ralsato.material.R.color.navigator_text_select1,
                    *arrayOf(com.ralsato.material.R.color.navigator_select_bg1)
                )
                val navigatorView = NavigatorView(_mActivity)
                navigatorView.setAdjustMode(true)
                navigatorAdapter.attachMagicIndicator(binding.materialIndicator)
                    .setOnItemSelectedListener { index ->
                        val allTag = !singleMode && index == 0
                        getEditView().setClipMode(allTag)
                    }
                navigatorAdapter.setTextSize(resources.getDimension(com.ralsato.common_ui.R.dimen.sp_12))
                navigatorAdapter.setNavigatorHeight(resources.getDimension(com.ralsato.common_ui.R.dimen.dp_34))
                navigatorView.adapter = navigatorAdapter
                // In single mode the view is forced out of all-clip; otherwise the selected tab is
                // synced to the view's current clip mode.
                if (singleMode) {
                    getEditView().setClipMode(false)
                } else {
                    if (getEditView().getClipMode()) {
                        navigatorAdapter.selectPage(0)
                    } else {
                        navigatorAdapter.selectPage(1)
                    }
                }
                binding.materialIndicator.setBackgroundResource(com.ralsato.common_ui.R.drawable.round_indicator_white_bg)
                binding.materialIndicator.setNavigator(navigatorView)
            } catch (e: Exception) {
                Analytics.reportThrowable(e)
            }
        }
    }

    override fun onInitCreate(rootLayout: View) {
        super.onInitCreate(rootLayout)
        // Re-clones from the inflated root so the sets reflect the actual view hierarchy, then
        // re-applies the same width and ratio tweaks as the lazy initialisers.
        verticalConstraints.clone(binding.rootLayout)
        verticalConstraints.constrainWidth(R.id.edit_view_h, ConstraintSet.MATCH_CONSTRAINT)
        horizontalConstraints.clone(binding.rootLayout)
        horizontalConstraints.constrainWidth(R.id.edit_view_h, ConstraintSet.MATCH_CONSTRAINT)
        horizontalConstraints.setDimensionRatio(R.id.edit_view_h, "w,3:4")
    }

    override fun initUi() {
        fromString = arguments?.getString("fromString", "")
        // The loading overlay cannot be cancelled by default; shouldDeferOperates turns cancelling
        // on only while the first load runs.
        setLoadCancelable(false)
        applyScreenConstraints()
        binding.ivAdd.setOnClickListener { onAddImagesClick(it) }
        binding.tvAdd.setOnClickListener { onAddImagesClick(it) }
        binding.ivDelete.setOnClickListener { delete(it) }
        binding.tvDelete.setOnClickListener { delete(it) }
        binding.ivSort.setOnClickListener { onSortClick(it) }
        binding.tvSort.setOnClickListener { onSortClick(it) }
        // Both edit views report clip start and end to this fragment, which hides or shows the
        // add, delete and sort controls.
        binding.editViewV.onClipModuleListener = this
        binding.editViewH.onClipModuleListener = this
        binding.ivBack.setOnClickListener {
            onBackPressedSupport()
        }
        binding.tvSave.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            // The save screen gets fromString and is expected to call back into saveImage through
            // ImageExporter.
            start(LongPicturesSaveFragment.newInstance(fromString))
        }
    }

    /**
     * Back always finishes the whole activity and reports the event as consumed.
     */
    override fun onBackPressedSupport(): Boolean {
        _mActivity.finish()
        return true
    }

    override fun getLayoutResId() = R.layout.fragment_long_picture_stitching

    override fun onClipStart() {
        val binding = this.binding
        binding.tvAdd.visibility = View.GONE
        binding.ivAdd.visibility = View.GONE
        binding.tvDelete.visibility = View.GONE
        binding.ivDelete.visibility = View.GONE
        binding.tvSort.visibility = View.GONE
        binding.ivSort.visibility = View.GONE
    }

    /**
     * Dispatches to the vertical or horizontal saver based on which edit view is visible, casting
     * the callback to a suspend function taking the progress value.
     */
    override suspend fun saveImage(maxWidthOrHeight: Int, progressCallback: Function2<Int, Continuation<Unit>, *>): File? {
        return if (binding.editViewV.visibility == View.VISIBLE) {
            onSaveV(maxWidthOrHeight, progressCallback as suspend (Int) -> Unit)
        } else {
            onSaveH(maxWidthOrHeight, progressCallback as suspend (Int) -> Unit)
        }
    }

    override fun onClipEnd() {
        val binding = this.binding
        binding.tvAdd.visibility = View.VISIBLE
        binding.ivAdd.visibility = View.VISIBLE
        binding.tvDelete.visibility = View.VISIBLE
        binding.ivDelete.visibility = View.VISIBLE
        binding.tvSort.visibility = View.VISIBLE
        binding.ivSort.visibility = View.VISIBLE
    }

    /**
     *
     * 保存水平映
     *
     */
    suspend fun onSaveH(
        maximumPixel: Int,
        progressCallback: suspend (progress: Int) -> Unit,
    ): File? {
        // Returns null without a progress code when there are no images or the clip rectangle is
        // empty.
        if (imageParcelables.size == 0) {
            return null
        }
        //被裁截框
        val clipRect = withContext(Dispatchers.Main) {
            getEditView().getClipRect()
        }
        if (clipRect.isEmpty) {
            return null
        }
        val rootItem = binding.editViewH.firstItem ?: return null
        // The item after the root is the first cropped image; the chain of next links is walked
        // until it ends or reaches a TextItem2.
        val first = rootItem.next as CropHandleItem? ?: return null
        var index = 0
        val maxNum = imageParcelables.size
        return withContext(Dispatchers.IO) {
            var partialRegionReader: BitmapRegionEncoder? = null
            try {
                val targetSize =
                    SplicingUtilsH.computeTargetSize(first, maximumPixel) ?: return@withContext null
                // Width and height are swapped because each strip is rotated 90 degrees before
                // writing, so the horizontal row of images is encoded as a vertical column.
                var canvasWidth = targetSize.height
                var canvasHeight = targetSize.width
                val outputFile = SplicingUtilsH.getTempFile(context) ?: return@withContext null
                val regionRect = Rect()
                var currentItem: CropHandleItem? = first

                // A zero or negative canvas side reports -2 through the callback and aborts before
                // the encoder is created.
                if (canvasWidth <= 0) {
                    progressCallback(-2)
                    return@withContext null
                }

                if (canvasHeight <= 0) {
                    progressCallback(-2)
                    return@withContext null
                }
                val outputPath = outputFile.path
                partialRegionReader = BitmapRegionEncoder(outputPath, canvasWidth, canvasHeight, 100)

                val rotation = Matrix()
                partialRegionReader.start()

                while (currentItem != null && currentItem !is TextItem2) {
                    // Progress is the share of items already processed, for example item index 2
                    // of 5 reports 40.
                    progressCallback(((index / maxNum.toFloat()) * 100).roundToInt())
                    // Scales the item to the canvas width and returns the strip size to write; a
                    // non-positive result skips the item but still advances the index.
                    val currentWidth = currentItem.scaleToWidth(canvasWidth)
                    if (currentWidth > 0) {
                        currentItem.roundBoundsTo(regionRect)
                        // Reads the rounded bounds of the item from its source into a bitmap sized
                        // for the canvas, reusing one Rect and one Matrix across items.
                        val regionBitmap = SplicingUtilsH.loadRegion(currentItem, regionRect, canvasWidth, rotation)
                        if (regionBitmap == null) {
                            // 区域读取失败：释放编码器并通知失败
                            partialRegionReader.recycle()
                            // -3 tells the caller that a region could not be read; the encoder is
                            // already released, so it is not used again.
                            progressCallback(-3)
                            return@withContext null
                        }

                        // A 90-degree turn makes the strip lie along the output column, for
                        // example a 400x100 region becomes 100x400.
                        val bitmap = rotateBitmap(regionBitmap, 90f)
                        partialRegionReader.write(bitmap, currentWidth)
                        // The rotated strip and the loaded region are recycled, but only when
                        // they are not the item's own bitmap, which is still in use by the view.
                        if (bitmap !== currentItem.getBitmap()) {
                            // 如果返回的是新 Bitmap（如降采样副本），需回收
                            bitmap.recycle()
                        }
                        // The region is recycled separately unless it is the item's bitmap or the
                        // very bitmap just written, which was already recycled above.
                        if (regionBitmap !== currentItem.getBitmap() && regionBitmap !== bitmap) {
                            regionBitmap.recycle()
                        }
                    }
                    currentItem = currentItem.next
                    index++
                }
                // 关键：结束编码，生成最终图像数据
                partialRegionReader.end()
                // The EXIF orientation of 270 degrees asks viewers to rotate the stored column
                // back, so the picture displays as the original horizontal row.
                val exif = ExifInterface(outputPath)
                exif.setAttribute(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_ROTATE_270.toString())
                exif.saveAttributes()
                outputFile
            } catch (e: Exception) {
                LogUtils.e("test_", e)
                try {
                    partialRegionReader?.recycle()
                }catch (e1:Exception){

                }
                null
            }
        }
    }

    /**
     * 保存垂直映像
     */
    suspend fun onSaveV(
        maximumPixel: Int,
        progressCallback: suspend (progress: Int) -> Unit,
    ): File? {
        // Same flow as onSaveH, but strips are written unrotated and no EXIF orientation is added.
        if (imageParcelables.size == 0) {
            return null
        }
        //被裁截框
        val clipRect = withContext(Dispatchers.Main) {
            getEditView().getClipRect()
        }
        if (clipRect.isEmpty) {
            return null
        }
        val rootItem = binding.editViewV.firstItem ?: return null
        // Walks StitchClipItem links from the one after the root until the chain ends or reaches a
        // TextItem.
        val first = rootItem.getNext() as StitchClipItem? ?: return null
        var index = 0
        val maxNum = imageParcelables.size
        return withContext(Dispatchers.IO) {
            var partialRegionReader: BitmapRegionEncoder? = null
            try {
                val targetSize =
                    SplicingUtils.calculateTargetSize(first, maximumPixel) ?: return@withContext null
                // Here the target size is used as is, since the vertical view already stacks
                // images top to bottom.
                var canvasWidth = targetSize.width
                var canvasHeight = targetSize.height
                val outputFile = SplicingUtils.getTempImageFile(context) ?: return@withContext null
                val regionRect = Rect()
                var currentItem: StitchClipItem? = first
                if (canvasWidth <= 0) {
                    progressCallback(-2)
                    return@withContext null
                }

                if (canvasHeight <= 0) {
                    progressCallback(-2)
                    return@withContext null
                }
                val outputPath = outputFile.path
                // 初始化区域写入器（BitmapRegionEncoder）
                partialRegionReader = BitmapRegionEncoder(outputPath, canvasWidth, canvasHeight, 100)
                LogUtils.e("test_", canvasWidth, canvasHeight)
                val rotation = Matrix()

                partialRegionReader.start()

                while (currentItem != null && currentItem !is TextItem) {
                    progressCallback(((index / maxNum.toFloat()) * 100).roundToInt())

                    // The strip height is the item's height after scaling to canvasWidth; items
                    // giving zero or less are skipped while the index still advances.
                    val currentHeight = currentItem.calculateViewHeight(canvasWidth)
                    if (currentHeight > 0) {
                        currentItem.roundBounds(regionRect)

                        val regionBitmap = SplicingUtils.loadRegionBitmap(currentItem, regionRect, canvasWidth, rotation)
                        if (regionBitmap == null) {
                            // 区域读取失败：释放编码器并通知失败
                            partialRegionReader.recycle()
                            progressCallback(-3)
                            return@withContext null
                        }
                        // 将处理后的块 Bitmap 写入编码器
                        partialRegionReader.write(regionBitmap, currentHeight)
                        // A region bitmap that is the item's own bitmap stays alive for the view;
                        // any other bitmap is recycled after writing.
                        if (regionBitmap !== currentItem.bitmap) {
                            // 如果返回的是新 Bitmap（如降采样副本），需回收
                            regionBitmap.recycle()
                        }
                    }
                    currentItem = currentItem.getNext()
                    index++
                }
                // 关键：结束编码，生成最终图像数据
                partialRegionReader.end()
                outputFile
            } catch (e: Exception) {
                LogUtils.e("test_", e)
                try {
                    partialRegionReader?.recycle()
                }catch (e1:Exception){
                }
                null
            }
        }
    }

    /**
     * Large screens get the horizontal set with its 3:4 width ratio; small screens get the plain
     * vertical set.
     */
    private fun applyScreenConstraints() {
        if (!isSmallScreen) {
            horizontalConstraints.applyTo(binding.rootLayout)
            return
        }
        verticalConstraints.applyTo(binding.rootLayout)
    }

    fun setVerticalMode(verticalMode: Boolean) {
        isVerticalMode = verticalMode
    }

    /**
     * Returns a new filtered bitmap turned by the given degrees about the origin; for 90 or 270
     * degrees the width and height swap.
     */
    fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        return Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
        )
    }
}
