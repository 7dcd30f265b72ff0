/*
 * Syncs the preview state; when checked and the selected shape's mode is 4, clears the selection.
 */
package com.ralsato.photoerase

internal suspend fun EraseActivity.updateStackUi(isItChecked: Boolean) {
    setPagPreview(bindingOf().pagFile0Lazy.isPreviewShowing())
    if (!isItChecked) return
    if (eraseShapeAdapterOf()?.selectedItem?.mode == 4) {
        eraseControllerOf()?.clearSelection()
    }
}
