/*
 * Draws the bottom panel of the home screen: a rounded header row with a two-tab strip and an
 * expand/collapse icon, above a two-page horizontal pager. One PagerState drives both the tabs and
 * the pager. Tapping a tab animates the pager, and swiping the pager moves the indicator and
 * recolors the labels. The icon's rotation reads homeScrollState from a Hilt-provided
 * MainViewModel, but the tap only calls the caller's onClick, so changing that state is up to the
 * caller.
 */
package com.ralsato.knockout.newMain.ui.home.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import coil3.compose.AsyncImage

import com.ralsato.SimpleTab
import com.ralsato.SimpleTabRow
import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.knockout.newMain.ui.MainViewModel
import com.ralsato.knockout.newMain.ui.FeatureTypeInfo
import com.ralsato.knockout.newMain.ui.home.HomeScrollState
import com.ralsato.knockout.newMain.ui.home.HotTemplatePage
import com.ralsato.knockout.newMain.ui.home.tutorials.TutorialsPage
import com.ralsato.knockout.newMain.ui.home.viewmodel.HomeUiState
import com.ralsato.knockout.newMain.ui.home.viewmodel.HomeViewModel
import com.ralsato.knockout.newMain.weigth.LocalAdaptiveUiValues
import com.ralsato.material.R

import kotlinx.coroutines.launch

/**
 * bottomPadding is a plain Float: it is converted to dp for the hot template page but passed
 * unconverted to TutorialsPage, so the two pages receive it in different forms.
 */
@Composable
fun BottomView(modifier: Modifier, homeViewModel: HomeViewModel, homeUiState: HomeUiState, bottomPadding: Float, onClick: () -> Unit = {}, goFun: (FeatureTypeInfo) -> Unit) {
    // The page count is fixed at 2 to match the two tabs. A third page would also need its own tab
    // and its own when branch, because the else branch below sends every page other than 0 to
    // TutorialsPage.
    val pagerState = rememberPagerState(pageCount = { 2 })
    // animateScrollToPage is a suspend function, so tab clicks launch it in this composition-bound
    // scope. Any running animation is cancelled when BottomView leaves the composition.
    val scope = rememberCoroutineScope()
    // 获取自适应UI值
    val acciblityTools = LocalAdaptiveUiValues.current
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED. Reading
    // mainUiState.value in the icon's rotate modifier makes that part recompose when
    // homeScrollState changes.
    val mainViewModel = hiltViewModel<MainViewModel>()
    val mainUiState = mainViewModel.uiState.collectAsStateWithLifecycle()

    // The gray Column background shows through behind the header's rounded top corners, which
    // makes the white header look like a card.
    Column(
        modifier = modifier
            .background(colorResource(R.color.main_bg_color_gray)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The tab row takes weight 1f, so the tabs fill whatever width is left after the 24dp icon
        // and the 20dp side paddings.
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier
            .fillMaxWidth()
            .background(
                colorResource(R.color.main_bg_color_white),
                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
            )
            .padding(
                start = 20.dp,
                end = 20.dp,
                top = 10.dp,
                bottom = 10.dp
            ), horizontalArrangement = Arrangement.Start) {
            // The indicator position comes from pagerState.currentPage. That value switches to the
            // nearest page during a swipe, so the highlight jumps between tabs instead of sliding
            // with the finger. The empty divider lambda removes the line under the tabs.
            SimpleTabRow(
                Modifier.weight(1f).height(30.dp),
                containerColor = Color.Transparent,
                contentColor = colorResource(R.color.text_select_color1),
                indicator =
                    {
                        Spacer(
                            modifier = Modifier
                                .height(8.dp)
                                .tabIndicatorOffset(
                                    pagerState.currentPage,
                                    true,
                                    (-5).dp
                                )
                                .alpha(0.5f)
                                .background(
                                    colorResource(R.color.base_icon_text_select_color),
                                    RoundedCornerShape(
                                        2.dp
                                    )
                                )
                        )
                    },
                divider = {}
            ) {
                //底部页面tab - 单独管理自己的选中状态
                //热门模板tab
                SimpleTab(
                    selected = pagerState.currentPage == 0,
                    onClick = {
                        scope.launch { pagerState.animateScrollToPage(0) }
                    },
                    modifier = Modifier.sizeIn(minWidth = 40.dp, minHeight = 30.dp),
                    selectedContentColor = colorResource(R.color.hint_text_color)
                ) {
                    // The label color uses the same currentPage test as selected, so the text
                    // color and the indicator always agree. StepBased autoSize shrinks the text
                    // from 14sp down to 8sp so the label stays on its single line in a narrow tab.
                    Text(
                        text = stringResource(com.ralsato.knockout.R.string.hot_template),
                        fontWeight = FontWeight.SemiBold,
                        color =  if (pagerState.currentPage == 0) colorResource(
                            R.color.text_select_color1
                        ) else colorResource(R.color.hint_text_color),
                        maxLines = 1,
                        autoSize = TextAutoSize.StepBased(minFontSize = 8.sp, maxFontSize = 14.sp)
                    )


                }

                //制图教程tab
                SimpleTab(
                    selected = pagerState.currentPage == 1,
                    onClick = {
                        scope.launch { pagerState.animateScrollToPage(1) }
                    },
                    modifier = Modifier.sizeIn(minWidth = 40.dp, minHeight = 30.dp),
                    selectedContentColor = colorResource(R.color.hint_text_color)
                ) {
                    // This label follows the same rule as the first tab, checked against page 1.
                    Text(
                        text = stringResource(com.ralsato.knockout.R.string.making_course),
                        fontWeight = FontWeight.SemiBold,
                        color =  if (pagerState.currentPage == 1) colorResource(
                            R.color.text_select_color1
                        ) else colorResource(R.color.hint_text_color),
                        maxLines = 1,
                        autoSize = TextAutoSize.StepBased(minFontSize = 8.sp, maxFontSize = 14.sp)
                    )
                }
            }

            // 展开/收起按钮，展开状态时旋转180度
            AsyncImage(
                model = com.ralsato.knockout.R.drawable.home_spread,
                contentDescription = null,
                modifier = with(ComposeUtils) {
                    // noAnimClickable is a member extension of ComposeUtils, so the with block is
                    // what brings it into scope. The icon rotates 180 degrees only for
                    // HomeScrollState.Expand and stays at 0 for every other state.
                    Modifier
                        .size(24.dp)
                        .rotate(if (mainUiState.value.homeScrollState == HomeScrollState.Expand) 180f else 0f)
                        .noAnimClickable {
                            // onClick defaults to an empty lambda, so if the caller passes no
                            // handler, tapping the icon does nothing.
                            onClick()
                        }
                },
                colorFilter =  ColorFilter.tint(colorResource(R.color.text_select_color1))
            )
        }


        // weight(1f) lets the pager fill the Column height below the header.
        // beyondViewportPageCount = 1 keeps the neighboring page composed, so with only two pages
        // both stay composed and each keeps its state when the user switches tabs.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(
                    colorResource(
                        R.color.main_bg_color_white
                    )
                ),
            beyondViewportPageCount = 1
        ) { page ->
            when (page) {
                //热门模板页面
                0 -> HotTemplatePage(homeViewModel, homeUiState, bottomPadding.dp, goFun)
                //制图教程页面
                else -> TutorialsPage(bottomPadding,goFun)
            }
        }
    }
}
