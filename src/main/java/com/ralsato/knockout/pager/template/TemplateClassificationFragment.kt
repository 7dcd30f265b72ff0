/*
 * Shows the templates of one category as a grid and acts on the one the user taps. The fragment
 * reads the category, a header flag and an immersive-status-bar flag from the arguments set by
 * newInstance, turns the status bar height into header padding, and composes
 * TemplateClassification. That composable collects the activity-scoped view model's templates for
 * the category, falling back to a repository search when the flow emits an empty list. It shows an
 * empty-state view with a retry button, or a staggered grid of cover images. A tapped template
 * goes straight to AlbumConfigActivity, or, in any other host, is stored until storage permission
 * is granted and then sent as JSON.
 */
package com.ralsato.knockout.pager.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.fragment.app.activityViewModels
import app.config4.ComponentNavigator
import com.ralbenex.permissions.PermissionsDispatcher
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.GsonUtils
import com.ralsato.album.AlbumConfigActivity
import com.ralsato.common_base.BaseComposableFragment
import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.utils.ImageType
import com.ralsato.material.viewmodel.PagerTemplateViewModel
import com.gyf.immersionbar.ImmersionBar
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil3.compose.AsyncImage
import com.ralsato.album.databinding.LayoutEmptyDataBinding
import com.ralsato.material.utils.TemplateManager
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import grid.TemplateGridItem

class TemplateClassificationFragment : BaseComposableFragment() {

    /**
     * Scoped to the host activity, so fragments of the same activity share one
     * PagerTemplateViewModel.
     */
    private val viewModel: PagerTemplateViewModel by activityViewModels()
    /**
     * Holds the template tapped while a permission request is pending; onItemClick sets it and
     * shareSelectedTemplate reads it.
     */
    private var pendingTemplateProvider: (() -> TemplateBean)? = null
    private var statusBarEnabled: Boolean = false
    /**
     * Header top padding in dp; stays 0 unless the statusBar argument is true.
     */
    private var statusBarHeight: Int = 0
    private var showTitle = true

