/*
 * Hosts a login screen that first offers a one-key phone-number token login through
 * OneKeyLoginPage and, when that is declined or fails, fades in a pager holding login and register
 * fragments; on some device brands a brand fragment is loaded into id_content instead. A login
 * that completes through the view model's loginResult or through a token exchange runs the same
 * chain: analytics, user event 1001, bind info, member status, result 109, then finish.
 * LoginHelper.loginInProgress is shared by both paths so only one chain runs at a time. Navigation
 * params read through CCUtil decide whether back is allowed and whether the CC caller must be
 * answered.
 */
package com.ralsato.account.activity

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.blankj.utilcode.util.LogUtils
import com.ralsato.account.App
import com.ralsato.account.R
import com.ralsato.account.databinding.LoginLayoutBinding
import com.ralsato.account.fragment.BaseHelper
import com.ralsato.account.fragment.LoginFragment
import com.ralsato.account.fragment.LoginHelper
import com.ralsato.account.fragment.RegisterFragment
import com.ralsato.account.fragment.XiaomiLogin
import com.ralsato.account.moudle.v2.BindModel
import com.ralsato.account.moudle.v2.LoginModel
import com.ralsato.account.moudle.v2.MemberModel
import com.ralsato.account.utils.UserSession
import com.ralsato.account.viewmodel.LoginViewModel
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.utils.ConfirmDialogHelper
import com.ralsato.common_utils.DeviceBrandUtils
import com.mobile.auth.gatewayauth.model.TokenRet
import analytics.Analytics
import app.darkmode.DarkModeState
import app.events.UiEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.yokeyword.fragmentation.SupportFragment

@Deprecated("use NewLoginActivity instead")
class LoginActivity : BaseDBActivity<LoginLayoutBinding>() {

    val viewModel by viewModels<LoginViewModel>()

    /**
     * When true, back presses are swallowed and the page can only close through a login or token
     * outcome.
     */
    var noClose = false
    var needPhoneLogin = false
    var noShowOtherLogin = false
    /**
     * Set to true by token code 600001 and reset by every other token outcome.
     */
    var loginPending = false
    /**
     * Set once a brand-specific fragment fills id_content, so initUi does not also build the
     * pager.
     */
    var pagerInitialized = false
    /**
     * Created in startOneKeyLogin; loginResult state 2 reuses it to ask for a fresh token, and
     * does nothing while it is still null.
     */
    var phoneTokenManager: OneKeyLoginPage? = null

    override fun getLayoutResId(): Int {
        return R.layout.login_layout
    }

    override fun initUi() {
        // Read here because the adapter's LoginFragment is built from this flag when the pager is
        // created.
        noShowOtherLogin = intent.getBooleanExtra(KEY_NO_SHOW_OTHER_LOGIN, false)
        if (!pagerInitialized) {
            initPager()
        }
    }

    /**
     * Forwards results to the pager's fragments. The adapter returns its stored instances, so
     * these are the live fragments.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The adapter is null when a brand fragment replaced the pager, and the result is then
        // dropped.
        val adapter = binding!!.vpMain.adapter as FragmentPagerAdapter?
        if (adapter != null) {
            // Request code 111 goes to page 1 (the register page); every other code goes to page
            // 0, cast to LoginFragment.
            if (requestCode == 111) {
                val fragment = adapter.getItem(1)
                fragment.onActivityResult(requestCode, resultCode, data)
            } else {
                val fragment = adapter.getItem(0) as LoginFragment
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onBackPressedSupport() {
        if (!noClose) {
            // Read on each press rather than cached; when ASYN is set the CC caller receives
            // CCResult.ᴵᴵ(false) before the page finishes.
            val asyn =
                CCUtil.getNavigateParam(this, "ASYN", false)
            if (asyn as Boolean) {
                CC.sendCCResult(
                    CCUtil.getNavigateCallId(this@LoginActivity),
                    CCResult.ᴵᴵ(false)
                )
            }
            finish()
            super.onBackPressedSupport()
        }
    }

    /**
     * Disabled because onCreate pads the root for the status bar itself.
     */
    override fun isImmersionBarEnable(): Boolean {
        return false
    }

