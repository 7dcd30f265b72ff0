/*
 * Keeps width and height as editable Compose state text and reconciles each edit against a stored
 * aspect ratio and pixel limits. setPresetSize and setPreSize record the baseline size that the
 * adjust methods compare against and fall back to. The ratio starts unset, is captured on the
 * first setPreSize, and is then refreshed by setRatio or reLock. Each adjust method reads the text
 * just edited and restores the baseline on unparsable input. Otherwise it clamps each side to
 * 3..9999 with an area of at most 64,000,000 pixels, deriving the other side from the ratio while
 * the lock is on.
 */
package com.ralbenex.newcrop.ui

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlin.math.roundToInt
import kotlin.math.sqrt

class DialogStateHolder(
    var presetWidth: Int,
    var presetHeight: Int
) {
    /**
     * Observable text, so Compose recomposes on edits; it may hold non-numeric input until an
     * adjust method corrects it.
     */
    var width by mutableStateOf(presetWidth.toString())
    var height by mutableStateOf(presetHeight.toString())
    var isRatioLock by mutableStateOf(true)
    /**
     * Baseline size from the last setPreSize, used to detect an unchanged value and to restore
     * after unparsable input.
     */
    private var preWidth = width.toInt()
    private var preHeight = height.toInt()
    /**
     * -1 means no ratio has been captured yet; setPreSize fills it once.
     */
    private var ratio = -1f

    fun setPresetSize(width: Int, height: Int) {
        presetWidth = width
        presetHeight = height

        this.width = width.toString()
        this.height = height.toString()

        setPreSize()
    }

    /**
     * Both texts must parse as integers here, or toInt throws NumberFormatException.
     */
    fun setPreSize() {
        preWidth = width.toInt()
        preHeight = height.toInt()

        // Only the first call sets the ratio, so later baselines keep the earlier proportions
        // until setRatio or reLock replaces it.
        if (ratio == -1f) {
            ratio = width.toFloat() / height.toFloat()
        }
    }

    fun setRatio() {
        if (isRatioLock) {
            // Leaves the ratio unchanged when either text does not parse.
            val w = width.toFloatOrNull() ?: return
            val h = height.toFloatOrNull() ?: return
            ratio = w / h
        }
    }

    fun reLock(needSetRatio: Boolean = true) {
        if (isRatioLock.not()) {
            isRatioLock = true
            if (needSetRatio) {
                // If either text fails to parse this returns early, leaving the lock on but
                // keeping the old ratio.
                ratio = (width.toFloatOrNull() ?: return) / (height.toFloatOrNull() ?: return)
            }
        }
    }

    fun adjustValueWithWidthModification(isFromPortrait: Boolean) {
        val newWidth = width.toIntOrNull()

        // An empty or non-numeric width reverts both sides to the baseline.
        if(newWidth == null) {
            width = preWidth.toString()
            height = preHeight.toString()
            return
        }

        Log.e("xj_test", "adjustValueWithWidthModification: $preWidth $preHeight $newWidth $ratio")

        if (newWidth == preWidth) {
            return
        }

        // From portrait, a width above the preset is pushed back to the preset, along with the
        // height when locked.
        if (isFromPortrait && newWidth > presetWidth) {
            if (isRatioLock) {
                width = presetWidth.toString()
                height = presetHeight.toString()
            } else {
                width = presetWidth.toString()
            }
            return
        }

        if (isRatioLock) {
            // With ratio 1.5, width 300 gives height 200 and 60,000 pixels, which is within the
            // limits, so 300 x 200 is kept.
            val targetWidth = newWidth.coerceIn(3, 9999)
            var targetHeight = (targetWidth / ratio).roundToInt()
            val pixels = targetWidth.toLong() * targetHeight
            val max = 64000000
            val min = 9
            when {
                pixels > max -> {
                    // Shrinks both sides by the square root of the excess so the area lands near
                    // the limit; width 9999 at ratio 1 gives a scale of about 0.8, so about 8000 x
                    // 8000.
                    val scale = sqrt(max / pixels.toDouble()).toFloat()
                    val adjustW = (targetWidth * scale).roundToInt().coerceIn(3, 9999)
                    height = (adjustW / ratio).roundToInt().coerceIn(3, 9999).toString()
                    width = adjustW.toString()
                }

                pixels < min -> {
                    val scale = sqrt(min / pixels.toDouble()).toFloat()
                    val adjustW = (targetWidth * scale).roundToInt().coerceIn(3, 9999)
                    height = (adjustW / ratio).roundToInt().coerceIn(3, 9999).toString()
                    width = adjustW.toString()
                }

                else -> {
                    // Tallest height that keeps the area within 64,000,000 for this width, also
                    // capped at 9999.
                    val maxH = (max / targetWidth.toFloat()).toInt().coerceAtMost(9999)
                    if (targetHeight > maxH) {
                        targetHeight = maxH
                    }
                    if (targetHeight < 3) {
                        val ratio1 = preWidth / height.toFloat()
                        width = (3 * ratio1).roundToInt().toString()
                        height = 3.toString()
                        return
                    }
                    if (targetHeight <= 9999) {
                        width = targetWidth.toString()
                        height = targetHeight.toString()
                    } else {
                        width = (9999 * ratio).roundToInt().toString()
                        height = 9999.toString()
                    }
                }
            }
        } else {
            // Unlocked, only the width changes, clamped to 3..9999 and to the widest value the
            // current height allows within the pixel limit.
            val maxW = (64000000 / height.toFloat()).toInt().coerceAtMost(9999)
            width = (if (newWidth < 3)  3 else if (newWidth > 9999) 9999 else newWidth).coerceAtMost(maxW).toString()
        }
    }

    fun adjustValueWithHeightModification(isFromPortrait: Boolean) {
        val newHeight = height.toIntOrNull()

        if(newHeight == null) {
            width = preWidth.toString()
            height = preHeight.toString()
            return
        }

        // An unchanged height needs no work and leaves the width as it is.
        if (newHeight == preHeight) {
            return
        }

        if (isFromPortrait && newHeight > presetHeight) {
            if (isRatioLock) {
                width = presetWidth.toString()
                height = presetHeight.toString()
            } else {
                height = presetHeight.toString()
            }
            return
        }

        if (isRatioLock) {
            val targetHeight = newHeight.coerceIn(3, 9999)
            // Mirrors the width path, deriving the width as height times ratio, so ratio 1.5 and
            // height 200 give width 300.
            var targetWidth = (targetHeight * ratio).roundToInt()
            val pixels = targetHeight.toLong() * targetWidth
            val max = 64000000
            val min = 9
            when {
                pixels > max -> {
                    val scale = sqrt(max / pixels.toDouble()).toFloat()
                    val adjustH = (targetHeight * scale).roundToInt().coerceIn(3, 9999)
                    width = (adjustH * ratio).roundToInt().coerceIn(3, 9999).toString()
                    height = adjustH.toString()
                }

                pixels < min -> {
                    val scale = sqrt(min / pixels.toDouble()).toFloat()
                    val adjustH = (targetHeight * scale).roundToInt().coerceIn(3, 9999)
                    width = (adjustH * ratio).roundToInt().coerceIn(3, 9999).toString()
                    height = adjustH.toString()
                }

                else -> {
                    // Widest width within the pixel limit for this height, capped at 9999.
                    val maxW = (max / targetHeight.toFloat()).toInt().coerceAtMost(9999)
                    if (targetWidth > maxW) {
                        targetWidth = maxW
                    }
                    if (targetWidth < 3) {
                        val ratio1 = preHeight / width.toFloat()
                        height = (3 * ratio1).roundToInt().toString()
                        width = 3.toString()
                        return
                    }
                    if (targetWidth <= 9999) {
                        width = targetWidth.toString()
                        height = targetHeight.toString()
                    } else {
                        height = (9999 / ratio).roundToInt().toString()
                        width = 9999.toString()
                    }
                }
            }
        } else {
            // Unlocked, only the height changes, clamped to 3..9999 and to what the current width
            // allows within the pixel limit.
            val maxH = (64000000 / width.toFloat()).toInt().coerceAtMost(9999)
            height = (if (newHeight < 3)  3 else if (newHeight > 9999) 9999 else newHeight).coerceAtMost(maxH).toString()
        }
    }
}
