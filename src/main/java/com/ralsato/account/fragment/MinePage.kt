/*
 * Builds the account page: a header that shows login and VIP state, and a four-column grid of
 * function entries whose taps open settings, dialogs, market pages or log sharing. onCreate sets
 * up launcher shortcuts and registers a broadcast receiver, which onDestroy unregisters. initUi
 * registers permission-explanation dialogs, builds the grid and pads the root below the status
 * bar. onInitCreate then binds the header views to a UserInfoCtl and runs the Huawei login prompt,
 * the first-launch VIP and personalization pages and the account-upgrade logout. Visibility
 * changes refresh or clear the shown user info.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.ralsato.account.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.ralsato.account.App
import com.ralsato.account.R
import com.ralsato.account.activity.AboutActivity
import com.ralsato.account.activity.BuyRecordListActivity
import com.ralsato.account.activity.ContactCustomerServiceActivity
import com.ralsato.account.activity.SettingActivity
import com.ralsato.account.activity.TermsAgreementActivity
import com.ralsato.account.adapter.MineFunAdapter
import com.ralsato.account.bean.AccountFunBean
import com.ralsato.account.ctl.UserInfoCtl
import com.ralsato.account.databinding.MinePageBinding
import com.ralsato.account.dialog.LogDialog
import com.ralsato.account.dialog.LoginDialog
import com.ralsato.account.dialog.invite_firends.InviteFriendsDialog
import com.ralsato.account.ui.login.NewLoginActivity
import com.ralsato.account.utils.UserSession as AccountUtils
import com.ralsato.account.utils.ShortcutVipUtils
import com.ralsato.account.viewmodel.AccountViewModel
import com.ralsato.autooperation.AutoOperation
import com.ralsato.autooperation.AutoOperationConfig
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_ui.autofit.AutoFitTextView
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.share.BottomInviteFriendsDialog
import com.ralsato.common_ui.dialog.share.ShareAppUtils
import com.ralsato.common_ui.selection.SelTextView
import com.ralsato.common_ui.utils.DialogUtils
import com.ralsato.common_ui.utils.Router
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.ChannelUtils
import com.ralsato.common_utils.CutoutConfig
import com.ralsato.common_utils.DensityHelper
import com.ralsato.common_utils.IntentKeys
import com.ralsato.common_utils.LogHelper
import com.ralsato.common_utils.MarketUtils
import com.ralsato.common_utils.ToastHelper
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.files.FileHelper
import com.gyf.immersionbar.ImmersionBar
import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.mmkv.MMKV
import app.events.UiEvents
import java.io.File
import java.util.Random
import login.LoginListener
import me.yokeyword.fragmentation.anim.FragmentAnimator
import app.config4.ComponentNavigator
import permission.PermissionCallback
import permission.PermissionManager

class MinePage : BaseDBFragment<MinePageBinding>() {
    /**
     * Created in onCreate and kept so that onDestroy can unregister this same instance; it stays
     * null until onCreate runs.
     */
    private var receiver: BroadcastReceiver? = null
    private var intentFilter: IntentFilter? = null
    /**
     * Parallel to titleIds: imageIds[i] is the icon for titleIds[i]. initFunList refills both
     * lists together so their indices stay aligned.
     */
    private var imageIds: MutableList<Int> = ArrayList()

    private var titleIds: MutableList<Int> = ArrayList()

    /**
     * Grid entries in display order. A bean's titleid is also the key the click handler switches
     * on, so relabeling a bean changes which branch a tap on it takes.
     */
    private var funBeans: MutableList<AccountFunBean> = ArrayList()

    /**
     * The settings icon opens SettingActivity. Three permission keys ("camera", "album",
     * "audio_record") each get a handler that shows the same confirm/cancel dialog with its own
     * pair of strings. This runs on every initUi call.
     */
    private fun initListener() {
        binding?.ivCode?.setOnClickListener{ openSettings(it) }
        // 注册相机权限反馈
        PermissionManager.register("camera") { context, permission, permissions, callback ->
            val title = getString(com.ralsato.material.R.string.ali_feed_back_camera)
            val message = getString(com.ralsato.material.R.string.ali_feed_back_camera_hint)
            // The handler needs a non-null context and callback from PermissionManager; a null in
            // either one throws here.
            showFeedbackDialog(context!!, title, message, callback!!)
        }

        // 注册相册权限反馈
        PermissionManager.register("album") { context, permission, permissions, callback ->
            val title = getString(com.ralsato.material.R.string.ali_feed_back_album)
            val message = getString(com.ralsato.material.R.string.ali_feed_back_album_hint)
            showFeedbackDialog(context!!, title, message, callback!!)
        }

        // 注册录音权限反馈
        PermissionManager.register("audio_record") { context, permission, permissions, callback ->
            val title = getString(com.ralsato.material.R.string.ali_feed_back_audio)
            val message = getString(com.ralsato.material.R.string.ali_feed_back_audio_hint)
            showFeedbackDialog(context!!, title, message, callback!!)
        }
    }

    /**
     * The clicked view is ignored. The call goes through this class's startActivity override, so
     * it gets the scene-transition animation.
     */
    private fun openSettings(view: View?) {
        startActivity(Intent(activity, SettingActivity::class.java))
    }

    /**
     * The dialog title is always hint1. The body is message1, then hint2, then message2. Confirm
     * calls onGranted and cancel calls onDenied. Closing the dialog by back press or an outside
     * touch has no listener, so neither callback runs.
     */
    private fun showFeedbackDialog(
        context: Context,
        message1: String,
        message2: String,
        callback: PermissionCallback
    ) {
        // For the camera key this is the camera title string, then hint2, then the camera hint
        // string, joined with no separators.
        val message = message1 + getString(com.ralsato.material.R.string.ali_feed_back_hint2) + message2

        val title =getString(com.ralsato.material.R.string.ali_feed_back_hint1)

        val dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(getString(com.ralsato.common_ui.R.string.dialog_confirm)) { dialog, which ->
                callback.onGranted()
            }
            .setNegativeButton(getString(com.ralsato.common_ui.R.string.dialog_cancel)) { dialog, which ->
                callback.onDenied()
            }
            .create()

        // 显示弹窗
        dialog.show()
    }

    /**
     * Reads title and icon ids from two resource arrays, drops entries that do not apply to this
     * channel or locale, and wraps the rest in AccountFunBeans. On Huawei it may relabel the
     * invite entry by subscription tag. It then attaches the adapter and one click handler that
     * dispatches on each bean's current titleid.
     */
    private fun initFunList() {
        val layoutManager = GridLayoutManager(context, 4)
        binding?.rvMine?.layoutManager = layoutManager
        binding?.rvMine?.addItemDecoration(SpaceItemPositionDecoration(1002, DensityHelper.dp2px(context, 10f)))
        // Icons are matched to titles by index, so both arrays must list their entries in the same
        // order. The loop length comes from the title array.
        val typedArrayImage = _mActivity.resources.obtainTypedArray(R.array.user_center_function_img)
        val typedArrayTitle =
            _mActivity.resources.obtainTypedArray(R.array.user_center_function_title)
        imageIds = ArrayList()
        titleIds = ArrayList()

        for (i in 0 until typedArrayTitle.length()) {
            val titleId = typedArrayTitle.getResourceId(i, 0)

            // 跳过不需要显示的功能
            if (
                (ChannelUtils.isHuaweiSdk() && titleId == R.string.setting_recommend)
                || (!ChannelUtils.isChineseLocaleCached() && titleId == R.string.mine_feed_back)
            ) continue

            titleIds.add(titleId)
            imageIds.add(typedArrayImage.getResourceId(i, 0))
        }

        // Both TypedArrays are recycled only after the loop has read them, because a TypedArray
        // must not be used after recycle.
        typedArrayTitle.recycle()
        typedArrayImage.recycle()

        funBeans = ArrayList()
        var shareFunBean: AccountFunBean? = null

        for (i in titleIds.indices) {
            val funBean = AccountFunBean(imageIds[i], titleIds[i])

            // The invite bean is kept so that the Huawei branch below can relabel it in place. If
            // several entries shared this id, the last one would be kept.
            if (titleIds[i] == R.string.mine_invite_friends) {
                shareFunBean = funBean
            }

            // 排除联系客服
            if (titleIds[i] != R.string.mine_contact_customer_service) {
                funBeans.add(funBean)
            }
        }

        val adapter = MineFunAdapter(funBeans)

        // 处理华为渠道
        if (ChannelUtils.isHuaweiSdk()
            && (AutoOperationConfig.getCurrentRemoteBean()?.isOpenInviteThePopUpByMine() == true)
            && (AutoOperation.subscribeTag == "NV" || AutoOperation.subscribeTag == "NPV")
            && shareFunBean != null
        ) {
            // The relabel happens before the adapter is attached, so the first bind already shows
            // the free-VIP label.
            shareFunBean.titleid = com.ralsato.material.R.string.label_invite_friends_free_vip

            // The observer is tied to this fragment's lifecycle. Each tag emission switches the
            // label. "NV" or "NPV" selects the free-VIP label, so a tap opens InviteFriendsDialog.
            // Any other tag restores the normal label, so a tap opens BottomInviteFriendsDialog.
            AutoOperation.observeTag("订阅标签").observe(this) {
                if (it.tag == "NV" || it.tag == "NPV") {
                    shareFunBean.titleid = com.ralsato.material.R.string.label_invite_friends_free_vip
                    val pos = adapter.getItemPosition(shareFunBean)
                    // The row is refreshed only when the bean's position is inside the adapter's
                    // range. A negative or too-large position skips the refresh and leaves the
                    // label change unseen until the next rebind.
                    if (pos in 0 until adapter.getItemCount()) {
                        runMainThread {
                            adapter.notifyItemChanged(pos)
                        }
                    }
                } else {
                    shareFunBean.titleid = R.string.mine_invite_friends
                    val pos = adapter.getItemPosition(shareFunBean)
                    if (pos in 0 until adapter.getItemCount()) {
                        runMainThread {
                            adapter.notifyItemChanged(pos)
                        }
                    }
                }
            }
        }

        binding?.rvMine?.adapter = adapter
        // The handler reads the bean at the tapped index at click time, so it follows relabeling
        // done by the observer. A RuntimeException from any branch is printed and does not reach
        // the caller.
        adapter.setOnItemClickListener { _, view, i ->
            try {
                val titleId = adapter.getItem(i).titleid

                when (titleId) {
                    R.string.mine_sticker_library -> {
                        // do nothing
                    }

                    R.string.mine_draft -> {
                        UiEvents.mainPagerChangePosition.post(2)
                    }

                    R.string.mine_invite_friends -> {
                        val shareDialogFragment = BottomInviteFriendsDialog()
                        // The provider builds a fresh ShareAppUtils each time it is invoked and
                        // wires it to the dialog's own shareListener.
                        shareDialogFragment.utilsProvider = {
                            ShareAppUtils().apply {
                                shareListener = shareDialogFragment.shareListener
                            }
                        }
                        shareDialogFragment.showInviteDialog(childFragmentManager)
                    }

                    R.string.mine_make_image_type -> ComponentNavigator.openMakeTypeSetting()
                    com.ralsato.material.R.string.label_invite_friends_free_vip -> {
                        // The cast fails with a ClassCastException when the host is not an
                        // AppCompatActivity. That is a RuntimeException, so the outer catch
                        // swallows it.
                        val inviteFriendsDialog = InviteFriendsDialog(_mActivity as androidx.appcompat.app.AppCompatActivity, false)
                        inviteFriendsDialog.show()
                    }

                    com.ralsato.common_ui.R.string.label_help ->
                        Router.goToHelpMe("我的", null, this)

                    R.string.mine_set -> startActivity(Intent(activity, SettingActivity::class.java))

                    // A logged-in user opens the purchase records. A Huawei user who is not logged
                    // in opens the provider's login activity, or the records when no provider is
                    // set. Any other channel opens NewLoginActivity for a result with request code
                    // 107.
                    R.string.mine_buy_log -> {
                        if (AccountUtils.isLoggedIn()) {
                            startActivity(Intent(activity, BuyRecordListActivity::class.java))
                        } else if (ChannelUtils.isHuaweiSdk()){
                            App.loginProvider?.let {
                                startActivity(
                                    Intent(
                                        _mActivity,
                                        it.getLoginActivityClass()
                                    )
                                )
                            } ?: run {
                                startActivity(Intent(_mActivity, BuyRecordListActivity::class.java))
                            }
                        } else {
                            startActivityForResult(Intent(_mActivity, NewLoginActivity::class.java), 107)
                        }
                    }

                    R.string.mine_terms_agreement ->
                        startActivity(Intent(_mActivity, TermsAgreementActivity::class.java))

                    R.string.mine_contact_customer_service ->
                        startActivity(Intent(_mActivity, ContactCustomerServiceActivity::class.java))

                    R.string.setting_recommend -> {
                        val message = getString(com.ralsato.material.R.string.skip_third_hint, "应用市场", getString(
                            R.string.setting_recommend
                        ))
                        DialogUtils.showHintDialog(DialogBuildFactory(this), message) {
                            // nextInt() can be negative and % keeps the sign. An even value such
                            // as -4 or 6 gives 0 and opens the first package. An odd value such as
                            // -3 gives -1, and 5 gives 1; both open the second package.
                            if(Random().nextInt() % 2 == 0) {
                                MarketUtils.openMarketDetails(_mActivity, getString(R.string.photo_retouch_package_name))
                            } else {
                                MarketUtils.openMarketDetails(_mActivity, getString(R.string.hair_package_name))
                            }
                        }
                    }

                    R.string.mine_grade -> {
                        // Uses the application context, so the check does not depend on this
                        // fragment being attached.
                        val isMarketAvailable = isMarketAvailable(App.getAppContext())
                        if (isMarketAvailable) {
                            MarketUtils.openOwnMarketComment(_mActivity)
                        } else {
                            toast(R.string.mine_no_market)
                        }
                    }

                    R.string.mine_about_us -> {
                        startActivity(Intent(activity, AboutActivity::class.java))
                    }

                    R.string.mine_feed_back,
                    R.string.mine_feed_back_ai ->{
                        // The outer handler catches only RuntimeException. This inner catch also
                        // covers other exceptions from opening feedback.
                        try {
                            ComponentNavigator.openFeedback()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    R.string.mine_feed_back2 -> {
                        // Logs are the files in the "MyCrash" disk cache directory. listFiles
                        // returns null when that directory is missing or is not a directory, and
                        // that case is handled like an empty directory: a toast with a 500
                        // duration.
                        val diskCacheDir = FileHelper.getDiskCacheDir("MyCrash")
                        val filesPath = diskCacheDir.absolutePath

                        val crashDir = File(filesPath)
                        val crashFiles = crashDir.listFiles()
                        if (crashFiles != null && crashFiles.isNotEmpty()) {
                            LogDialog.show(_mActivity, crashFiles, object : LogDialog.OnFileSelectedListener {
                                override fun onFileSelected(file: File) {
                                    val shareIntent = Intent()
                                    shareIntent.action = Intent.ACTION_SEND
                                    val fileUri = ContentValues(1)
                                    fileUri.put(MediaStore.Images.Media.DATA, file.absolutePath) //文件路径
                                    // The authority is applicationId plus ".fileprovider". It must
                                    // match a FileProvider declared for the app, and the file must
                                    // lie under one of its configured paths, or getUriForFile
                                    // throws.
                                    val shareFileUri =
                                        FileProvider.getUriForFile(
                                            _mActivity,
                                            com.ralsato.common_utils.DeviceBrandUtils.buildConfig.applicationId + ".fileprovider",
                                            file
                                        )
                                    if (shareFileUri == null) return
                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, shareFileUri)
                                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    shareIntent.type = "text/plain"
                                    Intent.createChooser(shareIntent, "Choose Client")
                                    // The chooser wraps the share intent. The read and write grant
                                    // flags on the inner intent let the chosen app open the
                                    // content URI.
                                    _mActivity.startActivity(Intent.createChooser(shareIntent, "Share to..."))
                                }
                            })
                        } else {
                            ToastHelper.showToastRes(context, R.string.warn_no_log_file, 500)
                        }
                    }
                }
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Scoped to the host activity, so other fragments of the same activity share this
     * AccountViewModel instance.
     */
    private val accountViewModel: AccountViewModel by activityViewModels()

    /**
     * Built lazily so that _mActivity and the view model are read only on first use, after the
     * fragment is attached.
     */
    private val userInfoCtl by lazy {
        UserInfoCtl(_mActivity, accountViewModel)
    }


    override fun getLayoutResId(): Int = R.layout.mine_page

    /**
     * Registers listeners and builds the grid before the padding step. The padding is posted, so
     * it runs after the root view is attached and laid out.
     */
    override fun initUi() {
        initListener()
        initFunList()
        UiEvents.toastBoolean.observe(this){

        }
        getBinding()?.let { pageBinding ->
            pageBinding.root.apply {
                post {
                    val rect = Rect()
                    pageBinding.root.getWindowVisibleDisplayFrame(rect)
                    val statusBarHeight: Int = ImmersionBar.getStatusBarHeight(_mActivity)
                    // Only the top padding changes, to the status bar height reported by
                    // ImmersionBar. Left, right and bottom keep their current values.
                    setPadding(paddingLeft, statusBarHeight, paddingRight, paddingBottom)
                }
            }
        }
    }

    /**
     * Pops this fragment and posts true on welcomeActivityFinish. It returns false, so the back
     * press is not reported as consumed.
     */
    override fun onBackPressedSupport(): Boolean {
        pop()
        UiEvents.welcomeActivityFinish.post(true)
        return false
    }

    /**
     * Shortcuts are set up once here. The receiver responds to the INIT_SHORTCUT action. It is
     * registered with RECEIVER_EXPORTED, so it also accepts broadcasts sent from outside the app.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ShortcutVipUtils.setupShortcuts(_mActivity)
        intentFilter = IntentFilter("com.ralsato.account.INIT_SHORTCUT")
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // With showMember true, it shows a loading state and checks VIP status. Without
                // the extra, or with a null intent, it only rebuilds the shortcuts.
                if(intent != null && intent.getBooleanExtra("showMember", false)){
                    showLoad()
                    ShortcutVipUtils.checkVipStatus(_mActivity) { isVip, isMember ->
                        hideLoad()
                        if(!isVip && !isMember){
                            ComponentNavigator.openVipOrSdVv("桌面溢出菜单的特价优惠")
                        }
                    }
                } else{
                    ShortcutVipUtils.setupShortcuts(_mActivity)
                }
            }
        }
        ContextCompat.registerReceiver(
            _mActivity,
            receiver,
            intentFilter!!,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return FragmentAnimator(
            me.yokeyword.fragmentation.R.anim.h_fragment_enter,
            me.yokeyword.fragmentation.R.anim.h_fragment_exit,
            me.yokeyword.fragmentation.R.anim.h_fragment_pop_enter,
            me.yokeyword.fragmentation.R.anim.pop_exit_no_anim
        )
    }

    /**
     * Unregisters only when onCreate set both fields and the host activity is not yet destroyed.
     * Once the activity is destroyed, this call is skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (receiver != null && intentFilter != null) {
            // 检查 activity 是否仍然有效
            val activity = _mActivity
            if (activity != null && !activity.isDestroyed) {
                receiver?.let { activity.unregisterReceiver(it) }
            }
        }
    }
    /**
     * Binds the header views, then runs the channel login setup, the first-launch page logic and
     * the Huawei account-upgrade check, in that order.
     */
    override fun onInitCreate(rootLayout: View) {

        getBinding()?.also { pageBinding ->
            userInfoCtl.bindView(object: LoginListener {
                override val nameView: TextView
                    get() = pageBinding.tvName

                override val nameDetailView: TextView
                    get() = pageBinding.tvNameDetail

                override val headImageView: ImageView
                    get() = pageBinding.ivHead

                override val vipBgView: RoundedImageView
                    get() = pageBinding.rivVipBg

                override val loginLayout: LinearLayout
                    get() = pageBinding.llToLogin

                override val openView: AutoFitTextView
                    get() = pageBinding.tvOpen

                override val vipDetailView: SelTextView
                    get() = pageBinding.tvVipDetail

                override val vipNameView: SelTextView
                    get() = pageBinding.tvVipName

                override val vipUserImageView: ImageView
                    get() = pageBinding.ivVipUser
            })
        }

        try {
            if (ChannelUtils.isHuaweiSdk()) {
                App.loginProvider?.let { provider ->
                    provider.prepareLogin(_mActivity)

                    // The prompt shows only when login is available, no user is logged in and the
                    // "LoginDialogNotRemindAgain" flag is unset. A successful login opens the
                    // follow-up page.
                    if (provider.isLoginAvailable() && !AccountUtils.isLoggedIn() && (!MMKV.defaultMMKV().decodeBool("LoginDialogNotRemindAgain", false))) {
                        val ld = LoginDialog(_mActivity, showNotRemindAgain = true)
                        ld.setResultCallback { _: Dialog, success: Boolean ->
                            if (success) {
                                ComponentNavigator.openUloPage()
                            }
                        }
                        ld.show()
                    }
                } ?: run {
                    // Products are cleared on Huawei builds with no login provider and on every
                    // other channel.
                    PayHelper.clearProducts()
                }
            } else {
                PayHelper.clearProducts()
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        // 首次启动时按条件打开会员页或个性化页
        var subscriptionPopupAllowed = true
        // The "firstOpen" flag defaults to true, so a missing key counts as a first open. This
        // method never writes that flag.
        if (MMKV.defaultMMKV().decodeBool("firstOpen", true)) {
            // The VIP-page path needs all four conditions. A null remote bean gives null != false,
            // which is true, so a missing config does not block it. Example: a Xiaomi build on its
            // first entry with the flag unset and no remote bean passes.
            if ((ChannelUtils.isHuaweiSdk() || com.ralsato.common_utils.DeviceBrandUtils.isXiaomiSdk() || com.ralsato.common_utils.DeviceBrandUtils.isUmengSdk()) &&
                (CutoutConfig().enterAppNum == 1) &&
                !CUtils.isMmkvFlagSet() &&
                (AutoOperationConfig.getCurrentRemoteBean()?.isOpenSubscriptionPagePopup() != false)) {
                val isDeepLink = _mActivity.intent.getBooleanExtra(IntentKeys.extraIsDeepLink, false)
                // The VIP page opens only when no personalization is pending, the launch is not a
                // deep link and the enter count is 0.
                if(!MMKV.defaultMMKV().decodeBool("openIndividuation", false) && !isDeepLink && AutoOperationConfig.getEnterAppCount() == 0){
                    ComponentNavigator.openVipPage("启动时开屏",false)
                }
            } else {
                subscriptionPopupAllowed = false
            }
            if (MMKV.defaultMMKV().decodeBool("openIndividuation", false)) {
                // The personalization page opens only while the top activity's class name contains
                // "MainActivity".
                val topActivity: String = ActivityUtils.getTopActivity().javaClass.name
                if (topActivity.contains("MainActivity")) {
                    ComponentNavigator.openIndividuation(subscriptionPopupAllowed)
                }
            }
        }
        // 未完成账号升级时登出已登录用户
        if(ChannelUtils.isHuaweiSdk()){
            if (!AccountUtils.isUpdateAccount()) {
                if (AccountUtils.isLoggedIn()) {
                    AccountUtils.logout(_mActivity)
                    toast(R.string.update_account_service_tip)
                }
                AccountUtils.setUpdateAccountPending()
            }
        }
    }
    /**
     * Refreshes the user info once the lazy view initialization has finished.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        userInfoCtl.refreshUserInfo()
    }

    override fun openDataBind(): Boolean {
        return true
    }
    /**
     * Becoming visible refreshes the user info, and becoming hidden clears it, so the header is
     * rebuilt each time the page is shown.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        LogHelper.logError("setUserVisibleHint："+isVisibleToUser)
        if(isVisibleToUser){
            userInfoCtl.refreshUserInfo()
        } else{
            userInfoCtl.clearInfo()
        }
    }

    /**
     * Every startActivity call in this fragment passes a scene-transition bundle built from
     * _mActivity. That includes the grid clicks and openSettings.
     */
    override fun startActivity(intent: Intent) {
        startActivity(
            intent,
            ActivityOptionsCompat.makeSceneTransitionAnimation(_mActivity).toBundle()
        )
    }
    /**
     * Adds the same scene-transition bundle to result-based launches, such as the login request
     * with code 107.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        startActivityForResult(intent,
            requestCode, ActivityOptionsCompat.makeSceneTransitionAnimation(_mActivity).toBundle()
        )
    }
    companion object{
        const val CODE_106 = 106
        const val CODE_109 = 109
        const val CODE_789 = 789
        const val CODE_790 = 790
        const val CODE_8888 = 8888
        const val CODE_1068 = 1068
    }
    /**
     * Returns true when at least one activity resolves a market: details URI under
     * MATCH_DEFAULT_ONLY. The result depends on an app handling that scheme, not on the id in the
     * URI.
     */
    fun isMarketAvailable(context: Context): Boolean {
        val intent = Intent()
        intent.data = "market://details?id=android.browser".toUri()
        val resolveInfoList = context.packageManager.queryIntentActivities(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        return resolveInfoList.isNotEmpty()
    }

}
