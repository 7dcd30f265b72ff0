/*
 * Maps the names that ImageSegUtil1 uses onto three listener callbacks. Result-style calls go to
 * onResult, processing flags go to onLoadingChanged, and setEdgeOptimized goes to onCompleted.
 * onSegReady drops its type argument, so only the bitmap reaches onResult.
 */
package com.ralsato.common_ui.imageSeparation

import android.graphics.Bitmap

// The names ImageSegUtil1 calls on its listener, handed on to ImageSeparationListener's own members.
internal fun ImageSeparationListener.onSegReady(result: Bitmap, type: Int) = onResult(result)

internal fun ImageSeparationListener.onMaskChanged(mask: Bitmap) = onResult(mask)

internal fun ImageSeparationListener.onProcessing(processing: Boolean) = onLoadingChanged(processing)

internal fun ImageSeparationListener.setResult(result: Bitmap) = onResult(result)

internal fun ImageSeparationListener.setEdgeOptimized(optimized: Boolean) = onCompleted(optimized)

internal fun ImageSeparationListener.setProcessing(processing: Boolean) = onLoadingChanged(processing)
