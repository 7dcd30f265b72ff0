package com.ralsato.knockout.newMain.ui.template

import android.app.Activity
import android.content.Context
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.window.core.layout.WindowSizeClass.Companion.WIDTH_DP_MEDIUM_LOWER_BOUND
import com.ralsato.album.R
import com.ralsato.common_ui.compose.ClickableBox
import com.ralsato.knockout.BackStack
import com.ralsato.knockout.MaterialType
import com.ralsato.knockout.newMain.ui.FeatureType
import com.ralsato.knockout.newMain.ui.FeatureTypeInfo
import com.ralsato.knockout.newMain.ui.home.MyPullToRefreshBox
import com.ralsato.knockout.newMain.ui.home.PullToRefreshStateImpl
import com.ralsato.knockout.newMain.ui.home.indicatorHeight
import com.ralsato.knockout.newMain.ui.template.components.MaterialBar
import com.ralsato.knockout.newMain.ui.template.components.MaterialBeanItem
import com.ralsato.knockout.newMain.ui.template.components.MaterialCategoryItem
import com.ralsato.knockout.newMain.ui.template.components.MineEditItem
import com.ralsato.knockout.newMain.utils.MediaRepository
import com.ralsato.material.api.bean.MaterialCategoryBean
import com.ralsato.material.repository.MaterialRepository
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.viewmodel.NewMaterialUiState
import com.ralsato.material.viewmodel.NewMaterialViewModel
import app.ui.empty.EmptyLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

/**
 * When backStack is null, back finishes the hosting activity instead of popping. goFun handles
 * navigation to the cutout, sticker edit and feedback features. onClick receives the tapped
 * material.
 */
