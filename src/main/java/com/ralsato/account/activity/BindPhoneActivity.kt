/*
 * Runs the phone-binding screen: the user picks an area code, requests an SMS code and submits
 * phone and code to LoginHelper.registerByMobile. When the launching intent marks a third-party
 * login, a successful registration is followed by bindThirdPartyAccount with the identity carried
 * in the extras, and only that call's success ends the screen as bound. finishWith is the exit
 * used by both bind callbacks, back and the name-login link: it sets the activity result and, if
 * the screen was opened over the CC bus, answers that call too. Callers build the extras with the
 * companion's bundle helpers and start the screen through Contract, which turns RESULT_OK into
 * true.
 */
package com.ralsato.account.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.ralsato.account.R
import com.ralsato.account.databinding.PhoneLoginLayoutBinding
import com.ralsato.account.fragment.BaseHelper
import com.ralsato.account.fragment.LoginHelper
import com.ralsato.account.moudle.BaseModel
import com.ralsato.account.moudle.v2.LoginModel

/**
 * Binds a phone number: the user logs in with phone and SMS code; after a third-party login that
 * the server answered with 2201 (a phone must be bound first), the third-party account is then
 * bound to it. RESULT_OK when bound, RESULT_CANCELED when the user leaves. Started through the CC
 * bus, it answers the CC call itself.
 */
class BindPhoneActivity : AppCompatActivity() {
    private lateinit var binding: PhoneLoginLayoutBinding
    /**
     * Area code without the plus sign; stays 86 until SelectAddressActivity returns another.
     */
    private var countryCode = "86"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PhoneLoginLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.codeLabel.setOnClickListener { sendCode() }
        binding.login.setOnClickListener { bind() }
        // The name-login link leaves without binding, the same as back.
        binding.nameLogin.setOnClickListener { finishWith(false) }
        binding.countryCode.setOnClickListener {
            // The picked code comes back in onActivityResult under REQUEST_COUNTRY.
            startActivityForResult(Intent(this, SelectAddressActivity::class.java), REQUEST_COUNTRY)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The code extra is read whatever resultCode is; without it the previous code is kept.
        val code = data?.getStringExtra("code")
        if (requestCode == REQUEST_COUNTRY && code != null) {
            countryCode = code
            binding.countryCode.text = "+$code"
        }
    }

    /**
     * Trimmed so spaces typed around the number are not sent.
     */
    private fun phone(): String = binding.name.text.toString().trim()

    private fun sendCode() {
        // The callback overrides no method, so the outcome is left to BaseCallback's own handling.
        LoginHelper.sendVerificationCode(countryCode, phone(), 5, object : BaseHelper.BaseCallback<BaseModel>() {})
    }

    private fun bind() {
        LoginHelper.registerByMobile(countryCode, phone(), binding.code.text.toString().trim(),
            object : BaseHelper.BaseCallback<LoginModel>() {
                override fun onSuccess(response: LoginModel) {
                    // The third-party identity travels in the extras built by buildExtras; without
                    // the third flag the phone login alone counts as bound.
                    val extras = intent.extras
                    // Comparing with true treats missing extras and a false flag alike.
                    if (extras?.getBoolean(KEY_THIRD) != true) {
                        finishWith(true)
                        return
                    }
                    // Missing type, ids or token are sent as empty strings, while nickname and
                    // avatar may stay null; finishWith is reached only from this call's onSuccess.
                    LoginHelper.bindThirdPartyAccount(
                        extras.getString(KEY_TYPE) ?: "",
                        extras.getString(KEY_OPEN_ID) ?: "",
                        extras.getString(KEY_UNION_ID) ?: "",
                        extras.getString(KEY_ACCESS_TOKEN) ?: "",
                        extras.getString(KEY_NICKNAME),
                        extras.getString(KEY_AVATAR),
                        callback = object : BaseHelper.BaseCallback<BaseModel>() {
                            override fun onSuccess(response: BaseModel) {
                                finishWith(true)
                            }
                        })
                }
            })
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back counts as declining to bind, so it also sets RESULT_CANCELED and answers a pending
        // CC call.
        finishWith(false)
    }

