/*
 * Saves a draft first, then runs beginCollectAction through runWithLoading.
 */
package com.ralsato.graft.controller.shape.separate

internal suspend fun NewShapeFillController.beginCollect() {
    this.saveDraft()
    this.runWithLoading(null, false) {
        this.beginCollectAction()
    }

}