@Composable
fun MaterialPage(
    backStack: BackStack? = null,
    materialType: MaterialType,
    materialViewModel: NewMaterialViewModel,
    materialUiState: NewMaterialUiState,
    bottomPadding: Dp = 0.dp,
    showBar: Boolean = false,
    goFun: (FeatureTypeInfo) -> Unit,
    onClick: (ImageBean) -> Unit,
) {
    val lazyListState = rememberLazyListState()
    val activity = LocalActivity.current
    // True below the medium width breakpoint. The grid then uses a fixed four columns; wider
    // windows switch to adaptive columns of at least 100dp.
    val isCompactWidth = !currentWindowAdaptiveInfo().windowSizeClass.isWidthAtLeastBreakpoint(WIDTH_DP_MEDIUM_LOWER_BOUND)
    val selectedIndex = rememberSaveable {
        // 贴纸默认选中下标 1，其余类型默认 0
        mutableIntStateOf(if (materialType == MaterialType.STICKER) 1 else 0)
    }
    var isRefreshing by remember { mutableStateOf(false) }
    val pullToRefreshState = remember { PullToRefreshStateImpl() }

    val categoryList = materialUiState.getTypeList(materialType)
    // Keyed on both the list and the index, so a new list or a new index recomputes the selection.
    // An index outside the list, such as 1 on a one-item or empty list, yields the empty bean, and
    // the effect below then returns early.
    val selectCategoryInfo = remember(categoryList, selectedIndex.intValue) {
        categoryList.getOrElse(selectedIndex.intValue) { MaterialCategoryBean.getEmpty() }
    }

    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    // The effect stays in composition only while this condition holds. Switching tabs disposes it
    // and onDispose unregisters the observer. Because LifecycleRegistry replays events up to the
    // current state when an observer is added, entering while already resumed also triggers one
    // ON_RESUME.
    if (materialType == MaterialType.STICKER && selectedIndex.intValue == 0) {
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                        // Launched in the composition scope, so the work is cancelled when the
                        // page leaves composition.
                        scope.launch {
                            onResumeObserver(materialViewModel, context)
                        }
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }
    }

    // Runs once per material type and is restarted only when the type changes.
    LaunchedEffect(materialType) {
        materialViewModel.refreshCategories(materialType)
    }

    // Keyed on the category name rather than the bean object. A rebuilt list that still selects
    // the same name therefore does not reload.
    LaunchedEffect(materialType, selectCategoryInfo.className) {
        val categoryName = selectCategoryInfo.className
        if (selectCategoryInfo.isEmpty()) {
            return@LaunchedEffect
        }
        if (!selectCategoryInfo.isMine()) {
            materialViewModel.observeMaterialsFirstTime(materialType, categoryName)
        } else {
            // The mine category is built from repository folders and the media store. That work
            // runs on the IO dispatcher and the result is handed to the view model as a plain
            // list.
            val dataList = withContext(Dispatchers.IO) {
                loadMyMaterials(context)
            }
            materialViewModel.setStickerImages(dataList)
        }
    }

    Column(
        Modifier
            .fillMaxSize()
            .background(colorResource(com.ralsato.material.R.color.pager_material_bg_color_gray)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (showBar) {
            // The trailing lambda is the bar's second action and opens feedback.
            MaterialBar(materialType, onBack = {
                if (backStack == null) {
                    activity?.finish()
                    return@MaterialBar
                }
                backStack.pop()
            }) {
                goFun(FeatureTypeInfo(FeatureType.FunFeedback))
            }
        }

        Text(
            text = stringResource(R.string.sticker_copyright_tips),
            modifier = Modifier.fillMaxWidth()
                .padding(start = 20.dp, top = 10.dp, end = 20.dp),
            color = colorResource(id = com.ralsato.material.R.color.base_icon_text_gray_color),
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )

        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = lazyListState,
            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Empty beans get their own content type and render as a zero-width spacer. This keeps
            // chip positions equal to list indices, so selectedIndex and animateScrollToItem refer
            // to the same entry.
            itemsIndexed(
                items = categoryList,
                contentType = {_, item -> if (item.isEmpty()) 1 else 0 },
                itemContent = { index, item ->
                    if (item.isEmpty()) {
                        Spacer(modifier = Modifier.width(0.dp))
                    } else {
                        MaterialCategoryItem(item, selectedIndex.intValue == index) {
                            scope.launch {
                                // The index is set before scrolling, so selection state updates
                                // immediately while the row animates the chip into view.
                                selectedIndex.intValue = index
                                lazyListState.animateScrollToItem(index)
                            }
                        }
                    }
                }
            )
        }

        MyPullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = {
                scope.launch {
                    isRefreshing = true
                    try {
                        // Names are taken from the list captured at composition, before
                        // releaseMaterial and refreshCategories run. Empty names and "timeline"
                        // are excluded, so those entries are not passed to
                        // refreshAllClassMaterials.
                        val oldCategoryNames = categoryList
                            .map { it.className }
                            .filter { it.isNotEmpty() && it != "timeline" }
                        materialViewModel.releaseMaterial(materialType)
                        materialViewModel.refreshCategories(materialType)
                        materialViewModel.refreshAllClassMaterials(oldCategoryNames, materialType)
                    } finally {
                        isRefreshing = false
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            state = pullToRefreshState,
            keyValue = "MaterialPage_${materialType.name}",
        ) {
            LazyVerticalGrid(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = colorResource(com.ralsato.material.R.color.pager_material_bg_color_white))
                    .offset { IntOffset(0, (indicatorHeight.toPx() * pullToRefreshState.distanceFraction).roundToInt()) },
                columns = if (isCompactWidth) GridCells.Fixed(4) else GridCells.Adaptive(minSize = 100.dp),
                contentPadding = PaddingValues(
                    top = 10.dp,
                    bottom = bottomPadding + 20.dp,
                    start = 10.dp,
                    end = 10.dp,
                ),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp, alignment = Alignment.CenterHorizontally),
            ) {
                // The edit/add tile appears only for the mine category at index 0. The footer at
                // the end uses the exact opposite condition, so each state shows exactly one of
                // the two.
                if (selectCategoryInfo.isMine() && selectedIndex.intValue == 0) {
                    item {
                        MineEditItem(
                            addClick = { goFun(FeatureTypeInfo(FeatureType.FunCutout, "Template", "Template")) },
                            editClick = { goFun(FeatureTypeInfo(FeatureType.FunStickerEdit)) }
                        )
                    }
                }
                val materials = materialUiState.getMaterialsByType(materialType)
                items(items = materials) { material ->
                    MaterialBeanItem(material, onClick = onClick)
                }
                if (!selectCategoryInfo.isMine() || selectedIndex.intValue != 0) {
                    // maxLineSpan makes the footer fill a whole row whatever column count the grid
                    // chose.
                    item (span = { GridItemSpan(maxLineSpan) }){
                        Column(
                            modifier = Modifier.fillMaxWidth()
                                .padding(start = 20.dp, top = 20.dp, end = 20.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Text(
                                text = stringResource(id = com.ralsato.album.R.string.sticker_not_find_want_material),
                                modifier = Modifier.fillMaxWidth(),
                                color = colorResource(id = com.ralsato.material.R.color.base_icon_text_gray_color),
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center
                            )
                            Text(
                                text = stringResource(id = com.ralsato.album.R.string.sticker_click_feedback),
                                modifier = ClickableBox.noAnimClickable(
                                    modifier = Modifier.padding(top = 10.dp)
                                    .fillMaxWidth(),
                                ) {
                                    goFun(FeatureTypeInfo(FeatureType.FunFeedback))
                                },
                                color = colorResource(id = com.ralsato.material.R.color.base_icon_text_select_color),
                                fontSize = 14.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
            // Overlaid centred on the grid whenever the type's material list is empty. It does not
            // remove the grid's header or footer items.
            if (materialUiState.getMaterialsByType(materialType).isEmpty() && selectedIndex.intValue != -1) {
                EmptyLayout(Modifier.align(Alignment.Center)) {
                }
            }
        }
    }
}

// 加载“我的”素材：收藏夹、系统相册以及其他文件夹中未删除的素材
private suspend fun loadMyMaterials(context: Context): List<ImageBean> = supervisorScope {
    // Returns an empty list when the repository has no self category. Otherwise it combines three
    // sources in a fixed order: the collection folder's non-deleted items, then one snapshot of
    // the system album, then tagged or untagged items from every other folder.
    val selfCategory = MaterialRepository.getInstance().getSelfCategory() ?: return@supervisorScope emptyList()
    val combinedList = mutableListOf<ImageBean>()
    val existingSystemFolder = selfCategory.folderInfoList.find { it.folder.className == myImageCollectionKey }
    if (existingSystemFolder != null) {
        combinedList.addAll(existingSystemFolder.materialImageList.filter { !it.deleted })
    }

    val systemAlbumFlow = com.ralsato.knockout.newMain.utils.MediaRepository
        .getSystemAlbumFlow(myImageSizes, context.contentResolver)
    // take(1).first() waits only for the album flow's first emission and then stops collecting, so
    // later media changes are not followed here.
    val systemAlbumBeans = withContext(Dispatchers.Default) {
        systemAlbumFlow
            .take(1)
            .first()
    }.map { localImage ->
        ImageBean.createByMaterialId(localImage.absolutePath, { localImage.absolutePath }, 0, Activity.RESULT_OK, 0)
    }
    combinedList.addAll(systemAlbumBeans)
    val predicateList = com.ralsato.knockout.newMain.utils.MediaRepository.getPredicateList(myImageTags, context)
    // In these folders, untagged items are added as they are. A tagged item is added only when a
    // predicate with the same tag id exists, and its name, tag name and colour are first
    // overwritten from that predicate. Tagged items without a match are left out.
    selfCategory.folderInfoList.filter { it.folder.className != myImageCollectionKey }.forEach { folder ->
        folder.materialImageList.filter { !it.deleted }.forEach { t ->
            if (t.tagId.isNullOrEmpty()) {
                combinedList.add(t)
            }
            predicateList.find { it.getTagId() == t.tagId }?.apply {
                t.tagId = getTagId()
                t.name = getName()
                t.tagName = getName()
                t.tagColor = getColorStr()
                combinedList.add(t)
            }
        }
    }

    return@supervisorScope combinedList.filterApp()
}

// Album beans prepended by the previous resume, so the next resume replaces them.
private var lastResumeAlbumBeans: List<ImageBean> = emptyList()

// 回到前台时：把系统相册最新 50 张插到“我的”列表前面，并同步标签信息
private suspend fun onResumeObserver(materialViewModel: NewMaterialViewModel, context: Context) = supervisorScope {
    val predicateList = MediaRepository.getPredicateList(myImageTags, context)
    // Only the first emission of the category flow is read. A null list, or no mine category, ends
    // the call without changes.
    val results = materialViewModel.categoryListFlow.first() ?: return@supervisorScope
    val result = results.firstOrNull { it.isMine() } ?: return@supervisorScope
    val systemAlbumFolder = result.folderInfoList?.firstOrNull { it.folder.className == myImageCollectionKey }

    // Without the collection folder, the edits below go to a fresh list that is attached to
    // nothing.
    val currentList = systemAlbumFolder?.materialImageList ?: mutableListOf()

    val systemAlbumBeans: MutableList<ImageBean> =
        com.ralsato.knockout.newMain.utils.MediaRepository.getSystemAlbumFlow(
            50,
            context.contentResolver
        )
            .mapLatest {
                it.map { localImage ->
                    ImageBean.createByMaterialId(localImage.absolutePath, { localImage.absolutePath }, 0, Activity.RESULT_OK, 0)
                }.toMutableList()
            }
            .catch { emit(mutableListOf()) }
            .first()

    val previousBeans = lastResumeAlbumBeans
    // Uses identity (===), so only the exact bean objects inserted by the last resume are removed.
    // Equal beans that came from the repository stay. For example, 50 beans inserted earlier are
    // dropped, then up to 50 new ones go in at index 0, and the rest of the list keeps its order.
    currentList.removeAll { bean -> previousBeans.any { it === bean } }
    currentList.addAll(0, systemAlbumBeans)
    // This is a top-level variable, so it is shared by every MaterialPage instance in the process
    // and also survives the page leaving composition.
    lastResumeAlbumBeans = systemAlbumBeans

    // Tag data is synced in place on the beans already in the list. Untagged beans are skipped,
    // and beans with no matching predicate keep their old fields.
    currentList.forEach { t ->
        if (t.tagId.isNullOrEmpty()) {
            return@forEach
        }
        predicateList.find { it.getTagId() == t.tagId }?.apply {
            t.tagId = getTagId()
            t.name = getName()
            t.tagName = getName()
            t.tagColor = getColorStr()
        }
    }
}
