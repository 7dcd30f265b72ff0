/*
 * Renders a membership purchase screen: it loads products for the given discount once, shows a
 * bar, title, banner, product list and bottom button area inside a discounted open-screen layout,
 * and overlays a loading view while the model reports loading. A bottom-area tap is remembered in
 * selectedButton and then handed to the view model with an activity-result launcher. When the
 * launched activity returns result code 10444, the remembered button is sent to the model again
 * without a launcher. Any other result code only hides the loading state.
 */
package com.ralsato.account.ui.vip.compose.page

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.blankj.utilcode.util.LogUtils
import com.ralsato.SwipeDirection
import com.ralsato.account.R
import com.ralsato.account.ui.vip.compose.ButtonType
import com.ralsato.account.ui.vip.compose.pageChildren.VipBottonAndAgreement as VipBottomAndAgreement
import com.ralsato.account.ui.vip.compose.pageChildren.VipPageBanner
import com.ralsato.account.ui.vip.compose.pageChildren.VipPageBar
import com.ralsato.account.ui.vip.compose.pageChildren.VipProductDataListLayout
import com.ralsato.account.viewmodel.VipPageViewModel
import com.ralsato.autooperation.Configs
import com.ralsato.common_ui.compose.loadingLayout
import com.ralsato.LocalAdaptiveUiValues

import app.flag.DiscountedOpenScreenLayout
import app.style.ColorPalette

@Composable
fun VipPage(
    packageDiscount: Configs.PackageDiscount,
    model: VipPageViewModel = viewModel(),
    onClick:(ButtonType)->Unit
){
    // Collection follows the lifecycle, so state updates are not collected while the screen is
    // below the started state.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val activity = LocalActivity.current
    val flag = LocalAdaptiveUiValues.current
    // Decides between two arrangements of the lower column: fixed layout gives the bottom area a
    // weight, and the non-fixed layout makes the whole column scroll instead.
    val isFixedLayout = SwipeDirection.DEFAULT_STATE.isActive(flag)
    // True when the window is narrower than 600 dp. For example, a 411 dp wide phone gives false
    // from the breakpoint check, which is negated to true.
    val isCompactWidth = currentWindowAdaptiveInfo().windowSizeClass.isWidthAtLeastBreakpoint(600).not()

    // Holds the last tapped button across recompositions so the activity-result callback can
    // repeat that click. It stays null until the first tap, and in that case a returning result
    // repeats nothing.
    var selectedButton by remember {
        mutableStateOf<ButtonType?>(null)
    }

    val scrollState= rememberScrollState()

    // ★ 关键：创建一个让 Compose 使用 ActivityResultLauncher 的东西
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // result.data 就是 Activity 返回的 Intent
        LogUtils.e("test_fxr", "----result.resultCode：${result.resultCode}")
        // Only this code replays the stored click. The replay passes null instead of the launcher.
        if(result.resultCode == 10444){
            LogUtils.e("test_fxr", "----LOGIN_RESULT_CODE")
            /// 确保是当执行登录后重新执行
            selectedButton?.let{
                model.onButtonClick(activity, it,null) {
                    onClick.invoke(it)
                }
            }
        }else{

            // Every other result code, including a cancelled activity, ends the loading overlay
            // that the click started through the model.
            model.hideLoading()
        }
    }

    // The Unit key runs the load once when the page enters composition. A later change of
    // packageDiscount does not reload the products.
    LaunchedEffect(Unit) {
        model.loadProducts(packageDiscount)
    }

    // Back closes the hosting activity outright. If no activity is available, back does nothing.
    BackHandler {
        activity?.finish()
    }
    Scaffold(
    ) { innerPadding ->
        Box(modifier = Modifier.fillMaxSize()) {
            // The children below are told apart only by their layoutId values 0 to 3, so any new
            // child needs an id that this layout handles.
            DiscountedOpenScreenLayout(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(ColorPalette.accent.toULong()))
                    .padding(innerPadding),
                count = flag,
            ) { paddingValues ->

                VipPageBar(modifier = Modifier.layoutId(2),isFixedLayout)

                Text(
                    text = stringResource(id = R.string.vip_title_tag),
                    modifier = Modifier
                        .fillMaxWidth()
                        .layoutId(3)
                        .padding(top = 10.dp, bottom = 10.dp),
                    color = Color(0xFF1A1A1A),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                )
                VipPageBanner(
                    modifier = Modifier
                        .layoutId(0),
                    isFixedLayout,isCompactWidth
                )

                // Scrolling is added only in the non-fixed layout, because the fixed layout relies
                // on a weighted bottom area to fill the column height.
                var modifierAfter: Modifier = Modifier
                if(isFixedLayout.not()){
                    modifierAfter = modifierAfter.verticalScroll(scrollState)
                }
                Column(
                    horizontalAlignment  = Alignment.Start,
                    verticalArrangement = Arrangement.Top,
                    modifier = Modifier
                        .layoutId(1)
                        .then(modifierAfter)
                ) {
                    VipProductDataListLayout(isFixedLayout,isCompactWidth,uiState,model)
                    // 底部区域
                    var modifier: Modifier = Modifier
                    // A weight of 1 makes the bottom area take the space left after the product
                    // list.
                    if(isFixedLayout){
                        modifier = modifier.weight(1f)
                    }
                    VipBottomAndAgreement(
                        modifier = modifier,
                        isFixedLayout,
                        isCompactWidth,model,uiState
                    ){ buttonType ->
                        selectedButton = buttonType
                        // The button is stored before the model call so that it is already set
                        // when the launcher's result arrives.
                        model.onButtonClick(activity, buttonType,launcher) {
                            onClick.invoke(buttonType)
                        }

                    }
                }

            }
            // The overlay is placed after the main layout in the Box, so it draws on top of the
            // page.
            if(uiState.isLoading){
                loadingLayout()
            }
        }
    }

}
