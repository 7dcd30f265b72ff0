/*
 * Mutable holder of an optional bitmap, a progress value and an all-black flag.
 */
package com.ralsato.renlelor.bean

import android.graphics.Bitmap
import androidx.annotation.Keep

@Keep
data class T2PImageBean(var bitmap: Bitmap?, var progress: Float, var isAllBlack: Boolean)
