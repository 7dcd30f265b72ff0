/*
 * A FrameLayout that keeps a DarkModeState seeded from the night bit of the current uiMode. It
 * stores that object as a view tag so other code can look it up, and on configuration changes it
 * pushes the new night flag into the same object.
 */
package com.ralsato.common_ui

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.FrameLayout
import app.darkmode.DarkModeState

class DarkCompatFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val darkModeManager: DarkModeState

    init {
        val nightMode = (context.resources.configuration.uiMode
                and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        darkModeManager = DarkModeState(nightMode)
        // The same instance stays tagged, so holders of the tag see later updates.
        setTag(R.id.DarkModeManager, darkModeManager)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val nightMode = (newConfig.uiMode
                and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        darkModeManager.setDarkMode(nightMode)
    }
}
