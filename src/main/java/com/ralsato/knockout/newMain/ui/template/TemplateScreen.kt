/*
 * Builds the template-and-material screen: a search pill, a centered tab row and a four-page
 * horizontal pager, with an all-templates page followed by sticker, background and mask material
 * pages. The caller's pagerState drives all of it: it marks the selected tab, positions the
 * indicator, hides the search pill on the mask page and picks the content of each page. The pager
 * does not respond to swipes, so pages change only when a tab tap animates the pager. Each click
 * becomes a FeatureTypeInfo that goes to goFun, and one Hilt view model's uiState is shared by
 * every page.
 */
package com.ralsato.knockout.newMain.ui.template

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.ralsato.SimpleTab
import com.ralsato.SimpleTabRow
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.knockout.MaterialType
import com.ralsato.knockout.newMain.ui.FeatureType
import com.ralsato.knockout.newMain.ui.FeatureTypeInfo
import com.ralsato.knockout.newMain.weigth.LocalAdaptiveUiValues
import com.ralsato.material.R
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.utils.ImageType
import com.ralsato.material.viewmodel.NewMaterialViewModel
import kotlinx.coroutines.launch

/**
 * Composes the whole screen from caller-owned scroll state: listState keeps the template grid
 * position and pagerState selects the page. The pager state must have at most four pages, because
 * pages after 0 index the three-entry material list. moreClick goes to the template page
 * unchanged, and goFun receives every navigation request, including those from material pages.
 */
