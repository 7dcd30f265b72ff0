/*
 * Shows an image in a shape view and lets the user pick a shape mask for it from category pages,
 * then hands rendering to a save flow. onCreate reads the request type, image source and origin
 * string from the arguments. initUi fills the title bar with placeholders and loads the image
 * according to the request type, then calls getData. getData fetches the shape categories, and
 * initData binds them to the title bar and a ViewPager2 whose pages are grids of shapes. Title
 * taps, page swipes and shape taps keep the two lists and the shape view in step, and the save
 * callbacks render the shape view through SaveBitmapProvider.
 */
package com.ralsato.shapecutout

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_ui.card.CardImageView
import com.ralsato.common_ui.save.SaveFragment
import com.ralsato.common_ui.save.utils.ImageOptions
import com.ralsato.common_ui.save.utils.SaveHelper
import com.ralsato.common_ui.shimmer.ShimmerConstraintLayout
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.DimensionUtils
import com.ralsato.common_utils.EntryFlags
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.FragmentShapeBinding
import com.ralsato.graft.controller.shape.ShapeTitleAdapter
import com.ralsato.graft.controller.shape.separate.PagerCategoryBean
import com.ralsato.graft.striker.RecyclerViewAtViewPager2
import com.ralsato.graft.striker.SpaceItemDecoration
import com.ralsato.knockout.MaterialType
import com.ralsato.material.api.bean.MaterialCategoryBean
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.downFile
import com.ralsato.material.bean.localFile
import com.ralsato.material.bean.smallUri
import com.ralsato.material.repository.Result2 as RepoResult
import com.ralsato.material.utils.BitmapRounder
import com.ralsato.material.viewmodel.MaterialViewModel
import analytics.Analytics
import app.dialog2.SuperDialog as CommonDialog
import app.draft.DraftListener
import app.events.UiEvents
import imagesource.ImageSource
import imagesource.decodeBitmap
import imagesource.invoke
import layout.OverScrollExtensions
import app.config.toImageBean
import app.maskstate.MaskState
import app.config4.ComponentNavigator
import app.ui.save.SaveFlowListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 器型抠图页
 */
@StabilityInferred(parameters = 0)
class ShapeFragment : BaseDBFragment<FragmentShapeBinding>(), View.OnClickListener, SaveFlowListener {

    //region 入参
    @RequestType
    private var requestType = RequestType.TYPE_DEFAULT
    /**
     * Set in onCreate only in the TYPE_DEFAULT branch, from the parcelable stored under
     * IMAGE_SOURCE_KEY.
     */
    private var imageSource: ImageSource? = null
    //endregion

    private var isFirstConfirm = false

    /**
     * Assigned inside the initUi coroutine before getData runs, so the title click listener and
     * initData find it initialised.
     */
    lateinit var titleAdapter: ShapeTitleAdapter
    /**
     * Stays null until initData runs, so title taps before the categories arrive see a page count
     * of 0 and are ignored.
     */
    var viewPagerAdapter: ShapeViewPagerAdapter? = null

    /**
     * Created on first use, which happens only in onCreate when fromString is non-empty.
     */
    val buriedPointFUN by lazy {
        Analytics.event(
            "FunctionsUsageCount"
        )
    }

    /**
     * Read from the "fromString" argument, falling back to an empty string when the key is
     * missing.
     */
    var fromString: String = ""

    /**
     * Scoped to this fragment and passed to ShapeViewPagerAdapter, so category and per-page shape
     * requests go through the same instance.
     */
    private val materialViewModel: MaterialViewModel by viewModels()

    override fun getLayoutResId(): Int { return R.layout.fragment_shape }

    override fun openDataBind(): Boolean { return true }

