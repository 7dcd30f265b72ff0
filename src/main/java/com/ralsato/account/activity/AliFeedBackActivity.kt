/*
 * Hosts a feedback page. If the "tutorial" extra is true or absent, it shows a layout whose image
 * opens feedback on tap; otherwise it opens feedback at once. Opening needs a network connection:
 * it initialises PermissionManager, calls logout, then shows the page, and the callback given to
 * the page finishes this activity.
 */
package com.ralsato.account.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.account.R
import com.ralsato.account.base.BaseActivity
import feedback.PermissionManager

class AliFeedBackActivity : BaseActivity() {

override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra defaults to true, so callers must pass false explicitly to skip the
        // tutorial layout.
        if (intent.getBooleanExtra("tutorial", true)) {
            enableEdgeToEdge()
            setContentView(R.layout.activity_ali_feed_back)
            // Pad the root below the status bar
            ViewCompat.setOnApplyWindowInsetsListener(requireViewById(R.id.cl_root)) { view, insets ->
                view.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0)
                insets
            }
            requireViewById<ImageView>(R.id.iv).setOnClickListener {
                openFeedback()
            }
        } else {
            openFeedback()
        }
    }

    fun openFeedback() {
        if (NetworkUtils.isConnected()) {
            PermissionManager.init(application, "YOUR_APP_KEY", "YOUR_APP_SECRET")
            PermissionManager.logout()
            PermissionManager.showFeedbackPage {
                finish()
            }
        } else {
            // Without a connection only a toast is shown; nothing is initialised and the activity
            // is not finished.
            ToastUtils.showShort(com.ralsato.common_utils.R.string.error_no_network)
        }
    }

}
