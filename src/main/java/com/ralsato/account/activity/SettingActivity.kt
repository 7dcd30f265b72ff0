/*
 * Builds the settings screen as a stack of list sections, each one an adapter passed to
 * addAdapter2 in the order initItems calls them: account, cache cleanup, feature links, launcher
 * logo picker and agreements. Each row is a CommonItem whose onClick starts another activity,
 * loads a fragment, or opens a confirm dialog that leads to an app market. The cache row shows a
 * size read off the main thread, and that size is read again after a clean. The logo picker
 * switches the launcher icon by enabling one activity alias and disabling the previous one,
 * records the switch in statistics, and stores the chosen class name in SettingsStore.currentLogo.
 */
package com.ralsato.account.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import app.config4.ComponentNavigator
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CleanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.account.App
import com.ralsato.account.R
import com.ralsato.account.dialog.UpdateLogoDialog
import com.ralsato.account.ui.login.NewLoginActivity
import com.ralsato.account.ui.user.PurchaseAgreementFragment
import com.ralsato.account.utils.UserSession
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.utils.ConfirmDialogHelper
import com.ralsato.common_ui.utils.LauncherUtils
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.MarketUtils
import com.ralsato.common_utils.cache.CacheManager
import com.ralsato.material.utils.SettingsStore
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingActivity : BaseSettingActivity() {
    /**
     * Event object shared by the logo picker; each confirmed logo switch appends entries to it and
     * commits them.
     */
    val statistics = Analytics.getEvent("Logoeventstatistics");
    private fun isMarketAvailable(context: Context): Boolean {
        val marketIntent = Intent()
        marketIntent.setData(Uri.parse("market://details?id=android.browser"))
        val list =
            context.getPackageManager().queryIntentActivities(
                marketIntent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
        return list.isNotEmpty()
    }

    /**
     * The base setup runs before any section is added.
     */
    override fun initUi() {
        super.initUi()
        initItems()
    }

    /**
     * Finishes the whole activity on every back press instead of using the base handling.
     */
    override fun onBackPressedSupport() {
        finish()
    }


    override fun getTitleText(): Int {
        return R.string.mine_app_setting
    }

    /**
     * The call order here sets the order of the sections, because each add call hands exactly one
     * adapter to addAdapter2 in turn.
     */
    fun initItems() {
        //账户设置
        addAccountAdapter()
        //清理缓存
        addClearCacheAdapter()
        //功能设置
        addSettingsAdapter()
        //Logo设置
        addLogoAdapter()

        //协议集合
        addAgreementAdapter()
    }


    /**
     * Feature section with two rows: an app recommendation behind a confirm dialog, and push
     * settings.
     */
    fun addSettingsAdapter() {
        val adapter = CommonSettingAdapter()
        adapter.setNewInstance(
            mutableListOf(
                CommonItem(
                    getString(R.string.setting_recommend),
                    onClick = this::showMarketDialog,
                    iconRes = R.drawable.ic_application
                )
                ,
                CommonItem(
                    getString(R.string.mine_push_setting),
                    iconRes = R.drawable.setting_ic_push,
                    onClick = ::openPushSettings
                )
            )
        )
        addAdapter2(adapter)
    }

    /**
     * Fills the shared skip_third_hint format with the market name and this row's title;
     * openRecommendApp runs only if the user confirms.
     */
    private fun showMarketDialog(commonItem: CommonItem) {
        val hint = getString(
            com.ralsato.material.R.string.skip_third_hint,
            getString(com.ralsato.material.R.string.application_market),
            getString(R.string.setting_recommend),
        )
        ConfirmDialogHelper.showConfirmDialog(DialogBuildFactory(this), hint, onConfirm = this::openRecommendApp)
    }

    private fun openRecommendApp() {
        // nextInt() can be negative, and an odd value gives 1 or -1 here, so only even values
        // (including zero and negative evens) take the first branch. That is about half of the
        // confirmed taps.
        if (Random().nextInt() % 2 == 0) {
            MarketUtils.openMarketDetails(this, getString(R.string.photo_retouch_package_name))
        } else {
            MarketUtils.openMarketDetails(this, "com.ralbenex.idphoto")
        }
    }

    private fun openPushSettings(commonItem: CommonItem) {
        startActivity(Intent(this, PushSettingActivity::class.java))

    }


    /**
     * Agreements section: nine rows handed together to addItemsAdapter, so they share one adapter
     * and keep the order listed below.
     */
    fun addAgreementAdapter() {
        val user = CommonItem(
            getString(R.string.setting_user_purchase_agreement),
            iconRes = R.drawable.setting_ic_user_agree,
            onClick = ::openPurchaseAgreement

        )
        val service = CommonItem(
            getString(R.string.setting_user_agreement_privacy),
            iconRes = R.drawable.setting_ic_user_agree,
            onClick = ::openUserAgreement
        )
        val privacy = CommonItem(
            getString(R.string.setting_privacy_policy),
            iconRes = R.drawable.setting_ic_privacy,
            onClick = ::openPrivacyPolicy
        )

        // This row sets onClick as a trailing lambda and ignores the clicked item; the other rows
        // pass the item to a function reference.
        val infoSharing =
            CommonItem(getString(R.string.mine_info_share), iconRes = R.drawable.setting_ic_user_agree) { openInfoSharing() }
        val collect = CommonItem(
            getString(R.string.mine_personal_info_collection),
            iconRes = R.drawable.setting_ic_privacy,
            onClick = ::openPersonalInfoCollection
        )
        val grade =
            CommonItem(getString(R.string.mine_grade), iconRes = R.drawable.setting_ic_raiw, onClick = ::showGradeDialog)

        val aboutUs = CommonItem(
            getString(R.string.setting_about_us),
            rightStr = "v${AppUtils.getAppVersionName()}",
            iconRes = R.drawable.setting_ic_about,
            onClick = ::openAboutUs
        )

        val aiFiling = CommonItem(
            getString(R.string.setting_ai_model_filing_publicity),
            iconRes = R.drawable.setting_ic_ai,
            onClick = ::openAiFiling
        )

        val permission = CommonItem(
            getString(R.string.permission_permission_management),
            iconRes = R.drawable.setting_system_permission,
            onClick = ::openPermissions
        )

        addItemsAdapter(
            user,
            service,
            privacy,
            infoSharing,
            collect,
            grade,
            aboutUs,
            aiFiling,
            permission,
        )
    }

    private fun openPurchaseAgreement(commonItem: CommonItem) {
        // When isGoogleSdk() is true, the description fragment from ComponentNavigator is shown in
        // place of the local PurchaseAgreementFragment. Both load into R.id.id_content with the
        // same two flags.
        if (DeviceBrandUtils.isGoogleSdk()) {
            loadRootFragment(
                R.id.id_content,
                ComponentNavigator.getSubDescriptionFragment(),
                true,
                true
            )
        } else {
            loadRootFragment(R.id.id_content, PurchaseAgreementFragment.newInstance(), true, true)
        }
    }


    /**
     * UserAgreeActivity serves two rows: IS_USER_AGREE true here shows the user agreement, and
     * false in openPrivacyPolicy shows the privacy policy.
     */
    private fun openUserAgreement(commonItem: CommonItem) {
        startActivity(Intent(this, UserAgreeActivity::class.java).putExtra("IS_USER_AGREE", true))
    }


    private fun openPrivacyPolicy(commonItem: CommonItem) {
        startActivity(Intent(this, UserAgreeActivity::class.java).putExtra("IS_USER_AGREE", false))
    }

    /**
     * ExtraInfoActivity also serves two rows: IS_COLLECTION_LIST false gives the info sharing
     * list, and true in openPersonalInfoCollection gives the collection list.
     */
    private fun openInfoSharing() {
        startActivity(Intent(this, ExtraInfoActivity::class.java).putExtra("IS_COLLECTION_LIST", false))
    }

    private fun openPersonalInfoCollection(commonItem: CommonItem) {
        startActivity(Intent(this, ExtraInfoActivity::class.java).putExtra("IS_COLLECTION_LIST", true))
    }

    /**
     * 应用五星好评
     */
    private fun showGradeDialog(commonItem: CommonItem) {
        val hint = getString(
            com.ralsato.material.R.string.skip_third_hint,
            getString(com.ralsato.material.R.string.application_market),
            getString(R.string.mine_grade),
        )
        // Uses the same confirm dialog flow as showMarketDialog, but confirming leads to
        // gotoMarketRating.
        ConfirmDialogHelper.showConfirmDialog(DialogBuildFactory(this), hint, onConfirm = this::gotoMarketRating)
    }

    private fun gotoMarketRating() {
        //跳转够应用市场进行应用评分
        val context = App.getContext()
        //判断是否安装了应用市场
        if (isMarketAvailable(context)) {
            MarketUtils.openOwnMarketComment(this)
        } else {
            toast(R.string.mine_no_market)
        }

    }

    private fun openAboutUs(commonItem: CommonItem) {
        startActivity(Intent(this, AboutActivity::class.java))
    }

    private fun openAiFiling(commonItem: CommonItem) {
        startActivity(Intent(this, AiFilingActivity::class.java))
    }

    private fun openPermissions(commonItem: CommonItem) {
        startActivity(Intent(this, PermissionActivity::class.java))
    }

    /**
     * Cache section with a single row. The row starts at defaultSize ("0.0MB") so it shows at
     * once, and the real size replaces it when the coroutine below finishes.
     */
    fun addClearCacheAdapter() {
        val adapter = CommonSettingAdapter()
        val defaultSize = "0.0MB"
        CommonItem(
            title = getString(R.string.setting_clean_cache),
            rightStr = defaultSize, iconRes = R.drawable.setting_ic_clear_cache,
            onClick = { clearCacheOnClick(defaultSize, adapter, it) }
        ).apply {
            // The adapter receives this item before the coroutine launches. Later writes to
            // rightStr therefore change the very object the adapter shows, and
            // notifyDataSetChanged redraws it.
            adapter.setNewInstance(mutableListOf(this))
            // Launched in lifecycleScope, so the update is cancelled if the activity is destroyed
            // first. loadCacheSize itself moves the read to IO.
            lifecycleScope.launch(Dispatchers.Main) {
                val dir = loadCacheSize()
                // A "0.0Byte" result is shown as defaultSize, which makes the click handler treat
                // the row as empty. An empty string from loadCacheSize is not mapped; it leaves
                // the row blank, and a blank row is skipped by the click handler too.
                val finalDir = if (dir == "0.0Byte") defaultSize else dir
                withContext(Dispatchers.Main) {
                    rightStr = finalDir
                    adapter.notifyDataSetChanged()
                }
            }
        }
        addAdapter2(adapter)
    }

    /**
     * 清除缓存
     */
    private fun clearCacheOnClick(
        defaultSize: String,
        adapter: CommonSettingAdapter,
        commonItem: CommonItem
    ) {
        // A null rightStr counts as "0.0MB". A clean runs only for a non-blank size that differs
        // from defaultSize. For example, "12.5MB" cleans, while "0.0MB" or "" does nothing and
        // shows no toast.
        val size = commonItem.rightStr ?: "0.0MB"
        if (size.isNotBlank() && size != defaultSize) {
            //假如缓存不为0
            showLoad()
            // Both CleanUtils.cleanInternalCache() and the size re-read run off the main thread. Only the row text, the
            // toast and hideLoad switch back to Main, which pairs with the showLoad above.
            lifecycleScope.launch(Dispatchers.IO) {
                CleanUtils.cleanInternalCache()
                // Reads the size again with the same "0.0Byte" to defaultSize mapping used at
                // first load, so the row shows the size measured after the clean.
                val cacheSize = loadCacheSize().let {
                    if (it == "0.0Byte") defaultSize else it
                }
                withContext(Dispatchers.Main) {
                    commonItem.rightStr = cacheSize
                    adapter.notifyDataSetChanged()
                    ToastUtils.showShort(R.string.success_clear)
                    hideLoad()
                }
            }
        }
    }

    /**
     * Moves the CacheManager read onto IO. A null size becomes an empty string, which callers pass
     * through unchanged.
     */
    suspend fun loadCacheSize(): String = withContext(Dispatchers.IO) {
        CacheManager.getInstance().getCacheSize().orEmpty()
    }

    /**
     * Puts any number of items into one new CommonSettingAdapter, so each call makes exactly one
     * section.
     */
    fun addItemsAdapter(vararg items: CommonItem) {
        val adapter = CommonSettingAdapter()
        adapter.setNewInstance(items.toMutableList())
        addAdapter2(adapter)
    }

    /**
     * logo设置
     */
    fun addLogoAdapter() {
        // The outer adapter holds a single placeholder item, 0. As a result convert binds one row,
        // and that row hosts a horizontal RecyclerView of the logos.
        addAdapter2(
            object :
                BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_update_logo, mutableListOf(0)) {
                override fun convert(holder: BaseViewHolder, item: Int) {
                    holder.getView<ConstraintLayout>(R.id.cl_main).background =
                        ResourcesCompat.getDrawable(
                            context.resources,
                            R.drawable.item_setting_bg_all,
                            null
                        )
                    holder.getView<TextView>(R.id.tv_title).setTextColor(
                        ResourcesCompat.getColor(
                            context.resources,
                            com.ralsato.material.R.color.text_select_color1,
                            null
                        )
                    )
                    // Marks a logo as selected by comparing its cls with SettingsStore.currentLogo
                    // each time it binds. The check mark follows the stored value only after a
                    // rebind.
                    val adapter = object :
                        BaseQuickAdapter<LauncherUtils.LogoItem, BaseViewHolder>(R.layout.item_update_logo_item) {
                        override fun convert(holder: BaseViewHolder, item: LauncherUtils.LogoItem) {
                            holder.setVisible(R.id.iv_select, SettingsStore.currentLogo == item.cls)
                                .setImageResource(R.id.iv_logo, item.logoRes)
                        }
                    }

                    // Captured because `this` inside the anonymous adapter refers to the adapter,
                    // not the activity.
                    val activity = this@SettingActivity
                    holder.getView<RecyclerView>(R.id.rv_logo).apply {
                        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        this.adapter = adapter
                    }
                    // The inner list, its adapter and its click listener are rebuilt every time
                    // the outer row binds.
                    adapter.setNewInstance(LauncherUtils.getLogoItems())
                    adapter.setOnItemClickListener { _, _, position ->
                        val cur = adapter.getItem(position)
                        val old = SettingsStore.currentLogo
                        // Tapping the logo already in use does nothing. Any other logo opens a
                        // dialog that previews cur.logoRes.
                        if (cur.cls != old) {
                            UpdateLogoDialog(activity, cur.logoRes).apply {
                                // On confirm, setAliasEnabled(old, true) disables the previous
                                // alias and setAliasEnabled(cur.cls, false) enables the new one.
                                // Statistics then commits three times: the replaced name, the new
                                // name, and both together, all taken from getLogoName. The stored
                                // current logo changes last.
                                onConfirmAction = {
                                    //切换logo
                                    setAliasEnabled(old, true)
                                    setAliasEnabled(cur.cls, false)
                                    statistics.withAppend("替换", getLogoName(old)).commit()
                                        .withAppend("使用", getLogoName(cur.cls)).commit()
                                        .withAppend("替换", getLogoName(old), "使用", getLogoName(cur.cls))
                                        .commit()
                                    SettingsStore.currentLogo = cur.cls
                                }
                                // Refreshes the inner list on every dismiss, whether or not the
                                // user confirmed, so the check mark matches currentLogo.
                                setOnDismissListener {
                                    adapter.notifyDataSetChanged()
                                }
                                show()
                            }
                        }
                    }

                }
            }

        )
    }

    fun onLogoSelected(item: LauncherUtils.LogoItem) {
    }

    /**
     * 账户与安全
     */
    fun addAccountAdapter() {
        // Account section with a single row. Whether it opens login or user info is decided at tap
        // time by openAccountSetting.
        addItemsAdapter(
            CommonItem(
                title = getString(R.string.mine_account_setting),
                iconRes = R.drawable.setting_ic_user,
                onClick = ::openAccountSetting
            )
        )
    }


    /**
     * Passing true disables the launcher alias, false enables it.
     */
    fun setAliasEnabled(cls: String, disable: Boolean) {
        // cls is taken as a full class name inside this app's package. DONT_KILL_APP lets the
        // process keep running after the enabled state changes.
        val componentName = ComponentName(BaseApp.getContext(), cls)
        val state = if (disable) PackageManager.COMPONENT_ENABLED_STATE_DISABLED else PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        packageManager.setComponentEnabledSetting(componentName, state, PackageManager.DONT_KILL_APP)
    }


    private fun openAccountSetting(commonItem: CommonItem) {
        // The login check runs on every tap, so signing in or out elsewhere takes effect the next
        // time this row is tapped.
        if (!UserSession.isLoggedIn()) {
            startActivity(Intent(this, NewLoginActivity::class.java))
        } else {
            startActivity(Intent(this, UserInfoActivity::class.java))
        }
    }

    /**
     * Turns a logo class name into a label for statistics by substring match. The first matching
     * branch wins, and a name that matches no branch gives "none". For example, a cls ending in
     * "NewIcon3Activity" returns the label of the NewIcon3Activity branch.
     */
    fun getLogoName(cls: String): String {
        return when {
            cls.contains("WelcomeActivity") -> {
                "紫蓝花底白P（像丝带）"
            }

            cls.contains("NewIcon1Activity") -> {
                "蓝底-白K"
            }

            cls.contains("OldIconActivity") -> {
                "原logo"
            }

            cls.contains("NewIcon2Activity") -> {
                "黑底-流星P"
            }

            cls.contains("NewIcon3Activity") -> {
                "黑底-紫蓝P"
            }

            cls.contains("NewIcon4Activity") -> {
                "新年-a"
            }

            cls.contains("NewIcon5Activity") -> {
                "新年-b"
            }

            cls.contains("NewIcon6Activity") -> {
                "新年-c"
            }

            else -> {
                "none"
            }
        }
    }
}