    /**
     * Shows the loading indicator first; the getData result callbacks hide it.
     */
    override fun initUi() {
        showLoad()
        lifecycleScope.launch(Dispatchers.Main) {
            // With no binding the coroutine ends without building any of the UI.
            val binding = binding ?: return@launch

            // 1. 初始化标题栏适配器
            titleAdapter = ShapeTitleAdapter()

            // 2. 设置标题栏布局
            binding.rvShapeTitle.apply {
                // Horizontal and not reversed, so title index i lines up with pager page i.
                layoutManager = CenterLayoutManager(
                    activity,
                    RecyclerView.HORIZONTAL,
                    false
                )
                OverScrollExtensions.applyOverScroll(this)
                // A 5 dp gap between title items.
                val horizontalPadding = DensityUtils.dpToPx(activity, 5f)
                addItemDecoration(SpaceItemDecoration(horizontalPadding))

                adapter = titleAdapter
            }

            // Eleven empty categories act as placeholders until initData replaces them via
            // setNewInstance.
            for (i in 0 until 11) {
                titleAdapter.addData(MaterialCategoryBean.empty())
            }

            // 3. 设置标题点击事件
            titleAdapter.setOnItemClickListener { _, _, position ->
                val pagerItemCount = viewPagerAdapter?.data?.size ?: 0
                // Only indexes that exist as pages are accepted. Before initData the count is 0,
                // so taps on the 11 placeholders do nothing.
                if (position < pagerItemCount) {
                    titleAdapter.updateSelectPosition(position)
                    // Changing the page also fires onPageSelected, which repeats the title
                    // selection after its 200 ms delay.
                    binding.vpShapeContent.currentItem = position
                }
            }

            // 4. 监听底部栏
            binding.ivBack.setOnClickListener(this@ShapeFragment)
            binding.tvConfirm1.setOnClickListener(this@ShapeFragment)

            // 5. 控制 ShapeView 显示
            when (requestType) {
                RequestType.TYPE_DEFAULT -> {
                    // The image loads on the IO dispatcher, and its Boolean result decides between
                    // fetching categories and closing the screen.
                    val isSuccess = withContext(Dispatchers.IO) {
                        binding.shapeView.loadImgSource(imageSource)
                    }
                    if (isSuccess) {
                        getData()
                    } else {
                        // pop is overridden below to finish the host activity as well.
                        pop()
                    }
                }

                // Success here is judged afterwards by whether shapeView.src is set, not by a
                // return value. This branch loads on the main thread.
                RequestType.TYPE_PRESET -> {
                    val maskState = MaskState.getInstance()
                    // A local copy of the field, so the null check smart-casts it for the call
                    // below.
                    val imageSource = imageSource
                    if (imageSource != null) {
                        binding.shapeView.loadImgSource(imageSource)
                    } else {
                        binding.shapeView.src = maskState.bitmap
                    }
                    if (binding.shapeView.src == null) {
                        pop()
                    }
                    // The mask from MaskState is applied as the initial shape before the
                    // categories are fetched.
                    binding.shapeView.setShape(maskState.mask)
                    getData()
                }

                else -> getData()
            }
        }
    }

    /**
     * Applies a tapped shape. It decodes the local file if it already exists; otherwise it
     * downloads it first and then decodes the same path.
     */
    private fun loadShapeImage(item: ImageBean) {
        this.showLoad()
        val shapeFile = item.localFile
        shapeFile?.let { file ->
            if (file.exists()) {
                // Decoding runs synchronously on the caller's thread. In both outcomes the loading
                // indicator is hidden.
                val bitmap = ImageSource.FileSource(file.absolutePath).decodeBitmap(1000)
                if (bitmap != null) {
                    binding?.shapeView?.setShape(bitmap)
                    hideLoad()
                } else {
                    hideLoad()
                }
            } else {
                // If downFile returns null, no download starts.
                val downloadTask = item.downFile()
                downloadTask?.subscribe(
                    {
                        // The success callback rechecks the file that localFile pointed to. If the
                        // file is still missing, nothing further happens.
                        if (file.exists()) {
                            val bitmap = ImageSource.FileSource(file.absolutePath).decodeBitmap(1000)
                            if (bitmap != null) {
                                binding?.shapeView?.setShape(bitmap)
                                hideLoad()
                            } else {
                                hideLoad()
                            }
                        }
                    },
                    {
                        // The download's error callback shows a network toast and hides the
                        // loading indicator.
                        ToastUtils.showShort(com.ralsato.album.R.string.error_network_please_check)
                        hideLoad()
                    })
            }
        }
    }

