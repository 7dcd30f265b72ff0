/*
 * Holds the account screen's display state in one StateFlow of LoginResult and keeps it in step
 * with UserSession, LoginHelper network replies and a brand-SDK login. onActivityResume ignores
 * resumes closer than 2 s apart, then calls refreshUserInfo and refreshMemberStatus;
 * loadFunctionItems builds the function list once and subscribes to user events that trigger the
 * same two refreshes. onItemClick dispatches on a list item's title resource id to screens,
 * dialogs or share flows. Every write goes through copy() of the current value, so each update
 * changes only the fields it names. registerFeedbackCallbacks routes named permission prompts into
 * confirm dialogs.
 */
package com.ralsato.account.viewmodel

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation3.runtime.NavKey

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.account.App
import com.ralsato.account.R
import com.ralsato.account.activity.AboutActivity
import com.ralsato.account.activity.BuyRecordListActivity
import com.ralsato.account.activity.ContactCustomerServiceActivity
import com.ralsato.account.activity.SettingActivity
import com.ralsato.account.activity.TermsAgreementActivity
import com.ralsato.account.activity.UserInfoActivity
import com.ralsato.account.bean.AccountFunBean
import com.ralsato.account.dialog.LogDialog
import com.ralsato.account.dialog.invite_firends.InviteFriendsDialog
import com.ralsato.account.fragment.BaseHelper
import com.ralsato.account.fragment.LoginHelper
import com.ralsato.account.moudle.v2.MemberModel
import com.ralsato.account.moudle.v2.UserInfoModel
import com.ralsato.account.ui.login.NewLoginActivity
import com.ralsato.account.utils.ClickThrottle
import com.ralsato.account.utils.UserSession
import com.ralsato.autooperation.AutoOperation
import com.ralsato.autooperation.AutoOperationConfig
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.share.BottomInviteFriendsDialog
import com.ralsato.common_ui.dialog.share.ShareAppUtils
import com.ralsato.common_ui.utils.ConfirmDialogHelper
import com.ralsato.common_ui.utils.Router
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.MarketUtils
import com.ralsato.common_utils.ThirdPartyLogin
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.jump.UserEvent
import com.ralsato.knockout.DraftRoute
import com.jeremyliao.liveeventbus.LiveEventBus

import app.events.UiEvents
import app.config4.ComponentNavigator
import permission.PermissionCallback
import permission.PermissionManager
import com.ralsato.account.LoginResults.LoginResult

import java.io.File
import java.util.ArrayList
import java.util.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Purpose: Account (Mine) screen
 */
class MineViewModel : ViewModel() {

    // region UI State
    private val uiStateFlow = MutableStateFlow(LoginResult())
    /**
     * Read-only view for the UI; only this class writes uiStateFlow, and each writer replaces the
     * whole value with a copy so fields it does not name keep their last value.
     */
    val uiState = uiStateFlow.asStateFlow()
    // endregion

    // region UI Event
    fun registerFeedbackCallbacks() {
        // Each of the three keys ("camera", "album", "audio_record") maps to its own dialog; the
        // handler ignores the two middle arguments and leaves the callback pending until a dialog
        // button is pressed.
        PermissionManager.register("camera") { context, _, _, callback ->
            showCameraFeedbackDialog(context, callback)
        }

        PermissionManager.register("album") { context, _, _, callback ->
            showAlbumFeedbackDialog(context, callback)
        }

        PermissionManager.register("audio_record") { context, _, _, callback ->
            showAudioFeedbackDialog(context, callback)
        }
    }


    companion object {
        /**
         * Picks one of two market pages. nextInt() spans all ints, including negatives, and an odd
         * negative leaves a remainder of -1, so only even values take the first branch: 8 gives 0
         * and opens the retouch package, while 7 (remainder 1) and -3 (remainder -1) both open the
         * hair package.
         */
        fun openRandomRetouchApp(activity: AppCompatActivity) {
            if (Random().nextInt() % 2 == 0) {
                MarketUtils.openMarketDetails(
                    activity, activity.getString(R.string.photo_retouch_package_name)
                )
            } else {
                MarketUtils.openMarketDetails(
                    activity, activity.getString(R.string.hair_package_name)
                )
            }
        }
    }

