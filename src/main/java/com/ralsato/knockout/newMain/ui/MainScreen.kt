/*
 * Hosts the main tabbed screen: a Navigation 3 back stack that starts at HomeRoute, with Home,
 * Template, Draft and Mine entries drawn by NavDisplay under a directional horizontal slide.
 * Scroll, pager and coroutine state are created outside the entries and handed into them, so every
 * tab shares the same instances. The `onItemSelected` callback is the single path for switching
 * tabs. It is exposed through `NavigatorLocals` and handed outward through `onClearModelFlag`, and
 * it reuses `pageAnimDirection`, which the transition specs read. A drag-offset collector drives a
 * full-screen white mask and fires `goFun` once per pull, while a resume observer refreshes the
 * VIP banner flag. The bottom bar samples the NavDisplay layer through a backdrop to draw its
 * glass effect.
 */
package com.ralsato.knockout.newMain.ui

import androidx.activity.compose.LocalActivity
import androidx.collection.MutableScatterSet
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.NavEntryDecorator
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.rememberNavBackStack
import androidx.navigation3.ui.NavDisplay
import com.ralsato.knockout.DraftRoute
import com.ralsato.knockout.HomeRoute
import com.ralsato.knockout.MineRoute
import com.ralsato.knockout.NavigatorLocals.LocalNavigator as NavigatorLocals
import com.ralsato.knockout.TemplateRoute
import com.ralsato.knockout.newMain.ui.draft.DraftScreen
import com.ralsato.knockout.newMain.ui.draft.DraftScreenViewModel
import com.ralsato.knockout.newMain.ui.home.HomeScreen
import com.ralsato.knockout.newMain.ui.home.HomeScreenState
import com.ralsato.knockout.newMain.ui.home.rememberHomeMainScrollState
import com.ralsato.knockout.newMain.ui.template.TemplateScreen
import com.ralsato.knockout.newMain.ui.template.templateTabCount
import com.ralsato.knockout.newMain.weigth.AdaptiveUiValuesProvider
import com.ralsato.material.R
import com.ralsato.material.bean.TemplateCategory
import com.kyant.backdrop.backdrops.layerBackdrop
import com.kyant.backdrop.backdrops.rememberLayerBackdrop
import com.kyant.backdrop.drawBackdrop
import com.kyant.backdrop.effects.blur
import com.kyant.backdrop.effects.lens
import com.kyant.backdrop.effects.vibrancy
import app.navigation.MainBottomNavBar
import app.config4.ComponentNavigator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Date

/**
 * 主屏幕容器函数
 *
 * 1. 使用 NavDisplay 管理底部 Tab 页面及切换动画
 * 2. 使用 metadata 机制持久化 TemplateScreen 状态，避免重建
 * 3. 菜单切换使用带方向的滑动动画
 */
