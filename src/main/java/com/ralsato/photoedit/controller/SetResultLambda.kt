/*
 * Commits a watermark edit. It stores the operation list as the pending operation and replaces the
 * source bitmap with undo support. It then turns on drawing of the source, notifies listeners and
 * leaves edit mode, in that order.
 */
package com.ralsato.photoedit.controller

import android.graphics.Bitmap
import com.ralsato.photoedit.operation.WatermarkOperation
import com.ralsato.photoedit.operation.WatermarkOperationBean

/**
 * 「应用编辑结果」suspend lambda。写入操作、结果图与繁忙态并刷新后退出编辑。
 */
internal class SetResultLambda(
    private val controller: PhotoWatermarkController,
    private val resultBeanList: List<WatermarkOperationBean>,
    private val result: Bitmap,
) {
    suspend operator fun invoke() {
        controller.editContent.setPendingOperation(WatermarkOperation(resultBeanList))
        controller.editContent.setSrcWithUndo(result)
        controller.editContent.setDrawSrc(true)
        controller.editContent.notifyListenerChanged()
        controller.exitEdit()
    }
}
