/*
 * Builds the template tab's pages. AllTemplatePage asks the view model for categories whenever
 * network availability changes. For each category it shows, it starts observing that category's
 * templates and lays them out as a row of covers, read back from the UI state by the category's en
 * key. The two MaterialPageContent overloads only map their parameters onto MaterialPage: one for
 * a tab page with bottom padding, one for the search screen with a back stack.
 */
package com.ralsato.knockout.newMain.ui.template

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.background
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.blankj.utilcode.util.GsonUtils
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.knockout.BackStack
import com.ralsato.knockout.MaterialType
import com.ralsato.knockout.newMain.ui.FeatureTypeInfo
import com.ralsato.knockout.newMain.ui.home.viewmodel.VideoTutorialViewModel
import com.ralsato.material.R
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.utils.TemplateManager
import com.ralsato.material.viewmodel.NewMaterialUiState
import com.ralsato.material.viewmodel.NewMaterialViewModel

/** The template tab's page count: one page per title of [rememberTemplateScreenTitleResList]. */
fun templateTabCount(): Int = 4

/**
 * The template tab's first page: each template category as a titled row of its templates with a
 * "more" entry. A tap hands the template on as JSON, as [TemplateItem] does.
 */
@Composable
fun AllTemplatePage(
    gridState: LazyListState,
    mainTabHeight: Dp,
    uiState: NewMaterialUiState,
    materialViewModel: NewMaterialViewModel,
    networkAvailable: MutableState<Boolean>,
    onMoreClick: (TemplateCategory) -> Unit,
    onTemplateGraftClick: (String) -> Unit,
) {
    // Runs on first composition and again each time the flag flips, so categories are reloaded
    // with the current network state.
    LaunchedEffect(networkAvailable.value) {
        materialViewModel.loadTemplateCategories(networkAvailable.value)
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = gridState,
        contentPadding = PaddingValues(bottom = mainTabHeight)
    ) {
        // Categories are keyed by en, so two categories sharing an en would fail the list on a
        // duplicate key. The same en also keys the per-category observe effect and the template
        // lookup below.
        items(uiState.templateCategoryList, key = { it.en }) { category ->
            LaunchedEffect(category.en) { materialViewModel.observeTemplates(category.en) }
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A weight of 1 lets the title take the free width, which pushes the more link to
                // the row's end.
                Text(
                    text = category.getName(),
                    modifier = Modifier.weight(1f),
                    color = colorResource(R.color.text_select_color1),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // Hands the whole category, not just its key, to the caller.
                Text(
                    text = stringResource(com.ralsato.album.R.string.album_more),
                    modifier = Modifier.noAnimClickable { onMoreClick(category) },
                    color = colorResource(R.color.hint_text_color),
                    fontSize = 13.sp
                )
            }
            LazyRow(
                contentPadding = PaddingValues(horizontal = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Reads the category's templates from the UI state that observeTemplates fills.
                // Rows are keyed by template id, so a cover keeps its slot when the list updates.
                items(uiState.getTemplatesByCategory(category.en), key = { it.id }) { bean ->
                    val ratio = if (bean.backgroundwidth > 0 && bean.backgroundheight > 0)
                        // Cover width follows the background's proportions at the fixed 160dp
                        // height. For example, 720 by 1280 gives 0.5625, about 90dp wide. A zero
                        // or negative side falls back to a 160dp square.
                        bean.backgroundwidth.toFloat() / bean.backgroundheight else 1f
                    // Crop fills the rounded box even when the cover's own proportions differ, and
                    // a tap sends the whole bean serialized to JSON.
                    AsyncImage(
                        model = TemplateManager.getCoverUrl(bean.coverurl),
                        contentDescription = null,
                        modifier = Modifier
                            .height(160.dp)
                            .aspectRatio(ratio)
                            .clip(RoundedCornerShape(10.dp))
                            // A plain ground under the cover: the cell shows while its cover loads or when none comes.
                            .background(androidx.compose.ui.graphics.Color.LightGray)
                            .noAnimClickable { onTemplateGraftClick(GsonUtils.toJson(bean)) },
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }
}

/** A material tab's page inside the template tab: [MaterialPage] for [materialType]. */
@Composable
fun MaterialPageContent(
    videoViewModel: VideoTutorialViewModel? = null,
    materialType: MaterialType,
    materialViewModel: NewMaterialViewModel,
    uiState: NewMaterialUiState,
    mainTabHeight: Dp = 0.dp,
    isVisible: Boolean = false,
    goFun: (FeatureTypeInfo) -> Unit,
    onImageClick: (ImageBean) -> Unit,
) {
    // Tab variant: the main tab height becomes bottom padding, visibility controls the bar, and no
    // back stack is given.
    MaterialPage(
        materialType = materialType,
        materialViewModel = materialViewModel,
        materialUiState = uiState,
        bottomPadding = mainTabHeight,
        showBar = isVisible,
        goFun = goFun,
        onClick = onImageClick
    )
}

/** The search screen's material list: [MaterialPage] with its bar, going back through [navigator]. */
@Composable
fun MaterialPageContent(
    navigator: BackStack,
    type: MaterialType,
    viewModel: NewMaterialViewModel,
    uiState: NewMaterialUiState,
    isSearch: Boolean,
    goFun: (FeatureTypeInfo) -> Unit,
    invokeMaterialClick: (ImageBean) -> Unit,
) {
    // Search variant: passes the back stack and uses isSearch for the bar, leaving bottom padding
    // to MaterialPage's default.
    MaterialPage(
        backStack = navigator,
        materialType = type,
        materialViewModel = viewModel,
        materialUiState = uiState,
        showBar = isSearch,
        goFun = goFun,
        onClick = invokeMaterialClick
    )
}
