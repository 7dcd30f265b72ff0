/*
 * Fills the save screen's three previews: the plain image (or a replayed restoration animation), a
 * clarity-processed image and an optional print image. Heavy bitmap work runs on the IO
 * dispatcher, and view updates go back to Main. Steps that need measured views are posted so they
 * run after layout.
 */
package com.ralsato.selnozo.ui.save

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.util.Size
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.ralsato.common_utils.R
import image.source.ImageSource2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private suspend fun SelnoZoSaveFragment.setupPreview(
    isInit: Boolean,
    bitmap: Bitmap,
    printBitmap: Bitmap?,
) {
    // Returns quietly once the view binding is null.
    val binding = binding ?: return
    // The restoration animation only replays on a later setup that already has a restoration
    // bitmap; the first setup loads the source bitmap instead.
    if (binding.clarityView.restorationBitmap != null && !isInit) {
        resetRestoration()
        withContext(Dispatchers.IO) {
            runRestorationAnimation(binding, this@setupPreview)
        }
        onRestoreFinished()
    } else {
        binding.singleFormatImage.setImageBitmap(bitmap)
        binding.clarityView.setReverse(true)
        binding.clarityView.setShowThumbDrawable(false)
        binding.clarityView.setShowTextAndLine(false)
        binding.clarityView.setUseDefaultSettingRestorationAnim(false)
        binding.clarityView.setOriginalBitmap2(ImageSource2.Factory.fromBitmap(bitmap))
    }
    resetPreviewState()
    // Posted so the single-format drawable is set before its size is read.
    binding.hdFormatImage.post(Runnable {
        // A missing drawable throws here, so the raw bitmap size is used instead.
        val viewSize = try {
            Size(binding.singleFormatImage.drawable.intrinsicWidth, binding.singleFormatImage.drawable.intrinsicHeight)
        } catch (e: Exception) {
            Size(bitmap.width, bitmap.height)
        }
        binding.hdFormatImage.setImageResource(R.drawable.ic_new_placeholder)
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val secondaryFlags = getSecondaryFlags()
                // The two parameters after the first two flags keep their defaults
                val clarityBitmap: Bitmap = obtainClarityBitmap(
                    secondaryFlags, isClarity = false, false,
                    isPreview = true, viewSize = viewSize
                )

                // Skips the view update if the lifecycle scope was cancelled while the bitmap was
                // built.
                ensureActive()
                withContext(Dispatchers.Main) {
                    binding.hdFormatImage.setImageBitmap(clarityBitmap)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    })
    binding.ivPrintFormat.visibility = View.GONE
    binding.tvGift.visibility = View.GONE
    // Without a print bitmap, the print option and gift label are hidden entirely.
    if (printBitmap == null) {
        setViewsHidden(arrayOf(binding.optionalServiceBinding.llPrint, binding.tvGift, binding.optionalServiceBinding.cbPrint), true)
    } else {
        binding.ivPrintFormat.visibility = binding.optionalServiceBinding.cbPrint.let {
            if (it.isSelected) View.VISIBLE else View.GONE
        }
        binding.tvGift.visibility = binding.optionalServiceBinding.cbPrint.let {
            if (it.isSelected) View.VISIBLE else View.GONE
        }
        binding.ivPrintFormat.scaleType = ImageView.ScaleType.MATRIX
        binding.ivPrintFormat.post {
            binding.ivPrintFormat.setImageBitmap(printBitmap)
            val matrix = Matrix()
            val drect = RectF(
                0f, 0f,
                binding.ivPrintFormat.drawable.intrinsicWidth.toFloat(),
                binding.ivPrintFormat.drawable.intrinsicHeight.toFloat()
            )
            // Fits the image to the view's height, e.g. view 300 px and drawable 600 px gives 0.5,
            // applied to both axes to keep the aspect ratio.
            val scale = binding.ivPrintFormat.height / drect.height()
            matrix.postScale(scale, scale)
            binding.ivPrintFormat.imageMatrix = matrix
            binding.ivPrintFormat.setBackgroundColor(saveIDType.bgColor)
        }
    }
}
