/*
 * Keeps a profile header view in step with the signed-in user and their membership, acting as a
 * lifecycle observer of the host activity. bindView must be called first: it stores the view,
 * registers the observer, wires click handlers, resets the header and subscribes to user events.
 * On each resume, and on event type 1001, the load methods run. They first show cached session
 * data, then replace it with results from LoginHelper callbacks, writing those results back to
 * UserSession. The logged-out state, event types 1004 and 1005, and user-info error code 3 all
 * reset the header through clearInfo.
 */
package com.ralsato.account.ctl

import android.content.Intent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.ralsato.account.App
import com.ralsato.account.R
import com.ralsato.account.activity.UserInfoActivity
import com.ralsato.account.fragment.BaseHelper
import com.ralsato.account.fragment.LoginHelper
import com.ralsato.account.moudle.v2.MemberModel
import com.ralsato.account.moudle.v2.RecordData
import com.ralsato.account.moudle.v2.UserInfoModel
import com.ralsato.account.ui.login.NewLoginActivity
import com.ralsato.account.utils.ClickThrottle
import com.ralsato.account.utils.UserSession
import com.ralsato.account.viewmodel.AccountViewModel
import com.ralsato.common_utils.jump.UserEvent
import com.ralsato.common_utils.DeviceBrandUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import imageloader.ImageLoader
import app.config4.ComponentNavigator
import userinfo.UserInfoView

