/*
 * Hosts HelpMePayFragment in the id_content container. It also builds a DarkModeState from the
 * current night mode and stores it as a tag on the root layout, so views can look it up.
 * onConfigurationChanged updates that same object, which relies on onCreate having run first to
 * initialise the lateinit field.
 */
package com.ralsato.public_component.helpme

import android.content.res.Configuration
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.enableEdgeToEdge
import androidx.constraintlayout.widget.ConstraintLayout
import app.darkmode.DarkModeState
import com.ralsato.common_base.BaseActivity
import com.ralsato.public_component.R

class HelpMeActivity : BaseActivity() {

    lateinit var darkModeManager:DarkModeState



    override fun isImmersionBarEnable(): Boolean {
        return false
    }

    override fun getLayoutResId(): Int {
        return R.layout.help_me_activity
    }

    override fun initUi() {

        loadRootFragment(R.id.id_content, HelpMePayFragment(), true, true)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val content: ConstraintLayout = requireViewById(R.id.main)
        val rootContent: FrameLayout = requireViewById(R.id.id_content)
        // Infix 'and' binds tighter than '==', so only the night bits of uiMode are compared with
        // UI_MODE_NIGHT_YES.
        val isDarkMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        darkModeManager = DarkModeState(isDarkMode)
        // The view tag is keyed by DarkModeManager.
        content.setTag(com.ralsato.common_ui.R.id.DarkModeManager, darkModeManager)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isDarkMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        darkModeManager.setDarkMode(isDarkMode)
    }


}