    /**
     * The three show*FeedbackDialog methods differ only in the label and hint strings they pass;
     * the title, buttons and callback wiring all come from showFeedbackConfirmDialog.
     */
    private fun showCameraFeedbackDialog(
        context: Context,
        callback: PermissionCallback,
    ) {
        showFeedbackConfirmDialog(
            context = context,
            label = context.getString(com.ralsato.material.R.string.ali_feed_back_camera),
            hint = context.getString(com.ralsato.material.R.string.ali_feed_back_camera_hint),
            callback = callback
        )
    }

    private fun showAlbumFeedbackDialog(
        context: Context,
        callback: PermissionCallback,
    ) {
        showFeedbackConfirmDialog(
            context = context,
            label = context.getString(com.ralsato.material.R.string.ali_feed_back_album),
            hint = context.getString(com.ralsato.material.R.string.ali_feed_back_album_hint),
            callback = callback
        )
    }

    private fun showAudioFeedbackDialog(
        context: Context,
        callback: PermissionCallback,
    ) {
        showFeedbackConfirmDialog(
            context = context,
            label = context.getString(com.ralsato.material.R.string.ali_feed_back_audio),
            hint = context.getString(com.ralsato.material.R.string.ali_feed_back_audio_hint),
            callback = callback
        )
    }

    /**
     * Builds the message by joining label, a fixed middle string and the hint with no separators.
     * Confirm resolves the callback with onGranted and cancel with onDenied. No cancel listener is
     * set, so closing the dialog without a button press resolves neither.
     */
    private fun showFeedbackConfirmDialog(
        context: Context,
        label: String,
        hint: String,
        callback: PermissionCallback,
    ) {
        val dialog = AlertDialog.Builder(context).apply {
            setTitle(context.getString(com.ralsato.material.R.string.ali_feed_back_hint1))

            // For example, label "A", middle text "B" and hint "C" produce the message "ABC", so
            // any spacing must already be inside the string resources.
            setMessage("$label${context.getString(com.ralsato.material.R.string.ali_feed_back_hint2)}${hint}")

            setPositiveButton(context.getString(com.ralsato.common_ui.R.string.dialog_confirm)) { _, _ ->
                onFeedbackConfirm(callback)
            }

            setNegativeButton(
                context.getString(com.ralsato.common_ui.R.string.dialog_cancel)
            ) { _, _ ->
                onFeedbackCancel(callback)
            }
        }
        dialog.show()
    }

    private fun onFeedbackConfirm(callback: PermissionCallback) {
        callback.onGranted()
    }

    private fun onFeedbackCancel(callback: PermissionCallback) {
        callback.onDenied()
    }


    /**
     * 判断是否有应用市场
     */
    private fun isMarketAvailable(context: Context): Boolean {
        val intent = Intent()
        intent.data = Uri.parse("market://details?id=android.browser")
        val resolveInfo =
            context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        // True when at least one matching activity exists; a null or empty result means no market
        // handler, and the grade item then shows a toast instead.
        return !resolveInfo.isNullOrEmpty()
    }

