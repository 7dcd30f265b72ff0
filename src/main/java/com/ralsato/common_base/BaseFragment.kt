package com.ralsato.common_base

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.ralsato.common_ui.dialog.LoadDialog
import com.ralsato.common_ui.save.utils.SaveDraftDialogs
import me.jessyan.autosize.utils.ScreenUtils
import me.yokeyword.fragmentation.SupportFragment

abstract class BaseFragment : SupportFragment() {

    open fun useBackDialog() = false

    /**
     * Built on first use, so only fragments that enable useBackDialog create it. Its callback
     * dismisses the dialog before popping.
     */
    val backDialog by lazy {
        SaveDraftDialogs.instance.createGiveUpDialog(_mActivity as AppCompatActivity) { _, ctl ->
            ctl.dismiss()
            pop()
        }
    }

    /**
     * Always reports the back press as handled. With the dialog enabled, the fragment is popped
     * only when the dialog's confirm callback runs.
     */
    override fun onBackPressedSupport(): Boolean {
        if (useBackDialog()) backDialog.show() else pop()
        return true
    }

    override fun pop() {
        // Once the host activity is destroyed, pop is skipped.
        if (!_mActivity.isDestroyed) {
            super.pop()
        }
    }

    var isInit = false

    override fun onResume() {
        super.onResume()
        // initUi runs on the first resume after each view creation. onDestroyView clears isInit,
        // so a recreated view gets initUi again.
        if (!isInit) {
            isInit = true
            initUi()
        }
    }

    abstract fun initUi()

    open fun initUIToVisitable() {
    }

    open fun onInitCreate(rootLayout: View) {
    }

    /**
     * Acts only when the size class changes. isSmallScreen starts true, so on a large screen the
     * first call runs screenSmallToLarge, and on a small screen it does nothing.
     */
    open fun refreshAdaptUI(configuration: Configuration, animate: Boolean = false) {
        if (ScreenUtils.isLargeScreen(_mActivity)) {
            if (isSmallScreen) {
                isSmallScreen = false
                // initSmallScreen is cleared only by an animated switch to the large layout.
                if (animate) initSmallScreen = false
                screenChange(animate)
                screenSmallToLarge(animate)
            }
        } else {
            if (!isSmallScreen) {
                isSmallScreen = true
                screenChange(animate)
                screenLargeToSmall(animate)
            }
        }
    }

    var isSmallScreen = true

    open fun screenChange(animate: Boolean = false) {}

    open fun screenSmallToLarge(animate: Boolean = false) {
    }

    open fun screenLargeToSmall(animate: Boolean = false) {
    }

    var initSmallScreen = true

    var isCreate = false
    var isDestroy = false

    override fun onDestroy() {
        isCreate = false
        isDestroy = true
        super.onDestroy()
        _mActivity.let {
            // Only BaseDBActivity hosts are told about the destroyed child.
            if (it is BaseDBActivity<*>) setChildFragmentDestroy(it, tag, javaClass)
        }
    }

    open fun setChildFragmentDestroy(
        activity: BaseDBActivity<*>, tag: String?,
        clazz: Class<in BaseDBFragment<*>>
    ) {
        activity.onChildFragmentDestroy(tag, clazz, null)
    }

    override fun onDestroyView() {
        isCreate = false
        super.onDestroyView()
        isInit = false
    }

    var isInitUIToVisitable = false

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs at most once per instance, on the first unhide. The flag is never reset, even when
        // the view is destroyed.
        if (!hidden && !isInitUIToVisitable) {
            initUIToVisitable()
            isInitUIToVisitable = true
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        refreshAdaptUI(newConfig)
    }

    var rootLayout: View? = null

    /** Sets [rootLayout], as Java-style callers name it. */
    @JvmName("setRootLayoutView")
    fun setRootLayout(view: View?) {
        rootLayout = view
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindContent(inflater, container)
        if (this is MarkerContract) ContinueEditPushUtils(this)
        // rootLayout survives onDestroyView and is reused. It is inflated here only if bindContent
        // left it null and layoutResId is non-zero. Otherwise null is returned.
        if (rootLayout == null && layoutResId != 0) {
            rootLayout = inflater.inflate(layoutResId, container, false)
        }
        isCreate = true
        return rootLayout?.also {
            // Layout adaptation, animated, runs before onInitCreate sees the view.
            refreshAdaptUI(it.resources.configuration, true)
            onInitCreate(it)
        }
    }

    abstract fun bindContent(inflater: LayoutInflater, container: ViewGroup?)

    fun start(fragmentManager: FragmentManager, @IdRes id: Int) {
        fragmentManager.beginTransaction().run {
            // Empty tag and back-stack name. commitAllowingStateLoss can drop this transaction if
            // state is already saved.
            replace(id, this@BaseFragment, "")
            addToBackStack("")
            commitAllowingStateLoss()
        }
    }

    @get:LayoutRes
    abstract val layoutResId: Int

    fun isFastClick() = BaseActivity.isFastClick()

    val baseActivity: BaseActivity?
        get() = activity as? BaseActivity

    open fun showLoad(decorHasTitle: Boolean = true) {
        baseActivity?.showLoad(decorHasTitle)
    }

    /**
     * Same as showLoad(true), with the title decor assumed.
     */
    open fun showLoad() {
        baseActivity?.showLoad(true)
    }

    open fun showLoad(message: String?, decorHasTitle: Boolean) {
        baseActivity?.showLoad(message, decorHasTitle)
    }

    open fun showLoad(message: String?) {
        baseActivity?.showLoad(message, true)
    }

    open fun showLoad(@StringRes message: Int, decorHasTitle: Boolean) {
        baseActivity?.showLoad(message, decorHasTitle)
    }

    open fun showLoad(@StringRes message: Int) {
        baseActivity?.showLoad(message, true)
    }

    open val loadDialog: LoadDialog?
        get() = baseActivity?.loadDialog

    open fun toast(str: String) {
        baseActivity?.toast(str)
    }

    open fun toast(messageRes: Int) {
        baseActivity?.toast(messageRes)
    }

    open fun hideLoad() {
        baseActivity?.hideLoad()
    }

    fun setLoadCanceledOnTouchOutside(cancel: Boolean) {
        baseActivity?.setLoadCanceledOnTouchOutside(cancel)
    }

    fun setLoadCancelable(cancel: Boolean) {
        baseActivity?.setLoadCancelable(cancel)
    }

    open fun delayShowLoad(decorHasTitle: Boolean = true, delayMillis: Long = 500L) {
        baseActivity?.delayShowLoad(decorHasTitle, delayMillis)
    }

    fun runMainThread(runnable: Runnable) {
        _mActivity.runOnUiThread(runnable)
    }
}
