/*
 * Calls applyShapeLayers with 0 and returns its result.
 */
package com.ralsato.graft.controller.shape.separate

private suspend fun NewShapeFillController.loadShapeLayersZero() = applyShapeLayers(0)