@Composable
fun TemplateScreen(
    innerPadding: PaddingValues,
    listState: LazyListState,
    pagerState: PagerState,
    mainTabHeight: Dp = 0.dp,
    networkAvailable: MutableState<Boolean>,
    moreClick: (TemplateCategory) -> Unit,
    goFun: (FeatureTypeInfo) -> Unit,
) {
    // animateScrollToPage is a suspending call, so tab clicks run it in this composition-bound
    // scope, which is cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Resolved once here and passed to every pager page, so the template page and the material
    // pages read and update the same view model.
    val materialViewModel: NewMaterialViewModel = hiltViewModel()

    val adaptiveLayout = LocalAdaptiveUiValues.current

    // Resource ids in tab order, where index n labels pager page n.
    val tabTitles = rememberTemplateScreenTitleResList()

    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes all
    // pages that receive uiState.
    val uiState by materialViewModel.uiState.collectAsStateWithLifecycle()

    // The background is applied before statusBarsPadding, so the grey fills the area behind the
    // status bar while the content starts below it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = com.ralsato.material.R.color.pager_material_bg_color_gray))
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The search bar is hidden on the last (mask) page
        AnimatedVisibility(
            visible = pagerState.currentPage != 3,
            enter = slideInVertically(
                animationSpec = tween(220),
                initialOffsetY = { -it }
            ) + expandVertically(animationSpec = tween(220), expandFrom = Alignment.Top),
            exit = slideOutVertically(
                animationSpec = tween(220),
                targetOffsetY = { -it }
            ) + shrinkVertically(animationSpec = tween(220), shrinkTowards = Alignment.Top)
        ) {
            // The modifier order makes the outer 10dp a margin, the circle background a pill, and
            // the 20dp/7dp an inner inset. The whole pill is the click target, and a tap requests
            // FeatureType.FunSearch with a fixed source label.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp)
                    .background(
                        colorResource(id = com.ralsato.material.R.color.main_bg_color_white),
                        CircleShape
                    )
                    .padding(horizontal = 20.dp, vertical = 7.dp)
                    .noAnimClickable {
                        goFun(
                            FeatureTypeInfo(
                                FeatureType.FunSearch,
                                fromValue = "点击搜索"
                            )
                        )
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The model is a drawable resource id rather than a URL, and Coil loads it as a
                // local resource.
                AsyncImage(
                    modifier = Modifier.size(24.dp),
                    model = com.ralsato.album.R.drawable.ic_search,
                    contentDescription = "Search"
                )

                // Static hint text only. The pill has no text field, and typing happens wherever
                // FunSearch leads.
                Text(
                    modifier = Modifier.padding(start = 20.dp),
                    text = stringResource(com.ralsato.knockout.R.string.search_fun_or_material),
                    color = colorResource(id = com.ralsato.material.R.color.text_no_select_color1),
                    fontSize = 14.sp
                )
            }
        }


        Row(
            modifier = Modifier
                .padding(vertical = 15.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Selection depends on pagerState.currentPage alone, so the tab highlight and the 8dp
            // half-transparent indicator move with the pager, whether it changes through a tap or
            // through code.
            SimpleTabRow(
                modifier = Modifier,
                containerColor = Color.Transparent,
                contentColor = colorResource(id = com.ralsato.material.R.color.text_select_color1),
                horizontalArrangement = Arrangement.Center,
                spacing = 20.dp,
                indicator = {
                    Spacer(
                        Modifier
                            .height(8.dp)
                            .tabIndicatorOffset(pagerState.currentPage, true)
                            .alpha(0.5f)
                            .background(
                                color = colorResource(id = com.ralsato.material.R.color.base_icon_text_select_color),
                                shape = RoundedCornerShape(2.dp)
                            )
                    )
                },
                divider = {},
                tabs = {
                    tabTitles.forEachIndexed { index, title ->
                        SimpleTab(
                            selected = pagerState.currentPage == index,
                            modifier = Modifier.sizeIn(minWidth = 40.dp, minHeight = 30.dp),
                            onClick = {
                                coroutineScope.launch { pagerState.animateScrollToPage(index) }
                            },
                            unselectedContentColor = colorResource(id = com.ralsato.material.R.color.hint_text_color)
                        ) {
                            // Step-based auto sizing reduces the font from 16sp toward 8sp until
                            // the title fits in at most two lines, which keeps long localized
                            // titles inside the 40dp minimum tab width.
                            Text(
                                text = stringResource(title),
                                color = if (pagerState.currentPage == index) colorResource(id = com.ralsato.material.R.color.text_select_color1) else colorResource(
                                    id = com.ralsato.material.R.color.hint_text_color
                                ),
                                autoSize = TextAutoSize.StepBased(
                                    minFontSize = 8.sp,
                                    maxFontSize = 16.sp
                                ),
                                fontWeight = FontWeight.SemiBold,
                                maxLines = 2
                            )
                        }
                    }
                }
            )
        }
        // The list maps pager page n to materialTabs[n - 1]: page 1 is STICKER, page 2 is
        // BACKGROUND and page 3 is MASK. It is remembered so that one list instance survives
        // recomposition.
        val materialTabs = remember {
            listOf(
                MaterialType.STICKER,
                MaterialType.BACKGROUND,
                MaterialType.MASK
            )
        }

        // weight(1f) gives the pager all height left below the search pill and the tabs, so the
        // pager grows when the pill collapses on page 3. userScrollEnabled is false, so the tab
        // row is the only way to change pages.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            userScrollEnabled = false,
        ) { page ->
            if (page == 0) {
                FeatureTypeInfo(FeatureType.FunGraftFromTemplate)
                // A template click sends FunGraftFromTemplate with the template path as its value
                // and a null fromPageValue, while moreClick is forwarded unchanged.
                AllTemplatePage(
                    gridState = listState,
                    mainTabHeight = mainTabHeight,
                    uiState = uiState,
                    materialViewModel = materialViewModel,
                    networkAvailable = networkAvailable,
                    onMoreClick = moreClick,
                    onTemplateGraftClick = { templatePath ->
                        goFun(
                            FeatureTypeInfo(
                                type = FeatureType.FunGraftFromTemplate,
                                fromPageValue = null,
                                fromValue = "模板与素材_图片合成",
                                value = templatePath
                            )
                        )
                    },
                )
            } else {
                // Worked example: page 2 gives materialTabs[1], which is BACKGROUND. Page 0 never
                // reaches this branch, so the index never goes below zero.
                val mainType = materialTabs[page - 1]
                // goFun is the positional argument after isVisible. onImageClick derives one tag
                // from the clicked bean and sends FunGraftFromMaterial, using that tag as both
                // fromPageValue and fromValue and carrying the whole bean as the value.
                MaterialPageContent(
                    videoViewModel = null,
                    materialType = mainType,
                    materialViewModel = materialViewModel,
                    uiState = uiState,
                    mainTabHeight = mainTabHeight,
                    isVisible = false,
                    goFun,
                    onImageClick = { clickBean ->
                        val textTag = when (clickBean.materialBean?.materialType) {
                            "STICKER" -> "模版与素材页_贴纸_图片合成"
                            "BACKGROUND" -> "模版与素材页_图库_图片合成"
                            "MASK" -> "模版与素材页_遮罩_图片合成"
                            else -> {
                                // This branch runs when materialBean is null or its materialType
                                // is not STICKER, BACKGROUND or MASK. An ImageType.SD click then
                                // gets its own tag, and any other type gets the fallback tag.
                                if (clickBean.type == ImageType.SD) {
                                    "模版与素材页_本地图片_图片合成"
                                } else {
                                    "模版与素材页_其他_图片合成"
                                }
                            }
                        }
                        goFun(
                            FeatureTypeInfo(
                                type = FeatureType.FunGraftFromMaterial,
                                fromPageValue = textTag,
                                fromValue = textTag,
                                value = clickBean
                            )
                        )
                    },
                )
            }
        }

    }
}

/**
 * Returns the four tab title resource ids in pager order. The first three come from the knockout
 * module, and the mask title comes from the album module's resources.
 */
@Composable
fun rememberTemplateScreenTitleResList(): List<Int> {
    // The keys are compile-time resource ids that never change, so the list is built once per call
    // site and reused on each recomposition.
    return remember(
        com.ralsato.knockout.R.string.main_template_page,
        com.ralsato.knockout.R.string.home_fun_btn_sticker,
        com.ralsato.knockout.R.string.home_fun_btn_background
    ) {
        // Order matters: TemplateScreen selects tabs by index against pagerState.currentPage, so
        // reordering this list would mislabel pages unless materialTabs changes with it.
        listOf(
            com.ralsato.knockout.R.string.main_template_page,
            com.ralsato.knockout.R.string.home_fun_btn_sticker,
            com.ralsato.knockout.R.string.home_fun_btn_background,
            com.ralsato.album.R.string.album_mask
        )
    }
}
