/*
 * Drives one font list screen: it fills a RecyclerView from the FontViewModel flow chosen by type,
 * keeps the selection across list updates, and reports picked fonts to the caller. Construction
 * runs init(), which creates the adapter before the list and data collectors use it, and for type
 * 4 first prepares the upgrade text, the activity dialog and the countdown banner. Fonts marked
 * "limit" are gated behind a VIP check and routed to the VIP page otherwise. Selection is shared
 * through the view model's font category, so picking a font in one list clears the selection in
 * lists of other types.
 */
package com.ralsato.graft.controller.text.font

import android.app.Activity
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.Analytics
import app.config4.ComponentNavigator
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.autooperation.HuaweiSubscriptionApi
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.RemoteConfigManager
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.graft.R
import com.ralsato.graft.databinding.GraftInputNewFontItemBinding
import com.ralsato.graft.utils.GraftPreferences
import com.ralsato.material.api.bean.MaterialFontBean
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class FontViewComposeController constructor(
        private val _mActivity: Activity, // Activity 上下文
        private val lifecycleOwner: LifecycleOwner, // LifecycleOwner - 生命周期的拥有者
        private val viewModel: FontViewModel, // ViewModel
        private val lifecycleScope: CoroutineScope, // 生命周期协程
        val binding: GraftInputNewFontItemBinding, // 视图绑定
        private val type: Int = 0, // 界面需要的字体的分类 (最近使用、中文、英文、三端、公共限免)
        private val showLimit: Boolean = false, // 是否显示限免字体
        private val onClickListener: (MaterialFontBean) -> Unit
) {

    /**
     * Built lazily on first access, which only happens when a "limit" font is tapped.
     */
    val eventStatistics by lazy{createEventStatistics() }

    private fun createEventStatistics(): Analytics.BuriedPoint {
        return Analytics.buriedPoint("Fonttesteventstatistics")
    }


    /**
     * Created in init() before initRecyclerView and initData, which both read it; selectFont still
     * checks isInitialized.
     */
    lateinit var fontAdapter: NewFontAdapter // 界面列表的适配器
    /**
     * Reset to false in init() and set to true only through markDataLoaded().
     */
    private var dataLoaded = false // 数据是否已加载过的标志

    /**
     * Label for the upgrade button in the non-VIP dialog; replaced in initVipHint for type 4
     * before showActivityPeriod can use it.
     */
    var upgradeText = "现在就升级"


    init {
        // 初始化控件和RecyclerView的ViewModel和数据监听
        init()

    }

    /**
     * 发送结果
     *
     * @param fontBean 字体实体类
     */
    private fun sendResult(fontBean: MaterialFontBean) {
        LogUtils.e("test__","sendResult  fontBean:$fontBean")
        // The category is stored before the callback so the fontCategoryState collector in other
        // controllers clears their selection.
        this@FontViewComposeController.viewModel.setFontCategory(this@FontViewComposeController.type)
        // Type 0 is the recent list itself, so only picks from other lists are added to recents.
        if (this@FontViewComposeController.type != 0) {
            this@FontViewComposeController.viewModel.addRecent(fontBean)
        }
        this@FontViewComposeController.onClickListener(fontBean)
    }

    /**
     * Select a specific font by ID
     */
    fun selectFont(fontId: Int) {
        // Guards calls that arrive before the adapter exists.
        if (::fontAdapter.isInitialized) {
            val size = fontAdapter.itemCount
            // Every item is checked, so if several share the id the last match ends up selected.
            fontAdapter.data.forEachIndexed { index, materialFontBean ->
                if (materialFontBean.id == fontId) {
                    fontAdapter.setSelectIndex(index)
                }
            }
            // For type 3 only: the count is captured before the pass, and if it grew by exactly
            // one (e.g. 5 to 6) the first item is selected instead.
            if (type == 3) {
                if (size + 1 == fontAdapter.itemCount) {
                    fontAdapter.setSelectIndex(0)
                }
            }
        }
    }


    fun markDataLoaded() {
        dataLoaded = true
    }

    fun showActivityPeriod() {
        // Dates are shown by day only; when the remote section or its time is missing, 0L is
        // formatted instead.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val start = simpleDateFormat.format(
            Date(
                RemoteConfigManager.getSectionSix()?.limitStartTime
                    ?: 0L
            )
        )
        val end = simpleDateFormat.format(
            Date(
                RemoteConfigManager.getSectionSix()?.limitEndTime
                    ?: 0L
            )
        )
        // The route parameter is cast to Boolean; a non-Boolean or null result would throw here.
        val isVip = ComponentNavigator.buildUserCenterRoute().getParam("CC_NULL_KEY") as Boolean
        // VIP users get a plain dialog, others get one with an upgrade button that opens the VIP
        // page; each path also turns off the limit-font dialog preference.
        if (isVip) {
            VipHintDialog(_mActivity)
                    .setMessage(
                            "活动时间\n$start ~ $end"
                    )
                    .setOnClickListener {
                        GraftPreferences.setShowLimitFontDialog(false)
                    }
                    .show()
        } else {
            VipHint1Dialog(_mActivity)
                    .setMessage(
                            "活动时间\n$start ~ $end"
                    )
                    .setButton(upgradeText) {
                        GraftPreferences.setShowLimitFontDialog(false)
                        ComponentNavigator.openVipOrSdVvWithFlag("字体测试活动", true)
                    }
                    .setOnClickListener {
                        GraftPreferences.setShowLimitFontDialog(false)
                    }
                    .show()
        }
    }

    /**
     * 初始化控件和RecyclerView的ViewModel和数据监听
     */
    private fun init() {
        dataLoaded = false
        fontAdapter = NewFontAdapter()
        // Only the type 4 list shows the VIP banner and activity hint.
        if (type == 4) {
            //限免字体
            initVipHint()
        }
        initRecyclerView()
        initData()
    }

    /**
     * Hides the pay prompt for VIP users and shows it otherwise, using the same route parameter as
     * the click handlers.
     */
    fun updateVipVisibility() {
        binding?.payVipText?.apply {
            val isVip = ComponentNavigator.buildUserCenterRoute().getParam("CC_NULL_KEY") as Boolean
            visibility = if (isVip) View.GONE else View.VISIBLE
        }
    }

    /**
     * Resolves strings through the bound view's context rather than the Activity.
     */
    fun getString2(@StringRes res: Int) = binding.root.context.getString(res)

    private fun initData() {
        lifecycleScope.launch {
            // Collection restarts each time the owner reaches RESUMED and stops when it drops
            // below it.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Types 0–4 map to recent, Chinese, English, three-platform and limited-free
                // flows; any other type returns without collecting.
                val fontListFlow = when (type) {
                    0 -> viewModel.recentFontsState
                    1 -> viewModel.zhFontsState
                    2 -> viewModel.enFontsState
                    3 -> viewModel.sdFontsState
                    4 -> viewModel.limitFontsState
                    else -> return@repeatOnLifecycle
                }
                // collectLatest drops processing of an older list when a newer one arrives.
                fontListFlow.collectLatest { list ->
                    val oldSelect = fontAdapter.getSelectedItem()
                    val oldCount = fontAdapter.itemCount
                    val mutableList = list.toMutableList()
                    // When limit fonts are hidden, items with fontLanguage "limit" are removed,
                    // walking from the end so a removal never shifts an index not yet visited.
                    if (!showLimit && mutableList.size > 0) {
                        val maxIndex = mutableList.size - 1
                        var index = maxIndex
                        while (index >= 0) {
                            val itemData = mutableList[index]
                            if (itemData.fontLanguage == "limit") {
                                mutableList.removeAt(index)
                            }
                            if (index == 0) {
                                break
                            }
                            index--
                        }
                    }
                    // The callback runs once the diff is applied, so the indices it uses match the
                    // new data.
                    fontAdapter.setDiffNewData(mutableList) {
                        // This code will be run after the data update is complete
                        fontAdapter?.let { adapter ->
                            adapter.data.forEachIndexed { index, materialFontBean ->
                                if (oldSelect != null && materialFontBean.id == oldSelect.id) {
                                    adapter.setSelectIndex(index)
                                }
                            }
                            // For type 3, if the new list has exactly one more item than the old
                            // (e.g. 4 to 5), the first item is selected.
                            if (type == 3) {
                                if (oldCount + 1 == adapter.itemCount) {
                                    adapter.setSelectIndex(0)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun initVipHint() {
        // Starts from label_upgrade; the later steps may replace it.
        upgradeText = getString2(com.ralsato.common_ui.R.string.label_upgrade)
        // On Huawei, a non-blank discount string is used; a missing discount or string gives
        // label_upgrade1, and a blank string keeps label_upgrade.
        if (DeviceBrandUtils.isHuaweiSdk()) {
            HuaweiSubscriptionApi.getPackageDiscount()?.let {
                it.savePageStr?.str?.let {
                    if (it.isNotBlank()) {
                        upgradeText = it
                    }
                } ?: kotlin.run {
                    upgradeText = getString2(com.ralsato.common_ui.R.string.label_upgrade1)
                }
            } ?: kotlin.run {
                upgradeText = getString2(com.ralsato.common_ui.R.string.label_upgrade1)
            }
        }
        // Elsewhere, with remote config present, a null discount string turns into the text "null"
        // through toString, which the next check replaces.
        if (RemoteConfigManager.remoteConfig != null && !DeviceBrandUtils.isHuaweiSdk()) {
            upgradeText =
                    (HuaweiSubscriptionApi.getPackageDiscount()?.savePageStr?.str).toString()
        }

        if (upgradeText.isEmpty() || upgradeText == "null") {
            upgradeText = getString2(com.ralsato.common_ui.R.string.label_upgrade)
        }

        // The activity period dialog appears only when consumeFirstLimitFont() returns true.
        if (GraftPreferences.consumeFirstLimitFont()) {
            showActivityPeriod()
        }

        val limitEndTime = RemoteConfigManager.getSectionSix()?.limitEndTime ?: 0L
        val currentTime = System.currentTimeMillis()

        // The banner is shown only while the limit end time is still in the future; with no end
        // time, 0L keeps it hidden.
        if (limitEndTime > currentTime) {
            binding?.vipContainer?.apply {
                visibility = View.VISIBLE
                // Long division by 86,400,000 ms drops partial days, e.g. 60 hours left gives 2.
                val dayCount = (limitEndTime - currentTime) / (1000 * 60 * 60 * 24)
                var day = dayCount.toInt()
                if (dayCount > day) {
                    day++
                }
                // The hint string is expected to take the day count as a format argument.
                val formatted =
                        getString2(R.string.graft_text_purchase_vip_hint).format(day)
                formatted.indexOf("")
                val atom = SpannableString(formatted)
                // Enlarges the first occurrence of the day number to 19dp; with day 2 in "Only 2
                // days", the span covers the "2".
                atom.setSpan(
                        AbsoluteSizeSpan(19, true),
                        formatted.indexOf(day.toString()),
                        formatted.indexOf(
                                day.toString()
                        ) + day.toString().length,
                        0
                )
                binding.vipHintText.text = atom

                // Opens the VIP page with the same flag used in the other VIP prompts.
                binding.payVipText.setOnClickListener {
                    ComponentNavigator.openVipOrSdVvWithFlag("字体测试活动", true)
                }
            }
        }
    }


    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        binding?.fontList?.apply {
            layoutManager = LinearLayoutManager(context)
            // Adds item spacing of 5dp converted to pixels for this Activity.
            addItemDecoration(
                    SpaceItemPositionDecoration(
                            1002,
                            CommonHelpers.dpToPx(5f, _mActivity)
                    )
            )
            adapter = this@FontViewComposeController.fontAdapter
            this@FontViewComposeController.fontAdapter.animationEnable = true
            this@FontViewComposeController.fontAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn)
            // Only the img_commonly view is registered, so it is the only child click handled
            // below.
            this@FontViewComposeController.fontAdapter.addChildClickViewIds(R.id.img_commonly)
            this@FontViewComposeController.fontAdapter.setOnItemChildClickListener { _, view, position ->
                run {
                    // Ignores positions beyond the data, such as a click arriving after the list
                    // shrank.
                    if (position < this@FontViewComposeController.fontAdapter.data.size) {
                        run {
                            // Non-VIP users tapping a limit font are sent to the VIP page and the
                            // collection toggle is skipped.
                            if (this@FontViewComposeController.fontAdapter.getItem(position).fontLanguage == "limit") {
                                run {
                                    //限免字体
                                    val isVip = ComponentNavigator.buildUserCenterRoute().getParam("CC_NULL_KEY") as Boolean
                                    if (!isVip) {
                                        ComponentNavigator.openVipOrSdVvWithFlag("字体测试活动", true)
                                        return@setOnItemChildClickListener
                                    }
                                }
                            }

                            // 点击收藏按钮时播放缩放动画并切换收藏状态
                            when (view.id) {
                                R.id.img_commonly -> {
                                    // Pulses the icon to 1.7× for 200ms and then back, on the main
                                    // dispatcher.
                                    this@FontViewComposeController.lifecycleScope.launch(Dispatchers.Main) {
                                        view.animate().scaleX(1.7f).scaleY(1.7f).setDuration(200).start()
                                        delay(200)
                                        view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start()
                                    }
                                    this@FontViewComposeController.viewModel.toggleFontCollection(this@FontViewComposeController.fontAdapter.getItem(position))
                                    // The "" payload asks for a partial rebind of that row instead
                                    // of a full one.
                                    this@FontViewComposeController.fontAdapter.notifyItemChanged(position, "")
                                }
                            }
                        }
                    }
                }
            }
            this@FontViewComposeController.fontAdapter.setOnItemClickListener { _, _, position ->
                if (position < this@FontViewComposeController.fontAdapter.data.size) {
                    val item = this@FontViewComposeController.fontAdapter.getItem(position)
                    // Usage of each limit font is logged with its name before the VIP check, so
                    // non-VIP taps are counted too.
                    if (item.fontLanguage == "limit") {
                        eventStatistics.withSendAll("字体使用量-${item.name}").commit()
                    }
                    if (item.fontLanguage == "limit") {
                        run {
                            //限免字体
                            val isVip = ComponentNavigator.buildUserCenterRoute().getParam("CC_NULL_KEY") as Boolean
                            if (!isVip) {
                                ComponentNavigator.openVipOrSdVvWithFlag("字体测试活动", true)
                                return@setOnItemClickListener
                            }
                        }
                    }
                    LogUtils.e("test__","result.type:${item.type}")

                    // Non-uploaded fonts are sent straight away; uploaded ones need a local file
                    // first.
                    if (item.type != "upload") {
                        run {
                            this@FontViewComposeController.sendResult(item)
                        }
                    } else {
                        // When getFile() returns null, the tap does nothing.
                        item.getFile()?.let { file ->
                            if (file.exists()) {
                                run {
                                    // 如果选择的字体已下载，则直接发送结果
                                    this@FontViewComposeController.sendResult(item)
                                }
                            } else {
                                // After the download, the result is sent only if that position is
                                // still selected, so a font that finishes after the user picked
                                // another is not applied.
                                this@FontViewComposeController.fontAdapter.downloadFont(position) { results, pos ->
                                    if (this@FontViewComposeController.fontAdapter.isPositionSelected(pos)) {
                                        this@FontViewComposeController.sendResult(results)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Watches the shared category: when another type records a pick, this list clears its
            // selection with -1.
            this@FontViewComposeController.lifecycleScope.launch {
                this@FontViewComposeController.lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    this@FontViewComposeController.viewModel.fontCategoryState.collectLatest { index ->
                        if (this@FontViewComposeController.type != index) {
                            this@FontViewComposeController.fontAdapter.setSelectIndex(-1)
                        }
                    }
                }
            }

        }
    }

}