class UserInfoCtl(
    val activity: ComponentActivity,
    val accountViewModel: AccountViewModel
) : DefaultLifecycleObserver {
    /**
     * Set only by bindView, because it is lateinit. Any method here that reads it before bindView
     * throws UninitializedPropertyAccessException.
     */
    lateinit var userInfoView: UserInfoView
    /**
     * Time of the last user event of type 1001 that was acted on. It drives the one-second
     * throttle in onUserEvent.
     */
    var lastEventTime: Long = 0
    /**
     * Time of the last refresh that refreshUserInfo let through. One two-second window is shared
     * by every caller of refreshUserInfo, whether it is called from onResume or elsewhere.
     */
    var lastResumeTime: Long = 0
    val scope: LifecycleCoroutineScope by lazy { activity.lifecycleScope }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // 华为渠道：始终刷新
        if (DeviceBrandUtils.isHuaweiSdk()) {
            refreshUserInfo()
            return
        }
        // 通用渠道：已登录则刷新用户信息和会员信息，未登录则清空
        if (UserSession.isLoggedIn()) {
            refreshUserInfo()
        } else {
            clearInfo()
        }
    }


    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    fun clearInfo() {
        // Stack depth is raised to 10 for this one log call so the error entry shows the call
        // chain that led to the reset. It is then put back to 1 for other logging.
        LogUtils.getConfig().setStackDeep(10)
        LogUtils.e("clearInfo ")
        LogUtils.getConfig().setStackDeep(1)
        // The avatar and badge views may be absent, hence the safe calls. The nickname and ID
        // views are assumed to exist.
        userInfoView.avatar()?.setImageResource(R.drawable.ic_head)
        userInfoView.vipBadge()?.visibility = View.GONE
        userInfoView.nicknameText().setText(R.string.mine_unlogin)
        userInfoView.idText().setText(R.string.mine_tologin)
        // Outside Huawei builds the VIP title, description and icon are reset too. On Huawei
        // builds those views keep whatever they last showed.
        if (!DeviceBrandUtils.isHuaweiSdk()) {
            userInfoView.vipTitleText().setText(R.string.mine_vip_cut)
            userInfoView.vipDescText().setText(R.string.mine_vip_detail)
            userInfoView.memberIcon().setImageResource(com.ralsato.common_ui.R.drawable.ic_nonmember)
        }
    }

    fun loadUserInfo() {
        // 未登录则清空
        if (!UserSession.isLoggedIn()) {
            clearInfo()
            return
        }
        // 应用登录时无需从后台获取
        if (UserSession.isAppLoggedIn()) return
        // 从后台获取用户信息
        userInfoView.let { v ->
            if (activity.isDestroyed) return
            // 先用本地缓存快速展示
            ImageLoader.loadCircle(activity, UserSession.getAvatar(), v.avatar())
            v.nicknameText().text = UserSession.getMemberName()
            v.idText().text = "ID：${UserSession.getMemberId()}"
            // 异步获取最新用户信息
            LoginHelper.getUserInfo(object : BaseHelper.BaseCallback<UserInfoModel>() {
                override fun onSuccess(data: UserInfoModel) {
                    // The session is updated even if the activity has since been destroyed; only
                    // the view updates are skipped. A null payload changes nothing.
                    data.data?.let { user ->
                        UserSession.setAvatar(user.userAvatar)
                        UserSession.setMemberName(user.userName)
                        if (!activity.isDestroyed) {
                            ImageLoader.loadCircle(activity, user.userAvatar, v.avatar())
                            v.nicknameText().text = user.userName
                            v.idText().text = "ID：${UserSession.getMemberId()}"
                            // Auto login needs the build brand and the login source to match. For
                            // example, a Xiaomi build with a Xiaomi login triggers it, but a
                            // Xiaomi build with any other login does not.
                            if (DeviceBrandUtils.isXiaomiSdk() && UserSession.isXiaomiLogin()) {
                                accountViewModel.autoLogin(activity)
                            } else if (DeviceBrandUtils.isHuaweiSdk() && UserSession.isHuaWeiLogin()) {
                                accountViewModel.autoLogin(activity)
                            }
                        }
                    }
                }

                override fun onError(code: Int, msg: String) {
                    // Only error code 3 logs the user out and resets the header. Any other error
                    // leaves the cached values on screen.
                    if (code == 3) {
                        UserSession.logout(activity)
                        clearInfo()
                    }
                }
            })
        }
    }

    fun loadMemberInfo() {
        // Unlike loadUserInfo, a logged-out session returns here without resetting the views.
        if (!UserSession.isLoggedIn()) return
        // 应用登录时无需从后台获取
        if (UserSession.isAppLoggedIn()) return
        // 从后台获取会员信息
        LoginHelper.fetchMemberStatus(object : BaseHelper.BaseCallback<MemberModel>() {
            override fun onSuccess(data: MemberModel) {
                // The whole response is saved before its payload is checked. A null payload saves
                // the model but leaves every view as it was.
                UserSession.saveMember(data)
                userInfoView.let { v ->
                    data.data?.let { memberInfo ->
                        when {
                            // The permanent flag is tested first. A member with both isPMember and
                            // isMember set gets the permanent layout.
                            memberInfo.isPMember -> {
                                // 永久会员
                                UserSession.setVipInitialized(true)
                                // This branch does not set the action text's visibility. It keeps
                                // the VISIBLE state left by showOpenVipEntry or an earlier call.
                                v.vipActionText().setText(R.string.mine_seek_vip)
                                v.vipTitleText().setText(R.string.mine_permanent_vip)
                                v.memberIcon().setImageResource(com.ralsato.common_ui.R.drawable.ic_has_member)
                                v.vipDescText().setText(R.string.mine_vip_unlock)
                                v.vipBadge()?.visibility = View.VISIBLE
                            }

                            memberInfo.isMember -> {
                                // 有效期会员
                                UserSession.setVipInitialized(true)
                                v.vipActionText().visibility = View.VISIBLE
                                v.vipActionText().setText(R.string.mine_renew_vip)
                                v.vipTitleText().setText(R.string.mine_super_vip)
                                v.memberIcon().setImageResource(com.ralsato.common_ui.R.drawable.ic_has_member)
                                val vipName = App.getContext().getString(R.string.mine_expire)
                                // The description is validTime followed directly by the
                                // mine_expire string, with no separator added.
                                v.vipDescText().text = "${memberInfo.validTime}$vipName"
                                v.vipBadge()?.visibility = View.VISIBLE
                            }

                            else -> {
                                // 非会员
                                UserSession.setVipInitialized(false)
                                v.vipActionText().visibility = View.VISIBLE
                                v.vipActionText().setText(R.string.mine_open_vip)
                                v.vipTitleText().setText(R.string.mine_vip_cut)
                                v.vipDescText().setText(R.string.mine_vip_detail)
                                v.memberIcon().setImageResource(com.ralsato.common_ui.R.drawable.ic_nonmember)
                                v.vipBadge()?.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }) { values ->
            checkFirstRecord(values)
        }
    }

    private fun checkFirstRecord(values: List<RecordData>?) {
        // Takes the first record, or null when the list is null or empty.
        val animData = if (values != null && values.size > 0) values.get(0) else null
        if (animData == null) return
    }

    fun bindView(userInfoView: UserInfoView) {
        // The view is stored before addObserver. Registering on an activity that is already
        // resumed dispatches onCreate through onResume at once, and onResume reads userInfoView.
        this.userInfoView = userInfoView
        activity.lifecycle.addObserver(this)
        // In simple mode the two member entries get no click handlers; the profile entry is still
        // wired.
        if (!userInfoView.isSimpleMode()) {
            userInfoView.vipActionText().setOnClickListener { onMemberEntryClick(it) }
            userInfoView.secondaryEntry()?.setOnClickListener { onSecondaryMemberEntryClick(it) }
        }
        userInfoView.profileEntry()?.setOnClickListener { onProfileClick(it) }
        clearInfo()
        // Using the activity as the owner ties the subscription to the activity's lifecycle.
        LiveEventBus.get(UserEvent::class.java).observe(activity, Observer {
            onUserEvent(it)
        })
    }

    private fun onUserEvent(event: UserEvent) {
        when (event.type) {
            1001 -> {
                // The timestamp moves only when an event is acted on. With events at 0, 600 and
                // 1200 ms, the one at 600 is dropped and the one at 1200 runs.
                if (System.currentTimeMillis() - lastEventTime < 1000) return
                lastEventTime = System.currentTimeMillis()
                loadUserInfo()
                loadMemberInfo()
            }

            // Types 1004 and 1005 reset the header; any other type is ignored.
            1004,
            1005 -> clearInfo()
        }
    }

    fun showOpenVipEntry() {
        userInfoView.vipActionText().visibility = View.VISIBLE
        userInfoView.vipActionText().setText(R.string.mine_open_vip)

        // Only logged-out Huawei builds with a login provider present let that provider adjust the
        // entry after the default text is set.
        if (DeviceBrandUtils.isHuaweiSdk() && App.loginProvider != null && !UserSession.isLoggedIn()) {
            App.loginProvider.applyVipEntry(userInfoView)
        }
    }

    /**
     * 刷新用户信息和会员信息，2 秒内的重复调用被忽略
     */
    fun refreshUserInfo() {
        // lastResumeTime starts at 0, so the first call always runs. After a refresh at 0 ms, a
        // call at 1500 ms returns silently and one at 2100 ms runs.
        if (System.currentTimeMillis() - lastResumeTime < 2000) return
        lastResumeTime = System.currentTimeMillis()

        // 默认显示"开通会员"按钮
        showOpenVipEntry()
        // 华为渠道未登录时交给登录提供方检查
        if (DeviceBrandUtils.isHuaweiSdk() && !UserSession.isLoggedIn()) {
            // For a logged-out Huawei user, the provider prepares login before the loads.
            // loadUserInfo then resets the header if the session is still logged out.
            App.loginProvider.prepareLogin(activity)
        }
        loadUserInfo()
        loadMemberInfo()
    }

    fun onProfileClick(view: View) {
        // ClickThrottle is shared, so a recent tap on any throttled entry can swallow this one.
        if (ClickThrottle.isFastClick()) return
        // Logged-out users are sent to the login screen; logged-in users go to the profile screen.
        if (!UserSession.isLoggedIn()) {
            val intent = Intent(activity, NewLoginActivity::class.java)
            activity.startActivity(intent)
            return
        } else {
            val intent = Intent(activity, UserInfoActivity::class.java)
            activity.startActivity(intent)
        }
    }

    private fun onMemberEntryClick(view: View) {
        if (ClickThrottle.isFastClick()) return
        // Both member entries open the same target with identical arguments, so a change to one
        // usually needs the same change in the other.
        ComponentNavigator.openVipOrSdVvWithFlag("我的页面会员入口", false)
    }

    private fun onSecondaryMemberEntryClick(view: View) {
        if (ClickThrottle.isFastClick()) return
        ComponentNavigator.openVipOrSdVvWithFlag("我的页面会员入口", false)
    }
}
