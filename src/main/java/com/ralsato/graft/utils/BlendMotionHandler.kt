/*
 * Passes MotionEvent messages on the main looper to the activity's dispatchShortcutTouch, along
 * with arg1. The activity is read through a weak reference, so once clearActivity empties it, or
 * the activity is collected, such messages are dropped.
 */
package com.ralsato.graft.utils

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import com.ralsato.graft.BlendActivity
import java.lang.ref.WeakReference

class BlendMotionHandler(var activity: BlendActivity?) : Handler(Looper.getMainLooper()) {
    // 用 WeakReference 持有 Activity
    private val activityRef = WeakReference(activity)

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.obj is MotionEvent) {
            activityRef.get()?.dispatchShortcutTouch(msg.arg1, msg.obj as MotionEvent)
        }
    }

    fun clearActivity() {
        activity = null
        activityRef.clear()
    }
}
