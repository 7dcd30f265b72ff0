package com.ralsato

/** Reads the LocalAdaptiveUiValues flag (1 landscape, 0 otherwise) as a layout kind. */
object AdaptiveUiLayout {
  /** Any flag other than landscape counts as the narrow layout. */
  fun isNarrowLayout(adaptiveUiValues: Int): Boolean = adaptiveUiValues != 1
}
