/*
 * Produces the bitmap for saving an order, either by rendering a preview from the fragment's flags
 * or by capturing one on the IO dispatcher. If a capture returns null, it switches to the main
 * thread and shows a confirm dialog; confirming retries the capture, while declining clears the
 * loading state and yields null.
 */
package com.ralsato.selnozo.ui.save

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class SaveOrderDataLambda(
    private val fragment: IDPhotoSaveFragment,
) {

    suspend operator fun invoke(
        isExtra: Boolean,
        needCapture: Boolean,
    ): Bitmap? {
        // Extra orders take priority over needCapture and always render from previewFlagsExtra.
        return if (isExtra) {
            IDPhotoSaveFragment.renderPreview(fragment, fragment.previewFlagsExtra, false, false)
        } else if (!needCapture) {
            IDPhotoSaveFragment.renderPreview(fragment, fragment.previewFlags, false, false, false)
        } else {
            captureBitmap()
        }
    }

    private suspend fun captureBitmap(): Bitmap? {
        val captured = withContext(Dispatchers.IO) {
            // The capture receives the IO coroutine scope.
            SaveBitmapLambda(fragment).invoke(this)
        }
        if (captured != null) return captured
        return withContext(Dispatchers.Main) {
            // No bitmap yet: ask the user, then retry the capture if confirmed.
            val saveNow = suspendCoroutine<Boolean> { continuation ->
                IDPhotoSaveFragment.showSaveConfirm(
                    fragment,
                    onPositive = { _, _ ->
                        continuation.resume(true)
                    },
                    onNegative = { dialog, _ ->
                        fragment.binding?.ivPhoto?.let { fragment.onSaveCanceled(it) }
                        IDPhotoSaveFragment.getViewModel(fragment).setLoading(false)
                        dialog.dismiss()
                        continuation.resume(false)
                    },
                )
            }
            // Declining ends the call with null.
            if (!saveNow) return@withContext null
            // Each retry that returns null asks the user again, so this repeats until a bitmap
            // arrives or the user declines.
            captureBitmap()
        }
    }
}
