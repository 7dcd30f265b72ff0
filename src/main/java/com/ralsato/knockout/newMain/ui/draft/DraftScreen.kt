/*
 * Renders a draft list screen driven by DraftScreenViewModel. The view model's UI state flow is
 * collected with lifecycle awareness, and its currentList decides between an empty layout and a
 * staggered grid of DraftItem cells. Selecting items turns on a back handler that clears the
 * selection, and edit mode adds a bottom row with delete and copy actions for the selected drafts.
 * On every resume the screen re-reads a VIP flag from ComponentNavigator, writes it into the state
 * if it changed, and asks the view model to refresh. Non-VIP users get items past
 * viewModel.freeUseLimit flagged.
 */
package com.ralsato.knockout.newMain.ui.draft

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.itemsIndexed
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import app.config4.ComponentNavigator
import app.ui.empty.EmptyLayout
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.knockout.R
import com.ralsato.knockout.newMain.ui.FeatureType
import com.ralsato.knockout.newMain.ui.draft.item.DraftItem
import com.ralsato.knockout.pager.draft.DraftAdapter
import com.ralsato.material.R as MaterialR

@Composable
fun DraftScreen(
    innerPadding: PaddingValues,
    bottomPadding: Dp = 0.dp,
    goVip: (from: String) -> Unit,
    startDraft: (featureType: FeatureType, item: DraftAdapter.DraftItem) -> Unit,
    viewModel: DraftScreenViewModel,
    onSelectChange: (isSelect: Boolean) -> Unit = {},
) {
    val windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass
    val breakpoint = 600  // 自定义断点值
    // True when the window width reaches the 600 breakpoint; for example, a 599 dp wide window
    // uses the phone grid cells, and a 600 dp one uses the tablet cells.
    val isTablet = windowSizeClass.isWidthAtLeastBreakpoint(breakpoint)

    val activity = LocalActivity.current
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val density = LocalDensity.current
    // Keyed on Unit, so the hint update runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.updateDraftHint(context)
    }
    // Recomputed from the collected state on each recomposition; it gates both the back handler
    // and the tint of the edit actions.
    val isSelectAny = uiState.currentList.any {
        it.selected
    }
    // Enabled only while at least one item is selected, so with no selection the back press falls
    // through to the next handler.
    BackHandler(isSelectAny) {
        viewModel.deselectAll()
        onSelectChange(true)
        viewModel.updateAllSelected(false)
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner and the activity, so the observer is re-registered when either
    // one changes, and onDispose removes it so it doesn't outlive the composable.
    DisposableEffect(lifecycleOwner, activity) {
        val observer = LifecycleEventObserver { source, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // The as? cast yields null for a missing or non-Boolean value, so anything other
                // than true counts as not VIP.
                val isVip = (ComponentNavigator.buildUserCenterRoute().getValue("CC_NULL_KEY") as? Boolean) == true
                // The state is updated only when the flag differs, which avoids emitting an
                // unchanged state.
                if (isVip != uiState.isVip) {
                    viewModel.updateUI {
                        copy(isVip = isVip)
                    }
                }
                // The refresh runs on every resume, whether or not the VIP flag changed.
                viewModel.refreshAsync()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Inner padding is resolved with Ltr direction, so start and end always map to left and right.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(MaterialR.color.main_bg_color_white))
            .padding(
                start = innerPadding.calculateStartPadding(LayoutDirection.Ltr),
                top = innerPadding.calculateTopPadding(),
                end = innerPadding.calculateEndPadding(LayoutDirection.Ltr),
                bottom = innerPadding.calculateBottomPadding(),
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DraftScreenBar(viewModel, uiState, goVip, onSelectChange)
        // weight(1f) gives the list area whatever height remains after the bar and the optional
        // edit row.
        Box(modifier = Modifier
            .fillMaxWidth()
            .weight(1f), contentAlignment = Alignment.Center,) {
            if (uiState.currentList.isEmpty()) {
                EmptyLayout(
                    modifier = Modifier.fillMaxSize(),
                )
            } else {
                val staggeredGridCells = if (!isTablet) {
                    PhoneStaggeredGridCells()
                } else {
                    // Converts the 160 dp item width to pixels for the current density; at density
                    // 2.0 this gives 320 px.
                    val itemWidth = with(density) {
                        160.dp.roundToPx()  // 这里以 160dp 为例，可根据需要调整
                    }
                    BigStaggeredGridCells(itemWidth)
                }
                LazyVerticalStaggeredGrid(
                    columns = staggeredGridCells,
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(10.dp, 10.dp, 10.dp, bottomPadding),
                    verticalItemSpacing = 10.dp,
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // The last argument is true only for a non-VIP user at an index at or past
                    // freeUseLimit; with a limit of 3, indices 0 to 2 get false and index 3 onward
                    // get true.
                    uiState.currentList.let { list ->
                        itemsIndexed(list) { index, item ->
                            DraftItem(viewModel, uiState, item, goVip, startDraft, !(uiState.isVip || index < viewModel.freeUseLimit))
                        }
                    }
                }
            }
        }

        // The action row shows only in edit mode, and both icons share one tint that switches to
        // the selected colour once any item is selected.
        if (uiState.isEdit) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(MaterialR.color.main_bg_color_gray))
                    .padding(0.dp, 10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val tint = if(isSelectAny) colorResource(MaterialR.color.text_select_color1) else colorResource(MaterialR.color.text_no_select_color1)
                AsyncImage(
                    model = R.drawable.ic_draft_delete1,
                    contentDescription = "delete",
                    modifier = Modifier
                        .height(24.dp)
                        .weight(1f)
                        .noAnimClickable {
                            // The activity comes from LocalActivity and can be null when the
                            // composable isn't hosted in an activity.
                            viewModel.deleteSelectItem(activity)
                        },
                    colorFilter = ColorFilter.tint(tint)
                )
                AsyncImage(
                    model = R.drawable.ic_draft_copy1,
                    contentDescription = "copy",
                    modifier = Modifier
                        .height(24.dp)
                        .weight(1f)
                        .noAnimClickable {
                            // Both actions stay clickable when nothing is selected; only their
                            // tint changes.
                            viewModel.copySelectItem()
                        },
                    colorFilter = ColorFilter.tint(tint)
                )
            }
        }
    }
}
