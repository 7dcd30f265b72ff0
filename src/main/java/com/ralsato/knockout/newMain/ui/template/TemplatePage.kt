/*
 * Shows one template category as an adaptive staggered grid of cover images; tapping a cover
 * serializes that template to JSON and passes it to goGraft. TemplatePage works out the category
 * id and a localized title from the route or the category. It then loads the category's templates
 * once through an activity-scoped view model and keeps them in a MutableState that it hands down
 * to TemplatePageContent. The grid reads that state through getTemplateBeans, keys tiles by
 * template id and sizes each tile from its background dimensions. The grid is pushed down in
 * proportion to the pull-to-refresh distance.
 */
package com.ralsato.knockout.newMain.ui.template

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLocale
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.AsyncImage
import com.blankj.utilcode.util.GsonUtils
import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.knockout.isChineseLocale
import com.ralsato.knockout.TemplateItemListRoute
import com.ralsato.knockout.newMain.ui.home.PullToRefreshStateImpl
import com.ralsato.knockout.newMain.ui.home.indicatorHeight
import com.ralsato.material.R
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.utils.TemplateManager
import com.ralsato.material.viewmodel.PagerTemplateViewModel
import kotlin.math.roundToInt

@Composable
fun TemplatePage(
    route: TemplateItemListRoute? = null,
    category: TemplateCategory? = null,
    onBackClick: (() -> Unit)? = null,
    goGraft: (String) -> Unit,
) {
    // The route wins over the category. When neither supplies an en value, the function returns
    // before composing anything.
    val categoryId = route?.en ?: category?.en ?: return

    val locale = LocalLocale.current.platformLocale
    // This recomputes only when the locale, route or category changes. A Chinese locale uses the
    // ch name and other locales use en, falling back to an empty string.
    val title = remember(locale, route, category) {
        if (isChineseLocale(locale)) {
            route?.ch ?: category?.ch
        } else {
            route?.en ?: category?.en
        } ?: ""
    }
    // The cast requires the host activity to be a ComponentActivity, because it becomes the view
    // model's store owner.
    val activity = LocalActivity.current as ComponentActivity
    val state = rememberLazyStaggeredGridState()

    val width = LocalWindowInfo.current.containerSize.width
    // A width change can alter how many 160 dp columns fit, so the grid jumps back to its first
    // item whenever the container width changes.
    LaunchedEffect(width) {
        state.scrollToItem(index = 0)
    }

    // Scoping to the activity makes every composable in that activity that asks for this type get
    // the same view model instance.
    val viewModel: PagerTemplateViewModel = viewModel(viewModelStoreOwner = activity)
    // Null means nothing is loaded yet, and buildTemplateItems treats it as zero items.
    val templateBeans = remember {
        mutableStateOf<List<TemplateBean>?>(null)
    }

    val pullToRefreshState = remember {
        PullToRefreshStateImpl()
    }
    // This is keyed on Unit, so it runs once while the page stays composed and does not rerun if
    // categoryId changes. Only a non-empty result is stored into templateBeans.
    LaunchedEffect(Unit) {
        val templateBeanList = viewModel.searchTemplatesInRepository(categoryId)
        if (templateBeanList.isNotEmpty()) {
            templateBeans.setTemplateBeans(templateBeanList)
        } else {
            viewModel.searchTemplatesInRepository(categoryId)
        }
    }
    Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
        TemplatePageContent(state, goGraft, onBackClick, title, pullToRefreshState, templateBeans, innerPadding)
    }
}