    /**
     * Returns showTitle, so the press is reported as handled, after popping, only when the header
     * is shown.
     */
    override fun onBackPressedSupport(): Boolean {
        if (showTitle) pop()
        return showTitle
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Bundle.getBoolean returns false for a missing key, so the true default applies only when
        // there is no arguments bundle at all.
        showTitle = arguments?.getBoolean("SHOW_TITLE") ?: true
        statusBarEnabled = arguments?.getBoolean("statusBar") ?: false
        if (statusBarEnabled) {
            // ImmersionBar reports pixels; the value is converted to dp because the header applies
            // it with .dp.
            statusBarHeight = SizeUtils.px2dp(ImmersionBar.getStatusBarHeight(_mActivity).toFloat())
            // Fall back to 35dp when no usable height was reported
            if (statusBarHeight <= 1) statusBarHeight = 35
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    companion object {

        /**
         * Key for the TemplateCategory parcelable; composeScreen reads it back with getParcelable.
         */
        const val CATE_KEY = "cate_key"

        /**
         * The "SHOW_TITLE" and "statusBar" keys written here must match the keys read in
         * onCreateView.
         */
        fun newInstance(templateCategory: TemplateCategory, showTitle: Boolean = true, immersiveStatus: Boolean = false): TemplateClassificationFragment {
            val args = Bundle()
            args.putParcelable(CATE_KEY, templateCategory)
            args.putBoolean("SHOW_TITLE", showTitle)
            args.putBoolean("statusBar", immersiveStatus)
            val fragment = TemplateClassificationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    @Composable
    override fun composeScreen() {
        // remember keeps the parcelable read from the arguments across recompositions instead of
        // reading it again each time.
        val cateState = remember { mutableStateOf(arguments?.getParcelable<TemplateCategory>(CATE_KEY)) }
        val cate = cateState.value
        // Without a category nothing can be queried, so the fragment pops itself and emits no UI.
        if (cate == null) {
            pop()
            return
        }
        TemplateClassification(
            category = cate,
            model = viewModel,
            showHeader = showTitle,
            headerTopPadding = statusBarHeight,
            onBack = { pop() },
            onRetry = { ComponentNavigator.openFeedbackActivity(_mActivity) },
            onItemClick = { template ->
                when (val activity = _mActivity) {
                    is AlbumConfigActivity<*> -> {
                        // Inside AlbumConfigActivity the template is handed over directly as a
                        // TEMPLATE ImageBean, with no permission request.
                        activity.handleImage(
                            ImageBean(type = ImageType.TEMPLATE, newTemplateBean = template)
                        )
                    }

                    else -> {
                        // The template is kept as a provider because the permission result arrives
                        // later in a callback.
                        pendingTemplateProvider = { template }
                        PermissionsDispatcher.checkAndObtainStoragePermission(
                            this,
                            true,
                            videos = true,
                            audio = false,
                            showPartialDialog = true,
                            showRationaleDialog = true,
                            showSettingsDialog = true,
                        ) { grandResult ->
                            if (grandResult == 1) {
                                // Sharing runs only when the callback reports 1; any other result
                                // leaves the pending template stored.
                                shareSelectedTemplate()
                            }
                        }
                    }
                }
            },
        )
    }


    /**
     * Returns quietly when nothing is pending; otherwise serializes the template with Gson and
     * passes it with an empty second argument.
     */
    fun shareSelectedTemplate() {
        val getTem = pendingTemplateProvider ?: return
        ComponentNavigator.openGraftTemplate(GsonUtils.toJson(getTem.invoke()), "")
    }
}

// 收集 Flow 并经 transform 转换为 State；context 非空时在该上下文中收集
@Composable
fun <T, R> Flow<T>.collectAsState(
    initial: R,
    context: CoroutineContext = EmptyCoroutineContext,
    transform: suspend (T) -> R
): State<R> = produceState(initial, this, context) {
    // When no context is given, collection runs in produceState's own scope without a withContext
    // switch; produceState restarts collection when initial, the flow or the context changes.
    if (context == EmptyCoroutineContext) {
        collect { value = transform(it) }
    } else withContext(context) {
        collect { value = transform(it) }
    }
}

/**
 * 模板列表界面 (Compose)
 */
@Composable
fun TemplateClassification(
    category: TemplateCategory,
    model: PagerTemplateViewModel,
    showHeader: Boolean,
    headerTopPadding: Int,
    onBack: () -> Unit = {},
    onRetry: () -> Unit = {},
    onItemClick: (TemplateBean) -> Unit = {}
) {
    // The English name, lowercased, is the key for both the flow query and the fallback search.
    val categoryName = category.en
    // Tracked separately from items because items starts as an empty list; without this flag the
    // empty view would flash before the first emission.
    val isEmpty = remember { mutableStateOf(false) }

    // Collecting on Dispatchers.Default runs the transform, including the fallback search, off the
    // main thread. Example: the flow emits [] for "hot recommended", the search runs, and if it
    // also returns nothing, isEmpty becomes true.
    val items by model.observeTemplatesByCategory(categoryName.lowercase())
        .collectAsState(initial = emptyList(), context = Dispatchers.Default) { list ->
            val displayList = list.ifEmpty {
                model.searchTemplatesInRepository(category.en.lowercase())
            }
            // Each bean is wrapped in a TemplateGridItem, and the mapped list's emptiness decides
            // between the grid and the empty view.
            displayList.map { TemplateGridItem(bean = it) }.also {
                isEmpty.value = it.isEmpty()
            }
        }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(com.ralsato.material.R.color.main_bg_color_white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The 49dp end padding on the title equals the 5dp start padding plus the 44dp square back
        // button, so the title centers across the whole row.
        if (showHeader) {
            // 顶部标题栏
            Row(
                modifier = Modifier
                    .padding(top = headerTopPadding.dp)
                    .height(44.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 返回按钮
                Image(
                    painter = painterResource(id = com.ralsato.common_ui.R.drawable.ic_black_back),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 5.dp)
                        .fillMaxHeight()
                        .aspectRatio(1f)
                        .padding(horizontal = 6.dp, vertical = 14.dp)
                        .clickable { onBack() },
                    colorFilter = ColorFilter.tint(colorResource(com.ralsato.material.R.color.text_select_color1))
                )
                // 标题
                Text(
                    text = category.getName(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 49.dp),
                    color = colorResource(com.ralsato.material.R.color.text_select_color1),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
        }

        // 模板网格
        if (isEmpty.value) {
            // The factory runs once, so the retry listener is bound once; in the fragment onRetry
            // opens the feedback screen.
            AndroidView(
                factory = { context ->
                    val binding = LayoutEmptyDataBinding.inflate(LayoutInflater.from(context))
                    binding.btnRetry.setOnClickListener { onRetry() }
                    binding.root
                },
                modifier = Modifier.fillMaxSize()
            )
        } else {
            // Adaptive fits as many columns of at least 160dp as the width allows. Example: a
            // 360dp screen minus 10dp of padding leaves 350dp, giving two 175dp columns.
            LazyVerticalStaggeredGrid(
                columns = StaggeredGridCells.Adaptive(160.dp),
                modifier = Modifier
                    .padding(horizontal = 5.dp)
                    .fillMaxSize(),
            ) {
                // Keys use bean.id so cells keep their state across list updates; Compose lazy
                // layouts require these keys to be unique.
                itemsIndexed(
                    items,
                    key = { _, item -> item.bean.id }
                ) { _, item ->
                    val bean = item.bean
                    // The ratio comes from the item's own State holder, remembered per item, so a
                    // change to it recomposes only this cell.
                    val bgAspectRatio by remember(item) { item.aspectRatioState }
                    // Padding comes before shadow and clickable, so the shadow and the touch area
                    // cover only the image. onSuccess passes the loaded painter's intrinsic size
                    // to the item, and the placeholder shows until then.
                    AsyncImage(
                        model = TemplateManager.getCoverUrl(bean.coverurl),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(10.dp)
                            .fillMaxWidth()
                            .aspectRatio(bgAspectRatio)
                            .shadow(5.dp,shape = RoundedCornerShape(10.dp))
                            .clickable { onItemClick(item.bean) },
                        onSuccess = { state ->
                            item.updateIntrinsicSize(state.painter.intrinsicSize)
                        },
                        placeholder = painterResource(id = com.ralsato.common_utils.R.drawable.ic_new_placeholder),
                    )
                }
            }
        }
    }
}

/**
 * Builds a real view model on an application object attached to the preview context, with the
 * header hidden.
 */
@Preview
@Composable
fun TemplateClassificationPreview() {
    val context = LocalContext.current
    val model = remember {
        val app = MyApplication()
        app.attachBaseContext(context)
        PagerTemplateViewModel(app)
    }

    // The English name "Hot recommended" becomes the query key "hot recommended".
    val category = TemplateCategory("Hot recommended", "热门", 0, 0, "2022/11/3")

    TemplateClassification(
        category = category,
        model = model,
        showHeader = false,
        headerTopPadding = 0,
        onItemClick = {}
    )
}
