/*
 * DataBinding activity base. When layoutResId is non-zero, bindContent either sets the content
 * through DataBindingUtil or falls back to the superclass, then hides the navigation bar. Insets
 * padding is applied only to the binding root, so it needs a binding. getBinding throws if no
 * binding was created, and night-mode changes reapply the window appearance.
 */
package com.ralsato.common_base

import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.ralsato.common_ui.utils.StatusBarUtils

/**
 * @description : DataBind版的Activity基类
 */
abstract class BaseDBActivity<DB: ViewDataBinding>: BaseActivity(), LoadDialog.LoadDialogHost {
    private var bindingOrNull: DB? = null
    val binding: DB
        /**
         * The getter is renamed on the JVM because its default name would clash with the
         * getBinding function; Java callers use bindingOrNull().
         */
        @JvmName("bindingOrNull") get() = getBinding()

    abstract fun openDataBind(): Boolean

    override fun bindContent() {
        if(0 != layoutResId){
            if (openDataBind()){
                bindingOrNull = DataBindingUtil.setContentView(this@BaseDBActivity, layoutResId)
            }else{
                super.bindContent()
            }
            // This is null when openDataBind is false, so the superclass path gets no insets
            // padding.
            bindingOrNull?.root?.let {
                ViewCompat.setOnApplyWindowInsetsListener(it) { v: View, insets: WindowInsetsCompat ->
                    val paddingSystemInsets: Insets = if (paddingNavigationBars() && paddingStatusBars()){
                        insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    }else if (paddingStatusBars()){
                        insets.getInsets(WindowInsetsCompat.Type.statusBars())
                    }else if (paddingNavigationBars()){
                        insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                    }else{
                        return@setOnApplyWindowInsetsListener insets
                    }
                    v.setPadding(
                        paddingSystemInsets.left,
                        paddingSystemInsets.top,
                        paddingSystemInsets.right,
                        paddingSystemInsets.bottom
                    )
                    insets
                }
            }
            hideNavigationBar()
        }
    }

    /**
     * 获取当前DB
     * @return DB
     */
    fun getBinding(): DB{
        return if (bindingOrNull == null){
            throw NullPointerException("binding is null,Please check if openDataBind is true")
        }else{
            bindingOrNull!!
        }
    }

    /**
     * 隐藏虚拟按键
     */
    fun hideNavigationBar(){
        if (isHideNavigationBar()){
            // Below API 30 the flags are OR'd into the existing visibility; from API 30 the insets
            // controller is used, and if it is null nothing changes.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                window.decorView.systemUiVisibility =
                    (window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // 沉浸式
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            } else {
                val controller = window.insetsController
                if (controller != null) {
                    controller.hide(WindowInsets.Type.navigationBars())
                    controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE;
                }
            }
        }
    }

    /**
     * Created on first access and reused afterwards.
     */
    val backDialog by lazy { com.ralsato.common_ui.save.utils.SaveDraftDialogs.instance.createGiveUpDialog(this) }

    open fun isHideNavigationBar(): Boolean{
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the night bits of uiMode are compared, so other uiMode bits do not affect the
        // result.
        val isDarkTheme = (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
                Configuration.UI_MODE_NIGHT_YES)
        StatusBarUtils.applyWindowAppearance(this, isDarkTheme)
    }
}
