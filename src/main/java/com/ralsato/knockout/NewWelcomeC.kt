/*
 * Composes the welcome and guide screens. When showGuideDirectly is set, only GuidePageC2
 * (imported as GuidePage) is shown. Otherwise a NavHost starts at WelcomePage and moves forward to
 * the guide pages, passing the current route as the second argument to navigateAndPopUp. Taps call
 * vibratorClick and record a summary event through buriedPoint. A fold feature reported by the
 * window tracker becomes WelcomePage's isPad flag.
 */
package com.ralsato.knockout

import analytics.Analytics.BuriedPoint
import com.ralsato.autooperation.AutoOperation
import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.knockout.ui.GuidePageC2 as GuidePage
import com.ralsato.knockout.ui.GuidePageC1
import com.ralsato.knockout.ui.WelcomePage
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
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker

@Composable
fun NewWelcomeC(
    innerPadding: PaddingValues,
    showGuideDirectly:Boolean,
    callback: ResultCallback,
    buriedPoint: BuriedPoint,
    vibratorClick:()->Unit,
    genderFirst:Boolean
) {
    val context = LocalContext.current
    
    // 使用 WindowInfoTracker 检查折叠屏特性
    val windowLayoutInfo = remember { WindowInfoTracker.getOrCreate(context).windowLayoutInfo(context) }
        .collectAsStateWithLifecycle(null).value
    // The value is null until the tracker emits its first layout, so early frames pass isPad as
    // false, and it can switch to true once data arrives.
    val foldFeature = windowLayoutInfo?.displayFeatures?.filterIsInstance<FoldingFeature>()?.firstOrNull()

    if (showGuideDirectly) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = innerPadding.calculateBottomPadding()),
            contentAlignment = Alignment.TopStart
        ){
            // Both branches end on the same GuidePageC2 composable with the same callback and
            // buriedPoint, so skipping ahead reaches the same final screen.
            GuidePage(vibratorClick, callback, buriedPoint)
        }
    }else {
        // remember keeps the controller and its back stack across recompositions while this branch
        // stays composed.
        val navController = rememberNavController()
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = innerPadding.calculateBottomPadding()),
            contentAlignment = Alignment.TopStart
        ){
            NavHost(navController = navController, startDestination = "WelcomePage") {
                composable("WelcomePage") {
                    WelcomePage(isPad = foldFeature != null) {
                        vibratorClick()
                        AutoOperation.resumeOperation()
                        buriedPoint.track("summary", "开始体验").commit()
                        // genderFirst decides whether the gender page comes before GuidePageC2; in
                        // both cases WelcomePage is the route passed to be popped.
                        with(ComposeUtils) { navController.navigateAndPopUp(
                            if (genderFirst) "GuidePageC1" else "GuidePageC2",
                            "WelcomePage",
                        ) }
                    }
                }
                composable("GuidePageC1") {
                    GuidePageC1( vibratorClick){
                        // The value that GuidePageC1 passes to its callback is appended to the
                        // event text, so a choice x is recorded as 性别页_x.
                        buriedPoint.track("summary", "性别页_${it}").commit()
                        with(ComposeUtils) { navController.navigateAndPopUp("GuidePageC2","GuidePageC1") }
                    }
                }
                composable("GuidePageC2") {
                    // The final step receives callback and buriedPoint directly, as in the
                    // showGuideDirectly branch.
                    GuidePage( vibratorClick, callback, buriedPoint)
                }
            }
        }
    }
}
