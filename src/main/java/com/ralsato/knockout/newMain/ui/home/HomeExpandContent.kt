/*
 * Lays out the home screen's bottom panel as a full-width surface whose vertical drags, read in
 * the main pointer pass, drive the shared HomeTopScrollState. BottomView receives the view model,
 * UI state and bottom offset, plus two callbacks: one toggles expansion, the other hands a chosen
 * feature to goFun.
 */
package com.ralsato.knockout.newMain.ui.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import com.ralsato.knockout.newMain.ui.FeatureTypeInfo
import com.ralsato.knockout.newMain.ui.home.component.BottomView
import com.ralsato.knockout.newMain.ui.home.viewmodel.HomeUiState
import com.ralsato.knockout.newMain.ui.home.viewmodel.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun HomeExpandContent(
    bottomOffset: Float,
    homeViewModel: HomeViewModel,
    homeUiState: HomeUiState,
    homeMainScrollState: HomeTopScrollState,
    scope: CoroutineScope,
    goFun: (FeatureTypeInfo) ->Unit
) {
    Surface(
        content = {
            val modifier = Modifier
                .fillMaxWidth()
                .homeVerticalDragToState(
                    state =homeMainScrollState,
                    scope = scope,
                    PointerEventPass.Main
                )

            BottomView(modifier,
                homeViewModel,
                homeUiState,
                bottomOffset,
                {
                    // The click callback is a plain lambda, so toggleExpand is started in a
                    // coroutine on the caller's scope rather than called directly.
                    scope.launch {
                        homeMainScrollState.toggleExpand()
                    }
                },
                { featureTypeInfo ->
                    goFun(featureTypeInfo)
                }
            )
        },
    )
}