    /**
     * Has three early exits: without a session the identity fields are cleared; when
     * isAppLoggedIn() is true the state is left untouched; and a destroyed activity stops the
     * refresh. Otherwise cached session values are shown first and then replaced by the server
     * reply.
     */
    fun refreshUserInfo(activity: Activity) {
        if (!UserSession.isLoggedIn()) {
            clearUserInfo()
            return
        } else if (UserSession.isAppLoggedIn()) {
            return
        }
        if (activity.isDestroyed) return

        val avatar = UserSession.getAvatar()
        val nickname = UserSession.getMemberName()
        val id = UserSession.getMemberId()
        // The id is shown with a fixed prefix, so member id 123 appears as "ID：123".
        uiStateFlow.value = uiStateFlow.value.copy(
            name = nickname,
            id = "ID：${id}",
            avatar = avatar,
        )

        // Only error code 3 acts, and only while the activity is alive and an AppCompatActivity:
        // the session is logged out and the identity fields are cleared. Every other error code
        // leaves the state as it was.
        LoginHelper.getUserInfo(object : BaseHelper.BaseCallback<UserInfoModel>() {
            override fun onError(code: Int, msg: String) {
                if (code == 3 && !activity.isDestroyed) {
                    if (activity is AppCompatActivity) {
                        UserSession.logout(activity)
                        clearUserInfo()
                    }
                }
            }

            override fun onSuccess(response: UserInfoModel) {
                super.onSuccess(response)
                // A reply without data changes nothing. The session is updated before the
                // destroyed check, so new avatar and name are stored even if the screen is gone.
                response.data?.let { data ->
                    UserSession.setAvatar(data.userAvatar)
                    UserSession.setMemberName(data.userName)
                    if (activity.isDestroyed) return
                    // Values are read back from UserSession rather than taken from the reply, so
                    // the display matches whatever the session stored.
                    val newAvatar = UserSession.getAvatar()
                    val newNickname = UserSession.getMemberName()
                    val newId = UserSession.getMemberId()
                    uiStateFlow.value = uiStateFlow.value.copy(
                        name = newNickname,
                        id = "ID：${newId}",
                        avatar = newAvatar,
                    )
                    // True when a brand SDK is active and its own session flag is set, for example
                    // isXiaomiSdk() together with isXiaomiLogin().
                    val isUnSession =
                        (DeviceBrandUtils.isXiaomiSdk() && UserSession.isXiaomiLogin()) || ((DeviceBrandUtils.isHuaweiSdk() && UserSession.isHuaWeiLogin()))
                    if (isUnSession) {
                        // The `return` leaves onSuccess when the activity is not a
                        // ComponentActivity, because autoLogin needs that type.
                        autoLogin(if (activity is ComponentActivity) activity else return)
                    }
                }

            }
        })

    }


    /**
     * Time in milliseconds of the last resume that was acted on; it starts at 0, so the first
     * resume always passes.
     */
    var lastResumeTime = 0L

    fun onActivityResume(activity: Activity) {

        val currentTime = System.currentTimeMillis()
        // Resumes at 10 000 ms and 11 500 ms differ by 1 500, so the second is dropped; one at 12
        // 100 ms passes. Dropped resumes do not move the stored time.
        if (currentTime - lastResumeTime < 2000) {
            return
        }
        lastResumeTime = currentTime

        val isHW = DeviceBrandUtils.isHuaweiSdk()
        // On isHuaweiSdk() builds with a loginProvider and no session, the provider gets a copy of
        // the current state and the state it returns replaces the flow value.
        if (isHW) {
            if (App.loginProvider != null && !UserSession.isLoggedIn()) {
                uiStateFlow.value = App.loginProvider.processAuthResult(uiStateFlow.value.copy())
            }
        }

        // Both refreshes run on every accepted resume; neither waits for the other.
        refreshUserInfo(activity)
        refreshMemberStatus()
    }

    fun refreshMemberStatus() {
        // isHuaweiSdk() builds count as logged in even without a session, so they always go on to
        // fetch member status.
        val loggedIn = UserSession.isLoggedIn() || DeviceBrandUtils.isHuaweiSdk()
        if (!loggedIn) {
            showNonMemberState()
            return
        }

        if (UserSession.isAppLoggedIn()) {
            return
        }

        // A reply with null data leaves the VIP fields untouched, and no onError override is given
        // here.
        LoginHelper.fetchMemberStatus(object : BaseHelper.BaseCallback<MemberModel>() {
            override fun onSuccess(response: MemberModel) {
                super.onSuccess(response)
                val data = response.data
                if (data != null) {
                    // Starts from the non-member texts and icon. isPMember is checked before
                    // isMember, so a reply with both flags set shows the permanent texts.
                    var vipTitle = R.string.mine_vip_cut
                    var vipButtonText = R.string.mine_open_vip
                    var vipIcon = com.ralsato.common_ui.R.drawable.ic_nonmember
                    var vipDesc: String = App.appContext.getString(R.string.mine_vip_detail)

                    var isVip = false

                    if (data.isPMember) {
                        UserSession.setVipInitialized(true)
                        isVip = true
                        vipButtonText = R.string.mine_seek_vip
                        vipTitle = R.string.mine_permanent_vip
                        vipIcon = com.ralsato.common_ui.R.drawable.ic_has_member
                        vipDesc = App.appContext.getString(R.string.mine_vip_unlock)
                    } else {
                        // In the non-permanent branch the vip-initialized flag mirrors isMember,
                        // so a non-member reply stores false.
                        UserSession.setVipInitialized(data.isMember)
                        if (data.isMember) {
                            isVip = true
                            vipTitle = R.string.mine_super_vip
                            vipButtonText = R.string.mine_renew_vip
                            vipIcon = com.ralsato.common_ui.R.drawable.ic_has_member
                            // The expiry text is validTime followed directly by the expire suffix
                            // string, with no separator.
                            vipDesc = data.validTime + App.appContext.getString(R.string.mine_expire)
                        }
                    }
                    // The title is stored as a resolved string, while vipButton stays a string
                    // resource id for the UI to resolve.
                    uiStateFlow.value = uiStateFlow.value.copy(
                        vipTitle = App.appContext.getString(vipTitle),
                        vipDesc = vipDesc,
                        vipButton = vipButtonText,
                        vipIcon = vipIcon,
                        isVip = isVip
                    )
                }
            }
        })
    }