    /**
     * Keeps the shared DarkModeState in step with the system night mode when the configuration
     * changes without recreating the activity.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The mask keeps only the night bits, so other uiMode bits such as the UI type cannot
        // affect the comparison.
        val currentNightMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val isDark = currentNightMode == Configuration.UI_MODE_NIGHT_YES
        darkModeManager.setDarkMode(isDark)
    }

    private lateinit var darkModeManager: DarkModeState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // With edge-to-edge drawing, the root is padded by the status bar height so content starts
        // below it; the insets are returned unchanged so children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.rootLayout) { view, insets ->
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            view.setPadding(0, statusBars.top, 0, 0)
            insets
        }
        val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val isDark = currentNightMode == Configuration.UI_MODE_NIGHT_YES
        darkModeManager = DarkModeState(isDark)
        // Exposes the dark mode state on the root view under the DarkModeManager tag id.
        binding?.root?.setTag(com.ralsato.common_ui.R.id.DarkModeManager, darkModeManager)
        needPhoneLogin =
            CCUtil.getNavigateParam(
                this,
                "need_phone_login",
                false
            ) as Boolean
        // The launcher is set up before the observers so that later launchThreeLogin calls have it
        // ready.
        viewModel.initThreeLoginLauncher(this, needPhoneLogin)
        // States 0 and 1 both run the completion chain; state 2 re-requests a phone token; any
        // other value is ignored.
        viewModel.loginResult.observe(this) { state ->
            when (state) {
                0, 1 -> {
                    // Guards against a second chain while one is running; the token path checks
                    // the same flag.
                    if (!LoginHelper.loginInProgress) {
                        LoginHelper.loginInProgress = true
                        val mid = UserSession.getMemberId()
                        if (mid != null) {
                            Analytics.getPaymentEvent().apply {
                                register(mid)
                                login(mid)
                            }
                        }
                        if(DeviceBrandUtils.isHuaweiSdk()){
                            App.loginProvider?.resetLoginState()
                        }
                        UiEvents.postUserEventType(1001)
                        // Read once here and captured, so the nested callbacks answer the caller
                        // with the value present at login time.
                        val asyn = CCUtil.getNavigateParam(this, "ASYN", false) as Boolean
                        LoginHelper.fetchBindInfo(false, object : BaseHelper.BaseCallback<BindModel>() {
                            override fun onComplete() {
                                super.onComplete()
                                // Unconfined starts the block at once on the current thread.
                                // invokeOnCompletion clears the flag only when the coroutine ends
                                // with an exception or cancellation, because on normal completion
                                // the member-status callbacks clear it themselves.
                                lifecycleScope.launch(Dispatchers.Unconfined) {
                                    if (DeviceBrandUtils.isHuaweiSdk())
                                        App.loginProvider?.checkVip()
                                    LoginHelper.fetchMemberStatus(object : BaseHelper.BaseCallback<MemberModel>() {
                                        // Member-status failure is handled exactly like success:
                                        // the caller still gets true and result 109.
                                        override fun onError(code: Int, msg: String) {
                                            super.onError(code, msg)
                                            if (asyn) {
                                                CC.sendCCResult(CCUtil.getNavigateCallId(this@LoginActivity), CCResult.ᴵᴵ(true))
                                            }
                                            LoginHelper.loginInProgress = false
                                            // Set before finish so the launching activity receives
                                            // 109 as the result code.
                                            setResult(109)
                                            hideLoad()
                                            finish()
                                        }

                                        override fun onSuccess(response: MemberModel) {
                                            if (asyn) {
                                                CC.sendCCResult(CCUtil.getNavigateCallId(this@LoginActivity), CCResult.ᴵᴵ(true))
                                            }
                                            LoginHelper.loginInProgress = false
                                            setResult(109)
                                            hideLoad()
                                            finish()
                                        }
                                    }, null)
                                }.invokeOnCompletion { if (it != null) LoginHelper.loginInProgress = false }
                            }
                        })
                    }
                }
                2 -> {
                    // The activity is attached again before the token request, as startOneKeyLogin
                    // also does.
                    phoneTokenManager?.attachActivity(this)
                    phoneTokenManager?.requestLoginToken()
                }
            }
        }
        // Hides the brand fragment container and shows the pager group, building the pager first
        // if none exists.
        viewModel.loginSuccess.observe(this) {
            if (it) {
                binding?.idContent?.visibility = View.GONE
                showLoginGroup()
            }
        }
        noClose = CCUtil.getNavigateParam(
            this,
            "no_close",
            false
        ) as Boolean
        // When the toast_login param is true, a please-login toast is shown on entry.
        val shouldToast =
            CCUtil.getNavigateParam(this, "toast_login", false).let {
                it as Boolean
            }
        if (shouldToast) {
            toast(R.string.please_login)
        }
        binding!!.ivBack.setOnClickListener {
            onBackPressedSupport()
        }
        // Xiaomi builds load XiaomiLogin in place of the pager; Huawei builds do the same with the
        // provider's fragment, and mark the pager as handled only when a provider exists.
        if (DeviceBrandUtils.isXiaomiSdk()) {
            binding!!.loginGroup.visibility = View.GONE
            loadRootFragment(R.id.id_content, XiaomiLogin())
            pagerInitialized = true
        }
        if (DeviceBrandUtils.isHuaweiSdk()) {
            binding!!.loginGroup.visibility = View.GONE
            App.loginProvider?.let {
                loadRootFragment(R.id.id_content, it.getLoginHuaWeiFragment(needPhoneLogin))
                pagerInitialized = true
            }
        }
    }

    /**
     * Hides the whole screen and shows loading while the token page is up. Every registered
     * callback either finishes the activity or fades the root back in. attachActivity and
     * requestLoginToken run last, so all callbacks are in place before a result can arrive.
     */
    fun startOneKeyLogin() {
        binding!!.root.visibility = View.GONE
        showLoad()
        phoneTokenManager = OneKeyLoginPage().apply {
            setOtherLoginCallback { hideLoad()
                fadeInRoot()
            }
            setSuccessCallback { ret ->
                Log.e("test_", "invoke: " + ret!!.code)
                hideLoad()
                // Code 600001 only marks a pending login: loading is hidden but the root stays
                // hidden. Codes 700000 and 600002 end the page as a cancel, 600000 exchanges the
                // token, and any other code brings the normal screen back.
                if (TextUtils.equals(ret.code, "600001")) {
                    loginPending = true
                } else if (TextUtils.equals(ret.code, "700000")) {
                    loginPending = false
                    hideLoginLoading2()
                    finishLogin()
                } else if (TextUtils.equals(ret.code, "600000")) {
                    // Exchanges the gateway token for a session; on error only the loading is
                    // hidden, leaving the token page to the user.
                    LoginHelper.loginByToken(ret.token, object : BaseHelper.BaseCallback<LoginModel>() {
                        override fun onError(code: Int, msg: String) {
                            super.onError(code, msg)
                            hideLoad()
                        }

                        override fun onSuccess(response: LoginModel) {
                            super.onSuccess(response)
                            // Returns early if the loginResult path already started the completion
                            // chain.
                            if (LoginHelper.loginInProgress) return
                            LoginHelper.loginInProgress = true
                            val mid = UserSession.getMemberId()
                            if (mid != null) {
                                Analytics.getPaymentEvent().apply {
                                    register(mid)
                                    login(mid)
                                }
                            }
                            if(DeviceBrandUtils.isHuaweiSdk()){
                                App.loginProvider?.resetLoginState()
                            }
                            UiEvents.postUserEventType(1001)
                            val asyn = CCUtil.getNavigateParam(this@LoginActivity, "ASYN", false) as Boolean
                            LoginHelper.fetchBindInfo(false, object : BaseHelper.BaseCallback<BindModel>() {
                                override fun onComplete() {
                                    super.onComplete()
                                    lifecycleScope.launch(Dispatchers.Unconfined) {
                                        if (DeviceBrandUtils.isHuaweiSdk())
                                            App.loginProvider?.checkVip()
                                        LoginHelper.fetchMemberStatus(object : BaseHelper.BaseCallback<MemberModel>() {
                                            override fun onError(code: Int, msg: String) {
                                                super.onError(code, msg)
                                                if (asyn) {
                                                    CC.sendCCResult(CCUtil.getNavigateCallId(this@LoginActivity), CCResult.ᴵᴵ(true))
                                                }
                                                LoginHelper.loginInProgress = false
                                                setResult(109)
                                                // The token page is closed before finishing, so it
                                                // does not outlive the activity.
                                                quitLoginPage2()
                                                hideLoad()
                                                finish()
                                            }

                                            override fun onSuccess(response: MemberModel) {
                                                if (asyn) {
                                                    CC.sendCCResult(CCUtil.getNavigateCallId(this@LoginActivity), CCResult.ᴵᴵ(true))
                                                }
                                                LoginHelper.loginInProgress = false
                                                setResult(109)
                                                quitLoginPage2()
                                                hideLoad()
                                                finish()
                                            }
                                        }, null)
                                    }.invokeOnCompletion { if (it != null) LoginHelper.loginInProgress = false }
                                }
                            })
                        }
                    })
                } else if (TextUtils.equals(ret.code, "600002")) {
                    loginPending = false
                    quitLoginPage2()
                    finishLogin()
                } else {
                    loginPending = false
                    hideLoad()
                    hideLoginLoading2()
                    fadeInRoot()
                }
            }
            // Failure code 700000 ends the page like a cancel; any other failure resets the
            // pending flag and shows the normal screen.
            setFailureCallback { ret: TokenRet? ->
                LogUtils.e("setOnTokenFailedListener: " + ret!!.code)
                if (TextUtils.equals(ret.code, "700000")) {
                    loginPending = false
                    quitLoginPage2()
                    finishLogin()
                } else {
                    loginPending = false
                    hideLoad()
                    fadeInRoot()
                }
            }
            // Backing out of the token page closes it and finishes the activity, answering an
            // async caller with false.
            setBackCallback {
                quitLoginPage2()
                finishLogin()
            }
            // Closes the token page first, then starts the third-party flow with id 10103.
            setXmCallback {
                quitLoginPage2()
                viewModel.launchThreeLogin(10103)
            }
            setWxCallback { hasChecked: Boolean ->
                LogUtils.e("rust", "onWxLoginonWxLogin")
                // When hasChecked is true, the user must confirm a hint naming the platform and
                // the login label; only then is the page closed and id 10102 launched. Dismissing
                // the dialog leaves the token page open.
                if (hasChecked) {
                    val msg =
                        getString(
                            com.ralsato.material.R.string.skip_third_hint,
                            getString(R.string.share_wx),
                            getString(R.string.mine_login)
                        )
                    ConfirmDialogHelper.showConfirmDialog(DialogBuildFactory(this@LoginActivity), msg, onConfirm = {
                        quitLoginPage2()
                        viewModel.launchThreeLogin(10102)
                    })
                } else {
                    quitLoginPage2()
                    viewModel.launchThreeLogin(10102)
                }
            }
            setQqCallback { hasChecked: Boolean ->
                LogUtils.e("rust", "onQQLoginonQQLogin")
                // Same flow as the wx callback, with the platform name given as the literal "QQ"
                // and id 10101.
                if (hasChecked) {
                    val msg =
                        getString(
                            com.ralsato.material.R.string.skip_third_hint,
                            "QQ",
                            getString(R.string.mine_login)
                        )
                    ConfirmDialogHelper.showConfirmDialog(
                        DialogBuildFactory(this@LoginActivity),
                        msg,
                        onConfirm = {
                            quitLoginPage2()
                            viewModel.launchThreeLogin(10101)
                        }
                    )
                } else {
                    quitLoginPage2()
                    viewModel.launchThreeLogin(10101)
                }
            }
            attachActivity(this@LoginActivity)
            requestLoginToken()
        }

    }

