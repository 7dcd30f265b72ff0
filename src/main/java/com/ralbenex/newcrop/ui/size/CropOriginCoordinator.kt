/*
 * Stores a normalized crop origin size either on a stored operation or on the shared image
 * session.
 */
package com.ralbenex.newcrop.ui.size

import com.ralbenex.newcrop.data.CropImageSession
import com.ralbenex.newcrop.data.CropOperationData
import com.ralbenex.newcrop.domain.CropInitializationPolicy
import com.ralbenex.newcrop.ui.main.MainContent

class CropOriginCoordinator(
    private val imageSession: CropImageSession,
    private val currentContent: () -> MainContent?,
    private val operationAt: (Int) -> CropOperationData?,
) {
    fun initialize(content: MainContent?, width: Int, height: Int) {
        val originSize = CropInitializationPolicy.normalizeOriginSize(width, height)
        // Content other than the current one only gets the size on its operation at content.index,
        // if one exists; the session is left untouched.
        if (content != null && content != currentContent()) {
            operationAt(content.index)?.apply {
                originWidth = originSize.width
                originHeight = originSize.height
            }
            return
        }

        // Null content and the current content both reach this point.
        imageSession.initializeWorkingOrigin(originSize.width, originSize.height)
    }
}