    fun openUserCenter(activity: Activity) {
        // Fast repeated taps are dropped by ClickThrottle; without a session the login screen
        // opens in place of user info.
        if (ClickThrottle.isFastClick()) return
        if (!UserSession.isLoggedIn()) {
            activity.startActivity(Intent(activity, NewLoginActivity::class.java))
            return
        }
        activity.startActivity(Intent(activity, UserInfoActivity::class.java))
    }

    fun openAccountPageFrom(from: String) {
        if (ClickThrottle.isFastClick()) return
        // `from` tells the VIP page where the user came from; the second argument is always false
        // here.
        ComponentNavigator.openVipPage(from, false)
    }

    fun updateFunctionList(list: List<AccountFunBean>) {
        // Replaces the whole list; the invite-tag observer in loadFunctionItems also pushes
        // through here.
        uiStateFlow.value = uiStateFlow.value.copy(functionList = list)
    }

    fun autoLogin(activity: ComponentActivity) {
        if (activity.isDestroyed) {
            return
        }

        // Chooses the login type code by SDK: 10103 when isXiaomiSdk() is true, otherwise 10104.
        val code = if (DeviceBrandUtils.isXiaomiSdk()) {
            10103
        } else {
            10104
        }
        // The login call starts inside a viewModelScope coroutine on Dispatchers.IO, so it stops
        // with the view model; the activity reference is handed to ThirdPartyLogin.
        viewModelScope.launch(Dispatchers.IO) {
            ThirdPartyLogin.login(
                activity, null, code,
                object : ThirdPartyLogin.LoginCallback {
                    override fun onSuccess(
                        type: Int,
                        loginUtils: ThirdPartyLogin.LoginHandle,
                        openID: String,
                        sessionId: String,
                        vararg params: Any?
                    ) {

                        // On success the Xiaomi-SDK flag is set. On isHuaweiSdk() builds, the flag
                        // is set only when openID matches the stored open id; otherwise the
                        // session is logged out and user event type 1005 is posted.
                        if (DeviceBrandUtils.isXiaomiSdk()) {
                            UserSession.setXiaomiLogin(true)
                        }
                        if (DeviceBrandUtils.isHuaweiSdk()) {
                            if (UserSession.getHwOpenId() == openID) {
                                UserSession.isHuaWeiLoginFlag = true
                            } else {
                                UserSession.logout(activity)
                                UiEvents.postUserEventType(1005)
                            }
                        }
                    }

                    override fun onFailure(
                        type: Int,
                        errorCode: Int,
                        msg: String,
                        vararg params: Any?
                    ) {
                        // On failure the Xiaomi-SDK flag is cleared. On isHuaweiSdk() builds,
                        // error code 2002 logs out and posts event 1005, and any other code only
                        // clears the flag.
                        if (DeviceBrandUtils.isXiaomiSdk()) {
                            UserSession.setXiaomiLogin(false)
                        }
                        if (DeviceBrandUtils.isHuaweiSdk()) {
                            if (errorCode == 2002) {
                                UserSession.logout(activity)
                                UiEvents.postUserEventType(1005)
                            } else {
                                UserSession.isHuaWeiLoginFlag = false
                            }

                        }
                    }
                }
            )
        }
    }