    /**
     * No action is taken for this save-flow step.
     */
    override fun onNext() {

    }

    override fun onBack() {

    }

    /**
     * Besides the base pop, this closes the hosting activity, so leaving the fragment closes the
     * whole screen.
     */
    override fun pop() {
        super.pop()
        _mActivity.finish()
    }

    /**
     * Returns true so the default back handling is skipped. Leaving only happens through the
     * dialog's top button.
     */
    override fun onBackPressedSupport(): Boolean {
        backDialog.onTopClick { _: TextView, dialog: CommonDialog ->
            dialog.dismissIfShowing()
            // 判断是否需要返回首页
            if (EntryFlags.consumeFromFunIndividuationFlag()) {
                // When the entry flag check returns true, the main activity is opened before this
                // screen closes.
                finishWithToMain()
            } else {
                pop()
            }
        }
        // Shows or hides the confirmation dialog on each back press.
        backDialog.toggleDialog()
        return true
    }

    override fun onClick(view: View) {
        // Both conditions must hold; isFastClick filters rapid repeated taps.
        if (!isFirstConfirm && !BaseActivity.isFastClick()) {
            if (view.id == R.id.iv_back1) {
                onBackPressedSupport()
            } else if (view.id == R.id.tv_confirm1) {
                // The confirm button starts saving only in TYPE_DEFAULT; in TYPE_PRESET a tap here
                // does nothing.
                if (requestType == RequestType.TYPE_DEFAULT) {
                    // This fragment is passed as the SaveFlowListener whose callbacks supply the
                    // rendered bitmaps.
                    val saveFragment = SaveFragment.newInstance(
                        7,
                        this
                    )
                    start(saveFragment)
                }
            }
        }
    }

    /**
     * Any exception while reading the arguments, or missing arguments, closes the screen through
     * pop.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            if (arguments != null) {
                fromString = requireArguments().getString("fromString", "")
                if (fromString.isNotEmpty())
                    // The analytics event is committed only when an origin string was passed.
                    buriedPointFUN
                        .withDetails(
                            "Main_Enter",
                            null, null, fromString
                        ).commit()
                requestType =
                    requireArguments().getInt(REQUEST_TYPE_KEY)
                when (requestType) {
                    RequestType.TYPE_DEFAULT -> {
                        // The argument is compared by reference with the field, which is still
                        // null at creation. For example, newInstance(null, TYPE_DEFAULT, "x")
                        // takes this branch and pops.
                        if (requireArguments().getParcelable<Parcelable>(IMAGE_SOURCE_KEY) === imageSource) {
                            pop()
                        }
                        imageSource =
                            ImageSource.Factory.create(requireArguments().getParcelable<Parcelable>(IMAGE_SOURCE_KEY))
                    }
                }
            } else {
                // 没传参
                pop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Parsing failures are logged and the screen is closed.
            pop()
        }
    }

    /**
     * Type 2 selects high-quality rendering. The single shared provider is reconfigured and
     * returned.
     */
    override fun onGetResultAsync(type: Int): SaveHelper.ProgressTask<Bitmap, Int> {
        return saveProvider.setHd(type == 2)
    }

    /**
     * Builds the preview options from a standard-quality render. A null binding or a failed render
     * yields null.
     */
    override suspend fun onLoadingFinishAsync(): ImageOptions? {
        val binding = binding ?: return null
        val isHd = binding.shapeView.isHighQualityAvailable()
        val preview = binding.shapeView.renderBitmap(false) ?: return null
        val builder = ImageOptions.Builder().setPreviewBitmap(preview)
            .setCommonSizeFromBitmap(preview)
        if (isHd) {
            val hd = binding.shapeView.hdSize
            // When either hdSize component is 0, the HD size falls back to the preview size. For
            // example, hd (0, 800) with a 600×600 preview becomes 600×600.
            if (hd.x == 0 || hd.y == 0) {
                hd.set(preview.width, preview.height)
            }
            builder.setHdSize(hd.x, hd.y)
        }
        return builder.build()
    }

