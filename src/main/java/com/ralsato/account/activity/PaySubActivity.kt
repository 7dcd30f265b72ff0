/*
 * Shows a payment page over a tappable root layout. Huawei builds load the login provider's
 * account fragment; other builds load PayShareSubPage. Tapping the root or pressing back closes
 * it. Results are passed to hosted fragments, and OpenVipActivity's PAY_RESULT_CODE ends loading
 * and shows the message in a dialog.
 */
package com.ralsato.account.activity

import android.content.Intent
import androidx.constraintlayout.widget.ConstraintLayout
import com.billy.cc.core.component.CCUtil
import com.ralsato.account.App
import com.ralsato.account.R
import com.ralsato.account.autooperation.PayShareSubPage
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_utils.DeviceBrandUtils

class PaySubActivity : BaseActivity() {

    override fun getLayoutResId() = R.layout.activity_pay_sub

    override fun initUi() {
        val paySub: Int = CCUtil.getNavigateParam(this, "PAY_SUB", 0)
        // The loading indicator stays until an error result arrives, or it is hidden elsewhere.
        showLoad()
        if (DeviceBrandUtils.isHuaweiSdk()) {
            // When no provider or account fragment exists, nothing is loaded.
            App.loginProvider?.accountFragment?.let { loadRootFragment(R.id.cl_root, it) }
        } else {
            loadRootFragment(R.id.cl_root, PayShareSubPage())
        }
        // The root fills the screen behind the fragment, so a tap outside the page closes the
        // activity.
        requireViewById<ConstraintLayout>(R.id.cl_root).setOnClickListener { finish() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
        when (resultCode) {
            // Uses the same error-result contract as OpenVipActivity.
            OpenVipActivity.PAY_RESULT_CODE -> data?.getStringExtra("msg")?.let {
                hideLoad()
                showErrorDialog(it)
            }
        }
    }

    fun showErrorDialog(msg: String) {
        DialogBuildFactory(this).buildMessageDialog(msg).show()
    }

    override fun onBackPressedSupport() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