    /**
     * Time of the last handled 1001 user event, used for the one-second throttle below.
     */
    var lastEventTime = 0L
    /**
     * The list is built only while the current list is empty, so later calls keep it. The
     * LiveEventBus observer at the end is added on every call whose activity is a
     * ComponentActivity.
     */
    fun loadFunctionItems(activity: Activity) {
        if (uiStateFlow.value.functionList.isEmpty()) {
            // Titles and images are paired by index, so the two resource arrays must stay in the
            // same order; a missing resource id reads as 0.
            val typedArrayImg = activity.resources.obtainTypedArray(R.array.user_center_function_img)
            val typedArrayTitle =
                activity.resources.obtainTypedArray(R.array.user_center_function_title)

            val imageResId: MutableList<Int> = ArrayList()
            val titles: MutableList<Int> = ArrayList()
            val len = typedArrayTitle.length()
            for (i in 0 until len) {
                // Entries are filtered out before they are added, so skipping one also drops its
                // image and the pairing stays aligned.
                if (DeviceBrandUtils.isHuaweiSdk() && typedArrayTitle.getResourceId(
                        i,
                        0
                    ) == R.string.setting_recommend
                ) {
                    //华为渠道版本隐藏应用推荐
                    continue
                }

                if (!DeviceBrandUtils.isChineseLocaleCached() && typedArrayTitle.getResourceId(
                        i,
                        0
                    ) == R.string.mine_feed_back
                ) {
                    //海外版本隐藏意见反馈
                    continue
                }
                titles.add(typedArrayTitle.getResourceId(i, 0))
                imageResId.add(typedArrayImg.getResourceId(i, 0))
            }
            typedArrayTitle.recycle()
            typedArrayImg.recycle()
            // Map data model and drawable resources
            val localList: MutableList<AccountFunBean> = ArrayList()

            var inviteBean: AccountFunBean? = null
            var inviteImageId = 0

            // Remembers the invite entry and its image for later retitling. The customer-service
            // entry is left out of the list, although onItemClick still handles its title.
            for (i in titles.indices) {
                val funBean = AccountFunBean(imageResId[i], titles[i])
                if (titles[i] == R.string.mine_invite_friends) {
                    inviteBean = funBean
                    inviteImageId = imageResId[i]
                }
                if (titles[i] != R.string.mine_contact_customer_service) {
                    localList.add(funBean)
                }
            }


            if (DeviceBrandUtils.isHuaweiSdk()) {
                // The remote flag defaults to false when no remote config bean is present.
                val isOpenTag = AutoOperationConfig.getCurrentRemoteBean()?.isOpenInviteThePopUpByMine() ?: false
                //如果华为渠道版本进行标签筛选，优化文案
                if (isOpenTag) {
                    // Only a current subscribeTag of "NV" or "NPV" retitles the entry. The bean is
                    // changed in place before the list is pushed, so the first list already
                    // carries the free-VIP title.
                    if (AutoOperation.subscribeTag == "NV" || AutoOperation.subscribeTag == "NPV") {
                        if (inviteBean != null) {
                            inviteBean.titleid = com.ralsato.material.R.string.label_invite_friends_free_vip
                            // Later tag changes swap the title back and forth. Each change edits a
                            // fresh copy of localList, the list built here, not the current flow
                            // value, so the pushed list is rebuilt from it.
                            AutoOperation.observeTag("订阅标签").observe(activity as ComponentActivity) { tagConfig ->
                                var titleId = R.string.mine_invite_friends
                                if (tagConfig.tag == "NV" || tagConfig.tag == "NPV") {
                                    titleId = com.ralsato.material.R.string.label_invite_friends_free_vip
                                } else {
                                    titleId = R.string.mine_invite_friends
                                }
                                // The invite entry is replaced by a new bean in a copy of the
                                // list, and the copy is pushed as the new function list.
                                val index = localList.indexOf(inviteBean)
                                // index is -1 only if the invite bean cannot be found in
                                // localList, and then no update is pushed.
                                if (index != -1) {
                                    val list = ArrayList(localList)
                                    list[index] = AccountFunBean(inviteImageId, titleId)
                                    updateFunctionList(list)
                                }
                            }
                        }
                    }

                }
            }
            // Pushed even when empty; an empty list makes the next call rebuild from the
            // resources.
            updateFunctionList(localList)
        }

        // Activities that are not ComponentActivity get the list but no event observer, because
        // observe needs a lifecycle owner.
        if (activity !is ComponentActivity) return

        LiveEventBus.get(UserEvent::class.java).observe(activity) { user ->
            when (user.type) {
                // Types 1004 and 1005 reset the screen to the non-member state; other unlisted
                // types are ignored.
                1004, 1005 -> {
                    showNonMemberState()
                }

                1001 -> {
                    // Events closer than one second are dropped: at 5 000 ms and 5 400 ms, only
                    // the first refreshes.
                    if (System.currentTimeMillis() - lastEventTime < 1_000) return@observe
                    lastEventTime = System.currentTimeMillis()
                    refreshUserInfo(activity)
                    refreshMemberStatus()
                }
            }
        }
    }

