/*
 * Loads the watermarked preview sized to viewSize on an IO coroutine tied to the fragment's
 * lifecycle, then shows it through the binding on the main thread.
 */
package com.ralsato.selnozo.ui.save

import android.util.Size
import androidx.lifecycle.lifecycleScope
import com.ralsato.selnozo.databinding.FragmentIdPhotoSaveBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 载入预览
 */
internal fun IDPhotoSaveFragment.loadPreviewInto(
    binding: FragmentIdPhotoSaveBinding, viewSize: Size
) {
    lifecycleScope.launch(Dispatchers.IO) {
        try {
            val previewBitmap =
                loadBitmap(
                    previewFlagsExtra, false, false,
                    needDrawWaterMark = true, viewSize = viewSize
                )
            // Stops here if the scope was cancelled while the bitmap was loading, so a closed
            // screen isn't updated.
            ensureActive()
            withContext(Dispatchers.Main) {
                binding.showPreviewBitmap(previewBitmap)
            }
        } catch (e: Exception) {
            // Failures are only printed, so the placeholder the caller set stays visible.
            e.printStackTrace()
        }
    }
}