@Composable
fun MainScreenContent(
    viewModel: MainViewModel = hiltViewModel(),
    networkAvailable: MutableState<Boolean>,
    goFun: (FeatureTypeInfo) -> Unit,
    goVip: (String) -> Unit,
    moreClick: (TemplateCategory) -> Unit,
    onCloseVip: () -> Unit = {},
    onClearModelFlag: ((NavKey) -> Unit) -> Unit = {},
) {
    // The stack begins with HomeRoute as its only entry. Tab switching trims it back to index 0,
    // so this first entry stays the root that every tab is stacked on.
    val backStack = rememberNavBackStack(HomeRoute.INSTANCE)

    // ==================== 共享资源（在BackStack外）====================
    // 注意：这些资源应该在整个导航生命周期内保持存活，不属于任何特定Destination的作用域
    val lazyListState = rememberLazyListState()
    // This scope outlives tab changes. It runs the switch-lock timer and the scroll-to-top call.
    val scope = rememberCoroutineScope()
    // The same scroll state goes to each HomeScreen entry, and the drag collector below observes
    // it.
    val scrollState = rememberHomeMainScrollState()
    val mainUiState by viewModel.uiState.collectAsStateWithLifecycle()
    // 遮罩透明度（在滑动过程中逐渐显示）
    var maskAlpha by remember { mutableFloatStateOf(0f) }
    /**
     *  是否已触发过 goFun，防止每帧都重复触发 goFun。
     */
    var goFunTriggered by remember { mutableStateOf(false) }
    // The page count is a lambda, so the pager asks `templateTabCount()` again whenever it needs
    // the count instead of fixing it here.
    val pagerState: PagerState = rememberPagerState(pageCount = { templateTabCount() })

    // `derivedStateOf` makes readers recompose only when the Boolean flips, not on every change of
    // the scroll index.
    val isListScrolled by remember {
        derivedStateOf {
            lazyListState.firstVisibleItemIndex > 0
        }
    }
    val currentRoute = backStack.lastOrNull()
    // This is true only when three things hold at once: the shared list is scrolled past its first
    // item, Template is the top route, and the pager shows page 0. It is passed to the bottom bar
    // as `isAlreadySelected`.
    val shouldHideSearchViewTemplate =
        isListScrolled && currentRoute == TemplateRoute.INSTANCE && pagerState.currentPage == 0

    //草稿，初始化一次vm
    val draftViewModel: DraftScreenViewModel = androidx.lifecycle.viewmodel.compose.viewModel()
    // ==================== Tab管理（在BackStack外）====================
    val indexRoutes = remember {
        // The order of this list defines the tab indices 0 to 3 that set the slide direction.
        listOf(HomeRoute.INSTANCE, TemplateRoute.INSTANCE, DraftRoute.INSTANCE, MineRoute.INSTANCE)
    }
    // A value of 1 means forward, so the new page enters from the right and the old one leaves to
    // the left. A value of -1 mirrors this. Both transition specs read it when the animation
    // starts.
    val pageAnimDirection = remember { mutableIntStateOf(1) }
    // Despite its name, this works as a lock. While it is true, further tab switches are ignored,
    // and it clears after ANIMATION_DURATION_MS.
    val isVipVisible = remember { mutableStateOf(false) }
    // 切换底部导航
    val onItemSelected: (NavKey) -> Unit = { key ->
        val targetRoute = key
        val currentRoute = backStack.lastOrNull()
        // 切换进行中时忽略新的切换请求
        if (!isVipVisible.value && currentRoute != targetRoute) {
            // The lock is set only for a real switch. Tapping the tab that is already on top does
            // nothing and takes no lock.
            isVipVisible.value = true
            scope.launch {
                delay(ANIMATION_DURATION_MS.toLong())
                isVipVisible.value = false
            }
            val currentIndex = indexRoutes.indexOf(currentRoute)
            val targetIndex = indexRoutes.indexOf(targetRoute)
            // Example: going from Draft (2) to Home (0) gives -1, a backward slide. A route that
            // is not in `indexRoutes` gives index -1, so moving away from it always counts as
            // forward.
            val direction = if (targetIndex >= currentIndex) 1 else -1
            pageAnimDirection.intValue = direction
            // 清除旧的 Tab 历史，只保留根页面
            while (backStack.size > 1) {
                backStack.removeLastOrNull()
            }
            // 添加新的 Tab
            if (backStack.lastOrNull() != targetRoute) {
                backStack.add(targetRoute)
            }
        }
    }
    val activity = LocalActivity.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // ==================== 生命周期监听 ====================
    // 监听 Lifecycle.Event.ON_RESUME 事件，用于返回页面时更新 VIP 状态
    DisposableEffect(lifecycleOwner, activity) {
        // On each ON_RESUME, the banner is shown unless the navigator parameter is exactly Boolean
        // true. A missing value or one of another type therefore shows the banner.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // 读取最新的标记并更新 ViewModel
                    val isCanceled = ComponentNavigator.getInstance().getParam("CC_NULL_KEY") as? Boolean
                    model@ viewModel.updateShowVipBanner(isCanceled != true)
                }
                else -> { /* 其他事件不处理 */ }
            }
        }

        // 注册 LifecycleEventObserver 监听生命周期事件
        lifecycleOwner.lifecycle.addObserver(observer)

        // Keying this effect on both `lifecycleOwner` and `activity` means a change to either
        // re-registers the observer on the current owner.
        onDispose {
            // 移除 LifecycleEventObserver，避免内存泄漏
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // This effect re-runs whenever the `onItemSelected` instance changes. The old run's dispose
    // first hands out an empty lambda, and then the new callback is registered.
    DisposableEffect(onItemSelected) {
        // 将导航回调交给外部注册
        onClearModelFlag(onItemSelected)
        onDispose {
            // 清除导航回调引用
            onClearModelFlag { }
        }
    }

    // This effect is keyed on `scrollState`, so both collectors restart if that state object is
    // replaced.
    LaunchedEffect(scrollState) {
        // The child coroutine lets the refresh collector run alongside the drag collector that
        // follows. Each emission of `refreshState` snaps the header back to HEADER_HEIGHT.
        launch {
            // 刷新状态时复位顶部滚动状态
            viewModel.refreshState.collect {
                scrollState.snapToBoundary(HomeScreenState.HEADER_HEIGHT)
            }
        }

        // 采集手势下拉偏移量
        snapshotFlow { scrollState.dragOffset }
            .collect { offset ->
                when (offset) {
                    in 2f..7f -> {
                        // 遮罩透明度在滑动过程中逐渐显示
                        maskAlpha = ((offset - 1f) / 8f).coerceIn(0f, 1f)
                        // Example: an offset of 3 gives (3−1)/8 = 0.25 and an offset of 7 gives
                        // 0.75. Returning to this range re-arms `goFunTriggered` so the next pull
                        // to 8 can fire again. Offsets outside 2–7, 8 and 0, such as 7.5 or 9,
                        // match no branch and leave the mask unchanged.
                        goFunTriggered = false
                    }

                    // This branch matches only an offset of exactly 8f.
                    8f -> {
                        if (!goFunTriggered) {
                            goFunTriggered = true
                            // The `goFunTriggered` guard means `goFun(None)` fires once per pull,
                            // even while the offset stays at 8 across emissions.
                            goFun(FeatureTypeInfo.None)
                        }
                        // At offset 8, scale is 0.85 − 8/120 ≈ 0.783. That lies within [0, 1], so
                        // the next line clears the mask to 0.
                        val scale = 0.85f - (offset / 120f)
                        maskAlpha = if (scale < 0f || scale > 1f) 1f else 0f
                        goFunTriggered = true
                    }

                    // Returning to 0 clears the mask but leaves `goFunTriggered` as it was. Only
                    // the 2–7 range re-arms it.
                    0f -> {
                        // 复位遮罩
                        maskAlpha = 0f
                    }
                }
            }
    }
    // `colorResource` is resolved here, in composable scope, because the `onDrawSurface` draw
    // lambda below cannot call composables.
    val bottomNavBarColor = colorResource(R.color.mainBottomNavBarBgColor)
    // Content below can read `onItemSelected` from this local, so tab switches requested inside a
    // screen go through the same lock and direction logic.
    CompositionLocalProvider(
        NavigatorLocals provides onItemSelected
    ) {
        AdaptiveUiValuesProvider {
            Scaffold(bottomBar = {}, containerColor = Color.Transparent) { innerPadding ->
                // 安全区域
                val bottomInset = innerPadding.calculateBottomPadding()
                // 底部导航和VIP高度
                val bottomPadding =
                    if (mainUiState.showVipBanner) 144.dp + bottomInset else 84.dp + bottomInset
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(Color.Transparent)
                ) {
                    // 创建液态玻璃背景 Layer
                    val backdrop = rememberLayerBackdrop {
                        // The layer paints white first, so transparent areas of the recorded
                        // content read as white when the bottom bar samples the layer.
                        drawRect(Color.White)
                        drawContent()
                    }
                    // Back is handled in three steps, in order. At the root it calls `onCloseVip`.
                    // If the bottom bar is hidden, it clears all draft selections and shows the
                    // bar again without popping. Otherwise it pops the top entry.
                    val onBackPress: () -> Unit = {
                        if (backStack.size <= 1) {
                            onCloseVip()
                        } else if (!mainUiState.showMainBottomNavBar) {
                            draftViewModel.updateAllSelected(false)
                            viewModel.updateShowMainBottomNavBar(true)
                        } else {
                            val currentRoute = backStack.lastOrNull()
                            val currentIndex = indexRoutes.indexOf(currentRoute)
                            val previousIndex = indexRoutes.indexOf(backStack.getOrNull(backStack.size - 2))

                            // Example: for [Home, Mine], the previous index 0 is less than the
                            // current index 3, so the direction is -1 and the pop slides backward.
                            pageAnimDirection.intValue = if (previousIndex < currentIndex) -1 else 1
                            backStack.removeLastOrNull()
                        }
                    }
                    // NavDisplay draws into the backdrop layer through `layerBackdrop`, and this
                    // is what the bottom bar's `drawBackdrop` samples.
                    NavDisplay(
                        backStack = backStack,
                        modifier = Modifier
                            .fillMaxSize()
                            .layerBackdrop(backdrop),
                        onBack = onBackPress,
                        entryDecorators = listOf(rememberPermanentSaveableStateHolderNavEntryDecorator<NavKey>()),
                        transitionSpec = {
                            slideInHorizontally(
                                animationSpec = tween(ANIMATION_DURATION_MS),
                                initialOffsetX = { it * pageAnimDirection.intValue }
                            ) togetherWith slideOutHorizontally(
                                animationSpec = tween(ANIMATION_DURATION_MS),
                                targetOffsetX = { -it * pageAnimDirection.intValue }
                            )
                        },
                        popTransitionSpec = {
                            slideInHorizontally(
                                animationSpec = tween(ANIMATION_DURATION_MS),
                                initialOffsetX = { it * pageAnimDirection.intValue }
                            ) togetherWith slideOutHorizontally(
                                animationSpec = tween(ANIMATION_DURATION_MS),
                                targetOffsetX = { -it * pageAnimDirection.intValue }
                            )
                        },
                        entryProvider = { key ->
                            when (key) {
                                // Each Home entry gets the shared `scrollState`, so the drag
                                // collector above sees its pull offsets.
                                HomeRoute.INSTANCE -> NavEntry(key) {
                                    HomeScreen(scrollState, innerPadding, goFun, bottomPadding)
                                }

                                // Only the Template entry carries the PERMANENT_SAVEABLE_KEY
                                // metadata that the decorator in `entryDecorators` receives.
                                TemplateRoute.INSTANCE -> NavEntry(
                                    key,
                                    metadata = mapOf(PERMANENT_SAVEABLE_KEY to true)
                                ) {
                                    // The list and pager states come from outside the back stack,
                                    // so the scroll position and selected page are the same
                                    // objects the bottom bar and `shouldHideSearchViewTemplate`
                                    // read.
                                    TemplateScreen(
                                        innerPadding,
                                        lazyListState,
                                        pagerState,
                                        bottomPadding,
                                        networkAvailable,
                                        moreClick,
                                        goFun
                                    )
                                }

                                DraftRoute.INSTANCE -> NavEntry(key) {
                                    DraftScreen(
                                        innerPadding,
                                        bottomPadding,
                                        goVip,
                                        { type, item -> goFun(FeatureTypeInfo(type, value = item)) },
                                        androidx.lifecycle.viewmodel.compose.viewModel<DraftScreenViewModel>(),
                                        viewModel::updateShowMainBottomNavBar
                                    )
                                }

                                MineRoute.INSTANCE -> NavEntry(key, content = navEntryLambda)

                                else -> NavEntry(key) {
                                    // Any unrecognised key falls back to the Home screen, so the
                                    // entry provider always returns an entry.
                                    HomeScreen(scrollState, innerPadding, goFun, bottomPadding)
                                }
                            }
                        }
                    )
                    // The whole bottom column, including the banner and the inset spacer, is
                    // composed only while the flag is true.
                    if (mainUiState.showMainBottomNavBar) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.BottomCenter),
                        ) {
                            //底部导航
                            Box(
                                modifier = Modifier.drawBackdrop(
                                    backdrop = backdrop,
                                    shape = { RoundedCornerShape(0.dp) },
                                    effects = {
                                        vibrancy()
                                        blur(4.dp.toPx())
                                        lens(16.dp.toPx(), 32.dp.toPx())
                                    },
                                    onDrawSurface = { drawRect(bottomNavBarColor) }
                                )
                            ) {
                                MainBottomNavBar(
                                    currentRoute,
                                    isAlreadySelected = shouldHideSearchViewTemplate,
                                    onTabSelected = { onItemSelected(it) },
                                    onScrollToTop = {
                                        //滚动列表回到顶部
                                        scope.launch {
                                            // `scrollToItem` jumps straight to the first item
                                            // without animating. It needs a coroutine, so it runs
                                            // in the shared scope.
                                            lazyListState.scrollToItem(0)
                                        }
                                    },
                                    onFunIndividuationClick = {
                                        //切换个性化取消外部启动标记
                                        ComponentNavigator.openIndividuation(false)
                                    })
                            }

                            // The banner's close button sets the flag to false. The next ON_RESUME
                            // recomputes it from the navigator parameter.
                            if (mainUiState.showVipBanner) {
                                //专业版提示
                                MainVipBanner(
                                    onClick = goVip,
                                    onClose = {
                                        viewModel.updateShowVipBanner(false)
                                    }
                                )
                            }

                            //系统导航栏占位用来吸收背景色没有其它作用
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(bottomInset)
                                    .background(Color.White)
                            )
                        }
                    }

                    // 遮罩（在滑动过程中逐渐显示）
                    if (maskAlpha > 0f) {

                        // The mask is composed after NavDisplay and the bottom bar, so it covers
                        // both. It is composed only while its alpha is above zero.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .alpha(maskAlpha)
                                .background(Color.White)
                        )
                    }
                }
            }
        }
    }
}

