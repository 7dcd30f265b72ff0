/*
 * Calls applyShapeLayers with 1 and returns its result.
 */
package com.ralsato.graft.controller.shape.separate

private suspend fun NewShapeFillController.loadShapeLayersOne() = applyShapeLayers(1)
