// Stand-in for the native portrait-segmentation model calls that ImageSegUtil1 makes on ImgSeg (a native
// library that no registry serves): the model never loads, so its callers take their failure path.
package com.ralbenex.imgseg

import android.graphics.Bitmap

/** Returns the native init code; anything but 0 is a failure, and the stand-in always fails. */
fun ImgSeg.iniMsMengDongAIModelNative(modelPath: String?, type: Int, cacheDir: String, name: String): Int = -1

fun ImgSeg.getPortraitSegBitmapOpt(src: Bitmap): Bitmap? = null