    /**
     * Alpha is zeroed before the view is made visible, so the root never shows a frame at full
     * opacity. The 250 ms fade then ends by hiding the loading overlay, which stays up until the
     * screen is fully shown.
     */
    private fun fadeInRoot() {
        binding!!.root.alpha = 0f
        binding!!.root.visibility = View.VISIBLE
        binding!!.root.animate().alpha(1f).setDuration(250)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    hideLoad()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            }).start()
    }

    /**
     * Each pager build also starts a new one-key login, so showLoginGroup and initUi both lead to
     * a token request.
     */
    fun initPager() {
        binding?.apply {
            vpMain.adapter = MyAdapter(supportFragmentManager)
            // With two pages, a limit of 2 keeps the register page alive while the login page is
            // shown.
            vpMain.offscreenPageLimit = 2
            tbMain.setViewPager(vpMain)
            startOneKeyLogin()
        }
    }

    /**
     * Fragments are created once in init and returned by getItem, so onActivityResult reaches the
     * same instances the pager shows. Only the visible page is resumed.
     */
    inner class MyAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        var fragments: MutableList<SupportFragment> = ArrayList()

        init {
            // Third-party login entries are hidden when the extra asks for it or on Huawei builds.
            fragments.add(LoginFragment.newInstance(noShowOtherLogin || DeviceBrandUtils.isHuaweiSdk()))
            fragments.add(RegisterFragment.newInstance())
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItemPosition(`object`: Any): Int {
            return (`object` as View).tag as Int
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Position 0 is titled login; every other position is titled register.
            return if (position == 0) resources.getString(R.string.mine_login) else resources.getString(
                R.string.mine_register
            )
        }
    }

    /**
     * Leaves without a login: an async caller gets false, and no result code is set.
     */
    fun finishLogin() {
        val asyn =
            CCUtil.getNavigateParam(this, "ASYN", false) as Boolean
        if (asyn) {
            CC.sendCCResult(CCUtil.getNavigateCallId(this@LoginActivity), CCResult.ᴵᴵ(false))
        }
        finish()
    }

    fun showLoginGroup() {
        binding?.apply {
            // A missing adapter means a brand fragment was showing; building the pager here also
            // starts a one-key login.
            if (vpMain.adapter == null) {
                initPager()
            }
            loginGroup.visibility = View.VISIBLE
        }
    }

    fun selectLoginTab() {
        binding!!.tbMain.setCurrentTab(0, true)
    }

    /**
     * The shortcut broadcast depends only on the session state when the page is destroyed, not on
     * how it closed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (UserSession.isLoggedIn()) {
            val intent = Intent("com.ralsato.account.INIT_SHORTCUT")
            this.sendBroadcast(intent)
        }
    }

    override fun openDataBind(): Boolean {
        return true
    }

    companion object {
        const val KEY_NO_SHOW_OTHER_LOGIN = "isNoShowOtherLogin"

        /**
         * Shared by both starters so they open the same explicit intent.
         */
        private fun createIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
        }

        fun start2(context: Context) {
            context.startActivity(createIntent(context))
        }

        /**
         * The extra is read in initUi before the pager's login fragment is created.
         */
        fun startWithNoShowOtherLogin(context: Context, isNoShowOtherLogin: Boolean) {
            val intent = createIntent(context)
            intent.putExtra(KEY_NO_SHOW_OTHER_LOGIN, isNoShowOtherLogin)
            context.startActivity(intent)
        }
    }
}
