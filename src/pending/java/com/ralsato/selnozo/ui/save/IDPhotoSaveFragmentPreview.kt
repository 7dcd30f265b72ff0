/*
 * Refreshes the save preview. On the first call, or when clarityView has no restoration bitmap
 * yet, it loads the HD bitmap statically. Otherwise it plays a 1.5-second animation behind a
 * progress indicator. It then queues the watermarked preview load and shows or hides the print
 * views based on printBitmap and the print checkbox. It creates the price manager only once.
 */
package com.ralsato.selnozo.ui.save

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.util.Size
import android.view.View
import android.widget.ImageView
import com.ralsato.common_utils.R
import image.source.ImageSource2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 更新预览图
 */
internal suspend fun IDPhotoSaveFragment.updatePreview(
    isInit: Boolean, hdBitmap: Bitmap, printBitmap: Bitmap?
) {
    val binding = getBinding() ?: return
    // Takes the static path when isInit is true or no restoration bitmap exists yet; only the else
    // branch animates.
    if (binding.clarityView.restorationBitmap == null || isInit) {
        binding.singleFormatImage.setImageBitmap(hdBitmap)
        binding.clarityView.reverse = true
        binding.clarityView.isShowThumbDrawable = false
        binding.clarityView.setShowTextAndLine(false)
        binding.clarityView.setUseDefaultSettingRestorationAnim(false)
        binding.clarityView.setOriginalSource(ImageSource2.ImageSourceFactory.create(hdBitmap))
    } else {
        showProgress()
        // The animation calls run on Main, and delay suspends without blocking the thread, so the
        // sweep plays for 1500 ms before it stops.
        withContext(Dispatchers.Main) {
            binding.clarityView.stopAnim()
            binding.clarityView.setThumbPosition(0.5f)
            binding.clarityView.isShowThumbDrawable = true
            binding.clarityView.setUseDefaultSettingRestorationAnim(true)
            binding.clarityView.setIsStart(true)
            binding.clarityView.startAnim()//准备完毕，开始滑动
            delay(1500)
            binding.clarityView.stopAnim()
            binding.clarityView.setShowTextAndLine(true)
        }
        hideProgress()
    }

    setupPreviewViews()

    //根据显示原图大小裁切过的bitmap
    binding.hdFormatImage.post {
        // This runs inside post, after layout. If singleFormatImage has no drawable, reading its
        // size throws, and the HD bitmap's own dimensions are used instead.
        val showSize = try {
            Size(
                binding.singleFormatImage.drawable.intrinsicWidth,
                binding.singleFormatImage.drawable.intrinsicHeight
            )
        } catch (e: Exception) {
            Size(hdBitmap.width, hdBitmap.height)
        }
        binding.hdFormatImage.setImageResource(R.drawable.ic_new_placeholder)
        this@updatePreview.loadPreviewInto(binding, showSize)
    }


    //照片打印预览图
    binding.ivPrintFormat.visibility = View.GONE
    binding.tvGift.visibility = View.GONE
    // With no print bitmap, the whole print row is hidden through hidePrintOptions.
    if (printBitmap == null) {
        hidePrintOptions(
            arrayOf(
                binding.tvPrint,
                binding.tvPrintPrice,
                binding.tvGift,
                binding.cbPrint
            ),
            true
        )
    } else {
        binding.ivPrintFormat.visibility =
            if (binding.cbPrint.isSelected) View.VISIBLE else View.GONE
        binding.tvGift.visibility =
            if (binding.cbPrint.isSelected) View.VISIBLE else View.GONE
        binding.ivPrintFormat.scaleType = ImageView.ScaleType.MATRIX
        binding.ivPrintFormat.post {
            binding.ivPrintFormat.setImageBitmap(printBitmap)

            val matrix = Matrix()
            val mRect = RectF(
                0f,
                0f,
                binding.ivPrintFormat.drawable.intrinsicWidth.toFloat(),
                binding.ivPrintFormat.drawable.intrinsicHeight.toFloat()
            )
            // A uniform scale makes the drawable's height fill the view's height. For example, a
            // 300 px view with a 600 px drawable gives 0.5, and the width shrinks by the same
            // factor.
            val scale = binding.ivPrintFormat.height / mRect.height()
            matrix.postScale(scale, scale)

            binding.ivPrintFormat.imageMatrix = matrix//pase 之后就可以使用 view.getWidth
            binding.ivPrintFormat.setBackgroundColor(
                saveIDType.bgColor
            )
        }
    }
    // Prices load only on the first call; later calls reuse the manager stored on the binding.
    if (binding.priceManager == null) {
        val priceManager = createPriceManager()
        priceManager.loadPrices(lifecycle = lifecycle)
        binding.priceManager = priceManager
    }
}