    override fun onSaveDraft(onDraftListener: DraftListener) {

    }

    /**
     * 结束并跳转至起始页面
     */
    fun finishWithToMain() {
        ComponentNavigator.openMainActivity()
        pop()
    }

    /**
     * A single instance serves every save request. setHd changes its flag, so the most recent call
     * decides the quality.
     */
    private val saveProvider = SaveBitmapProvider()

    private inner class SaveBitmapProvider() : SaveHelper.ProgressTask<Bitmap, Int> {
        private var hd = false
        // Reports 30 before rendering and 70 after; the render uses the hd flag set by setHd.
        override suspend fun executeWithProgress(progress: SaveHelper.ProgressListener<Int>?): Bitmap? {
            progress?.setValue(30)
            val bitmap = binding?.shapeView?.renderBitmap(hd)
            progress?.setValue(70)
            return bitmap
        }

        // Returns the launcher icon with rounded corners of radius width / 5. A 200 px wide icon
        // gets a 40 px radius.
        suspend override fun executeAsync(progress: SaveHelper.ProgressListener<Int>?): Bitmap? {
            val roundedCornersBitmap = BitmapFactory.decodeResource(
                resources,
                com.ralsato.common_ui.R.mipmap.ic_launcher_new
            )
            return BitmapRounder.roundCorners(
                roundedCornersBitmap!!,
                roundedCornersBitmap.width / 5.0f,
                true
            )
        }

        // Returns the provider itself so the call can be chained in onGetResultAsync.
        fun setHd(isHd: Boolean): SaveBitmapProvider {
            hd = isHd
            return this
        }
    }

