/*
 * Opens a screen through ComponentNavigator and, when the activity next resumes, passes
 * CUtils.isMmkvFlagSet() to the callback. run() registers this as a lifecycle observer, skips the
 * first onResume, then unregisters.
 */
package com.ralsato.common_ui.dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ralsato.common_utils.CUtils
import app.config4.ComponentNavigator

class BecomeVipTask(
  val appCompatActivity: AppCompatActivity,
  val callback: (Boolean) -> Unit
) : DefaultLifecycleObserver, Runnable {

  var key: String = ""
  private var skipNextResume = true

  override fun onCreate(owner: LifecycleOwner) {
    super.onCreate(owner)
  }

  override fun onResume(owner: LifecycleOwner) {
    if (skipNextResume) {
      skipNextResume = false
      return
    }
    callback(CUtils.isMmkvFlagSet())
    appCompatActivity.lifecycle.removeObserver(this)
  }

  override fun run() {
    // Adding an observer to an already resumed lifecycle replays onResume at once; this flag skips
    // that replay.
    skipNextResume = true
    appCompatActivity.lifecycle.addObserver(this)
    ComponentNavigator.openVipOrSdVvWithFlag(key, true)
  }
}
