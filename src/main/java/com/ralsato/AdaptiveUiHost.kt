package com.ralsato

/**
 * Host of the adaptive UI values; its scope receives the adaptive UI checks.
 */
object AdaptiveUiHost {
  interface Scope
}
