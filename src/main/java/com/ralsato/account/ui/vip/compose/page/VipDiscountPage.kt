/*
 * Renders a full-screen discount purchase page from the view model's UI state, using two
 * window-width checks to pick image sizes and offsets. It stacks a gradient backdrop, a top image,
 * a scrollable column (close icon, countdown, product list, purchase button and agreement) and,
 * while loading, an overlay. A button tap stores the chosen ButtonType and hands it to
 * viewModel.onButtonClick with a result launcher. When the launched activity returns code 10444,
 * the stored type is replayed through the view model; any other result resets the UI state. The
 * close icon, the back key and each countdownEndFlow emission finish the host activity.
 */
package com.ralsato.account.ui.vip.compose.page

import android.app.Activity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.window.core.layout.WindowSizeClass.Companion.WIDTH_DP_MEDIUM_LOWER_BOUND
import coil3.compose.AsyncImage
import com.blankj.utilcode.util.LogUtils
import com.ralsato.AdaptiveUiLayout
import com.ralsato.LocalAdaptiveUiValues
import com.ralsato.account.ui.vip.compose.ButtonType
import com.ralsato.account.ui.vip.compose.pageChildren.DiscountBottonAndAgreement
import com.ralsato.account.ui.vip.compose.pageChildren.DiscountCountDown
import com.ralsato.account.ui.vip.compose.pageChildren.ProductDataListLayout
import com.ralsato.account.viewmodel.VipDiscountPageViewModel
import com.ralsato.autooperation.Configs
import com.ralsato.common_ui.R
import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.common_ui.compose.loadingLayout
import kotlinx.coroutines.flow.collectLatest

/**
 * packageDiscount goes to initUI, and a new value reruns that setup; onClick receives the
 * ButtonType that the view model reports back after a tap.
 */
@Suppress("SpellCheckingInspection")
@Composable
fun VipDiscountPage(
    packageDiscount: Configs.PackageDiscount,
    viewModel: VipDiscountPageViewModel = viewModel(),
    onClick: (ButtonType) -> Unit
) {
    val context: Context = LocalContext.current
    val activity = LocalActivity.current
    // Collected with lifecycle awareness, so updates pause while the host is below STARTED; each
    // read of uiState.value below recomposes when the state changes.
    val uiState = viewModel.uiStateFlow.collectAsStateWithLifecycle()
    val scrollState = rememberScrollState()
    val adaptiveUiLayoutType = LocalAdaptiveUiValues.current
    val isNarrowWindow = AdaptiveUiLayout.isNarrowLayout(adaptiveUiLayoutType)
    // isNarrowWindow comes from the app's adaptive layout value, while isCompactLayout is true
    // only when the window width is below the medium breakpoint.
    val isCompactLayout = !currentWindowAdaptiveInfo().windowSizeClass.isWidthAtLeastBreakpoint(WIDTH_DP_MEDIUM_LOWER_BOUND)

    // Keyed on Unit, so the collector starts once when the page enters composition; if activity is
    // null, an emission does nothing.
    LaunchedEffect(Unit) {
        viewModel.countdownEndFlow.collectLatest {
            activity?.finish()
        }
    }

    // Holds the last tapped ButtonType because the result callback only gets an ActivityResult; it
    // stays null until the first tap, and while null the replay below is skipped.
    var buttonType by remember {
        mutableStateOf<ButtonType?>(null)
    }
    val loginLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only result code 10444 replays the stored type, this time passing null in place of
            // the launcher; every other result code resets the UI state.
            if (it.resultCode == 10444) {
                LogUtils.e("test_fxr", "----LOGIN_RESULT_CODE")
                buttonType?.let { type ->
                    viewModel.onButtonClick(activity, type, null) { type ->
                        onClick(type)
                    }
                }
            } else {
                viewModel.resetUiState()
            }
        }


    // Keyed on packageDiscount, so initUI runs on first composition and again whenever a different
    // discount config is passed, not on every recomposition.
    LaunchedEffect(packageDiscount) {
        viewModel.initUI(activity, packageDiscount)
    }
    //拦截点击返回键
    BackHandler {
        activity?.finish()
    }
    Scaffold { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {

            // Drawn first inside the Box, so the image and the column stack above this
            // pink-to-white gradient.
            Spacer(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                Color(0xFFFD73B2),
                                Color(0xFFFF899F),
                                Color(0xFFFFFFFF)
                            )
                        )
                    )
            )
            // The width takes the first matching case: compact gives 350.dp, else narrow gives
            // 580.dp, else 595.dp. Example: a window that is both compact and narrow gets 350.dp
            // width, 96.dp end padding, no x offset and an 80.dp downward offset.
            AsyncImage(
                model = R.drawable.vip_page_icon_top_bg_new,
                contentDescription = null,
                modifier = Modifier
                    .width(
                        when {
                            isCompactLayout -> 350.dp
                            isNarrowWindow -> 580.dp
                            else -> 595.dp
                        }
                    )
                    .padding(end = if (isNarrowWindow) 96.dp else 0.dp)
                    .align(Alignment.TopEnd)
                    .offset(x = if (isNarrowWindow) 0.dp else 50.dp, y = if (isCompactLayout) 80.dp else 0.dp)
                ,
                contentScale = ContentScale.FillWidth
            )

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) { //距离标题距离
                // The Scaffold's top inner padding keeps the close icon below the insets the
                // Scaffold reports.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = innerPadding.calculateTopPadding()),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    AsyncImage(
                        model = R.drawable.vip_page_icon_close,
                        contentDescription = "close",
                        modifier = with(ComposeUtils) {
                            // The 50.dp slot minus 13.dp padding on each side leaves 24.dp for the
                            // icon; the with block brings noAnimClickable into scope from
                            // ComposeUtils.
                            Modifier
                                .padding(end = 15.dp)
                                .size(50.dp)
                                .background(
                                    color = Color.Transparent,
                                )
                                .padding(13.dp)
                                .noAnimClickable { activity?.finish() }
                        }
                    )
                }


                // The three children read the same uiState snapshot and receive the same two
                // window checks under different parameter names.
                DiscountCountDown(
                    uiState = uiState.value,
                    isFolded = isNarrowWindow,
                    headerExpanded = isCompactLayout
                )
                ProductDataListLayout(
                    viewModel = viewModel,
                    uiState = uiState.value,
                    isNarrow = isNarrowWindow,
                    isWide = isCompactLayout
                )
                DiscountBottonAndAgreement(
                    viewModel,
                    uiState.value,
                    isCompactLayout,
                    isNarrowWindow
                ) {
                    // The type is stored before onButtonClick runs, so it is already set if
                    // loginLauncher is started and its result comes back later.
                    buttonType = it
                    viewModel.onButtonClick(activity, it, loginLauncher, onClick)
                }

            }
            // Placed last in the Box, so the loading layout draws over the whole page while
            // isLoading is true.
            if (uiState.value.isLoading) {
                loadingLayout()
            }
        }
    }
}
