/*
 * Shows the album picker as one vertical RecyclerView of classification rows, such as the photo
 * strip, stickers, sizes, colours, a gallery grid and template categories, with an optional
 * storage-permission banner above it. initUi picks an AlbumConfig from the pager mode and wires a
 * shared RecycledViewPool, adapter, layout manager and spacing decoration. It then collects
 * getDataBeanFlow, which builds beans on Dispatchers.Default and appends them one by one until an
 * EmptyBean sentinel marks the end. Only after that sentinel is scroll state restored from the
 * pool's PositionSaveState; saveState writes to it, split into foreground and background slots by
 * viewPagerMode. Row clicks come back through OnAlbumAllListener and are forwarded to the host
 * AlbumActivity.
 */
package com.ralsato.album

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.StatefulAdapter
import com.ralbenex.permissions.PermissionUtils
import com.ralbenex.permissions.PermissionsDispatcher
import com.ralsato.album.adapter.classification.AlbumClassificationAdapter
import com.ralsato.album.adapter.classification.AlbumMultiItemEntity
import com.ralsato.album.adapter.classification.ItemDecoration
import com.ralsato.album.adapter.classification.PositionSaveState
import com.ralsato.album.adapter.classification.RecycledViewPool
import com.ralsato.album.adapter.classification.bean.AlbumClassificationBean
import com.ralsato.album.adapter.classification.bean.ColorBean
import com.ralsato.album.adapter.classification.bean.EmptyBean
import com.ralsato.album.adapter.classification.bean.GalleryBean
import com.ralsato.album.adapter.classification.bean.GridGalleryBean
import com.ralsato.album.adapter.classification.bean.HeadBean
import com.ralsato.album.adapter.classification.bean.PhotoBean
import com.ralsato.album.adapter.classification.bean.SizeBean
import com.ralsato.album.adapter.classification.bean.StickerBean
import com.ralsato.album.adapter.classification.bean.TemplateBean
import com.ralsato.album.adapter.classification.dataSource.GalleryDataSource
import com.ralsato.album.adapter.classification.listener.ImageBeanOwner
import com.ralsato.album.adapter.classification.listener.OnAlbumAllListener
import com.ralsato.album.adapter.classification.listener.OnRecycledViewPoolOwner
import com.ralsato.album.album.AlbumViewModel
import com.ralsato.album.databinding.FragmentAlbumBinding
import com.ralsato.common_base.BaseVBFragment
import com.ralsato.common_ui.recyclerView.layoutManager.SpGridLayoutManager
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.dpToPx
import com.ralsato.knockout.MaterialType
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.repository.MaterialDataStore
import com.ralsato.material.repository.MaterialRepository
import com.ralsato.material.repository.TemplateDataStore
import com.ralsato.material.repository.TemplateRepository
import app.config.toImageBean
import app.album.config.AlbumConfig
import app.album.config.AlbumConfigFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class AlbumFragment : BaseVBFragment<FragmentAlbumBinding>(), OnAlbumAllListener, StatefulAdapter,
    OnRecycledViewPoolOwner {
    companion object {
        /**
         * Lives in the companion object, so one value is shared by every AlbumFragment instance;
         * it starts at 0f until setItemScale is called.
         */
        private var itemScale: Float = 0f
        const val viewPagerModeKey = "AlbumViewPagerMode"
        fun getItemScale() = itemScale

        fun setItemScale(itemScale: Float) {
            AlbumFragment.itemScale = itemScale
        }

        @JvmStatic
        fun newInstance(viewPagerMode: Int): AlbumFragment {
            val args = Bundle()
            args.putInt(viewPagerModeKey, viewPagerMode)
            val fragment = AlbumFragment()
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Stays -1 if no argument was given; with -1 isSingle is false and scroll state goes to the
     * background slot.
     */
    private var viewPagerMode = -1
    lateinit var config: AlbumConfig
    private val viewModel by viewModels<AlbumViewModel>()

    override fun onBackPressedSupport(): Boolean {
        return false
    }

    override fun initUi() {
        // Single mode asks the factory for config 1003, any other mode for 1002, passing whether
        // the host allows multiple selection.
        val entity = if (isSingle()) AlbumConfigFactory.INSTANCE.createConfig(
            1003, hasSelectionMode()
        ) else AlbumConfigFactory.INSTANCE.createConfig(1002, hasSelectionMode())
        config = entity
        // config and entity are the same object here, so this keeps the factory's template flag
        // only when the host's albumEnterMode is 1009; with no AlbumActivity host the comparison
        // is false.
        entity.isShowTemplate = config.isShowTemplate && getAlbumActivity()?.albumEnterMode == 1009

        // Launched on the view lifecycle scope, so the data collection below is cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val fragment = this@AlbumFragment

            // Saved positions outlive this fragment only when the host activity supplies the pool;
            // otherwise getRecycledViewPool builds a fresh pool on every call.
            val recycledViewPool = getRecycledViewPool()

            binding.rvAlbum.setRecycledViewPool(recycledViewPool)

            val adapter = AlbumClassificationAdapter(viewLifecycleOwner.lifecycleScope, recycledViewPool)

            binding.rvAlbum.adapter = adapter

            binding.rvAlbum.layoutManager = createLayoutManager(adapter)

            addItemDecoration(binding.rvAlbum)

            // itemDataOk is false on the first view creation, so this only has an effect when the
            // same fragment instance already finished loading before its view was recreated.
            restoreSavedState()

            // The banner logic runs only for enter modes 1009, 1002 and 1003; below Android 13 the
            // banner keeps whatever visibility the layout gives it.
            if (getAlbumActivity()?.albumEnterMode == 1009 || getAlbumActivity()?.albumEnterMode == 1002 || getAlbumActivity()?.albumEnterMode == 1003) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // mediaFileMode 2 checks the video read permission, any other mode the image one;
                // a check result of 2 shows the banner.
                if (config.mediaFileMode == 2) {
                    binding.clPermission.visibility = if (
                        PermissionUtils.hasSelfReadStoragePermissionsVideo(
                            fragment._mActivity
                        ) == 2
                    ) {
                        View.VISIBLE
                    } else View.GONE

                } else {
                    binding.clPermission.visibility = if (
                        PermissionUtils.hasSelfReadStoragePermissionsImage(
                            fragment._mActivity
                        ) == 2
                    ) {
                        View.VISIBLE
                    } else View.GONE
                }
            }
            // The click handler is attached only if the banner is visible at setup time.
            if (binding.clPermission.visibility == View.VISIBLE) {
                binding.tvPermissionEdit.setOnClickListener {
                    with(PermissionsDispatcher) {
                        // After the request, the first row is refreshed on IO if it is a
                        // PhotoBean, so newly readable media appear; the banner hides only when
                        // the result is 1.
                        checkAndObtainImageStoragePermission(fragment, false, false, false, false) { result ->
                            if (adapter.data.size > 0) {
                                (adapter.data[0] as? PhotoBean)?.apply {
                                    fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                                        this@apply.refresh()
                                    }
                                }
                            }
                            if (result == 1) {
                                binding.clPermission.visibility = View.GONE
                            }
                        }
                    }
                }
            }
            }

            
            // flowOn moves bean construction and repository queries to Default, while
            // collectLatest runs on the main thread where the adapter is changed. The EmptyBean
            // sentinel is never added; it marks the end of loading, so saved scroll positions are
            // restored only once all rows exist.
            getDataBeanFlow(recycledViewPool)
                .flowOn(Dispatchers.Default)
                .collectLatest {
                    if (it !is EmptyBean) {
                        adapter.addData(it)
                    } else {
                        itemDataOk = true
                        if (binding.rvAlbum.layoutManager != null) {
                            restoreSavedState()
                        }
                    }
                }
        }
    }

    /**
     * Each listener callback is forwarded to the host AlbumActivity and is dropped when the host
     * is something else.
     */
    override fun onCamera(value: Boolean?) {
        getAlbumActivity()?.onCamera()
    }

    override fun onMorePhoto() {
        getAlbumActivity()?.onMorePhoto()
    }

    override fun onSystemAlbum(value: Boolean?) {
        getAlbumActivity()?.onSystemAlbum(value)
    }

    override fun onMultipleChoice() {
        getAlbumActivity()?.onMultipleChoice()
    }

    override fun onCustomizeColor() {
        getAlbumActivity()?.onCustomizeColor()
    }

    override fun onCustomizeSize() {
        getAlbumActivity()?.onCustomizeSize()
    }

    override fun onImage(imageBean: ImageBean) {
        getAlbumActivity()?.onImage(imageBean)
    }

    override fun onImageOwner(owner: ImageBeanOwner) {
        getAlbumActivity()?.onImageOwner(owner)
    }

    override fun onMoreGallery() {
        getAlbumActivity()?.onMoreGallery()
    }

    override fun onMoreSticker() {
        getAlbumActivity()?.onMoreSticker()
    }

    override fun onMoreTemplate(templateCategory: TemplateCategory) {
        getAlbumActivity()?.onMoreTemplate(templateCategory)
    }

    override fun onMoreColor() {
        getAlbumActivity()?.onMoreColor()
    }

    override fun onDownload(rewarded: Boolean) {}

    /**
     * Rows are emitted in a fixed order, and headIndex counts the rows ahead of the gallery grid.
     * Example: album, stickers and recommend enabled in grid mode gives PhotoBean at 0,
     * StickerBean at 1 and HeadBean at 2, so headIndex ends at 3 and the first GridGalleryBean
     * sits at adapter position 3.
     */
    private fun getDataBeanFlow(recycledViewPool: RecycledViewPool): Flow<AlbumMultiItemEntity<*>> =
        flow {
            var headIndex = 0

            // Reads config once, so every check in this flow sees the same object.
            val config = config

            if (config.isShowAlbum) {
                // The system album entry is enabled unless the launching intent sets
                // CLOSE_SYSTEM_ALBUM to true.
                val b = !_mActivity.intent.getBooleanExtra("CLOSE_SYSTEM_ALBUM", false)

                PhotoBean(
                    config.mediaFileMode,
                    hasSelectionMode(),
                    config.isCanOpenCamera,
                    this@AlbumFragment,
                    b,
                    recycledViewPool
                ).also {
                    emit(it)
                }
                ++headIndex
            }

            if (config.isShowStickers) {
                StickerBean(this@AlbumFragment, recycledViewPool).also { emit(it) }
                ++headIndex
            }

            if (config.isShowSizeRatio) {
                SizeBean(this@AlbumFragment, recycledViewPool).also { emit(it) }
                ++headIndex
            }

            if (config.isShowColorBox) {
                ColorBean(this@AlbumFragment, recycledViewPool).also { emit(it) }
                ++headIndex
            }

            if (config.isShowRecommend) {
                // Single mode emits one GalleryBean and leaves the fragment's headIndex untouched;
                // addItemDecoration adds no decoration in that mode anyway.
                if (isSingle()) {
                    emit(GalleryBean(this@AlbumFragment, recycledViewPool))
                } else {
                    emit(HeadBean(R.string.album_gallery,
                        recycledViewPool = recycledViewPool,
                        onMore = this@AlbumFragment::onMoreGallery))
                    ++headIndex
                    // Only this branch publishes the count to the field that the grid decoration
                    // subtracts from adapter positions.
                    this@AlbumFragment.headIndex = headIndex

                    // Take a cached gallery data source out of the pool, or create a new one
                    val dataSourceMap = recycledViewPool.dataSourceMap
                    // Removing the cached source from the map means a single consumer takes it
                    // over; any later lookup for this class creates a new one.
                    val cachedDataSource = dataSourceMap[GalleryDataSource::class.java]
                    val dataSource = if (cachedDataSource != null) {
                        dataSourceMap.remove(GalleryDataSource::class.java)
                        cachedDataSource as GalleryDataSource
                    } else {
                        recycledViewPool.createDataSource(GalleryDataSource::class.java) as GalleryDataSource
                    }

                    // Any exception from the material lookup ends the grid early without an error,
                    // but the flow still goes on to templates and the EmptyBean sentinel.
                    try {
                        val materialRepository = MaterialRepository(MaterialDataStore(BaseApp.context))

                        // The view type is looked up once and shared by every grid item emitted
                        // below.
                        val gridGalleryItemViewType =
                            recycledViewPool.getViewType(GridGalleryBean::class.java)

                        val materials = materialRepository.getMaterial(MaterialType.BACKGROUND, "Popular")
                        if (materials.isEmpty()) {
                            // Placeholder items while no materials are available
                            repeat(10) {
                                emit(
                                    GridGalleryBean(
                                        this@AlbumFragment,
                                        gridGalleryItemViewType,
                                        ImageBean.EMPTY_ADAPT_WIDE
                                    )
                                )
                            }
                        } else {
                            materials.forEach { materialBean ->
                                val value = materialBean.toImageBean(false)
                                emit(GridGalleryBean(this@AlbumFragment, gridGalleryItemViewType, value))
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            // All TemplateBean rows share one ItemDecoration with a 5dp gap, and one row is
            // emitted per category in repository order.
            if (config.isShowTemplate) {
                val supportActivity = _mActivity

                val templateRepository = TemplateRepository(TemplateDataStore(supportActivity))

                val decoration = ItemDecoration(
                    1003,
                    dpToPx(5f, supportActivity)
                )
                templateRepository.getTemplateCategories().forEach { templateCategory ->
                    emit(
                        TemplateBean(
                            templateCategory,
                            decoration,
                            this@AlbumFragment,
                            recycledViewPool
                        )
                    )
                }
            }

            // Must stay the last emission: the collector takes it as the end of loading and never
            // adds it to the adapter.
            emit(EmptyBean())

        }

    private fun createLayoutManager(adapter: AlbumClassificationAdapter): RecyclerView.LayoutManager {
        return if (isSingle()) {
            // Single mode shows one vertical list with no span handling.
            LinearLayoutManager(
                this@AlbumFragment._mActivity, RecyclerView.VERTICAL, false
            )
        } else {
            val layoutManager = SpGridLayoutManager(this@AlbumFragment._mActivity, 3, 6, RecyclerView.VERTICAL, false)
            // Spans come from each item's getSpanSize(3). If the grid's span count is not 3, a
            // 3-span item widens to 6 and every other item becomes 1. Example: with span count 6,
            // an item returning 3 spans 6 and one returning 2 spans 1.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val item = adapter.getItem(position)
                    var spanSize = item.getSpanSize(3)
                    if (layoutManager.spanCount != 3) {
                        if (spanSize == 3) {
                            return 6
                        }
                        spanSize = 1
                    }
                    return spanSize
                }
            }
            layoutManager
        }
    }

    /**
     * Spacing is computed from the item's position relative to the first grid cell, so head rows,
     * where the offset is negative, get no extra offsets.
     */
    private fun addItemDecoration(rvAlbum: RecyclerView) {
        if (!isSingle()) {
            val itemDecoration = ItemDecoration(1003, 0)
            val pxSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f, binding.rvAlbum.resources.displayMetrics
            ).toInt()
            itemDecoration.setIntercepting { outRect, view, parent, _ ->
                val index = parent.getChildAdapterPosition(view) - headIndex
                if (index < 0) return@setIntercepting
                when {
                    index % 3 == 0 -> {
                        outRect.left = pxSize * 2
                    }

                    (index + 1) % 3 == 0 -> {
                        outRect.right = pxSize * 2
                    }

                    else -> {
                        outRect.left = pxSize
                        outRect.right = pxSize
                    }
                }

                // The first grid row, index 0 to 2, gets no vertical spacing.
                if (index >= 3) {
                    outRect.top = pxSize
                    outRect.bottom = pxSize
                }
            }
            rvAlbum.addItemDecoration(itemDecoration)
        }
    }

    private fun isSingle(): Boolean {
        return viewPagerMode == 0
    }

    // Number of head items in front of the gallery grid
    private var headIndex = 0

    private fun hasSelectionMode(): Boolean {
        // False when the host is not an AlbumActivity.
        return getAlbumActivity()?.canMultiple ?: false
    }

    override fun getRecycledViewPool(): RecycledViewPool {
        return if (_mActivity is OnRecycledViewPoolOwner) (_mActivity as OnRecycledViewPoolOwner).getRecycledViewPool()
        else RecycledViewPool()
    }

    /**
     * Set once the EmptyBean sentinel is collected; restoreState does nothing until then, so a
     * restore never runs against a half-filled list.
     */
    private var itemDataOk = false


    /**
     * Needs the layout manager from initUi, because the final !! throws when the outer state is
     * null.
     */
    override fun saveState(): Parcelable {
        val positionSaveState: PositionSaveState = getRecycledViewPool().positionSaveState
        var fragmentSaveStateLm =
            (binding.rvAlbum.layoutManager?.onSaveInstanceState())
        // Save the scroll state of the visible classification items
        binding.rvAlbum.layoutManager.let {
            if (it is LinearLayoutManager){
                val findFirstVisibleItemPosition = it.findFirstVisibleItemPosition()
                val findLastVisibleItemPosition = it.findLastVisibleItemPosition()
                binding.rvAlbum.adapter.let {aa->
                    if (aa is AlbumClassificationAdapter){
                        for (i in maxOf(findFirstVisibleItemPosition, 0)..findLastVisibleItemPosition){
                            when(val itt = aa.getItem(i)){
                                is AlbumClassificationBean ->{
                                    var onSaveInstanceState = itt.layoutManager?.onSaveInstanceState()
                                    if (onSaveInstanceState == null) {
                                        onSaveInstanceState = itt.saveState
                                    }
                                    if (onSaveInstanceState != null) {
                                        AlbumStateStore.saveBlendItem(itt.getClassificationName(), RecyclerViewSaveState(onSaveInstanceState));}
                                }

                            }
                        }
                    }
                }
            }
        }
        // Mode 1 writes the foreground slot and any other mode the background slot, so two pages
        // sharing one pool keep separate positions.
        if (viewPagerMode == 1) {
            positionSaveState.fgSaveState = fragmentSaveStateLm
        } else {
            positionSaveState.bgSaveState = fragmentSaveStateLm
        }
        return fragmentSaveStateLm!!
    }

    override fun restoreState(savedState: Parcelable) {
        // Acts only on a PositionSaveState, reads the slot that matches this fragment's mode and
        // ignores a null slot.
        if (itemDataOk && savedState is PositionSaveState) {
            val saveState = if (viewPagerMode == 1) {
                savedState.fgSaveState
            } else {
                savedState.bgSaveState
            }
            saveState?.let {
                binding.rvAlbum.layoutManager?.onRestoreInstanceState(it)
            }
        }
    }

    /**
     * Restore failures are printed and swallowed so that bad saved state cannot break view setup.
     */
    private fun restoreSavedState() {
        if (getRecycledViewPool().hasPositionSaveState()) {
            try {
                restoreState(getRecycledViewPool().positionSaveState)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the view is created, so isSingle and the config choice in initUi see the
        // real mode; a missing key keeps -1.
        arguments?.let {
            viewPagerMode = it.getInt(viewPagerModeKey, viewPagerMode)
        }
    }

    private fun getAlbumActivity(): AlbumActivity? {
        // Every call writes this fragment's mode into AlbumChoiceFactory.selectionMode, so the
        // shared value follows whichever fragment called most recently.
        AlbumChoiceFactory.selectionMode = viewPagerMode
        val activity = _mActivity
        return if (activity is AlbumActivity) activity else null
    }
}