    /**
     * Clears identity, VIP description and VIP flag and restores the non-member title and icon;
     * vipButton and functionList keep their values.
     */
    fun showNonMemberState() {
        uiStateFlow.value = uiStateFlow.value.copy(
            name = null,
            id = null,
            avatar = null,
            vipTitle = App.appContext.getString(R.string.mine_vip_cut),
            vipDesc = null,
            vipIcon = com.ralsato.common_ui.R.drawable.ic_nonmember,
            isVip = false
        )
    }


    /**
     * Lighter than showNonMemberState: it clears identity and isVip but keeps the VIP title,
     * description and icon.
     */
    fun clearUserInfo() {
        uiStateFlow.value = uiStateFlow.value.copy(
            name = null, id = null, avatar = null, isVip = false
        )
    }

    /**
     * Matches on the item's title resource id; ids with no branch do nothing. A `return` inside a
     * branch leaves the whole method, and a RuntimeException from any branch is caught below
     * instead of crashing.
     */
    fun onItemClick(item: AccountFunBean, activity: AppCompatActivity, tabNavigator: (NavKey) -> Unit) {
        try {
            when (item.titleid) {
                R.string.mine_draft -> {  // Draft box
                    LogUtils.e("test__", "点击了草稿箱")
                    tabNavigator(DraftRoute.INSTANCE)
                }

                R.string.mine_invite_friends -> {
                    val inviteFriendsDialog = BottomInviteFriendsDialog()

                    // The provider lambda builds a new ShareAppUtils each time it runs and wires
                    // in the dialog's own shareListener.
                    inviteFriendsDialog.utilsProvider = {
                        ShareAppUtils().apply {
                            shareListener = inviteFriendsDialog.shareListener
                        }
                    }
                    inviteFriendsDialog.showInviteDialog(activity.supportFragmentManager)
                }


                R.string.mine_make_image_type -> {
                    ComponentNavigator.openMakeTypeSetting()
                }

                // The free-VIP title set by loadFunctionItems opens a different invite dialog than
                // the plain invite title.
                com.ralsato.material.R.string.label_invite_friends_free_vip -> {  // Invite friends
                    val inviteFriendsDialog = InviteFriendsDialog(activity,false)
                    inviteFriendsDialog.show()
                }

                com.ralsato.common_ui.R.string.label_help -> {  // Help & Feedback
                    // Runs in viewModelScope, so it is cancelled if the view model is cleared
                    // first.
                    viewModelScope.launch {
                        Router.goToHelpMeInBackground("我的")
                    }
                }

                R.string.mine_set -> {  // More settings
                    activity.startActivity(Intent(activity, SettingActivity::class.java))
                }

                R.string.mine_buy_log -> { // Purchase record
                    // With a session the record list opens. Without one, isHuaweiSdk() builds open
                    // the provider's record activity, or the list when no provider exists, and
                    // other builds open login.
                    if (UserSession.isLoggedIn()) {
                        activity.startActivity(Intent(activity, BuyRecordListActivity::class.java))
                        return
                    }

                    if (DeviceBrandUtils.isHuaweiSdk()) {
                        if (App.loginProvider != null) {
                            activity.startActivity(Intent(activity, App.loginProvider.getRecordActivityClass()))
                        } else {
                            activity.startActivity(Intent(activity, BuyRecordListActivity::class.java))
                        }
                    } else {
                        activity.startActivity(Intent(activity, NewLoginActivity::class.java))
                    }
                }

                R.string.mine_terms_agreement -> { //"使用协议"
                    activity.startActivity(Intent(activity, TermsAgreementActivity::class.java))
                }

                R.string.mine_contact_customer_service -> { //"联系客服"
                    activity.startActivity(Intent(activity, ContactCustomerServiceActivity::class.java))
                }

                R.string.setting_recommend -> {
                    // The hint is filled with two arguments, the literal market label and the
                    // recommend title; pressing confirm runs openRandomRetouchApp.
                    val message = activity.getString(com.ralsato.material.R.string.skip_third_hint,
                        "应用市场",
                        activity.getString(R.string.setting_recommend))

                    // Show dialog
                    ConfirmDialogHelper.showConfirmDialog(
                        DialogBuildFactory(activity), message
                    ) {
                        openRandomRetouchApp(activity)
                    }
                }

                R.string.mine_grade -> {
                    // Uses the application context for the package query, then opens this app's
                    // market comment page or shows a no-market toast.
                    val isOpenMarket = isMarketAvailable(App.appContext)
                    if (isOpenMarket) {
                        MarketUtils.openOwnMarketComment(activity)
                    } else {
                        ToastUtils.showShort(R.string.mine_no_market)
                    }
                }

                R.string.mine_about_us -> {
                    activity.startActivity(Intent(activity, AboutActivity::class.java))
                }

                R.string.mine_feed_back, R.string.mine_feed_back_ai -> {
                    // This inner catch takes any Exception from the navigator, wider than the
                    // RuntimeException caught for the whole method.
                    try {
                        ComponentNavigator.openFeedback()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                R.string.mine_feed_back2 -> {
                    // Crash logs are read from the "MyCrash" cache directory; listFiles returns
                    // null when the path is not a readable directory, and that case shows the same
                    // toast as an empty one.
                    val dir: File = File(FileUtils2.getDiskCacheDir("MyCrash").absolutePath)

                    val files = dir.listFiles()
                    if (files == null || files.size == 0) {
                        ToastUtils.showShort(R.string.warn_no_log_file)
                        return
                    }
                    LogDialog.show(activity, files, object : LogDialog.OnFileSelectedListener {
                        override fun onFileSelected(file: File) {
                            val shareIntent = Intent()
                            shareIntent.action = Intent.ACTION_SEND
                            val contentValues = ContentValues(1)
                            contentValues.put(MediaStore.Images.Media.DATA, file.absolutePath)
                            // The authority is the package name plus ".fileprovider" and must
                            // match a FileProvider declared for the app, or getUriForFile throws
                            // and the outer catch handles it.
                            val uri = FileProvider.getUriForFile(activity,
                                DeviceBrandUtils.getAppInfo().packageName + ".fileprovider",
                                file)
                            if (uri == null) {
                                return
                            }
                            //添加对URI的临时权限
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            // Read and write grants let the receiving app open the content URI,
                            // and NEW_TASK allows a start outside an activity task.
                            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            // The MIME type is always text/plain, whatever the selected file
                            // holds.
                            shareIntent.type = "text/plain" // 设置文件类型
                            // 使用 Intent.createChooser 让用户选择目标应用
                            val chooserIntent =
                                Intent.createChooser(shareIntent, "Choose Client")
                            // 启动 Activity
                            activity.startActivity(Intent.createChooser(shareIntent, "Share to..."))
                        }
                    })
                }
            }
        } catch (r: RuntimeException) {
            // Any RuntimeException from a click branch ends here, leaving only a printed stack
            // trace.
            r.printStackTrace()
        }
    }
}
