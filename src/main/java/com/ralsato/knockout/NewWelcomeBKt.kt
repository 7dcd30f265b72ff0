/*
 * Runs a two-screen onboarding flow inside a NavHost that starts on the welcome page and moves to
 * the guide page. Both screens are told whether the device reports a folding feature. This comes
 * from window layout info collected as lifecycle-aware state, so a change in the reported layout
 * recomposes both routes. Tapping through the welcome page vibrates, resumes AutoOperation,
 * records an analytics event and navigates to the guide page. The guide page's own action passes
 * control back to the caller through go.
 */
package com.ralsato.knockout

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import analytics.Analytics
import com.ralsato.autooperation.AutoOperation
import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.knockout.ui.GuidePageB
import com.ralsato.knockout.ui.WelcomePage

@Composable
fun NewWelcomeBContent(
    innerPadding: PaddingValues,
    color: Long,
    buriedPoint: Analytics.BuriedPoint,
    vibratorClick: () -> Unit,
    go: () -> Unit
) {
    val context = LocalContext.current
    val navController = rememberNavController()
    // remember keeps one flow across recompositions, so collection is not restarted with a new
    // flow on every recomposition.
    val layoutInfoFlow = remember {
        WindowInfoTracker.getOrCreate(context).windowLayoutInfo(context)
    }
    // The initial value is null, so until the first layout info arrives the routes see no folding
    // feature and treat the device as flat.
    val layoutInfo = layoutInfoFlow.collectAsStateWithLifecycle(null).value
    // Only the first FoldingFeature is used and other display feature types are ignored. A null
    // layout or a list with no fold yields null.
    val foldingFeature = layoutInfo?.displayFeatures?.filterIsInstance<FoldingFeature>()?.firstOrNull()

    // Only the bottom inset of innerPadding is applied, so the content may extend under the top
    // and side insets.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = innerPadding.calculateBottomPadding()),
        contentAlignment = Alignment.TopStart
    ) {
        NavHost(
            navController = navController, startDestination = "WelcomePage"
        ) {
            composable("WelcomePage") {
                welcomePageRoute(
                    foldingFeature,
                    vibratorClick,
                    buriedPoint,
                    navController,
                    this,
                    it
                )
            }

            composable("GuidePageB") {
                guidePageRoute(
                    foldingFeature,
                    vibratorClick,
                    go,
                    this,
                    it
                )
            }
        }
    }
}

@Composable
private fun welcomePageRoute(
    foldingFeature: FoldingFeature?,
    vibratorClick: () -> Unit,
    buriedPoint: Analytics.BuriedPoint,
    navController: NavHostController,
    scope: AnimatedContentScope,
    navBackStackEntry: NavBackStackEntry
) {
    // The flag is true whenever any fold is reported, whatever its state or orientation.
    WelcomePage(foldingFeature != null) {
        vibratorClick()
        AutoOperation.resumeOperation()

        buriedPoint.track("summary", "开始体验").commit()
        // The with block puts ComposeUtils' navigateAndPopUp extension in scope, and it is called
        // with the guide route as target and the welcome route as second argument.
        with(ComposeUtils) { navController.navigateAndPopUp("GuidePageB", "WelcomePage") }
    }
}

@Composable
private fun guidePageRoute(
    foldingFeature: FoldingFeature?,
    vibratorClick: () -> Unit,
    go: () -> Unit,
    scope: AnimatedContentScope,
    navBackStackEntry: NavBackStackEntry
) {
    // vibratorClick goes to the page itself, while the completion lambda only forwards to go.
    GuidePageB(foldingFeature != null, vibratorClick) {
        go()
    }
}
