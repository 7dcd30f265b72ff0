/*
 * Asks the shape-fill delegate, when present, to reload content for the activity.
 */
package com.ralsato.graft.controller.shape.separate

internal suspend fun NewShapeFillController.initLoad() {
    shapeFillDelegate?.reloadContent(activity)
}
