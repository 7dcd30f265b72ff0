/*
 * Shows the welcome screen in Compose at the device's current screen size in dp, and opts out of
 * AutoSize scaling through CancelAdapt. onCreate builds that Size and hands it to ScreenContent,
 * which wraps it in ScaffoldContent and BodyContent. It then calls the launcher's
 * onFragmentCreated with null. The screen content receives the analytics point, a click handler
 * that vibrates, and a continue handler that launches the main screen with a flag read from remote
 * config.
 */
package com.ralsato.knockout

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import analytics.Analytics
import com.ralsato.common_ui.imageSeparation.VibrationHelper
import com.ralsato.common_utils.RemoteConfigManager
import com.ralsato.knockout.newMain.weigth.AdaptiveUiValuesProvider
import com.ralsato.knockout.utils.SplashLauncher
import me.jessyan.autosize.internal.CancelAdapt

class WelcomeBActivity : ComponentActivity(), CancelAdapt {

    private val viewModel: VibrationHelper by lazy { VibrationHelper(this) }
    /**
     * Built lazily, so the analytics point is created on its first read.
     */
    private val buriedPoint by lazy { Analytics.buriedPoint("NewUsersStart_Statistics") }

    // 初始化 Helper
    val activityHelper by lazy { SplashLauncher(this) }

    companion object {
        @Composable
        fun ScreenContent(size: Size, activity: WelcomeBActivity) {
            AdaptiveUiValuesProvider { uiValues ->
                ScaffoldContent(size, activity, uiValues)
            }
        }
        @Composable
        fun ScaffoldContent(size: Size,activity: WelcomeBActivity, uiValues: Int) {
            Scaffold(
                modifier = Modifier.fillMaxSize(), containerColor = Color.White
            ) { innerPadding ->
                BodyContent(size, activity, innerPadding)
            }
        }
        @Composable
        fun BodyContent(size: Size, activity: WelcomeBActivity, innerPadding: PaddingValues) {
            NewWelcomeBContent(
                innerPadding,
                (size.width.toRawBits().toLong() shl 32) or (size.height.toRawBits().toLong() and 0xFFFFFFFFL),
                activity.buriedPoint,
                {
                    activity.viewModel.vibrateClick()
                },
                {
                    activity.activityHelper.launchMainOnUi(
                        RemoteConfigManager.getSectionOne()?.openSubB?:false)
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val config = resources.configuration
        val designWidthDp = config.screenWidthDp.toFloat()
        val designHeightDp = config.screenHeightDp.toFloat()

        val designSize = Size(designWidthDp, designHeightDp)
        setContent { ScreenContent(designSize, this@WelcomeBActivity) }

        activityHelper.onFragmentCreated.onFragment(null)
    }
}
