/*
 * Screen for changing the password. It pads the root below the status bar, binds the toolbar, and
 * sends the three trimmed fields to LoginHelper.changePassword when confirm is tapped. On success
 * it sets result code 786 and finishes.
 */
package com.ralsato.account.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.ralsato.account.R
import com.ralsato.account.base.BaseToolBarActivity
import com.ralsato.account.databinding.EditPsdLayoutBinding
import com.ralsato.account.fragment.BaseHelper
import com.ralsato.account.fragment.LoginHelper
import com.ralsato.account.moudle.BaseModel

class EditPsdActivity : BaseToolBarActivity<EditPsdLayoutBinding>() ,View.OnClickListener {
    override fun getLayoutResId(): Int {
        return R.layout.edit_psd_layout
    }

    /**
     * Returns false; the status bar area is handled by the insets listener set in onCreate.
     */
    override fun isImmersionBarEnable(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Pad the root below the status bar
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { view, insets ->
            view.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0)
            insets
        }
        // The toolbar is bound before initView, which then recolours its appBar.
        setBinding(binding.toolbarLayout)
        initView()
    }

    private fun initView() {

        //appBar的颜色
        binding.toolbarLayout.appBar.setBackgroundColor(Color.WHITE)


        binding.confirmText.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Fields are trimmed before sending, so surrounding spaces never reach changePassword;
        // this method does no check of its own that the new and confirm values match.
        LoginHelper.changePassword(binding.oldPsdEdit.text.toString().trim(),
            binding.newPsdEdit.text.toString().trim(),
            binding.confirmPsdEdit.text.toString().trim(), object : BaseHelper.BaseCallback<BaseModel>() {
                override fun onSuccess(baseModel: BaseModel) {
                super.onSuccess(baseModel)
                // setResult and finish run only in the success override, so callers see 786 only
                // after a successful change.
                setResult(786)
                finish()
            }
        })
    }
}
