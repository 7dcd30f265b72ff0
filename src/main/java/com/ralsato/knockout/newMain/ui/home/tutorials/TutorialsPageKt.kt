/*
 * Shows tutorial categories as a scrollable tab row above a horizontal pager, where each page is a
 * grid of tutorials. State comes from a Hilt-provided VideoTutorialViewModel. The pager's current
 * page is the source of truth: changing it sends a SelectCategory event and scrolls the tab row.
 * Tapping a tab only moves the pager. Tapping a tutorial wraps it in a FeatureTypeInfo of type
 * FunTutorials and hands it to goFun.
 */
package com.ralsato.knockout.newMain.ui.home.tutorials

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ralsato.common_ui.R
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.knockout.newMain.ui.FeatureType
import com.ralsato.knockout.newMain.ui.FeatureTypeInfo
import com.ralsato.knockout.newMain.ui.home.viewmodel.HomeEvent2
import com.ralsato.knockout.newMain.ui.home.viewmodel.VideoTutorialPageUiState
import com.ralsato.knockout.newMain.ui.home.viewmodel.VideoTutorialViewModel
import kotlinx.coroutines.launch

/**
 * topOffset is used as the bottom padding, in dp, of every page's grid.
 */
@Composable
fun TutorialsPage(topOffset: Float, goFun: (FeatureTypeInfo) -> Unit) {
    val listState = rememberLazyListState()
    val viewModel = hiltViewModel<VideoTutorialViewModel>()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val categories = uiState.categories
    val selectedCategoryId = uiState.selectedCategoryId
    // The page count is a lambda over the same categories list the tab row uses, so tab index i
    // and page i refer to the same category.
    val pagerState = rememberPagerState(pageCount = { categories.size })
    val allText = stringResource(R.string.label_all)

    // This fires on every ON_RESUME, including returns from other screens, not just on the first
    // composition.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onEvent(HomeEvent2.OnPageResume.INSTANCE)
    }
    // Keep the selected category and the tab row in sync with the pager
    LaunchedEffect(pagerState.currentPage, categories.size) {
        // getOrNull skips the work while categories is empty. Because the effect is also keyed on
        // categories.size, a load from 0 to 5 categories reruns it and selects page 0's category.
        // The page index doubles as the tab item index for the scroll.
        categories.getOrNull(pagerState.currentPage)?.let { category ->
            viewModel.onEvent(HomeEvent2.SelectCategory(category.id))
            listState.animateScrollToItem(pagerState.currentPage)
        }
    }

    // Click lambdas are neither composable nor suspend, so pager animations are launched in this
    // composition-bound scope.
    val scope = rememberCoroutineScope()

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LazyRow(
            modifier = Modifier
                .fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // The ids serve as LazyRow keys, so they must be unique within the list, or Compose
            // throws.
            items(categories.size, key = { index -> categories[index].id}) { index ->
                val category = categories[index]
                // The first tab always shows the localized label_all text instead of its own
                // categoryName.
                val name = if (index == 0) allText else category.categoryName
                Text(
                    text = name,
                    modifier = Modifier
                        .background(
                            if (selectedCategoryId == category.id) Color(0xFFEEEEEE) else Color.Transparent,
                            CircleShape
                        )
                        .padding(horizontal = 12.dp, vertical = 5.dp)
                        .noAnimClickable {
                            // The tap only scrolls the pager. The highlight and the SelectCategory
                            // event follow through the effect keyed on currentPage.
                            scope.launch {
                                pagerState.animateScrollToPage(index)
                            }
                        },
                    color = colorResource(
                        if (selectedCategoryId == category.id) R.color.text_1a1a1a else R.color.text_FF808080
                        )
                )
            }
        }

        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth()
        ) { page ->
            val category = categories[page]
            TutorialsGrid(
                bottomPadding = topOffset.dp,
                categoryData = category,
                dataPage = uiState.categoryPages[category.id] ?: VideoTutorialPageUiState(),
                click = { tutorialBean ->
                    goFun(
                        FeatureTypeInfo(
                            FeatureType.FunTutorials,
                            value = tutorialBean
                        )
                    )
                },
            )
        }
    }
}
