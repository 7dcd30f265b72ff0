/*
 * Removes the storage permission lifecycle observer from its owner when a Compose DisposableEffect
 * is disposed, so no resume events reach it afterwards.
 */
package com.ralbenex.permissions

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** 處置器：移除 LifecycleObserver。 */
class StoragePermissionImplDisposable(
  private val lifecycleOwner: LifecycleOwner,
  private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
  override fun dispose() {
  /** 在 onDispose 時移除 LifecycleObserver。 */
    lifecycleOwner.lifecycle.removeObserver(observer)
  }
}
