/*
 * Lets the user pick a phone-case material for an image passed in the launching intent, then opens
 * the matching editing fragment over the root container. The activity draws edge to edge and pads
 * its root by the status-bar height. It keeps a dark-mode state object on the root view's tag and
 * refreshes it on configuration changes. The image is read in initUi and handed to whichever
 * fragment a button click selects.
 */
package com.ralbenex.design.phone

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import app.darkmode.DarkModeState
import com.ralbenex.design.R
import com.ralbenex.design.databinding.ProductFragmentPhoneCategoryBinding
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_ui.utils.DynamicShortcutHelper
import com.ralsato.common_utils.source.ImageParcelable
import me.jessyan.autosize.internal.CancelAdapt

class ChoosePhoneMaterialActivity : BaseDBActivity<ProductFragmentPhoneCategoryBinding>(),
    CancelAdapt {

    override fun getLayoutResId(): Int {
        return R.layout.product_fragment_phone_category
    }

    private lateinit var darkModeManager: DarkModeState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val binding = getBinding()
        if (binding == null)
            return

        // Only the top is padded, by the status-bar inset. The insets are returned unconsumed, so
        // child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.productRootContainer) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(0, systemBars.top, 0, 0)
            insets
        }
        val isDark =
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        darkModeManager = DarkModeState(isDark)
        binding.root.setTag(com.ralsato.common_ui.R.id.DarkModeManager, darkModeManager)
    }

    companion object {
        /**
         * This is the argument key under which EditCreativeHardShellFragment receives the image.
         */
        const val BITMAP_DEST_URI = "BITMAP_DEST_URI"
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        DynamicShortcutHelper.handleNewIntent(this, intent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 获取当前系统配置中的深色模式状态
        val isDark =
            (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        // 显式通知状态更新
        darkModeManager.setDarkMode(isDark)
    }

    override fun isImmersionBarEnable(): Boolean {
        return false
    }

    private var imagePath: ImageParcelable? = null

    override fun initUi() {
        // This may be null when the intent has no imagePath extra; it is passed on unchanged.
        imagePath = intent.getParcelableExtra("imagePath")
    }

    /**
     * Each button maps to a target fragment. Creative scale opens EditCreativeHardShellFragment,
     * the three shell buttons open ProductPhoneFragment with kinds 1, 2 and 3, the back button
     * finishes without opening anything, and unknown ids do nothing.
     */
    fun onViewClicked(view: View) {
        val targetFragment: Fragment?
        when (view.id) {
            R.id.btn_creativeScale -> {
                targetFragment = EditCreativeHardShellFragment().apply {
                    Bundle().let {
                        // The activity's picture: inside apply, a bare imagePath is the fragment's
                        // own (still empty) field.
                        it.putParcelable(BITMAP_DEST_URI, this@ChoosePhoneMaterialActivity.imagePath)
                        arguments = it
                    }
                }
            }

            R.id.btn_transparentSoftShell -> {
                targetFragment = ProductPhoneFragment.create(imagePath, 1)
            }

            R.id.btn_rubberSoftShell -> {
                targetFragment = ProductPhoneFragment.create(imagePath, 2)
            }

            R.id.btn_grindArenaceousMetal -> {
                targetFragment = ProductPhoneFragment.create(imagePath, 3)
            }

            R.id.ivChooseMaterialBack -> {
                targetFragment = null
                finish()
            }

            else -> targetFragment = null
        }
        // Only a non-null target is shown, so the back and unknown-id branches skip the
        // transaction.
        targetFragment?.let { startWithSelectedShell(it) }
    }

    /**
     * Adds the fragment over the existing content with no back-stack entry, so earlier fragments
     * stay attached underneath.
     */
    private fun startWithSelectedShell(targetFragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .add(R.id.product_root_container, targetFragment)
            .commit()
    }

    override fun openDataBind(): Boolean {
        return true
    }
}
