/*
 * Shows one tab of a font picker: a list of fonts chosen by fontType, fed by a FontViewModel
 * shared with the activity. initUi builds the adapter, wires the RecyclerView clicks and then
 * starts collecting the matching font flow while the fragment is resumed. A font the user picks
 * goes through sendResult, which records it as recent, marks this tab as the active category and
 * posts it to a companion LiveData that every instance shares. Fonts whose fontLanguage is "limit"
 * are reserved for VIP users. Tab 4 also shows a countdown banner and a one-time dialog driven by
 * remote config.
 */
package com.ralsato.graft.controller.text.font

import android.os.Bundle
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.autooperation.AutoOperation
import com.ralsato.autooperation.getPackageDiscount
import com.ralsato.autooperation.Configs
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.ImageDrawUtils
import com.ralsato.common_utils.RemoteConfigManager
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.graft.R
import com.ralsato.graft.databinding.GraftInputNewFontItemBinding
import com.ralsato.graft.utils.GraftPreferences
import com.ralsato.material.api.bean.MaterialFontBean
import analytics.Analytics
import app.config4.ComponentNavigator
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class FontFragment : BaseDBFragment<GraftInputNewFontItemBinding>() {

    lateinit var fontAdapter: NewFontAdapter

    private var needsRefresh: Boolean = false

    companion object {
        /**
         * Held in the companion, so every FontFragment and any reader of getSelectedFontLiveData
         * use the same LiveData, not one per fragment.
         */
        private var fontLiveData: MutableLiveData<MaterialFontBean>? = null

        /**
         * Creates the LiveData on first use; after setSelectedFontLiveData(null), the next call
         * creates a new one.
         */
        fun getSelectedFontLiveData(): MutableLiveData<MaterialFontBean>? {
            if (null == fontLiveData) {
                fontLiveData = MutableLiveData<MaterialFontBean>()
            }
            return fontLiveData
        }
        fun setSelectedFontLiveData(liveData: MutableLiveData<MaterialFontBean>?) {
            fontLiveData = liveData
        }

        /**
         * fontType values 0 to 4 select a flow in initData, and any other value leaves the list
         * empty; showLimit false strips "limit" fonts from every list this tab receives.
         */
        fun newInstance(fontType: Int, showLimit: Boolean) =
            FontFragment().apply {
                arguments = Bundle().apply {
                    putInt(FONT_TYPE_KEY, fontType)
                    putBoolean("showLimit", showLimit)
                }
            }
        const val FONT_TYPE_KEY = "font_type"
    }

    var upgradeLabel: String = "现在就升级"

    // ViewModel for shared logic
    private val fontViewModel: FontViewModel by activityViewModels()

    /**
     * Falls back to 0, the recent-fonts tab, when the fragment was built without arguments.
     */
    private val fontType: Int by lazy {
        arguments?.getInt(FONT_TYPE_KEY) ?: 0
    }
    private val isShowLimit: Boolean by lazy {
        arguments?.getBoolean("showLimit") ?: false
    }

    /**
     * Created on first use, which happens only when a "limit" font is clicked.
     */
    val eventStatistics by lazy {
        Analytics.newEvent("Fonttesteventstatistics")
    }

    override fun openDataBind(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.graft_input_new_font_item
    }

    override fun initUi() {
        needsRefresh = false // 初次进入不需要刷新
        // The adapter must exist before initRecyclerView attaches it and before the collector in
        // initData reads it.
        fontAdapter = NewFontAdapter()
        // 设置 UI
        if (fontType == 4) {
            initUpgradeBanner()
        }
        initRecyclerView()
        initData()
    }

    private fun initData() {
        lifecycleScope.launch {
            // Collection restarts on each resume and stops on pause, so list updates are applied
            // only while this tab is resumed.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val flow = when (fontType) {
                    0 -> fontViewModel.recentFontsState
                    1 -> fontViewModel.zhFontsState
                    2 -> fontViewModel.enFontsState
                    3 -> fontViewModel.sdFontsState
                    4 -> fontViewModel.limitFontsState
                    else -> return@repeatOnLifecycle
                }

                // collectLatest cancels the processing of an older list when a newer one arrives.
                flow.collectLatest { fonts ->
                    val selectedItem = fontAdapter.getSelectedItem()
                    // Read before the diff so the callback can tell whether exactly one item was
                    // added.
                    val count = fontAdapter.itemCount
                    val mutableList = fonts.toMutableList()
                    if (!isShowLimit && mutableList.size > 0) {
                        // Walks backwards so removeAt does not shift entries that have not been
                        // checked yet.
                        for (i in mutableList.size - 1 downTo 0) {
                            if (mutableList[i].fontLanguage == "limit") {
                                mutableList.removeAt(i)
                            }
                        }
                    }
                    fontAdapter.setDiffNewData(mutableList) {
                        // 这里就是动画和 DiffUtil 全部结束后回来的回调
                        for ((index, item) in fontAdapter.data.withIndex()) {
                            if (selectedItem!=null && item.id ==  selectedItem.id) {
                                fontAdapter.setSelectIndex(index)
                            }
                        }
                        // On tab 3, growth by exactly one item (for example 5 before and 6 after)
                        // selects the first row.
                        if (fontType == 3 && count+1 == fontAdapter.itemCount) {
                            fontAdapter.setSelectIndex(0)
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding?.payVipText?.let { payVipText ->
            val isVip = ComponentNavigator.buildUserCenterRoute().get("CC_NULL_KEY") as Boolean
            payVipText.visibility = if (isVip) View.GONE else View.VISIBLE
        }
    }

    override fun onBackPressedSupport(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Works out the upgrade label first, because showValidityDialog uses it for its button, then
     * shows the banner only while the limited period in remote config is still running.
     */
    fun initUpgradeBanner() {
        upgradeLabel = getString(com.ralsato.common_ui.R.string.label_upgrade)
        var pd: Configs.PackageDiscount? = null
        // On Huawei builds a non-blank discount string is used; a null string switches to
        // label_upgrade1, and a blank one keeps label_upgrade.
        if (DeviceBrandUtils.isHuaweiSdk()) {
            pd = AutoOperation.getPackageDiscount()
            val str = pd?.savePageStr?.str
            if (str != null) {
                if (str.isNotBlank()) {
                    upgradeLabel = str
                }
            } else {
                upgradeLabel = getString(com.ralsato.common_ui.R.string.label_upgrade1)
            }
        }
        if (RemoteConfigManager.remoteConfig != null && !DeviceBrandUtils.isHuaweiSdk()) {
            pd = AutoOperation.getPackageDiscount()
            // A null discount string becomes the text "null" here, which the next check turns back
            // into the default label.
            upgradeLabel = pd?.savePageStr?.str.toString()
        }
        if (upgradeLabel.isEmpty() || upgradeLabel == "null") {
            upgradeLabel = getString(com.ralsato.common_ui.R.string.label_upgrade)
        }
        // The dialog opens only when consumeFirstLimitFont returns true; each of the dialog's
        // buttons clears that flag.
        val isShowValidityDialog = GraftPreferences.consumeFirstLimitFont()
        if (isShowValidityDialog) {
            showValidityDialog()
        }
        val sectionSix = RemoteConfigManager.getSectionSix()
        val endTime = sectionSix?.limitEndTime ?: 0L
        val now = System.currentTimeMillis()
        if (endTime > now) {
            binding?.let { binding ->
                binding.vipContainer.visibility = View.VISIBLE
                val delta = endTime - now

                // 换算成天数，不足一天按一天计
                val days = (delta / (1000 * 60 * 60 * 24)).toInt().let { d ->
                    if (delta > d * (1000L * 60 * 60 * 24)) d + 1 else d
                }
                val expiredFormatStr = getString(R.string.graft_text_purchase_vip_hint)

                // 用 days 填充
                val formatted = String.format(expiredFormatStr, days)

                val dayNumStart = formatted.indexOf("")
                val builder = SpannableString(formatted)

                // 设置字体大小
                val sizeSpan = AbsoluteSizeSpan(19, true)
                // Enlarges the first occurrence of the day number in the formatted text to 19dp.
                builder.setSpan(
                    sizeSpan,
                    formatted.indexOf(days.toString()),
                    formatted.indexOf(days.toString()) + days.toString().length,

                    0
                )
                // 绑定到 TextView
                binding.vipHintText.text = builder
                binding.payVipText.setOnClickListener {
                    ComponentNavigator.openVipOrSdVvWithFlag("字体测试活动", true)
                }
            }
        }
    }

    fun initRecyclerView() {
        // 设置 RecyclerView 的布局管理器和适配器
        binding?.fontList?.also { fontList ->
            fontList.layoutManager = LinearLayoutManager(fontList.context)
            // Adds 5dp of spacing, converted to pixels for the current activity.
            fontList.addItemDecoration(SpaceItemPositionDecoration(1002, ImageDrawUtils.dpToPx(5f, _mActivity)))
            fontList.adapter = fontAdapter
            // Enable animation
            fontAdapter.animationEnable = true
            fontAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn) // Options: AlphaIn, ScaleIn, SlideInBottom, SlideInLeft, SlideInRight
            // Only img_commonly is registered for child clicks, so the child listener acts on that
            // view alone.
            fontAdapter.addChildClickViewIds(R.id.img_commonly)
            fontAdapter.setOnItemChildClickListener { adapter, view, position ->
                if (position < fontAdapter.data.size) {
                    val fontBean = fontAdapter.getItem(position)
                    // 限时字体非会员点击的时候，点赞不执行动画
                    if (fontBean.fontLanguage == "limit") {
                        val isVip = ComponentNavigator.buildUserCenterRoute().get("CC_NULL_KEY") as Boolean
                        // A non-VIP user who taps a "limit" font is sent to the VIP flow, and the
                        // collection toggle is skipped.
                        if (!isVip) {
                            ComponentNavigator.openVipOrSdVvWithFlag("字体测试活动", true)
                            return@setOnItemChildClickListener
                        }
                    }
                    if (view.id == R.id.img_commonly) {
                        // Scales the icon to 1.7 over 200 ms and then back to 1.0; the delay makes
                        // the second animation start after the first one ends.
                        lifecycleScope.launch(Dispatchers.Main) {
                            // Animate scale up
                            view.animate()
                                .scaleX(1.7f)
                                .scaleY(1.7f)
                                .setDuration(200)
                                .start()
                            delay(200)
                            view.animate()
                                .scaleX(1.0f)
                                .scaleY(1.0f)
                                .setDuration(200)
                                .start()
                        }
                        fontViewModel.toggleFontCollection(fontAdapter.getItem(position))
                        // The non-null payload asks for a partial rebind of this row instead of a
                        // full rebind.
                        fontAdapter.notifyItemChanged(position, "")
                    }
                }
            }
            fontAdapter.setOnItemClickListener { adapter, view, position ->
                if (position < fontAdapter.data.size) {
                    val fontBean = fontAdapter.getItem(position)
                    // 在这里处理点击事件，获取点击的字体信息
                    if (fontBean.fontLanguage == "limit") {
                        // The usage event is sent before the VIP check, so taps by non-VIP users
                        // are counted as well.
                        eventStatistics.withSendAll("字体使用量-${fontBean.name}").commit()
                    }
                    if (fontBean.fontLanguage == "limit") {
                        val isVip = ComponentNavigator.buildUserCenterRoute().get("CC_NULL_KEY") as Boolean
                        if (!isVip) {
                            ComponentNavigator.openVipOrSdVvWithFlag("字体测试活动", true)
                            return@setOnItemClickListener
                        }
                    }
                    LogUtils.e("test__", "result.type:" + fontBean.type)
                    // An uploaded font needs its file on disk; if getFile returns null, the click
                    // does nothing.
                    if (fontBean.type == "upload") {
                        fontBean.getFile()?.let { file ->
                            if (file.exists()) {
                                sendResult(fontBean)
                            } else {
                                // After the download the font is sent only if the row is still
                                // selected, so a later choice by the user is not replaced.
                                fontAdapter.downloadFont(position) {  result, position ->
                                    if (fontAdapter.isPositionSelected(position)) {
                                        sendResult(result)
                                    }
                                }
                            }
                        }
                    } else {
                        sendResult(fontBean)
                    }
                }
            }
            // 在需要的地方启动协程来收集 Flow
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    // When another tab becomes the active category, this tab clears its own
                    // selection by setting the index to -1.
                    fontViewModel.fontCategoryState.collectLatest { type ->
                        if (fontType != type) {
                            fontAdapter.setSelectIndex(-1)
                        }
                    }
                }
            }
        }
    }
    /**
     * Selects the row whose id matches fontId; the initialization check lets callers use it before
     * initUi has run.
     */
    fun updateSelection(fontId: Int) {
        if (::fontAdapter.isInitialized) {
            val count = fontAdapter.itemCount
            fontAdapter.data.forEachIndexed { index, item ->
                if (item.id == fontId) {
                    fontAdapter.setSelectIndex(index)
                }
            }
            if (fontType == 3 && count+1 == fontAdapter.itemCount) {
                fontAdapter.setSelectIndex(0)
            }
        }
    }

    fun sendResult(fontBean: MaterialFontBean) {
        LogUtils.e("test__", "sendResult  fontBean:$fontBean", "hashCode:" + getSelectedFontLiveData().hashCode())
        // Setting the category makes the other tabs clear their selection through
        // fontCategoryState.
        fontViewModel.setFontCategory(fontType)
        // Fonts picked from the recent tab itself (type 0) are not added to recents again.
        if (fontType != 0) {
            fontViewModel.addRecent(fontBean)
        }
        // postValue hands the value to the main thread, where observers of the shared LiveData
        // receive it.
        getSelectedFontLiveData()?.postValue(fontBean)
    }

    fun showValidityDialog() {
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        // When the section is missing, the time falls back to 0, which formats as the epoch date.
        val startDate = formatter.format(Date(RemoteConfigManager.getSectionSix()?.limitStartTime ?: 0L))
        val endDate = formatter.format(Date(RemoteConfigManager.getSectionSix()?.limitEndTime ?: 0L))
        val isVip = ComponentNavigator.buildUserCenterRoute().get("CC_NULL_KEY") as Boolean
        // VIP users see an information dialog; other users get an extra button, labelled with
        // upgradeLabel, that opens the VIP flow.
        if (isVip) {
            VipHintDialog(_mActivity)
                .setMessage("活动时间\n$startDate ~ $endDate")
                .setOnClickListener {
                    GraftPreferences.setFirstLimitFont(false)
                }
                .show()
        } else {
            VipHint1Dialog(_mActivity)
                .setMessage("活动时间\n$startDate ~ $endDate")
                .setButton(upgradeLabel) {
                    GraftPreferences.setFirstLimitFont(false)
                    ComponentNavigator.openVipOrSdVvWithFlag("字体测试活动", true)
                }
                .setOnClickListener {
                    GraftPreferences.setFirstLimitFont(false)
                }
                .show()
        }
    }

    fun markNeedsRefresh() {
        needsRefresh = true
    }
}
