/*
 * Hosts the search feature's own navigation. Nav gives the snapshot back stack to NavDisplay,
 * which asks createNavEntry for one entry per route key. Each entry's content then picks the
 * search screen, template list or material list by the key's type. Forward moves push new routes
 * through the BackStack navigator, while system back and the template page's back both pop it.
 * Slide transitions bring screens in from the right when going forward and from the left when
 * going back.
 */
package com.ralsato.knockout.newMain.ui.search

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.ui.NavDisplay
import com.ralsato.knockout.BackStack
import com.ralsato.knockout.MaterialItemListRoute
import com.ralsato.knockout.MaterialType
import com.ralsato.knockout.SearchRoute
import com.ralsato.knockout.TemplateItemListRoute
import com.ralsato.knockout.newMain.ui.FeatureType
import com.ralsato.knockout.newMain.ui.FeatureTypeInfo
import com.ralsato.knockout.newMain.ui.template.MaterialPageContent
import com.ralsato.knockout.newMain.ui.template.TemplatePage
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.viewmodel.NewMaterialUiState
import com.ralsato.material.viewmodel.NewMaterialViewModel

// Renders the screen that belongs to the given back stack route.
@Composable
private fun NavEntryContent(
    key: Any,
    viewModel: SearchViewModel,
    goFun: (FeatureTypeInfo) -> Unit,
    onFunctionItemClick: (SearchFunction) -> Unit,
    navigator: BackStack,
    onTemplateClick: (String) -> Unit,
    onMaterialClick: (ImageBean) -> Unit,
    materialViewModel: NewMaterialViewModel,
    state: State<NewMaterialUiState>,
    entry: Any
) {
    // The branches are checked by runtime type, and a key of any other type renders nothing.
    if (key is SearchRoute) {
        // The more-template callback's two strings go into TemplateItemListRoute in the order they
        // arrive, and the feedback action becomes a FeatureTypeInfo before it reaches goFun.
        SearchScreen(
            model = viewModel,
            goFeedback = { invokeFunFeedback(goFun) },
            onFunctionItemClick = onFunctionItemClick,
            onMoreTemplateClick = { en, ch -> navigateToTemplateList(navigator, en, ch) },
            onMoreStickerClick = { navigateToStickerList(navigator) },
            onMoreGalleryClick = { navigateToBackgroundList(navigator) },
            onTemplateClick = onTemplateClick,
            onMaterialClick = onMaterialClick
        )
    } else if (key is TemplateItemListRoute) {
        // The route key is passed as-is, so the template page gets the strings pushed by
        // navigateToTemplateList.
        TemplatePage(
            key,
            onBackClick = { onTemplateBack(navigator) },
            goGraft = onTemplateClick
        )
    } else if (key is MaterialItemListRoute) {
        // The material state is read here rather than in Nav, so a new NewMaterialUiState
        // recomposes this entry's content and not the whole NavDisplay.
        MaterialPageContent(
            navigator = navigator,
            type = key.materialType,
            viewModel = materialViewModel,
            uiState = unwrapState(state),
            isSearch = true,
            goFun = goFun,
            invokeMaterialClick = { bean -> invokeMaterialClick(onMaterialClick, bean) },
        )
    }
}

/**
 * Wraps NavEntryContent in a NavEntry for the given key, capturing the callbacks and view models
 * passed in when NavDisplay asked for the entry.
 */
private fun createNavEntry(
    viewModel: SearchViewModel,
    goFun: (FeatureTypeInfo) -> Unit,
    onFunctionItemClick: (SearchFunction) -> Unit,
    navigator: BackStack,
    onTemplateClick: (String) -> Unit,
    onMaterialClick: (ImageBean) -> Unit,
    materialViewModel: NewMaterialViewModel,
    state: State<NewMaterialUiState>,
    key: Any
): NavEntry<Any> {
    // The key given to NavEntry is the same object NavEntryContent checks to choose a screen.
    return NavEntry(key) { entry ->
        NavEntryContent(
            key,
            viewModel,
            goFun,
            onFunctionItemClick,
            navigator,
            onTemplateClick,
            onMaterialClick,
            materialViewModel,
            state,
            entry
        )
    }
}

