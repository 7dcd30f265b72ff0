/*
 * Hosts the video editing screens in a single container. initUi picks the root fragment from the
 * "video" navigation parameter and keeps "fromString". onCreate sets up edge-to-edge insets and a
 * DarkModeState tagged on the root view, and onConfigurationChanged later updates that state, so
 * it relies on onCreate having created it.
 */
package com.ralbenex.editvideo

import android.content.res.Configuration
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.darkmode.DarkModeState
import com.ralbenex.editvideo.databinding.ActivityEditVideoBaseBinding
import com.billy.cc.core.component.CCUtil
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_ui.utils.DynamicShortcutHelper

class VideoEditBaseActivity : BaseDBActivity<ActivityEditVideoBaseBinding>() {

    private lateinit var darkModeManager: DarkModeState

    @JvmField
    var fromString: String? = ""
    override fun getLayoutResId() = R.layout.activity_edit_video_base

    override fun initUi() {
        val edit =
            CCUtil.getNavigateParam(this, "video", "not")
        fromString = CCUtil.getNavigateParam(this, "fromString", null)
        // Only the exact value "green" selects GreenVideoFragment; a missing parameter reads as
        // "not" and, like any other value, loads VideoCutAndCutoutFragment.
        if ("green" == edit) {
            loadRootFragment(R.id.base_video_edit, GreenVideoFragment())
        } else {
            loadRootFragment(R.id.base_video_edit, VideoCutAndCutoutFragment())
        }
    }


    override fun isImmersionBarEnable(): Boolean = false

    override fun openDataBind(): Boolean {
        return true
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val isDarkMode = (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        // Handle dark mode change
        darkModeManager.setDarkMode(isDarkMode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no binding, none of the setup below runs.
        val binding = binding ?: return

        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(binding.baseVideoEdit) { v: View?, insets: WindowInsetsCompat ->
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            // Replaces all padding with the status-bar inset on top only, so content starts below
            // the status bar while the window draws edge to edge.
            v!!.setPadding(0, statusBarHeight, 0, 0)
            insets
        }

        val darkModeRestart =
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        darkModeManager = DarkModeState(darkModeRestart)
        // Stores the state on the root view under the DarkModeManager id, where code holding that
        // view can read it.
        binding.root.setTag(com.ralsato.common_ui.R.id.DarkModeManager, darkModeManager)
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        DynamicShortcutHelper.handleNewIntent(this, intent)
    }
}