    private fun finishWith(bound: Boolean) {
        // The result is set before finish so the launching activity receives it.
        setResult(if (bound) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        // Non-null only when a CC navigate call opened this activity; that call is then completed
        // here with success or an error.
        val callId = CCUtil.getNavigateCallId(this)
        if (callId != null) {
            CC.sendCCResult(callId, if (bound) CCResult.success() else CCResult.error("not bound"))
        }
        finish()
    }

    companion object {
        private const val REQUEST_COUNTRY = 111
        private const val KEY_TYPE = "type"
        private const val KEY_OPEN_ID = "openId"
        private const val KEY_ACCESS_TOKEN = "accessToken"
        private const val KEY_UNION_ID = "unionId"
        private const val KEY_AVATAR = "avatar"
        private const val KEY_NICKNAME = "nickname"
        private const val KEY_THIRD = "third"
        /**
         * Filled in by Contract from the launcher's default when the caller's bundle lacks it.
         */
        private const val KEY_NEED_PHONE = "needPhone"

        /**
         * Null strings are stored as null and read back in bind(), where type, ids and token
         * become empty strings.
         */
        @JvmStatic
        fun buildExtras(
            type: String?, openId: String?, accessToken: String?, unionId: String?,
            avatar: String?, nickname: String?, isThird: Boolean, needPhone: Boolean = false
        ): Bundle = Bundle().apply {
            putString(KEY_TYPE, type)
            putString(KEY_OPEN_ID, openId)
            putString(KEY_ACCESS_TOKEN, accessToken)
            putString(KEY_UNION_ID, unionId)
            putString(KEY_AVATAR, avatar)
            putString(KEY_NICKNAME, nickname)
            putBoolean(KEY_THIRD, isThird)
            putBoolean(KEY_NEED_PHONE, needPhone)
        }

        /**
         * This helper and the two after it return buildExtras's bundle unchanged under other
         * names.
         */
        @JvmStatic
        fun createExtras(
            type: String?, openId: String?, accessToken: String?, unionId: String?,
            avatar: String?, nickname: String?, isThird: Boolean, needPhone: Boolean = false
        ): Bundle = buildExtras(type, openId, accessToken, unionId, avatar, nickname, isThird, needPhone)

        @JvmStatic
        fun createBindBundle(
            type: String?, openId: String?, accessToken: String?, unionId: String?,
            avatar: String?, nickname: String?, isThird: Boolean, needPhone: Boolean = false
        ): Bundle = buildExtras(type, openId, accessToken, unionId, avatar, nickname, isThird, needPhone)

        @JvmStatic
        fun createBindIntent(
            type: String?, openId: String?, accessToken: String?, unionId: String?,
            avatar: String?, nickname: String?, isThird: Boolean, needPhone: Boolean = false
        ): Bundle = buildExtras(type, openId, accessToken, unionId, avatar, nickname, isThird, needPhone)

        /**
         * Carries no identity; with isThird false, bind() treats success as a plain phone login.
         */
        @JvmStatic
        fun createLoginBundle(isThird: Boolean, needPhone: Boolean): Bundle =
            Bundle().apply {
                putBoolean(KEY_THIRD, isThird)
                putBoolean(KEY_NEED_PHONE, needPhone)
            }

        /** Registers the bind screen on [activity]: bound -> [onGoBackOf], left unbound -> [onNoBind]. */
        @JvmStatic
        fun createLauncher(
            activity: ComponentActivity, needPhoneLogin: Boolean,
            onGoBackOf: () -> Unit, onNoBind: () -> Unit
        ): ActivityResultLauncher<Bundle> =
            activity.registerForActivityResult(Contract(needPhoneLogin)) { bound ->
                if (bound) onGoBackOf() else onNoBind()
            }

        /**
         * Delegates to createLauncher with the same arguments.
         */
        @JvmStatic
        fun registerLauncher(
            activity: ComponentActivity, needPhoneLogin: Boolean,
            onGoBackOf: () -> Unit, onNoBind: () -> Unit
        ): ActivityResultLauncher<Bundle> = createLauncher(activity, needPhoneLogin, onGoBackOf, onNoBind)
    }

    /**
     * Turns a Bundle of extras into the bind screen's intent and its result into a Boolean.
     */
    private class Contract(private val needPhoneLogin: Boolean) : ActivityResultContract<Bundle, Boolean>() {
        override fun createIntent(context: Context, input: Bundle): Intent =
            Intent(context, BindPhoneActivity::class.java).putExtras(input).apply {
                // A needPhone value already in the bundle wins over the launcher's default.
                if (!input.containsKey(KEY_NEED_PHONE)) putExtra(KEY_NEED_PHONE, needPhoneLogin)
            }

        /**
         * Any result other than RESULT_OK, including back, is false.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
    }
}
