/*
 * Base bottom sheet that applies a transparent style in onCreate and optionally expands in
 * onStart. On the first onResume after each view creation it runs onDialogReady and then hides the
 * navigation bar. The windowConfigured flag ties that one-time step to the view lifecycle, because
 * onDestroyView clears it. show skips the superclass: it removes the fragment, sets
 * DialogFragment's private shown flags by reflection, and re-adds it.
 */
package com.ralsato.common_base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ralsato.common_ui.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 项目内底部弹窗的基类，基于 Material BottomSheetDialogFragment。
 *
 * ### 核心功能
 * - **展开状态**：[shouldExpandOnStart] 返回 true 时，在 onStart 中将弹窗设为 `STATE_EXPANDED`。
 * - **高度修正**：[expandSheetAfterLayout] 在布局完成后将 `PeekHeight` 设为根布局的测量高度。
 * - **show 重写**：先通过 FragmentTransaction 移除自身，再重新添加。
 * - **UI 适配**：自动隐藏底部导航栏，使用透明背景风格。
 *
 * ### 使用方法
 *  1. 继承自该类而非 BottomSheetDialogFragment。
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * True once onDialogReady and hideSystemBars have run for the current view.
     */
    private var windowConfigured = false

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置统一样式
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog_Transparent_bg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        windowConfigured = false
    }

    override fun onResume() {
        super.onResume()

        // The flag is set even when dialog?.window is null; hideSystemBars then does nothing and
        // is not retried until the view is recreated.
        if (!windowConfigured) {
            // 1. 初始化数据（可选）
            onDialogReady()
            // 2. 处理窗口相关（如隐藏系统控件）
            hideSystemBars(dialog?.window)

            windowConfigured = true
        }
    }

    override fun onStart() {
        super.onStart()
        if (shouldExpandOnStart()) {
            expandSheet()
        }
    }

    open fun onDialogReady() {}
    abstract fun shouldExpandOnStart(): Boolean

    /**
     * 将对话框设置为展开状态。
     */
    fun expandSheet() {
        // view is null before onCreateView or after destroy, so the call is then a no-op; the
        // parent is the sheet container, and BottomSheetBehavior.from throws if it carries no
        // BottomSheetBehavior.
        view?.let { v ->
            val parent = v.parent as View
            val behavior = BottomSheetBehavior.from(parent)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * 在视图布局完成后，修正 [BottomSheetBehavior] 的峰值高度。
     */
    fun expandSheetAfterLayout() {
        view?.let { v ->
            val parent = v.parent as View
            val behavior = BottomSheetBehavior.from(parent)
            // Posting defers the read until after layout, when measuredHeight is known; for
            // example, a root measured at 600 px gives peekHeight 600, so the collapsed sheet
            // shows all of it.
            v.post {
                behavior.peekHeight = v.measuredHeight
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // 自动移除旧 fragment
            manager.beginTransaction().remove(this).commitAllowingStateLoss()

            // 反射修改 mDismissed 避免重复添加
            val dismissedField = DialogFragment::class.java.getDeclaredField("mDismissed")
            // DialogFragment.show itself sets these flags before adding; because super.show is
            // skipped, they are set here. If a field is missing, the exception is printed below
            // and the fragment is not re-added.
            val shownByMeField = DialogFragment::class.java.getDeclaredField("mShownByMe")
            dismissedField.isAccessible = true
            dismissedField.setBoolean(this, false)
            shownByMeField.isAccessible = true
            shownByMeField.setBoolean(this, true)

            // 重新添加 fragment
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 隐藏底部导航栏，并启用沉浸式模式。
     */
    fun hideSystemBars(window: Window?) {
        if (window == null) return

        try {
            val decorView = window.decorView
            val windowInsetsController = WindowInsetsControllerCompat(window, decorView)

            // 隐藏底部虚拟导航栏
            windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars())

            /**
             * 设置沉浸式行为：
             * 当用户在屏幕边缘滑动时，系统栏会短暂显示并自动隐藏，而不会干扰内容布局。
             */
            windowInsetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

            // 设置布局延伸到边缘
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
