/*
 * Renders the account screen as a scrolling column: a title, an optional member card, then an
 * image with a member-state row and a function list drawn over it, all driven by the login state
 * from the view model. The view model is scoped to the hosting activity, so screens in that
 * activity share its state. Function items and feedback callbacks load once when the screen enters
 * composition, and each lifecycle resume calls the view model's resume handler. Taps go to view
 * model methods, with the activity and, for list items, the navigator.
 */
package com.ralsato.account.ui.mine

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.blankj.utilcode.util.LogUtils
import com.ralsato.LocalAdaptiveUiValues
import com.ralsato.account.viewmodel.MineViewModel
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.knockout.LocalNavigator
import com.ralsato.material.R

@Composable
fun Content() {
    val urlActivity = LocalActivity.current
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Scoping to the activity rather than the nearest owner keeps one MineViewModel per activity;
    // the cast throws if the host is not a ComponentActivity.
    val viewModel = viewModel<MineViewModel>(viewModelStoreOwner = urlActivity as ComponentActivity)
    // Collection pauses while the lifecycle is below started, so loginInfo keeps the last emitted
    // state during that time.
    val loginInfo by viewModel.uiState.collectAsStateWithLifecycle()
    // Only an adaptive value of exactly 1 selects the 25 dp side padding; any other value gets 15
    // dp.
    val isPadScreen = LocalAdaptiveUiValues.current == 1

    // Remembered so the check runs once while the screen stays composed, not on each
    // recomposition.
    val isGooglePlay = remember {
        DeviceBrandUtils.isGoogleSdk()
    }
    // Keyed on Unit, this runs once when Content enters composition and is cancelled if it leaves;
    // it runs again if the screen is composed anew.
    LaunchedEffect(Unit) {
        viewModel.loadFunctionItems(urlActivity)
        viewModel.registerFeedbackCallbacks()
    }
    // Keyed on the owner and activity, so a change in either removes the old observer and adds a
    // new one; onDispose removes it when the screen leaves, so resume callbacks never stack up.
    DisposableEffect(lifecycleOwner, urlActivity) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                LogUtils.e("test__","ON_RESUME")
                viewModel.onActivityResume(urlActivity)
            }
        }
        // Adding an observer to a lifecycle that is already resumed replays events up to the
        // current state, so ON_RESUME also fires right away on first composition.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    Column(
        modifier = Modifier.fillMaxSize()
            .background(colorResource(R.color.main_bg_color_gray))
            .padding(horizontal = if (isPadScreen) 25.dp else 15.dp)
            .statusBarsPadding()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,

        horizontalAlignment = Alignment.Start
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .height(50.dp), contentAlignment = Alignment.Center) {
            Text(stringResource(com.ralsato.account.R.string.mine_tag),
                color = colorResource(com.ralsato.material.R.color.text_select_color1),
                fontSize = 16.sp
            )
        }
        //会员卡
        if (!isGooglePlay) UserLayout(loginInfo) {
            viewModel.openUserCenter(urlActivity)
        }
        //用户功能列表
        Box(modifier = Modifier.padding(top = 20.dp), contentAlignment = Alignment.TopStart) {
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(loginInfo.avatar)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(82.dp)
                    .clip(RoundedCornerShape(15.dp, 15.dp)),
                contentScale = ContentScale.FillBounds
            )
            //头像、名字、会员相关
            VipStateLayout(
                loginInfo,
            ) {
                viewModel.openAccountPageFrom("我的页面会员入口")
            }
            // Read here during composition because the click lambda below runs outside it and
            // cannot read composition locals.
            val navigator = LocalNavigator.current
            FuncLayout(
                loginInfo,
            ) { item ->
                if (urlActivity is AppCompatActivity) {
                    viewModel.onItemClick(item, urlActivity, navigator)
                }
            }
        }
    }
}
