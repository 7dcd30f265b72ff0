/*
 * Base for data-bound AppCompat dialogs that size themselves to the screen and react when the
 * screen width crosses a large-window threshold. The binding is inflated lazily on first access.
 * In onCreate, the window gets a transparent background and a width, the binding root becomes the
 * content, the layout state is applied, and initViews runs last. show registers a
 * ComponentCallbacks on the context and dismiss unregisters it. Configuration changes in between
 * go through handleConfigChange to refreshAdaptUI, which calls the subclass hooks only when the
 * compact or large state flips.
 */
package com.ralsato.common_ui.dialog.base

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.common_ui.R
import com.ralsato.common_ui.dialog.showImmersive
import com.ralsato.material.BaseApp
import kotlin.math.min

abstract class BaseDialog<T : ViewDataBinding>(context: Context, themeResId : Int = 0) : AppCompatDialog(context, themeResId) {

    /**
     *  是否创建完成
     */
    var isCreated: Boolean = false
        private set

    /**
     *  是否小布局
     */
    var isCompactLayout: Boolean = true

    /**
     *  是否应该动画
     */
    var isShouldAnimate: Boolean = true

    /**
     *  弹窗宽占比
     */
    open val widthRatio: Float = 0.7f

    /**
     *  获取 ViewBinding
     */
    private val bindingLazy: Lazy<T> = lazy { inflateBinding() }

    /**
     *  获取 ViewBinding
     */
    open val binding: T
        get() = bindingLazy.value

    /**
     *  获取布局 ID
     */
    abstract fun getLayoutId(): Int

    /**
     * 初始化 ViewBinding
     */
    private fun inflateBinding(): T {
        // Inflated with no parent, and setContentView in onCreate attaches it. The cast is
        // unchecked, so T must be the binding class generated for getLayoutId().
        @Suppress("UNCHECKED_CAST")
        return DataBindingUtil.inflate<ViewDataBinding>(
            layoutInflater,
            getLayoutId(),
            null,
            false
        ) as T
    }

    /**
     *  配置变化监听
     */
    private val callbacksLazy: Lazy<ComponentCallbacks> = lazy { createConfigCallbacks() }

    /**
     *  配置变化监听
     */
    fun getConfigCallbacks(): ComponentCallbacks {
        // The lazy returns the same instance on every call, which lets dismiss unregister the
        // exact object that show registered.
        return callbacksLazy.value
    }

    /**
     * 创建配置变化回调
     */
    private fun createConfigCallbacks(): ComponentCallbacks {
        return object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                handleConfigChange(newConfig)
            }

            override fun onLowMemory() {}
        }
    }

    /**
     *  初始化视图
     */
    abstract fun initViews()


    override fun dismiss() {
        super.dismiss()
        // If show never ran, this call creates the callback through the lazy before unregistering
        // it.
        context.unregisterComponentCallbacks(getConfigCallbacks())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.apply {
            // 设置背景透明
            setBackgroundDrawableResource(R.color.transparent)
            // 计算并设置窗口大小
            val displayMetrics = BaseApp.context.resources.displayMetrics
            // For example, a 1080 px wide screen with the default 0.7 gives 756 px. At density 3
            // the 350 dp cap is 1050 px, so 756 is used. A 2000 px width gives 1400, which is
            // capped to 1050.
            val calculatedWidth = (displayMetrics.widthPixels * widthRatio).toInt()
            // 获取最大宽度限制（350 DP 转换为实际像素）
            val maxWidth = SizeUtils.dp2px(350f)
            // 取计算宽度和最大宽度的较小值
            val finalWidth = min(calculatedWidth, maxWidth)
            setLayout(finalWidth, WindowManager.LayoutParams.WRAP_CONTENT)
        }


        // Reading binding here triggers the lazy inflation with the dialog's layoutInflater.
        setContentView(binding.root)
        isCreated = true

        // 初始化布局大小
        val configuration = context.resources.configuration
        // Runs with manualTrigger true to apply the starting state. Because isCompactLayout starts
        // true, only a large window calls the hooks here, and isShouldAnimate is then turned off
        // for this first layout.
        refreshAdaptUI(configuration,true)
        // Runs after the binding is attached and the compact or large state is set, so subclasses
        // see both.
        initViews()
    }

    override fun show() {
        // super.show runs inside the showImmersive block, and the config callback is registered
        // once it returns.
        showImmersive(this) {
            super.show()
        }
        context.registerComponentCallbacks(getConfigCallbacks())
    }

    /** ## 从小屏到大屏 */
    open fun screenSmallToLarge(manualTrigger : Boolean = false) {

    }

    /** ## 从大屏到小屏 */
    open fun screenLargeToSmall(manualTrigger : Boolean = false) {

    }

    /** ## 屏幕大小变化 */
    open fun screenChange(manualTrigger : Boolean = false) {

    }

    /**
     *  刷新适应屏幕的布局与大小
     *  manual 手动触发
     */
    open fun refreshAdaptUI(configuration: Configuration, manualTrigger: Boolean = false) {
        // 获取当前窗口大小
        val currentIsLargeWindow = configuration.screenWidthDp > 600

        // 如果窗口大小发生变化，更新布局
        if (currentIsLargeWindow && isCompactLayout) {
            // A width over 600 dp counts as large, and exactly 600 counts as compact. At 700 dp
            // while compact, the state flips and screenChange then screenSmallToLarge run; a
            // second 700 dp change does nothing because isCompactLayout is already false.
            isCompactLayout = false

            // Only manual refreshes, such as the one from onCreate, turn animation off, and this
            // method never sets it back to true.
            if (manualTrigger) isShouldAnimate = false

            screenChange(manualTrigger)
            screenSmallToLarge(manualTrigger)
        } else if (!currentIsLargeWindow && !isCompactLayout) {
            // In both directions, screenChange runs before the direction-specific hook.
            isCompactLayout = true

            screenChange(manualTrigger)
            screenLargeToSmall(manualTrigger)
        }
    }

    //设置设备配置改变时回调，处理横竖屏切换
    fun handleConfigChange(newConfig: Configuration) {
        try {
            // Configuration changes pass manualTrigger as false, so isShouldAnimate is left as it
            // is. An exception from a subclass hook is printed and does not escape the system
            // callback.
            refreshAdaptUI(newConfig)
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

}