/**
 * This is used as a metadata key on the Template NavEntry.
 */
const val PERMANENT_SAVEABLE_KEY = "permanent_saveable"
/**
 * The same duration drives the slide tweens and the tab-switch lock, so a new switch is accepted
 * once the slide's duration has passed.
 */
const val ANIMATION_DURATION_MS = 300

/**
 * Saves a Date as its epoch milliseconds (`Date.time`) and restores it with `Date(Long)`.
 */
val DATE_SAVER: Saver<Date, Long> =
    Saver(
        save = { it.time },
        restore = { Date(it) },
    )

/**
 * Builds the NavEntryDecorator that NavDisplay uses, passing it a key set and a
 * SaveableStateHolder. The set is created once by `remember` and the holder by
 * `rememberSaveableStateHolder`, so each recomposition passes the same set and holder to the new
 * decorator instance.
 */
@Composable
fun <T : Any> rememberPermanentSaveableStateHolderNavEntryDecorator(
    stateHolder: SaveableStateHolder = rememberSaveableStateHolder(),
): NavEntryDecorator<T> {
    val retainedKeys = remember { MutableScatterSet<Any>() }
    return PermanentSaveableStateHolderNavEntryDecorator<T>(
        permanentSaveableContentKeySet = retainedKeys,
        saveableStateHolder = stateHolder,
    )
}
