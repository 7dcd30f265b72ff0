/*
 * Exposes the image session's suspending resized load as a function of index and draft width,
 * which may return null.
 */
package com.ralbenex.newcrop.ui

import android.graphics.Bitmap
import com.ralbenex.newcrop.data.CropImageSession

private class SizeCoordinatorLoadResized(
    private val receiver: CropImageSession
) : suspend (Int, Int) -> Bitmap? {
    override suspend fun invoke(index: Int, draftWidth: Int) =
        receiver.loadResized(index, draftWidth)
}