    // 获取数据
    private fun getData() {
        // Runs in the view lifecycle scope, so it must be called while the fragment has a view.
        viewLifecycleOwner.lifecycleScope.launch {
            materialViewModel.getMaterialCategory(MaterialType.SHAPE) { result ->
                if (result is RepoResult.Success) {
                    // A mutable copy, because initData and the title adapter's setNewInstance take
                    // a MutableList.
                    val data = result.value.toMutableList()
                    if (data.isEmpty()) {
                        hideLoad()
                    } else {
                        // If there is no current view lifecycle owner, the launch is skipped and
                        // initData does not run.
                        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Main) {
                            initData(data)
                            hideLoad()
                        }
                    }
                } else if (result is RepoResult.Error) {
                    // Error shows a no-network toast. Any other result type only hides the loading
                    // indicator.
                    UiEvents.showToastRes(com.ralsato.common_utils.R.string.error_no_network)
                    hideLoad()
                } else {
                    hideLoad()
                }
            }
        }
    }

    /**
     * 绑定分类数据到ViewPager2
     */
    private fun initData(category: MutableList<MaterialCategoryBean>) {
        // Any exception while binding the categories finishes the host activity.
        try {
            // Pages and titles are built from the same list in the same order, so index i refers
            // to the same category in both.
            val mapCategories = category.map { PagerCategoryBean(it) }.toMutableList()

            viewPagerAdapter =
                ShapeViewPagerAdapter(this, materialViewModel).apply {
                    setNewInstance(mapCategories)
                    // A shape tapped on any page is applied to the shape view through
                    // loadShapeImage.
                    onItemClick = { shape ->
                        loadShapeImage(shape)
                    }  // 设置点击回调
                }
            // Replaces the 11 placeholder titles with the real categories.
            titleAdapter.setNewInstance(category)
            binding?.let { binding ->
                binding.vpShapeContent.adapter = viewPagerAdapter


                // A swipe drives the title bar: it scrolls the titles to the page and then marks
                // it selected.
                binding.vpShapeContent.registerOnPageChangeCallback(object :
                    ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // Pages without a matching title are ignored.
                        if (position < titleAdapter.data.size) {
                            binding.rvShapeTitle.scrollToPosition(position)

                            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                                // The selection update runs 200 ms after the scroll request,
                                // inside the view lifecycle scope.
                                delay(200)
                                titleAdapter.updateSelectPosition(position)
                            }
                        }
                    }
                })
            }
        } catch (e: Exception) {
            _mActivity.finish()
        }
    }

    /**
     * 单个分类下的器型列表适配器
     */
    class ShapeItemAdapter :
        BaseQuickAdapter<ImageBean, BaseViewHolder>(com.ralsato.graft.R.layout.graft_item_shape) {
        /**
         * -1 means no item is selected.
         */
        var selectedPosition = -1

        /**
         * Notifies the old item with payload false and the new one with true, so only the
         * selection indicator is rebound. For example, moving from 2 to 5 clears item 2 and marks
         * item 5. selectItem(-1) only clears.
         */
        fun selectItem(position: Int) {
            val oldPosition = selectedPosition
            selectedPosition = position
            notifyItemChanged(oldPosition, false)
            notifyItemChanged(selectedPosition, true)
        }

        /**
         * Item views are recycled, so background, scale type, chessboard and visibility are reset
         * before the current item is applied.
         */
        override fun convert(holder: BaseViewHolder, item: ImageBean) {
            (holder.itemView as ShimmerConstraintLayout).stopShimmer()
            val imageView = holder.getView<CardImageView>(R.id.riv_item_img)
            imageView.setBackgroundColor(0)
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            imageView.setShowChessBoard(false)
            holder.setVisible(com.ralsato.graft.R.id.ll_graft_shape_holder, false)
            holder.setVisible(R.id.riv_item_img, true)
            // A non-zero resId is shown directly. palette_00 turns on the chessboard and
            // palette_01 adds an edge background.
            item.resId?.let { resId ->
                if (resId != 0) {
                    holder.getView<CardImageView>(R.id.riv_item_img)
                        .setShowChesBoard(resId == com.ralsato.common_ui.R.color.palette_00)
                    holder.setImageResource(R.id.riv_item_img, resId)
                    if (resId == com.ralsato.common_ui.R.color.palette_01) {
                        imageView.setBackgroundResource(com.ralsato.graft.R.drawable.graft_shape_edge_for_white)
                    }
                }
            }
            // When both netImageBean and materialBean exist, both load into the same view; Glide
            // replaces the earlier request with the later one.
            item.netImageBean?.let { netImageBean ->
                Glide.with(context).load(netImageBean.smallUri)
                    .placeholder(com.ralsato.common_utils.R.drawable.ic_new_placeholder)
                    .into(holder.getView<ImageView>(R.id.riv_item_img))
            }
            item.materialBean?.let { materialBean ->
                Glide.with(context).load(materialBean.small)
                    .placeholder(com.ralsato.common_utils.R.drawable.ic_new_placeholder)
                    .into(holder.getView<ImageView>(R.id.riv_item_img))
            }
        }

        /**
         * Only a trailing Boolean payload, as sent by selectItem, changes the selection indicator.
         */
        override fun convert(holder: BaseViewHolder, item: ImageBean, payloads: List<Any>) {
            super.convert(holder, item, payloads)
            val last = payloads.lastOrNull()
            if (last is Boolean) {
                holder.getView<View>(com.ralsato.graft.R.id.graft_item_isSelected).isSelected = last
            }
        }
    }

    /**
     * 分类分页适配器，每页为一个器型列表
     */
    class ShapeViewPagerAdapter(
        val fragment: BaseFragment,
        private val materialViewModel: MaterialViewModel
    ) : BaseQuickAdapter<PagerCategoryBean, BaseViewHolder>(0) {
        /**
         * Set by initData to loadShapeImage.
         */
        var onItemClick: ((ImageBean) -> Unit)? = null
        /**
         * Index of the page holding the last tapped shape; -1 means none.
         */
        private var selectedPage = -1

        /**
         * The constructor passes 0 as the layout. Each page view is instead built here in code as
         * a full-size RecyclerView.
         */
        public override fun createBaseViewHolder(parent: ViewGroup, layoutResId: Int): BaseViewHolder {
            val recyclerView = RecyclerViewAtViewPager2(parent.context)
            recyclerView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            recyclerView.clipChildren = false
            return createBaseViewHolder(recyclerView)
        }

        /**
         * A recycled page keeps its ShapeItemAdapter. The listener, layout manager and spacing are
         * attached only when the adapter is first created, so decorations do not stack.
         */
        override fun convert(holder: BaseViewHolder, item: PagerCategoryBean) {
            val recyclerView = holder.itemView as? RecyclerView ?: return
            val shapeItemAdapter = recyclerView.adapter as? ShapeItemAdapter
                ?: ShapeItemAdapter().also { newAdapter ->
                    newAdapter.setOnItemClickListener { _, _, position ->
                        selectPage(holder.layoutPosition)
                        val image = newAdapter.getItem(position)
                        onItemClick?.invoke(image)
                        newAdapter.selectItem(position)
                    }
                    recyclerView.adapter = newAdapter
                    recyclerView.layoutManager =
                        GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
                    recyclerView.addItemDecoration(SpaceItemDecoration(DimensionUtils.dpToPx(4f, context)))
                }
            // The page is tagged with its category key. A result that arrives after the view has
            // been rebound to another category fails the check below and is dropped.
            val categoryKey = item.mediaKey.className
            recyclerView.tag = categoryKey
            materialViewModel.getMaterial(MaterialType.SHAPE, categoryKey) { result ->
                if (result is RepoResult.Success) {
                    val temp = result.value.map { it.toImageBean(true) }.toMutableList()
                    fragment.viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Main) {
                        if (recyclerView.tag != categoryKey) return@launch
                        // 数量较少时纵向铺开，否则横向两行滚动
                        if (temp.size < 11) {
                            recyclerView.layoutManager =
                                GridLayoutManager(fragment.requireContext(), 6, RecyclerView.VERTICAL, false)
                        } else {
                            recyclerView.layoutManager =
                                GridLayoutManager(fragment.requireContext(), 2, RecyclerView.HORIZONTAL, false)
                        }
                        // Replaces the page's shape list on the main thread.
                        shapeItemAdapter.setNewInstance(temp)
                    }
                }
            }
        }

        /**
         * Any payload bind of a page, such as the one sent by selectPage, clears that page's shape
         * highlight.
         */
        override fun convert(holder: BaseViewHolder, item: PagerCategoryBean, payloads: List<Any>) {
            super.convert(holder, item, payloads)
            val recyclerView = holder.itemView as? RecyclerView
            if (recyclerView != null) {
                (recyclerView.adapter as? ShapeItemAdapter)?.selectItem(-1)
            }
        }

        /**
         * Only a previously selected page other than the new one is notified, with payload false. Its payload bind
         * clears that page's item highlight. For example, tapping a shape on page 3 after one on
         * page 1 clears page 1's highlight.
         */
        fun selectPage(position: Int) {
            val oldPage = selectedPage
            selectedPage = position
            if (oldPage != position) {
                notifyItemChanged(oldPage, false)
            }
        }
    }

    /**
     * 请求模式标志
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class RequestType {
        /**
         * Values stored under REQUEST_TYPE_KEY and read back in onCreate.
         */
        companion object {
            const val TYPE_DEFAULT: Int = 0
            const val TYPE_PRESET: Int = 1
        }
    }

    companion object {
        const val IMAGE_SOURCE_KEY: String = "ImageSource"
        const val REQUEST_TYPE_KEY: String = "RequestType"

        /**
         * The keys written here are the ones onCreate reads, including "fromString".
         */
        fun newInstance(
            presetSource: Parcelable?,
            @RequestType requestType: Int,
            fromString: String
        ): ShapeFragment {
            val args = Bundle()
            args.putParcelable(IMAGE_SOURCE_KEY, presetSource)
            args.putInt(REQUEST_TYPE_KEY, requestType)
            args.putString("fromString", fromString)
            val fragment = ShapeFragment()
            fragment.arguments = args

            return fragment
        }
    }

}