@Composable
fun Nav(
    backStack: SnapshotStateList<Any>,
    navigator: BackStack,
    viewModel: SearchViewModel,
    materialViewModel: NewMaterialViewModel,
    onFunctionItemClick: (SearchFunction) -> Unit,
    onTemplateClick: (String) -> Unit,
    onMaterialClick: (ImageBean) -> Unit,
    goFun: (FeatureTypeInfo) -> Unit,
) {
    // Collection runs only while the lifecycle is at least STARTED. Nav passes the State object
    // down without reading .value, so updates don't recompose Nav itself.
    val state = materialViewModel.uiState.collectAsStateWithLifecycle()
    // The back stack rendered here is the one passed in. Pushes and pops all go through navigator.
    NavDisplay(
        backStack = backStack,
        onBack = { onNavBack(navigator) },
        modifier = Modifier.fillMaxSize(),
        transitionSpec = { forwardTransition() },
        popTransitionSpec = { backTransition() },
        predictivePopTransitionSpec = { popBackTransition(it) },
        entryProvider = { key ->
            createNavEntry(
                viewModel,
                goFun,
                onFunctionItemClick,
                navigator,
                onTemplateClick,
                onMaterialClick,
                materialViewModel,
                state,
                key
            )
        }
    )
}

/**
 * Reading .value inside a composable subscribes the calling scope to later state changes.
 */
private fun unwrapState(state: State<NewMaterialUiState>) = state.value

@Suppress("NOTHING_TO_INLINE")
private inline fun navigateToTemplateList(navigator: BackStack, en: String, ch: String) {
    // Pushing adds a template-list entry on top, which NavDisplay then animates in with
    // forwardTransition.
    navigator.push(
        TemplateItemListRoute(
            en,
            ch
        )
    )
}

/**
 * The background and sticker routes differ only in MaterialType, and NavEntryContent passes that
 * type on through key.materialType.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun navigateToBackgroundList(navigator: BackStack) =
    navigator.push(MaterialItemListRoute(MaterialType.BACKGROUND))

@Suppress("NOTHING_TO_INLINE")
private inline fun navigateToStickerList(navigator: BackStack) =
    navigator.push(MaterialItemListRoute(MaterialType.STICKER))

@Suppress("NOTHING_TO_INLINE")
private inline fun invokeMaterialClick(onMaterialClick: (ImageBean) -> Unit, bean: ImageBean) =
    onMaterialClick(bean)

/**
 * The feedback shortcut always sends FeatureType.FunFeedback, whatever the search screen state.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun invokeFunFeedback(goFun: (FeatureTypeInfo) -> Unit) =
    goFun(FeatureTypeInfo(FeatureType.FunFeedback))

/**
 * System back pops the navigator, the same step used by onTemplateBack.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun onNavBack(navigator: BackStack) = navigator.pop()

/**
 * The offset lambdas receive the full width. With a 1080 px width, the new screen starts at x=1080
 * and slides to 0, while the old one slides from 0 to -1080.
 */
private fun AnimatedContentTransitionScope<*>.forwardTransition() =
    slideInHorizontally(initialOffsetX = { it }) togetherWith
            slideOutHorizontally(targetOffsetX = { -it })

/**
 * Mirrors forwardTransition, so a popped screen leaves to the right as the previous one returns
 * from the left.
 */
private fun AnimatedContentTransitionScope<*>.backTransition() =
    slideInHorizontally(initialOffsetX = { -it }) togetherWith
            slideOutHorizontally(targetOffsetX = { it })

/**
 * Returns the same slide pair as backTransition for either swipe edge.
 */
private fun AnimatedContentTransitionScope<*>.popBackTransition(
    swipeEdge: Int
) =
    slideInHorizontally(initialOffsetX = { -it }) togetherWith
            slideOutHorizontally(targetOffsetX = { it })

/**
 * The template page's back button pops just like the system back handled in Nav.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun onTemplateBack(navigator: BackStack) = navigator.pop()
