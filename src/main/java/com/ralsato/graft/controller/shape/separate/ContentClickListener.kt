/*
 * Exposes the controller's item-click handler as a (position, content) callback.
 */
package com.ralsato.graft.controller.shape.separate

import com.ralsato.graft.controller.shape.ShapeContentBean

internal val NewShapeFillController.contentClickListener: (Int, ShapeContentBean) -> Unit
    get() = this::onShapeItemClick
