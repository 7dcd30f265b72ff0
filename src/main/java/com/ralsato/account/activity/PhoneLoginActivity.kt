/*
 * Lets a user sign in with a phone number and a texted code. The country-code field opens a picker
 * whose reply rewrites the field. The code button sends a code and locks itself for 60 seconds,
 * and the login button submits number and code, then finishes with result 106 on success. The
 * countryCode field carries the prefix parsed at code-request time into the later login call.
 * Dark-mode state is built in onCreate from the current configuration, attached to the root view
 * as a tag, and updated by onConfigurationChanged, which relies on onCreate having assigned it
 * first.
 */
package com.ralsato.account.activity

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.darkmode.DarkModeState
import com.ralsato.account.R
import com.ralsato.account.databinding.PhoneLoginLayoutBinding
import com.ralsato.account.fragment.BaseHelper
import com.ralsato.account.fragment.LoginHelper
import com.ralsato.account.moudle.BaseModel
import com.ralsato.account.moudle.v2.LoginModel
import com.ralsato.common_base.BaseDBActivity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.observers.DisposableObserver
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class PhoneLoginActivity : BaseDBActivity<PhoneLoginLayoutBinding>(),View.OnClickListener {
    lateinit var darkModeManager: DarkModeState
    /**
     * Digits of the dialing prefix without the plus sign; it stays 86 until a code request parses
     * the field, and login sends whatever value this holds at that moment.
     */
    var countryCode="86"
    /**
     * Held so a running countdown can be disposed when a new one starts or the activity is
     * destroyed.
     */
    private var countdownObserver: DisposableObserver<Long>? = null

    private fun startCountdown() {
        // The code button stays disabled for the whole run; only onComplete enables it again.
        binding?.codeLabel?.isEnabled=false
        // Disposing the previous observer first keeps two timers from writing the label at once.
        countdownObserver?.dispose()
        countdownObserver = object : DisposableObserver<Long>() {
            override fun onNext(number: Long) {
                // interval emits 0, 1, 2 and so on, and take(60) stops after 59, so tick runs from
                // 59 down to 0: number 0 shows 59s and number 59 shows 0s.
                val tick = 60 - number - 1
                showCountdown(tick)
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
                binding?.codeLabel?.text=getString(R.string.mine_get_code)
                binding?.codeLabel?.isEnabled=true
            }

            private fun showCountdown(tick: Long) {
                binding?.codeLabel?.text=String.format("%ss",tick)
            }
        }
        // The first tick fires at once and later ones each second; observeOn moves the callbacks
        // to the main thread so they may touch views.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(60)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(countdownObserver!!)
    }
    override fun openDataBind(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.phone_login_layout
    }

    override fun initUi() {
        binding?.toolbar?.appBar?.setBackgroundColor(Color.WHITE)
        binding?.toolbar?.backButton?.setOnClickListener(View.OnClickListener { v: View -> onBackPressed() })
        binding?.codeLabel?.setOnClickListener(this)
        binding?.login?.setOnClickListener(this)
        binding?.nameLogin?.setOnClickListener(this)
        binding?.countryCode?.setOnClickListener(this)
        // A non-empty phone extra prefills the number field; a null or empty extra leaves the
        // field blank.
        val stringExtra = intent.getStringExtra("phone")
        if (!TextUtils.isEmpty(stringExtra)) {
            binding!!.name.setText(stringExtra)
        }
    }

    override fun isImmersionBarEnable(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker reply is matched by resultCode 105 alone, whatever requestCode it carries,
        // and a missing or empty code extra leaves the field unchanged.
        if (resultCode == 105 && data != null) {
            val code = data.getStringExtra("code")
            if (code != null && code.isNotEmpty()) {
                binding!!.countryCode.setText("+$code")
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_code -> {

                // Drops the first character, the plus sign written by onActivityResult, so +44
                // becomes 44; a field holding only + gives an empty string and falls back to 86.
                countryCode = binding?.countryCode?.text.toString().substring(1)
                if (countryCode.isEmpty()) {
                    countryCode="86"
                }
                // The countdown starts only when the callback reports success.
                LoginHelper.sendVerificationCode(
                    countryCode, binding?.name?.text?.toString()?.trim(),
                    5, object : BaseHelper.BaseCallback<BaseModel>() {
                        override fun onSuccess(response: BaseModel) {
                            startCountdown()
                        }
                    })
            }
            R.id.tv_login -> {
                // Sends countryCode as it was last parsed when a code was requested, not the
                // field's current text.
                LoginHelper.registerByMobile(
                    countryCode, binding?.name?.text.toString().trim(),
                    binding?.code?.text.toString().trim(),
                    object : BaseHelper.BaseCallback<LoginModel>() {
                        override fun onSuccess(loginModel: LoginModel) {
                            super.onSuccess(loginModel)
                            // Result 106 is set only on this success path, before the activity
                            // closes.
                            setResult(106)
                            finish()
                        }
                    })
            }
            R.id.tv_country_code -> {
                startActivityForResult(
                    Intent(this, SelectAddressActivity::class.java),
                    111
                )
            }
            R.id.tv_name_login -> {
                finish()
            }
            else -> {
                // A click from any view not listed above throws, so each new clickable view needs
                // its own branch here.
                throw IllegalStateException("Unexpected value: " + v.id)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 监听系统深色模式变化
        // 获取当前系统模式
        val nightModeFlags =
            newConfig.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK

        // UI_MODE_NIGHT_UNDEFINED and any other value are treated as light mode.
        when (nightModeFlags) {
            android.content.res.Configuration.UI_MODE_NIGHT_YES -> {
                darkModeManager.setDarkMode(newMode = true)
            }

            android.content.res.Configuration.UI_MODE_NIGHT_NO -> {
                darkModeManager.setDarkMode(newMode = false)
            }

            else -> {
                // 可选：处理未定义或其他情况
                darkModeManager.setDarkMode(newMode = false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // ⭐ 自己处理 WindowInsets
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root) { view, insets ->
            val topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            // Only the top edge gets the status-bar height, and the insets are returned unconsumed
            // so child views still receive them.
            view.setPadding(
                0,
                topInset,  // 重要：避免被状态栏挡住
                0,
                0
            )
            insets
        }

        val nightModeFlags =
            resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK
        val isDark = nightModeFlags == android.content.res.Configuration.UI_MODE_NIGHT_YES
        // The initial state mirrors the system night flag at creation; later changes arrive
        // through onConfigurationChanged.
        darkModeManager = DarkModeState(isDark)
        // Stored as a tag on the root so code that holds the view tree can look the state up by
        // that id.
        binding?.root?.setTag(com.ralsato.common_ui.R.id.DarkModeManager, darkModeManager)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so it no longer updates the label after the activity is gone.
        countdownObserver?.dispose()
    }
}
