/*
 * Builds the search page: a search box on top, then a pull-to-refresh scrolling column with search
 * history, hot functions and hot materials, and optionally a hint or result layer covering that
 * column. All data comes from SearchViewModel's state flow, which is collected with lifecycle
 * awareness and read through getSearchDataState, so each read inside composition makes the screen
 * recompose when the state changes. User actions either call the view model directly (history,
 * search, refresh, selection height) or go to the caller's navigation lambdas. An orientation
 * change recomputes the hot template height and passes it to the view model before the heights are
 * read for HotMaterial.
 */
package com.ralsato.knockout.newMain.ui.search

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.knockout.newMain.ui.home.MyPullToRefreshBox
import com.ralsato.knockout.newMain.ui.home.PullToRefreshStateImpl
import com.ralsato.knockout.newMain.ui.home.indicatorHeight
import com.ralsato.knockout.newMain.ui.search.components.HotFunLayout
import com.ralsato.knockout.newMain.ui.search.components.HotMaterial
import com.ralsato.knockout.newMain.ui.search.components.SearchBox
import com.ralsato.knockout.newMain.ui.search.components.SearchHintLayout
import com.ralsato.knockout.newMain.ui.search.components.SearchHistory
import com.ralsato.knockout.newMain.ui.search.components.SearchResultLayout
import com.ralsato.knockout.newMain.weigth.localAdaptiveUiValues
import com.ralsato.material.R
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.MaterialUtils
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * 搜索页主屏：包含头部搜索输入、热门功能、热门素材等主要区域
 * - 把 SearchDataUiState 传递至各子区域
 */