@Composable
fun TemplatePageContent(
    state: LazyStaggeredGridState,
    goGraft: (String) -> Unit,
    onBackClick: (() -> Unit)?,
    title: String,
    pullToRefreshState: PullToRefreshStateImpl,
    templateBeans: MutableState<List<TemplateBean>?>,
    innerPadding: PaddingValues
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.main_bg_color_gray))
            .padding(innerPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            // When onBackClick is null, tapping the button does nothing.
            IconButton(
                onClick = { invokeIfNotNull(onBackClick) },
                modifier = Modifier.align(Alignment.CenterStart)
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_back_black),
                    contentDescription = "Back",
                    tint = Color.Unspecified
                )
            }

            Text(
                text = title,
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(id = R.color.text_select_color1),
                fontSize = 16.sp
            )
        }


        // Adaptive cells fit as many columns of at least 160 dp as the width allows. For example,
        // a 360 dp width leaves 336 dp after 12 dp side padding, and (336 + 8) / (160 + 8) gives 2
        // columns.
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Adaptive(minSize = 160.dp),
            modifier = Modifier
                .fillMaxWidth()
                .offset {
                    // The offset is computed in the placement phase from the current pull
                    // fraction. A fraction of 0.5 moves the grid down by half of indicatorHeight,
                    // converted to whole pixels.
                    IntOffset(
                        x = 0,
                        y = (indicatorHeight.toPx() * pullToRefreshState.distanceFraction).roundToInt()
                    )
                },
            state = state,
            contentPadding = PaddingValues(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 8.dp),
            verticalItemSpacing = 10.dp,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            buildTemplateItems(templateBeans, goGraft)
        }
    }
}

private fun invokeIfNotNull(function: (() -> Unit)?) {
    function?.invoke()
}


private fun LazyStaggeredGridScope.buildTemplateItems(
    templateBeans: MutableState<List<TemplateBean>?>,
    goGraft: (String) -> Unit
) {
    // The item count comes from the list at build time, and a null list yields an empty grid.
    val size = templateBeans.getTemplateBeans()?.size ?: 0
    items(count = size,
        key = { index -> templateBeans.getTemplateItemKey(index) }
    ) { index ->
        TemplateItem(goGraft, templateBeans, index)
    }
}

private fun MutableState<List<TemplateBean>?>.getTemplateItemKey(
    index: Int,
): Any {
    // The key is the template id, or the index when the list or id is null. Lazy grid keys must be
    // unique, so each shown template needs a distinct id.
    return getTemplateBeans()?.get(index)?.id ?: index
}

@Composable
fun LazyStaggeredGridItemScope.TemplateItem(
    goGraft: (String) -> Unit,
    templateBeans: MutableState<List<TemplateBean>?>,
    index: Int
) {
    // If the list was replaced or cleared since the count was taken, the tile renders nothing.
    val bean = templateBeans.getTemplateBeans()?.get(index)
    if (bean == null) {
        return
    }
    val url = TemplateManager.getCoverUrl(bean.coverurl)
    // The ratio is cached per template id. A 1080 by 1920 background gives 0.5625, and a
    // non-positive width or height gives a square tile.
    val aspectRatio = remember(bean.id) {
        if (bean.backgroundwidth > 0 && bean.backgroundheight > 0) {
            (bean.backgroundwidth.toFloat() / bean.backgroundheight)
        } else 1f
    }
    // ComposeUtils is brought into scope to provide noAnimClickable.
    with(ComposeUtils) {
        AsyncImage(
            model = url,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(aspectRatio)
                .dropShadow(
                    RoundedCornerShape(10.dp),
                    shadow = Shadow(radius = 2.dp, color = Color.Gray)
                )
                .clip(RoundedCornerShape(10.dp))
                .noAnimClickable {
                    // The whole bean is serialized with Gson, and goGraft receives that JSON
                    // string rather than an id.
                    val json = GsonUtils.toJson(bean)
                    goGraft(json)
                },
            contentScale = ContentScale.FillWidth
        )
    }
}

fun MutableState<List<TemplateBean>?>.getTemplateBeans(): List<TemplateBean>? = value
fun MutableState<List<TemplateBean>?>.setTemplateBeans(value: List<TemplateBean>) {
    this.value = value
}
