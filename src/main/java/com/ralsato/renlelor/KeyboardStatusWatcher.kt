/*
 * Detects whether the soft keyboard is open, and how tall it is, by watching an invisible popup
 * window laid over the activity's root view. The popup is zero pixels wide and full height, and
 * its soft-input mode resizes it when the keyboard opens. Each layout pass compares the popup's
 * visible frame with the root view's height. When the visible height changes, it reports the new
 * state and height to the listener. The popup is dismissed when the lifecycle owner is destroyed.
 */
package com.ralsato.renlelor

import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import utils.DisplayUtils

class KeyboardStatusWatcher(
    private val activity: FragmentActivity,
    private val lifecycleOwner: LifecycleOwner,
    private val listener: (Boolean, Int) -> Unit) : PopupWindow(activity),
    ViewTreeObserver.OnGlobalLayoutListener {

    companion object {
        // 用于判断键盘是否弹出，取其 1/3 作为阈值
        var keyboardHeightThreshold = 1000
    }


    private val tag = "Keyboard-Tag"
    /**
     * The listener is registered on the popup's own layout, so every layout pass of the popup
     * window calls onGlobalLayout.
     */
    private val popupLayout by lazy {
        FrameLayout(activity).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            viewTreeObserver.addOnGlobalLayoutListener(this@KeyboardStatusWatcher)
        }
    }

    /**
     * Starts at 0, so the first layout with a non-zero visible frame always counts as a change and
     * fires the listener.
     */
    private var lastVisibleHeight = 0
    private var keyboardShown = false
    private var keyboardHeight = 0
    private var ignoreStatusBar = false

    private val rootView: View by lazy {
        activity.window.decorView.rootView
    }

    init {
        contentView = popupLayout

        // ADJUST_RESIZE lets the popup's window shrink when the keyboard opens, which is what
        // onGlobalLayout measures.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        inputMethodMode = INPUT_METHOD_NEEDED
        // A width of 0 keeps the popup out of sight while the full height lets its visible frame
        // follow the keyboard.
        width = 0
        height = WindowManager.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(0))

        // Showing is posted to the root view so it runs once the view is attached. By then the
        // activity may be finishing, hence the check inside.
        try {
            // 挂在根布局
            rootView.post {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
            }

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
            }

            // Dismissing here takes the popup window down together with the owner.
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                dismiss()
            }
        })
    }

    /**
     * Example: root height 2400 and visible height 1500 give a difference of 900, which is above
     * 333, so the keyboard is shown with height 900 minus the status bar height. If visible grows
     * back to 2320, the difference is 80, so it is hidden and the height is 0.
     */
    override fun onGlobalLayout() {
        val rect = Rect()
        // 1、获取当前可见区域
        popupLayout.getWindowVisibleDisplayFrame(rect)
        // 3、不同时，则说明是弹出或收起
        if (lastVisibleHeight != rect.bottom - rect.top) {
            // 4、更新当前可见区域
            lastVisibleHeight = rect.bottom - rect.top
            // 弹起屏幕高度大小
            val heightDiff = rootView.height - lastVisibleHeight
            // 5、判断键盘是否弹起：阈值的 1/3
            if (heightDiff > keyboardHeightThreshold / 3) {
                // 键盘弹起
                keyboardShown = true
                keyboardHeight = heightDiff;
                // The status bar height is subtracted from the difference unless ignoreStatusBar
                // is set.
                if (!ignoreStatusBar) {
                    keyboardHeight -= DisplayUtils.getStatusBarHeight(activity)
                }
            } else {
                // 键盘收起
                keyboardShown = false
                keyboardHeight = 0;
            }
            // 6、生命周期未销毁时回调
            if (lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                listener(keyboardShown, keyboardHeight)
            }
        }
    }

    /**
     * Returns the last computed value, 0 until a layout shows the keyboard.
     */
    fun getKeyboardHeight(): Int {
        return keyboardHeight;
    }

    fun isKeyboardShown(): Boolean {
        return keyboardShown;
    }

}