@Composable
fun SearchScreen(
    model: SearchViewModel = viewModel(),
    goFeedback: () -> Unit,
    onFunctionItemClick: (SearchFunction) -> Unit,
    onMoreTemplateClick: (String, String) -> Unit,
    onMoreStickerClick: () -> Unit,
    onMoreGalleryClick: () -> Unit,
    onTemplateClick: (String) -> Unit,
    onMaterialClick: (ImageBean) -> Unit
) {
    // The state is collected only while the lifecycle is at least started, so no updates are
    // applied while the page is in the background.
    val stateFlow = model.stateFlow.collectAsStateWithLifecycle()
    val adaptiveInfo = currentWindowAdaptiveInfo()
    // 是否窄屏
    val isScreenW600 = !adaptiveInfo.windowSizeClass.isWidthAtLeastBreakpoint(600)
    // Only the value 1 counts as landscape; any other value of localAdaptiveUiValues is treated as
    // portrait.
    val isLandscape = localAdaptiveUiValues.current == 1
    val context = LocalContext.current
    var activity = LocalActivity.current
    val coroutineScope = rememberCoroutineScope()
    // 获取当前软键盘控制器
    val currentSoftwareKeyboardController = LocalSoftwareKeyboardController.current
    // Remembered so the same pull state survives recomposition; it is shared by MyPullToRefreshBox
    // and the content offset below.
    val pullToRefreshState = remember { PullToRefreshStateImpl() }
    // Drives the refresh indicator; set true when a pull starts and reset in the refresh
    // coroutine's finally block.
    var isRefreshing by remember { mutableStateOf(false) }

    // 横竖屏切换更新状态
    LaunchedEffect(key1 = isLandscape) {
        // 更新模板的“选中高度”（根据当前显示的横/竖屏状态）
        val selectH = MaterialUtils.resolveTemplateHeight(
            stateFlow.getSearchDataState().hotTemplates.let { if (it.isNullOrEmpty()) null else it[0] },
            isLandscape,
            context,
            persist = true
        )
        // The effect reruns only when isLandscape changes, not when the template list changes. It
        // uses the first hot template, or null when the list is null or empty, and
        // resolveTemplateHeight is asked to persist the result before the view model receives it
        // with the orientation.
        model.updateSelection(selectH, isLandscape)
    }
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.main_bg_color_gray))
                .padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The back action finishes the hosting activity; when LocalActivity gives null, the
            // call does nothing.
            SearchBox(model, currentSoftwareKeyboardController) {
                // 结束当前页面
                activity?.finish()
            }

            // 下拉刷新时内容跟随指示器下移的偏移量
            fun Density.calculateOffset(): IntOffset {
                // Worked example: if indicatorHeight converts to 100 px and the pull is at
                // distanceFraction 0.5, the content moves down by 50 px. The value is computed
                // inside the offset lambda, so it is read during layout rather than in
                // composition.
                return IntOffset(0, (indicatorHeight.toPx() * pullToRefreshState.distanceFraction).roundToInt())
            }

            // History is recorded before the search runs, so the tapped query appears in history
            // even if the search then changes which layer is shown.
            val onQueryChange: (String) -> Unit = { query ->
                // 更新最新的历史记录
                model.addHistory(query)
                model.applySearchFunction(query)
            }
            // Only the view model's history is cleared; the page layout is left unchanged.
            val onClearHistory: () -> Unit = {
                model.clearHistory()
            }
            // 点击更多模版
            val onMoreClick: () -> Unit = {
                val category = model.templateCategory
                if (category === null) {
                    // 模版分类为空
                    ToastUtils.showShort(com.ralsato.common_utils.R.string.err_load_wait)
                } else {
                    // The English name is passed first and the Chinese name second, matching the
                    // callback's (String, String) order.
                    onMoreTemplateClick(category.en, category.ch)
                }
            }
            // Sticker, image and template types are handled inside this page by switching the
            // shown list and hiding the keyboard; every other type goes to the caller. Only the
            // hint layout uses this handler, while HotFunLayout and SearchResultLayout are given
            // onFunctionItemClick directly.
            val handleFunctionItemClick: (SearchFunction) -> Unit = { searchFunction ->
                if (searchFunction.searchFunctionType == SearchFunctionType.FUNCTION_TYPE_STICKER
                    || searchFunction.searchFunctionType == SearchFunctionType.FUNCTION_TYPE_IMAGE
                    || searchFunction.searchFunctionType == SearchFunctionType.FUNCTION_TYPE_TEMPLATE
                ) {
                    // 直接显示对应的列表
                    model.applySearchFunction(functionType = searchFunction.searchFunctionType)
                    // 主动隐藏软键盘
                    currentSoftwareKeyboardController?.hide()
                } else {
                    onFunctionItemClick(searchFunction)
                }
            }
            // Takes all height left under the search box; its children are stacked, so the hint or
            // result layer draws over the refreshable content.
            Box(
                modifier = Modifier.Companion
                    .fillMaxWidth()
                    .weight(1f), // 占满剩余空间
                contentAlignment = Alignment.TopStart
            ) {
                // The keyValue string is handed to MyPullToRefreshBox unchanged.
                MyPullToRefreshBox(
                    isRefreshing = isRefreshing,
                    onRefresh = {
                        isRefreshing = true
                        coroutineScope.launch {
                            // Runs in the screen's coroutine scope, so the refresh is cancelled if
                            // the screen leaves composition.
                            try {
                                // 刷新数据，完成后再收起刷新指示
                                model.refreshHotMaterials()
                            } finally {
                                // In finally so the indicator is hidden even when the refresh
                                // throws or is cancelled.
                                isRefreshing = false
                            }
                        }
                    },
                    modifier = Modifier.Companion.fillMaxSize(), // 占满父布局
                    state = pullToRefreshState,
                    keyValue = "templatePage",
                ) {
                    // The scroll and the pull offset apply to the whole column, so history,
                    // functions and materials move together.
                    Column(
                        modifier = Modifier.Companion
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .offset { calculateOffset() },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // 上边距
                        Spacer(modifier = Modifier.Companion.height(20.dp))
                        SearchHistory(model, onClearHistory, onQueryChange)
                        Spacer(modifier = Modifier.Companion.height(20.dp))
                        // 热门功能
                        HotFunLayout(isScreenW600, stateFlow.getSearchDataState().hotFunctionList, onFunctionItemClick)
                        // The 20 dp spacers give fixed gaps above, between and below the sections.
                        Spacer(modifier = Modifier.Companion.height(20.dp))
                        // Read once into a local so the height choice and HotMaterial arguments
                        // come from the same state snapshot.
                        val stateUi = stateFlow.getSearchDataState()
                        // 当前显示对应的模板高度
                        val fixHeight = if (isLandscape) stateUi.hotTemplateFixHeightH else stateUi.hotTemplateFixHeight
                        // In landscape the template height comes from hotTemplateFixHeightH,
                        // otherwise from hotTemplateFixHeight, matching the orientation passed in.
                        HotMaterial(
                            isScreenW600,
                            isLandscape,
                            fixHeight,
                            stateUi.hotTemplates,
                            stateUi.hotStickers,
                            stateUi.hotGallery,
                            onMoreClick,
                            onMoreStickerClick,
                            onMoreGalleryClick,
                            onTemplateClick,
                            onMaterialClick
                        )
                        // 最下边距
                        Spacer(modifier = Modifier.Companion.height(20.dp))
                    }
                }

                // 搜索联想界面, 铺满Box
                if (stateFlow.getSearchDataState().showSearchHintLayout) {
                    // The hint layer is checked first, so when both flags are true only the hints
                    // show; its opaque background hides the content underneath.
                    SearchHintLayout(
                        model,
                        Modifier.Companion
                            .fillMaxSize()
                            .background(colorResource(R.color.main_bg_color_gray)),
                        stateFlow.getSearchDataState().searchText
                    ) {
                        // Hint taps go through the in-page handler so list-type functions stay on
                        // this screen.
                        handleFunctionItemClick(it)
                    }
                } else if (stateFlow.getSearchDataState().showSearchResultLayout) {
                    // Shown only when hints are hidden; it receives the current search text and
                    // the feedback callback.
                    SearchResultLayout(
                        model,
                        stateFlow.getSearchDataState().searchText,
                        Modifier.Companion
                            .fillMaxSize()
                            .background(colorResource(R.color.main_bg_color_gray)),
                        goFeedback,
                        onTemplateClick,
                        onMaterialClick,
                        onFunctionItemClick
                    )
                }
            }
        }
    }

}

/**
 * Returning value inside composition subscribes the caller to state changes, so every use here
 * triggers recomposition on updates.
 */
private fun State<SearchDataUiState>.getSearchDataState(): SearchDataUiState {
    return this.value
}
