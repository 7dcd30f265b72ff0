/*
 * Watches global layout passes to tell whether the soft keyboard is showing, by comparing the
 * visible window frame with the root view height. When that state flips, it updates the search UI.
 * It only works while the controller's pendingRefresh is set. It remembers the last measured
 * height so repeated layouts are skipped. UI changes are posted to the activity's lifecycle scope
 * on the main dispatcher.
 */
package com.ralsato.graft.controller.changeimage

import android.graphics.Rect
import android.util.Log
import android.view.ViewTreeObserver
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class KeypadLayoutListener(private val controller: ChangeImageController) :
    ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Starts at -1 so that a first measurement of 0 still counts as a change.
     */
    private var lastKeypadHeight = - 1

    override fun onGlobalLayout() {
        if (! controller.pendingRefresh) {
            return
        }
        val rect = Rect()
        //获取当前界面可视部分
        val window = controller.activity.window
        val decorView = window.decorView
        decorView.getWindowVisibleDisplayFrame(rect)
        //获取屏幕的高度
        val screenHeight = decorView.rootView.height
        //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
        val keypadHeight = screenHeight - rect.bottom
        Log.e(controller.logTag, "init: keypadHeight : $keypadHeight  ")
        if (keypadHeight == lastKeypadHeight) {
            return
        }
        //键盘高度超过屏幕高度的 15% 视为键盘弹出
        val isShowKeypad = keypadHeight > screenHeight * 0.15
        Log.e(controller.logTag, "init: isShow : $isShowKeypad  ${controller.isKeyboardVisible}")
        lastKeypadHeight = keypadHeight
        // A height change that does not cross the 15% limit leaves the state as it is; for
        // example, 0 to 40 px on a 2000 px screen (limit 300) stays hidden.
        if (controller.isKeyboardVisible == isShowKeypad) {
            return
        }
        controller.activity.lifecycleScope.launch(Dispatchers.Main) {
            Log.e(controller.logTag, "launch : $isShowKeypad  ${controller.isKeyboardVisible}")
            controller.isKeyboardVisible = isShowKeypad
            controller.binding?.let { binding ->
                binding.searchHistoryLayout.isVisible =
                    isShowKeypad && binding.chipGroup.childCount != 0
                binding.searchHistoryLayoutBG.isVisible = isShowKeypad
                binding.searchViewMask.isVisible = ! controller.isKeyboardVisible
                if (! controller.isKeyboardVisible) {
                    binding.searchView.clearFocus()
                }
                if (controller.isKeyboardVisible) {
                    binding.searchViewMask.performClick()
                }
            }
        }
    }
}
