/*
 * Moves the session from its current item to another in two calls. prepare stores the caller's
 * operation and canvas in the current item, then returns the target item. complete then makes that
 * item current, so currentIndex points at the old item until complete runs.
 */
package com.ralbenex.newcrop.batch

import android.graphics.Point
import com.ralbenex.newcrop.data.CropOperationData
import com.ralbenex.newcrop.ui.main.MainContent
import com.ralbenex.newcrop.ui.toBatchCropRule
import image.source.ImageSource2

class BatchNavigationCoordinator(
    private val session: BatchCropSession<ImageSource2, CropOperationData, MainContent, Point>
) {

    fun prepare(
        targetIndex: Int,
        currentOperation: CropOperationData?,
        currentCanvas: MainContent?,
        hasItemSwitcher: Boolean
    ): BatchNavigationTarget? {
        // Returns null without saving anything if either index is outside the item list.
        if (!session.containsIndex(targetIndex) || !session.containsIndex(session.currentIndex)) {
            return null
        }

        session.updateCurrent {
            copy(
                operation = currentOperation,
                canvas = currentCanvas
            )
        }

        val target = session.itemAt(targetIndex)
        // The rule is built only when hasItemSwitcher is true and a batch operation is set.
        val rule = session.batchOperation
            ?.takeIf { hasItemSwitcher }
            ?.toBatchCropRule()

        return BatchNavigationTarget(
            index = targetIndex,
            item = target,
            rule = rule
        )
    }

    fun complete(targetIndex: Int) {
        if (session.containsIndex(targetIndex)) {
            session.moveTo(targetIndex)
        }
    }
}
