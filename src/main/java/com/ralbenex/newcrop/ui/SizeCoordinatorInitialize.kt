/*
 * Wraps the origin coordinator's initialize as a function taking the main content and the origin
 * width and height.
 */
package com.ralbenex.newcrop.ui

import com.ralbenex.newcrop.ui.main.MainContent
import com.ralbenex.newcrop.ui.size.CropOriginCoordinator

internal class SizeCoordinatorInitialize(
    private val receiver: CropOriginCoordinator
) : (MainContent, Int, Int) -> Unit {
    /**
     * The arguments are passed through in the same order.
     */
    override fun invoke(mainContent: MainContent, originWidth: Int, originHeight: Int) =
        receiver.initialize(mainContent, originWidth, originHeight)
}
