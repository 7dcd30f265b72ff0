/*
 * Holds a mask bitmap together with a transition as one data-class value, and equality compares
 * both.
 */
package com.ralsato.cutout.mode

import android.graphics.Bitmap
import com.ralsato.cutout.transitions.Transition

/**
 * Mask + Transition
 */
data class MaskBean(
  val mask: Bitmap,
  val transition: Transition,
) {
  override fun toString(): String = "Bean(mask=$mask, transition=$transition)"
}
