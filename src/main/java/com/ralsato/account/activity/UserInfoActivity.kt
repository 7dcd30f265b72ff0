/*
 * Runs the account settings screen: profile fields, phone and password, third-party account
 * bindings, push settings, cache clearing and sign-out or account deregistration. initUi picks
 * which rows of groupLayout are shown from the device SDK brand and the session state, and
 * loadBindState fills the status labels and the four bound flags from the server. onClick reads
 * those flags to choose between an unbind confirmation and a bind flow. The WeChat/QQ bind flows,
 * which run through UMShareAPI, and the Huawei/Xiaomi flows, which run through ThirdPartyLogin,
 * all end in loginThirdParty, which reloads the bind state on success. An avatar change goes from
 * album choice to cropAvatar, then UCrop, then onActivityResult, then setHeadFromUri and
 * uploadHead, while every sign-out path ends in initShortcutAndExit.
 */
package com.ralsato.account.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.account.App
import com.ralsato.account.R
import com.ralsato.account.base.BaseToolBarActivity
import com.ralsato.account.databinding.UserInfoLayoutBinding
import com.ralsato.account.dialog.AlertDialog
import com.ralsato.account.dialog.CodeDialog
import com.ralsato.account.fragment.BaseHelper
import com.ralsato.account.fragment.LoginHelper
import com.ralsato.account.moudle.BaseModel
import com.ralsato.account.moudle.v2.BindModel
import com.ralsato.account.moudle.v2.MemberModel
import com.ralsato.account.net.BaseObserver
import com.ralsato.account.netV2.servicesV2.UserServicesV2
import com.ralsato.account.utilily.CacheManagerJava
import com.ralsato.account.utils.UserSession
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.album.wrapper.AlbumChoiceWrapper
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.utils.ConfirmDialogHelper
import com.ralsato.common_utils.DebugLog
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.ImageDrawUtils
import com.ralsato.common_utils.ThirdPartyLogin
import com.ralsato.common_utils.cache.CacheManager
import com.ralsato.material.bean.isEmpty
import com.ralsato.material.bean.toImageSource
import com.kaopiz.kprogresshud.KProgressHUD
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import com.yalantis.ucrop.UCrop
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.config4.ComponentNavigator
import app.dialog2.SuperDialog
import app.events.UiEvents
import java.io.File
import java.net.URI
import java.net.URISyntaxException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 用户信息页面
 *
 * 包含：个人信息编辑、账号绑定（微信/QQ/华为/小米）、设置（推送/缓存/功能类型）
 */
class UserInfoActivity : BaseToolBarActivity<UserInfoLayoutBinding>(), View.OnClickListener {

    /**
     * Created lazily in initUi, but only on the branch past the Huawei no-token early return; on
     * that branch it stays null, and dismissLoading and hideLoading then do nothing through the
     * safe call.
     */
    private var loadingHud: KProgressHUD? = null
    /**
     * Assigned in onCreate and dereferenced with !! in onClick, so the reset-phone row depends on
     * onCreate having run first.
     */
    private var bindPhoneLauncher: ActivityResultLauncher<Bundle>? = null

    /**
     * These four flags stay false until loadBindState succeeds, so until then every tap on a
     * binding row takes the bind path rather than the unbind confirmation.
     */
    var wechatBound = false
    var qqBound = false
    var huaweiBound = false
    var xiaomiBound = false
    /**
     * Holds the label for an empty cache, set to "0.0kb" in initUi; clearing is skipped while the
     * shown size equals it, and it is shown again after a clear.
     */
    private var cacheSize: String? = null
    /**
     * Set to 10104 by bindHuawei and 10103 by bindXiaomi, and otherwise 0; onActivityResult passes
     * this field, not its own parameter of the same name, to LoginHelper.handleActivityResult.
     */
    var requestCode = 0

    override fun getLayoutResId(): Int = R.layout.user_info_layout

    override fun openDataBind(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // With edge-to-edge drawing the root layout would sit under the status bar, so only a top
        // padding equal to the status bar height is applied; the insets are returned unconsumed so
        // child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.rootLayout) { v, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(0, statusBarInsets.top, 0, 0)
            insets
        }
        setBinding(binding!!.toolbar)
        setToolbarColor(Color.WHITE)

