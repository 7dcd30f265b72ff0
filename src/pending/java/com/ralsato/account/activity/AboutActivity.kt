package com.ralsato.account.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.ralsato.account.R
import com.ralsato.account.base.BaseToolBarActivity
import com.ralsato.account.databinding.AboutLayoutBinding
import com.ralsato.account.moudle.UpdateAppModel
import com.ralsato.account.utils.update.UpdateUtils
import com.ralsato.common_utils.DeviceBrandUtils

class AboutActivity : BaseToolBarActivity<AboutLayoutBinding>() {
    override fun getLayoutResId(): Int {
        return R.layout.about_layout
    }

    override fun isImmersionBarEnable(): Boolean {
        return false
    }

    override fun openDataBind(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleColor(Color.WHITE)
        setBinding(binding?.toolbar)
        // The label is "v" plus the versionName, e.g. "1.2.0" becomes "v1.2.0".
        val string: String = "v" + DeviceBrandUtils.getInstance().versionName()
        if (null != binding) {
            binding?.versionText?.text = string
        }

        if (null != binding) {
            binding?.appName?.text = AppUtils.getAppName()
        }

        if (null != binding) {
            binding?.icpText?.setOnClickListener(View.OnClickListener { view ->
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://beian.miit.gov.cn")
                )
                startActivity(intent)
            })
        }
        // A failure to set the icon resource is only logged, so onCreate still goes on to the
        // update check.
        try {
            binding!!.appIcon.setImageResource(AppUtils.getAppIconId())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        UpdateUtils.checkUpdate { isSuccess, model ->
            showUpdateLink(
                this@AboutActivity,
                isSuccess,
                model
            )
        }
    }

    /**
     * These helpers sit in the companion, so they hold no implicit activity reference; the
     * activity is passed in instead.
     */
    companion object {
        private fun showUpdateLink(
            activity: AboutActivity,
            b: Boolean?,
            bean: UpdateAppModel.DataBean?
        ) {
            // The link stays hidden unless the activity is not destroyed, an update description
            // came back, and the binding exists.
            if (!activity.isDestroyed && b!! && bean?.updateDesc != null && null != activity.binding) {
                // Assigning flags replaces every existing paint flag, leaving underline as the
                // only one.
                activity.binding!!.updateText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                activity.binding!!.updateText.visibility = View.VISIBLE
                activity.binding!!.updateText.setOnClickListener { view: View? -> openUpdateUrl(bean, view) }
            }
        }

        /**
         * A download failure is only logged; the tap then has no visible effect.
         */
        private fun openUpdateUrl(bean: UpdateAppModel.DataBean, view: View?) {
            try {
                val url = bean.updateUrl
                UpdateUtils.startDownload(url, bean.lastVersion)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