        // The first callback rebuilds the whole screen through initUi once the phone flow reports
        // back; the second callback is empty.
        bindPhoneLauncher = BindPhoneActivity.createLauncher(this, false, { initUi() }, {})
    }

    override fun isImmersionBarEnable(): Boolean = false

    override fun initUi() {
        // Reset on every initUi call, so the clear-cache comparison in onClick always checks
        // against this exact label.
        cacheSize = "0.0kb"
        setupClickListeners()

        binding?.run {
            // The Xiaomi row shows only on Xiaomi SDK builds, and the Huawei row starts hidden and
            // is shown further down only on Huawei SDK builds with a valid token.
            xmBindLayout.visibility = if (DeviceBrandUtils.isXiaomiSdk()) View.VISIBLE else View.GONE
            hwBindLayout.visibility = View.GONE
            if (DeviceBrandUtils.isHuaweiSdk()) {
                // On Huawei builds without a valid token, the push, clear-cache, code and fun-type
                // rows are left as they are. Every other row is hidden unless loginProvider
                // reports a login and the row is sign-out, logout or reset-phone. For example,
                // when logged in through the provider those three stay visible and reset-phone is
                // relabelled as bind phone; when not logged in, they are hidden too.
                if (!UserSession.isTokenValid()) {
                    for (i in 0 until groupLayout.childCount) {
                        val v = groupLayout.getChildAt(i)
                        if (v === pushSettingLayout || v === clearCacheLayout
                            || v === codeLayout || v === funTypeLayout
                        ) continue
                        if (!App.loginProvider.isLogin() || (v !== signOutLayout
                                && v !== logoutLayout && v !== resetPhoneLayout)
                        ) {
                            v.visibility = View.GONE
                        } else if (v === resetPhoneLayout) {
                            phoneStatusText.text = getString(R.string.mine_bind_phone)
                        }
                    }
                    // These two rows are forced visible after the loop. The return then skips the
                    // HUD creation, the bind-state load and the cache-size query for this branch.
                    personalInfoLayout.visibility = View.VISIBLE
                    infoShareLayout.visibility = View.VISIBLE
                    return
                }
                hwBindLayout.visibility = View.VISIBLE
            }
            wxBindLayout.visibility = View.VISIBLE
            qqBindLayout.visibility = View.VISIBLE
            toolbar.appBar.setBackgroundColor(Color.WHITE)

            // Built only once, so repeated initUi calls, such as from the bind-phone launcher
            // callback, reuse the same HUD.
            if (loadingHud == null) {
                loadingHud = KProgressHUD.create(this@UserInfoActivity)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .ᐧ(true).ˑ(1).ⁱ(0.2f)
            }

            nicknameText.text = UserSession.getMemberName()
            phoneText.text = UserSession.getMobile()

            // The bind state is fetched only when both the login flag and the token are valid, and
            // the change-password row appears only for password logins.
            if (UserSession.isLoggedIn() && UserSession.isTokenValid()) {
                loadBindState()
                if (UserSession.isPsdLogin()) resetPsdLayout.visibility = View.VISIBLE
                else resetPsdLayout.visibility = View.GONE
            } else {
                // Without a valid session, every row except push setting, clear cache and code is
                // hidden by id, including the fun-type row that the Huawei branch above leaves
                // alone.
                binding!!.run {
                    for (i in 0 until groupLayout.childCount) {
                        val v = groupLayout.getChildAt(i)
                        if (v.id != R.id.ll_push_setting && v.id != R.id.ll_clearCache && v.id != R.id.ll_code) {
                            v.visibility = View.GONE
                        }
                    }
                }
            }
            // The size arrives asynchronously, so the isDestroyed check keeps the callback from
            // writing to views of a destroyed activity.
            CacheManagerJava.getCacheSize { size ->
                if (!isDestroyed) cacheSizeText.text = size
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        DebugLog.logError("---------userinfo -onActivityResult---------------------")
        // The field this.requestCode (10103, 10104 or 0) is passed along with the incoming code.
        // When LoginHelper handles the result, the method returns at once, so the checks below,
        // super and the UMShareAPI dispatch are all skipped.
        if (LoginHelper.handleActivityResult(this.requestCode, requestCode, resultCode, data)) return
        when (resultCode) {
            // These branches key on the result code alone, whatever the request code: 123
            // refreshes the nickname from the session and 789 reloads the bindings.
            123 -> binding!!.nicknameText.text = UserSession.getMemberName()
            789 -> loadBindState()
        }
        // UCrop.start(activity) in cropAvatar reports back here; only request code 69 with
        // RESULT_OK and non-null data is treated as a finished crop and uploaded.
        if (resultCode == RESULT_OK && requestCode == 69 && data != null) {
            UCrop.getOutput(data)?.let { setHeadFromUri(it) }
        }
        super.onActivityResult(requestCode, resultCode, data)
        // UMShareAPI needs this forwarding to finish the WeChat and QQ authorisations started in
        // authorizeThirdParty.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View) {
        // Any view id without a branch here reaches the else branch and throws
        // IllegalStateException, so every view registered in setupClickListeners must have a case.
        binding?.run {
            when (v.id) {
                R.id.ll_push_setting -> startActivity(Intent(this@UserInfoActivity, PushSettingActivity::class.java))

                R.id.ll_personal_info_collect ->
                    startActivity(Intent(this@UserInfoActivity, ExtraInfoActivity::class.java)
                        .putExtra("IS_COLLECTION_LIST", true))

                R.id.ll_info_share ->
                    startActivity(Intent(this@UserInfoActivity, ExtraInfoActivity::class.java)
                        .putExtra("IS_COLLECTION_LIST", false))

                R.id.ll_reset_head -> showAvatarDialog()

                // The nickname refresh in onActivityResult depends on result code 123 coming back,
                // not on this request code 109.
                R.id.ll_reset_name -> startActivityForResult(Intent(this@UserInfoActivity, ResetInfoActivity::class.java), 109)

                R.id.ll_reset_phone -> {
                    // The trim predicate drops leading and trailing characters up to the space
                    // character. The label becomes the edit-phone text only when loadBindState
                    // found a bound phone, so any other label, including bind phone, starts the
                    // bind flow.
                    val text = phoneStatusText.text.toString().trim { it <= ' ' }
                    if (text == getString(R.string.mine_edit_phone)) {
                        startActivityForResult(
                            Intent(this@UserInfoActivity, ResetPhoneActivity::class.java).putExtra("edit", true), 158
                        )
                    } else {
                        if (DeviceBrandUtils.isHuaweiSdk()) {
                            ThirdPartyLogin.startLogin(this@UserInfoActivity, null, 10104, object : ThirdPartyLogin.LoginCallback {
                                override fun onLoginSuccess(type: Int, loginUtils: ThirdPartyLogin.LoginHandle, openId: String, token: String, vararg params: Any?) {
                                    // With three extras, params[0], the token, params[1] and
                                    // params[2] go into the bundle in the same order that
                                    // bindHuawei passes them to loginThirdParty. Only the
                                    // params[1] cast is wrapped, so a missing or non-String value
                                    // there falls back to an empty avatar.
                                    if (params.size == 3) {
                                        // The second extra value is optional
                                        var avatar = ""
                                        try {
                                            avatar = params[1] as String
                                        } catch (e: Exception) {
                                        }
                                        bindPhoneLauncher!!.launch(BindPhoneActivity.createBindBundle(
                                            "huawei", openId, params[0] as String,
                                            token, avatar, params[2] as String, false
                                        ))
                                    } else {
                                        // With any other number of extras, only the open id and
                                        // token are passed, and the other string fields are empty.
                                        bindPhoneLauncher!!.launch(BindPhoneActivity.createBindBundle(
                                            "huawei", openId, "", token, "", "", false
                                        ))
                                    }
                                }

                                // A failed Huawei login here does nothing and gives no message.
                                override fun onLoginFailure(type: Int, errorCode: Int, errorMsg: String, vararg params: Any?) {}
                            })
                            // binding?.run takes an inline lambda, so this return leaves onClick
                            // itself and the plain login-bundle launch below does not run on
                            // Huawei builds.
                            return
                        }
                        bindPhoneLauncher!!.launch(BindPhoneActivity.createLoginBundle(false, false))
                    }
                }

                R.id.ll_reset_psd -> startActivityForResult(Intent(this@UserInfoActivity, EditPsdActivity::class.java), 125)

                R.id.ll_bind_wx -> {
                    // A bound account asks for unbind confirmation; an unbound one first shows the
                    // leave-app hint with the platform and action names, and authorises only after
                    // the user confirms.
                    if (wechatBound) showUnbindConfirm("wechat")
                    else ConfirmDialogHelper.showConfirmDialog(
                        DialogBuildFactory(this@UserInfoActivity),
                        getString(
                            com.ralsato.material.R.string.skip_third_hint,
                            getString(R.string.share_wx), getString(R.string.mine_bind_wx)
                        )
                    ) { authorizeThirdParty(SHARE_MEDIA.WEIXIN) }
                }

                R.id.ll_bind_qq -> {
                    if (qqBound) showUnbindConfirm("qq")
                    else ConfirmDialogHelper.showConfirmDialog(
                        DialogBuildFactory(this@UserInfoActivity),
                        getString(com.ralsato.material.R.string.skip_third_hint, "QQ", getString(R.string.mine_bind_qq))
                    ) { authorizeThirdParty(SHARE_MEDIA.QQ) }
                }

                R.id.ll_bind_hw -> {
                    // Huawei and Xiaomi binding start right away, with no hint dialog, unlike
                    // WeChat and QQ.
                    if (huaweiBound) showUnbindConfirm("huawei")
                    else bindHuawei()
                }

                R.id.ll_bind_xm -> {
                    if (xiaomiBound) showUnbindConfirm("xiaomi")
                    else bindXiaomi()
                }

                R.id.ll_fun_type -> ComponentNavigator.openMakeTypeSetting()

                // Huawei SDK builds use a different confirmation message for deregistration.
                R.id.ll_logout ->
                    AlertDialog.newInstance(1003)
                        .setTitleAndMessageRes(
                            R.string.mine_account_logout,
                            if (DeviceBrandUtils.isHuaweiSdk()) R.string.mine_account_logout_dialog_msg_hw
                            else R.string.mine_account_logout_dialog_msg
                        )
                        .setConfirmAndCancelRes(
                            R.string.mine_account_logout_dialog_action_confirm,
                            com.ralsato.common_base.R.string.common_cancel
                        )
                        .setClickListener(object : AlertDialog.OnDialogButtonListener {
                            override fun onConfirm(dialogFragment: DialogFragment, i: Int, et: EditText) {
                                showLoad()
                                // On Huawei builds where the session came from a Huawei login,
                                // startAuth runs first. Each of its callbacks acts only if the
                                // token is no longer valid by the time it fires.
                                if (DeviceBrandUtils.isHuaweiSdk() && App.loginProvider != null && UserSession.isHuaWeiLoginFlag) {
                                    App.loginProvider.startAuth(this@UserInfoActivity, {
                                        if (!UserSession.isTokenValid()) {
                                            toast(R.string.mine_account_logout_success)
                                            hideLoad()
                                            initShortcutAndExit()
                                            dialogFragment.dismissAllowingStateLoss()
                                        }
                                    }, {
                                        if (!UserSession.isTokenValid()) {
                                            toast(R.string.mine_account_logout_error)
                                            hideLoad()
                                            dialogFragment.dismissAllowingStateLoss()
                                        }
                                    })
                                }
                                // This check runs right after startAuth returns, not after its
                                // callbacks fire. While the token is still valid the dialog is
                                // dismissed and the server deregistration is requested. On success
                                // the WeChat and QQ authorisations are deleted before the exit; on
                                // error only the load indicator is ended.
                                if (UserSession.isTokenValid()) {
                                    dialogFragment.dismissAllowingStateLoss()
                                    UserServicesV2.deregister(object : BaseObserver<BaseModel>() {
                                        override fun onError(e: Throwable) {
                                            super.onError(e)
                                            hideLoad()
                                        }
                                        override fun onSuccess(response: BaseModel) {
                                            UMShareAPI.get(this@UserInfoActivity).deleteOauth(this@UserInfoActivity, SHARE_MEDIA.WEIXIN, null)
                                            UMShareAPI.get(this@UserInfoActivity).deleteOauth(this@UserInfoActivity, SHARE_MEDIA.QQ, null)
                                            toast(R.string.mine_account_logout_success)
                                            initShortcutAndExit()
                                        }
                                    })
                                }
                            }
                            // Cancelling only closes the dialog and leaves the session untouched.
                            override fun onCancel(dialogFragment: DialogFragment, i: Int, et: EditText) {
                                dialogFragment.dismissAllowingStateLoss()
                            }
                        }).show(supportFragmentManager, "logout")

                // Signs out locally with no server call: both UMShare authorisations are deleted,
                // the session is cleared through initShortcutAndExit, and false is posted to
                // UiEvents.toastBoolean.
                R.id.tv_loginOut -> {
                    hideLoading()
                    UMShareAPI.get(this@UserInfoActivity).deleteOauth(this@UserInfoActivity, SHARE_MEDIA.WEIXIN, null)
                    UMShareAPI.get(this@UserInfoActivity).deleteOauth(this@UserInfoActivity, SHARE_MEDIA.QQ, null)
                    initShortcutAndExit()
                    UiEvents.toastBoolean.post(false)
                }

                R.id.ll_clearCache -> {
                    val size = cacheSizeText.text.toString()
                    // Clearing runs only when the label is non-empty and differs from cacheSize.
                    // For example, a label of "12.3MB" triggers deleteCache and is then replaced
                    // by "0.0kb", while a label of "0.0kb" does nothing.
                    if (!TextUtils.isEmpty(size) && size != cacheSize) {
                        hideLoading()
                        CacheManager.getInstance()
                            .deleteCache { _ -> if (!isDestroyed) { cacheSizeText.text = cacheSize; dismissLoading(); ToastUtils.showShort(R.string.success_clear) } }
                    }
                }

                R.id.ll_code -> CodeDialog.createDialog(this@UserInfoActivity)
                else -> throw IllegalStateException("Unexpected value: " + v.id)
            }
        }
    }

    /**
     * Each view registered here needs a matching branch in onClick, which throws on unknown ids.
     */
    private fun setupClickListeners() {
        binding?.run {
            pushSettingLayout.setOnClickListener(this@UserInfoActivity)
            resetHeadLayout.setOnClickListener(this@UserInfoActivity)
            resetNameLayout.setOnClickListener(this@UserInfoActivity)
            resetPhoneLayout.setOnClickListener(this@UserInfoActivity)
            resetPsdLayout.setOnClickListener(this@UserInfoActivity)
            wxBindLayout.setOnClickListener(this@UserInfoActivity)
            hwBindLayout.setOnClickListener(this@UserInfoActivity)
            xmBindLayout.setOnClickListener(this@UserInfoActivity)
            qqBindLayout.setOnClickListener(this@UserInfoActivity)
            loginOutText.setOnClickListener(this@UserInfoActivity)
            logoutLayout.setOnClickListener(this@UserInfoActivity)
            clearCacheLayout.setOnClickListener(this@UserInfoActivity)
            codeLayout.setOnClickListener(this@UserInfoActivity)
            personalInfoLayout.setOnClickListener(this@UserInfoActivity)
            infoShareLayout.setOnClickListener(this@UserInfoActivity)
            // A fun-make type of -1 hides the row; the listener is still attached either way.
            if (UserSession.getFunMakeType() == -1) {
                funTypeLayout.visibility = View.GONE
            } else {
                funTypeLayout.visibility = View.VISIBLE
            }
            funTypeLayout.setOnClickListener(this@UserInfoActivity)
        }
    }

    /**
     * The session is cleared before the broadcast. finish is posted 1000 ms later through
     * logoutLayout, so it is only scheduled while the binding exists.
     */
    private fun initShortcutAndExit() {
        dismissLoading()
        UserSession.logout(this)
        sendBroadcast(Intent("com.ralsato.account.INIT_SHORTCUT"))
        binding?.logoutLayout?.postDelayed({ finish() }, 1000)
    }

    /**
     * Builds a bottom sheet style picker: the window is full width, wrap height, and its y offset
     * is set to the display height. The dialog is shown before its button listeners are attached.
     */
    private fun showAvatarDialog() {
        val view = layoutInflater.inflate(R.layout.photo_choose_dialog, null)
        val dialog = Dialog(this, R.style.transparentFrameWindowStyle).apply {
            setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val window = this.window!!
            window.setWindowAnimations(R.style.main_menu_animstyle)
            val lp = window.attributes
            lp.x = 0; lp.y = windowManager.defaultDisplay.height
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            onWindowAttributesChanged(lp)
            setCanceledOnTouchOutside(true)
            show()
        }
        val galleryButton = view.findViewById<View>(R.id.gallery_pup) as Button
        val photographButton = view.findViewById<View>(R.id.photograph_pup) as Button
        (view.findViewById<View>(R.id.cancel_pup) as Button).setOnClickListener { dialog.dismiss() }
        // Both buttons close the dialog and then open an album choice, createAlbumChoice here and
        // createDefaultChoice for the gallery button. An empty pick is ignored, and any other pick
        // has its URI sent to cropAvatar.
        photographButton.setOnClickListener {
            dialog.dismiss()
            AlbumChoiceFactory.createAlbumChoice(this@UserInfoActivity)
                .observeSingle {
                    if (it.isEmpty()) return@observeSingle
                    cropAvatar(this@UserInfoActivity, it.toImageSource()!!.getUri())
                }.start()
        }
        galleryButton.setOnClickListener {
            dialog.dismiss()
            AlbumChoiceFactory.createDefaultChoice(this@UserInfoActivity)
                .observeSingle {
                    if (it.isEmpty()) return@observeSingle
                    cropAvatar(this@UserInfoActivity, it.toImageSource()!!.getUri())
                }.start()
        }
    }

    /**
     * Does nothing while loadingHud is null.
     */
    private fun dismissLoading() { loadingHud?.ˎ() }

    /**
     * Any type outside the four known ones gets a message with an empty name, but that type is
     * still passed to unbind.
     */
    private fun showUnbindConfirm(type: String) {
        val message = when (type) {
            "wechat" -> getString(R.string.unbind_hint, getString(R.string.mine_wx))
            "qq" -> getString(R.string.unbind_hint, getString(R.string.mine_qq))
            "huawei" -> getString(R.string.unbind_hint, getString(R.string.mine_hw))
            "xiaomi" -> getString(R.string.unbind_hint, getString(R.string.mine_xm))
            else -> getString(R.string.unbind_hint, "")
        }
        // Using the DialogBuilder to show the confirm dialog
        val builder = DialogBuildFactory(this)
        val messageBuilder = builder.createMessageBuilder()
            .setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title)
        val dialog = messageBuilder
            .setIconText(message)
            .setNeutralResId(com.ralsato.common_ui.R.string.dialog_confirm)
            .setPositiveResId(com.ralsato.common_ui.R.string.dialog_cancel)
            .setEnabled(false)
            .build()
        // Touching outside does not close this dialog; it closes only through its button
        // callbacks.
        dialog.dialog.setCanceledOnTouchOutside(false)
        // onTopClick is the only callback that unbinds, then dismisses; onConfirmClick only
        // dismisses, and onCancelClick does nothing.
        dialog.textViewListener = (object : SuperDialog.TextViewListener {
            override fun onCancelClick(textView: TextView) {}
            override fun onTopClick(textView: TextView) { unbind(type); dialog.dismiss() }
            override fun onConfirmClick(textView: TextView) { dialog.dismiss() }
        })
        dialog.show()
    }

    // ─── Bind state ────────────────────────────────────

    private fun loadBindState() {
        // Nothing changes when response.data is null. Because the flags are written inside
        // binding?.run, a null binding also leaves the four bound flags unchanged.
        LoginHelper.getBindStatus(object : BaseHelper.BaseCallback<BindModel>() {
            override fun onSuccess(response: BindModel) {
                binding?.run {
                    response.data?.run {
                        // A bound phone is saved to the session and sets the edit-phone label,
                        // which onClick compares against to choose between editing and binding.
                        if (isBindMobile) {
                            UserSession.setPhoneNumber(mobile)
                            phoneStatusText.text = getString(R.string.mine_edit_phone)
                            phoneText.text = mobile
                        } else {
                            phoneText.text = ""
                            phoneStatusText.text = getString(R.string.mine_bind_phone)
                        }
                        wxStatusText.text = if (isBindWechat) getString(R.string.mine_binded) else getString(R.string.mine_no_bind)
                        qqStatusText.text = if (isBindQQ) getString(R.string.mine_binded) else getString(R.string.mine_no_bind)
                        hwStatusText.text = if (isBindHuawei) getString(R.string.mine_binded) else getString(R.string.mine_no_bind)
                        xmStatusText.text = if (isBindXiaomi) getString(R.string.mine_binded) else getString(R.string.mine_no_bind)
                        this@UserInfoActivity.wechatBound = isBindWechat
                        this@UserInfoActivity.qqBound = isBindQQ
                        this@UserInfoActivity.huaweiBound = isBindHuawei
                        this@UserInfoActivity.xiaomiBound = isBindXiaomi
                    }
                }
            }
        })
    }

    private fun unbind(type: String) {
        // Both completion and error end the loading indicator. Only success reloads the bindings,
        // and unbinding Xiaomi also clears the session's Xiaomi login flag.
        LoginHelper.unbindThirdParty(type, object : BaseHelper.BaseCallback<BaseModel>() {
            override fun onComplete() {
                super.onComplete(); dismissLoading()
            }
            override fun onError(code: Int, msg: String) {
                super.onError(code, msg); dismissLoading()
            }
            override fun onSuccess(response: BaseModel) {
                super.onSuccess(response)
                // The Xiaomi login flag is cleared before the reload, so the session no longer
                // treats the user as a Xiaomi login.
                if (type == "xiaomi") UserSession.setXiaomiLogin(false)
                // The reload is skipped once the activity is destroyed, because the callback can
                // arrive after the screen has closed.
                if (!isDestroyed) loadBindState()
            }
        })
    }

    private fun loginThirdParty(openType: String, openId: String, unionId: String, token: String, avatar: String? = null, nickname: String? = null) {
        // All four bind flows end here. Success refreshes the member state and then reloads the
        // bindings, so the bound flags and labels reflect the new account.
        LoginHelper.bindThirdPartyAccount(openType, openId, unionId, token, avatar, nickname, true, true,
            object : BaseHelper.BaseCallback<BaseModel>() {
                override fun onComplete() { super.onComplete(); dismissLoading() }
                override fun onError(code: Int, msg: String) { super.onError(code, msg); dismissLoading() }
                override fun onSuccess(response: BaseModel) {
                    bindVipOrderDataToMyServices()
                    loadBindState()
                }
            })
    }

    private fun bindVipOrderDataToMyServices() {
        // Runs on the IO dispatcher within lifecycleScope, so the work is cancelled when the
        // activity is destroyed. The member status callback is empty, so its result is not used on
        // this screen.
        lifecycleScope.launch(Dispatchers.IO) {
            App.loginProvider?.resetLoginState()
            LoginHelper.fetchMemberStatus(object : BaseHelper.BaseCallback<MemberModel>() {})
        }
    }

    private fun authorizeThirdParty(media: SHARE_MEDIA) {
        // The share config asks UMShare to authorise before it returns user info, so the map in
        // onComplete comes from a fresh authorisation.
        UMShareAPI.get(this).setShareConfig(UMShareConfig().apply { isNeedAuthOnGetUserInfo(true) })
        UMShareAPI.get(this).getPlatformInfo(this, media, object : UMAuthListener {
            override fun onStart(share_media: SHARE_MEDIA) { hideLoading() }
            override fun onComplete(platform: SHARE_MEDIA, action: Int, map: Map<String, String>) {
                // openid and accessToken are required, because the !! below throws if either is
                // missing. A missing unionid becomes an empty string, and the avatar and name may
                // stay null.
                val openId = map["openid"]; val token = map["accessToken"]
                val unionid = map["unionid"]; val avatar = map["iconurl"]; val name = map["name"]
                dismissLoading()
                // Only QQ maps to "qq"; every other platform is sent as "wechat".
                val type = if (platform == SHARE_MEDIA.QQ) "qq" else "wechat"
                loginThirdParty(type, openId!!, unionid ?: "", token!!, avatar, name)
            }
            override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
                dismissLoading()
                // An error shows the throwable's message as a toast after the loading indicator is
                // ended.
                toast(t.message)
            }
            override fun onCancel(platform: SHARE_MEDIA, action: Int) { dismissLoading() }
        })
    }

    // ─── Bind third-party ──────────────────────────────

    private fun bindHuawei() {
        // Setting the field to 10104 lets onActivityResult hand the Huawei result to LoginHelper
        // before any other handling.
        hideLoading(); requestCode = 10104
        ThirdPartyLogin.startThirdLogin(this, null, 10104, object : ThirdPartyLogin.LoginCallback {
            override fun onLoginSuccess(type: Int, loginUtils: ThirdPartyLogin.LoginHandle, openId: String, token: String, vararg params: Any?) {
                // With three extras, params[0] becomes the union id, params[1] the avatar and
                // params[2] the nickname; any other count binds with only the open id and token.
                if (params.size == 3) {
                    loginThirdParty("huawei", openId, params[0] as String, token, params[1] as String, params[2] as String)
                } else loginThirdParty("huawei", openId, "", token, null, null)
            }
            override fun onLoginFailure(type: Int, errorCode: Int, errorMsg: String, vararg params: Any?) { dismissLoading() }
        })
    }

    private fun bindXiaomi() {
        // Unlike bindHuawei, this flow does not call hideLoading first, and a failed login does
        // nothing.
        requestCode = 10103
        ThirdPartyLogin.startThirdLogin(this, null, 10103, object : ThirdPartyLogin.LoginCallback {
            override fun onLoginSuccess(type: Int, loginUtils: ThirdPartyLogin.LoginHandle, openId: String, token: String, vararg params: Any?) {
                if (params.size == 3) {
                    loginThirdParty("xiaomi", openId, params[0] as String, token, params[1] as String, params[2] as String)
                } else loginThirdParty("xiaomi", openId, "", token, null, null)
            }
            override fun onLoginFailure(type: Int, errorCode: Int, errorMsg: String, vararg params: Any?) {}
        })
    }

    // ─── Avatar ────────────────────────────────────────

    private fun uploadHead(file: File) {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("image", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
        LoginHelper.uploadFile(builder.build(), object : BaseHelper.BaseCallback<BaseModel>() {})
    }

    /**
     * The activity parameter must not be null, because every use dereferences it with !!. The crop
     * output is a timestamped .png in cacheDir, and the result is limited to 400 by 400.
     */
    fun cropAvatar(activity: Activity?, uri: Uri?) {
        val options = UCrop.Options()
        options.apply {
            setToolbarColor(ContextCompat.getColor(activity!!, R.color.main_bg))
            setStatusBarColor(ContextCompat.getColor(activity, R.color.main_bg))
            setHideBottomControls(true); setFreeStyleCropEnabled(true); setCircleDimmedLayer(true)
        }
        val headFile = File(cacheDir, System.currentTimeMillis().toString() + ".png")
        // The return value of this call is not used; the crop target given to UCrop below is
        // Uri.fromFile(headFile).
        ImageDrawUtils.imageUriFromFile(headFile, activity!!)
        // On Android Q and newer, a MediaStore image row under DCIM/Camera is inserted and, if the
        // insert returns a URI, deleted straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "knockout-" + System.currentTimeMillis() + ".png")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera")
        })?.let { contentResolver.delete(it, null, null) }
        UCrop.of(uri!!, Uri.fromFile(headFile)).withMaxResultSize(400, 400)
            .withOptions(options).start(activity!!)
    }

    private fun setHeadFromUri(uri: Uri) {
        // The crop output comes from Uri.fromFile in cropAvatar, so it is converted back to a File
        // through java.net.URI. A URISyntaxException is only printed and the upload is skipped.
        try { uploadHead(File(URI(uri.toString()))) } catch (e: URISyntaxException) { e.printStackTrace() }
    }

    // ─── Helpers ───────────────────────────────────────

    private fun hideLoading() {
        // ʼʼ is called on the HUD only while the activity is not finishing, and nothing happens
        // while loadingHud is null.
        loadingHud?.run { if (!isFinishing) ʼʼ() }
    }
}
