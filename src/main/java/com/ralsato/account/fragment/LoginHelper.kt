/*
 * Coordinates account operations: it checks form input locally, passes third-party sign-in calls
 * to ThirdPartyLogin, and sends requests through the V2 service objects, whose results reach a
 * BaseHelper.BaseCallback through the ApiCallbackWrapper adapter. A successful login writes the
 * token, name, avatar and member id into UserSession through saveLoginData. Calls that need a
 * session are then gated on that token by checkLoggedIn. Member state lives in shared object
 * fields: fetchMemberStatus stores the member and a records callback, then requests order records.
 * The shared recordObserver builds a productId index and pushes a membership bean to
 * AutoOperation, sometimes only after a store-specific pay status query. completeLoginFlow chains
 * bind info, member status and result delivery, and loginInProgress blocks re-entry while that
 * chain runs.
 */
package com.ralsato.account.fragment

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.account.App
import com.ralsato.account.R
import com.ralsato.account.autooperation.MemberPayStatus
import com.ralsato.account.moudle.BaseModel
import com.ralsato.account.moudle.v2.BindModel
import com.ralsato.account.moudle.v2.LoginModel
import com.ralsato.account.moudle.v2.MemberModel
import com.ralsato.account.moudle.v2.PayStatusModel
import com.ralsato.account.moudle.v2.RecordData
import com.ralsato.account.moudle.v2.RecordModel
import com.ralsato.account.moudle.v2.UserInfoModel
import com.ralsato.account.net.BaseObserver
import com.ralsato.account.netV2.servicesV2.LoginServicesV2
import com.ralsato.account.netV2.servicesV2.OrderServicesV2
import com.ralsato.account.netV2.servicesV2.RegisterAndLoginServicesV2
import com.ralsato.account.netV2.servicesV2.RegisterServicesV2
import com.ralsato.account.netV2.servicesV2.SendCodeServicesV2
import com.ralsato.account.netV2.servicesV2.UserServicesV2
import com.ralsato.account.utils.BitmapFileLoader
import com.ralsato.account.utils.DeviceUtils
import com.ralsato.account.utils.UserSession
import com.ralsato.autooperation.AutoOperation
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.ThirdPartyLogin
import analytics.Analytics
import app.events.UiEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody as u1d35u1d35

/**
 * 登录助手类
 */
object LoginHelper {

    /**
     * Last MemberModel stored by fetchMemberStatus and read by recordObserver when it builds
     * MemberPayStatus. When it is null at the time records arrive, the observer still updates the
     * records callback and the index, but pushes nothing to AutoOperation.
     */
    var member: MemberModel? = null
    /**
     * Replaced on every fetchMemberStatus call, so it becomes null when a caller passes no records
     * callback. It receives the raw record list before indexing.
     */
    var recordsCallback: ((List<RecordData>) -> Unit)? = null
    /**
     * Index of the latest record response keyed by productId, replaced whole on each successful
     * response. It is null after a failed record request or clearCache, and records with a null or
     * blank productId are left out.
     */
    var productRecords: HashMap<String, RecordData>? = null
    /**
     * Set by completeLoginFlow. It is cleared only in the onError and onResult overrides inside
     * completeLoginFlow and syncVipStatus, so it stays true until one of those member-status
     * callbacks runs.
     */
    var loginInProgress = false
    /**
     * One shared observer serves every records request, and it reads member and recordsCallback
     * when the response arrives, not when the request was sent. Overlapping fetchMemberStatus
     * calls therefore all use the most recently stored values.
     */
    val recordObserver: BaseObserver<RecordModel> = object : BaseObserver<RecordModel>() {
        override fun onSuccess(response: RecordModel) {
            try {
                val record = response.data
                if (record != null) {
                    // The callback runs before the index is built. An exception it throws lands in
                    // the catch below, which skips both the index update and the member update.
                    recordsCallback?.invoke(record)

                    // Duplicate productIds keep the later record: for records [A "p1", B null, C
                    // "p1"], the map becomes {"p1" -> C}, and B is dropped.
                    val recordMap: HashMap<String, RecordData> = HashMap()
                    for (recordData in record) {
                        val productId = recordData.productId
                        if (!productId.isNullOrBlank()) {
                            recordMap[productId] = recordData
                        }
                    }
                    productRecords = recordMap
                }

                // Exactly one SDK branch is taken, and each looks only at the first record. A
                // branch that does not return falls through to the plain AutoOperation update at
                // the end.
                member?.let { member ->
                    if (DeviceBrandUtils.isXiaomiSdk()) {
                        // Only a first record with payType 16 is treated as an in-app purchase
                        // here. Other payTypes fall through to the plain update.
                        response.data?.firstOrNull()?.let { item ->
                            val xiaomi = item.payType == 16
                            // A matching payType without a productId is reported to analytics, and
                            // then execution still falls through to the plain update.
                            if (xiaomi && item.productId.isNullOrBlank()) {
                                Analytics.instance.reportThrowable(NullPointerException("productId is null ${UserSession.getMemberId()}"))
                            }
                            if (xiaomi) {
                                item.productId?.let { productId ->
                                    // 根据内购更新会员
                                    if (productId.contains("sub")) {
                                        // The pay status query replaces the direct update. On
                                        // success, the bean carries the status response. On
                                        // failure, the showToast override pushes the bean without
                                        // it, so the member is updated whichever way the query
                                        // ends.
                                        OrderServicesV2.observeMiPayStatus(productId, object : BaseObserver<PayStatusModel>() {
                                            override fun showToast(msg: String?, code: Int) {
                                                super.showToast(msg, code)
                                                AutoOperation.updateUserBean(MemberPayStatus(member, response.data))
                                            }

                                            override fun onSuccess(statusResponse: PayStatusModel) {
                                                AutoOperation.updateUserBean(MemberPayStatus(member, response.data, statusResponse))
                                            }
                                        })
                                        // This return leaves onSuccess entirely, because the
                                        // enclosing lambdas are inline. Without it, the plain
                                        // update at the end would also run and the bean would be
                                        // pushed twice.
                                        return
                                    }
                                }
                            }
                        }
                    } else if (DeviceBrandUtils.isUmengSdk()) {
                        // Same shape as the isXiaomiSdk branch, but the check is on payType 12 and
                        // the query goes through observeAliPayStatus.
                        response.data?.firstOrNull()?.let { item ->
                            if (item.payType == 12 && item.productId.isNullOrBlank()) {
                                Analytics.instance.reportThrowable(NullPointerException("productId is null ${UserSession.getMemberId()}"))
                            }
                            if (item.payType == 12) {
                                item.productId?.let { productId ->
                                    // 根据内购更新会员
                                    if (productId.contains("sub")) {
                                        // For a productId containing "sub", the update is deferred
                                        // to this observer. Success passes the status response,
                                        // and failure passes only the member and records.
                                        OrderServicesV2.observeAliPayStatus(
                                            productId,
                                            object : BaseObserver<PayStatusModel>() {
                                                override fun showToast(msg: String?, code: Int) {
                                                    super.showToast(msg, code)
                                                    AutoOperation.updateUserBean(MemberPayStatus(member, response.data))
                                                }

                                                override fun onSuccess(statusResponse: PayStatusModel) {
                                                    AutoOperation.updateUserBean(MemberPayStatus(member, response.data, statusResponse))
                                                }
                                            }
                                        )
                                        // Leaves onSuccess so that the plain update at the end
                                        // does not also fire.
                                        return
                                    }
                                }
                            }
                        }
                    } else if (DeviceBrandUtils.isHuaweiSdk()) {
                        // The isHuaweiSdk branch never reaches AutoOperation. It hands the member
                        // to App.loginProvider when there is one, and otherwise does nothing. Both
                        // paths return.
                        val loginProvider = App.loginProvider
                        if (loginProvider != null) {
                            loginProvider.onMemberUpdated(member)
                            return
                        }
                        return
                    }

                    // Reached on other SDKs, or when the first record does not qualify (wrong
                    // payType, no productId, or a productId without "sub"), or when the data is
                    // null or empty. In the null case, MemberPayStatus receives null records.
                    AutoOperation.updateUserBean(MemberPayStatus(member, response.data))
                }
            } catch (e: Exception) {
                // Failures are printed and reported but not rethrown. The nested try keeps a
                // failure in reporting from escaping the observer.
                e.printStackTrace()
                try {
                    Analytics.instance.reportThrowable(NullPointerException("uploadPayLogObserver is error : ${e.message}   ${UserSession.getMemberId()}"))
                } catch (e: Exception) {
                }
            }
        }

        // A failed records request drops the index, so stale purchases never outlive a failed
        // refresh. The member bean is still pushed, with null records.
        override fun showToast(msg: String?, code: Int) {
            super.showToast(msg, code)
            productRecords = null
            member?.let {
                AutoOperation.updateUserBean(MemberPayStatus(it, null))
            }
        }
    }


    // 登录渠道标识
    @Retention(AnnotationRetention.SOURCE)
    annotation class LoginChannel {
        /**
         * These are string identifiers under an annotation with source-only retention. The
         * delegate methods below take the channel as an Int, not as one of these strings.
         */
        companion object {
            const val channelQq = "qq"
            const val channelWechat = "wechat"
            const val channelHuawei = "huawei"
            const val channelXiaomi = "xiaomi"
            const val channelMz = "mz"
            const val channelOppo = "oppo"
        }
    }


    // 委托方法：第三方登录
    @JvmStatic
    fun startLogin(
        context: Context,
        fragment: Fragment?,
        channel: Int,
        listener: ThirdPartyLogin.LoginCallback
    ) {
        // Passes the fragment through as given, including null, so ThirdPartyLogin decides whether
        // to start from the fragment or from the context.
        ThirdPartyLogin.startThirdPartyLogin(context, fragment, channel, listener)
    }

    // 委托方法：登录到指定渠道
    @JvmStatic
    fun startOtherLogin(
        context: Context,
        fragment: Fragment?,
        channel: Int,
        listener: ThirdPartyLogin.LoginCallback
    ) {
        ThirdPartyLogin.startOtherThirdPartyLogin(context, fragment, channel, listener)
    }

    // 委托方法：处理Activity Result
    @JvmStatic
    fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        webChannel: Int,
        data: Intent?
    ): Boolean {
        // Returns ThirdPartyLogin's answer unchanged.
        return ThirdPartyLogin.handleActivityResult(requestCode, resultCode, webChannel, data)
    }

    @JvmStatic
    fun showAuthPage(channel: Int, activity: AppCompatActivity) {
        ThirdPartyLogin.getAuthPage(channel).showPage(activity)
    }

    @JvmStatic
    fun getAuthSupport(channel: Int): Boolean? {
        // The nullable Boolean is passed through, so callers have to handle null apart from false.
        return ThirdPartyLogin.getAuthSupport(channel)
    }

    @JvmStatic
    fun isSdkAvailable(channel: Int): Boolean {
        return ThirdPartyLogin.isSdkAvailable(channel)
    }

    /**
     * 接口回调包装器，将请求结果转发给 BaseCallback
     */
    abstract class ApiCallbackWrapper<T : BaseModel>(
        var callback: BaseHelper.BaseCallback<T>?,
        val showMessage: Boolean = true,
        val showError: Boolean = true,
        val skipSuccess: Boolean = false
    ) : BaseObserver<T>() {
        /**
         * Runs the base completion first, then tells the callback.
         */
        override fun onComplete() {
            super.onComplete()
            callback?.onComplete()
        }

        /**
         * showError only controls the base toast. onEnd and onError always reach the callback, and
         * a null message is turned into an empty string.
         */
        override fun showToast(msg: String?, code: Int) {
            if (showError) {
                super.showToast(msg, code)
            }
            callback?.onEnd()
            callback?.onError(code, msg ?: "")
        }

        /**
         * The order is onEnd, then onResult unless skipSuccess is set, then onMessage with
         * result.msg if showMessage is set. Callers that set skipSuccess call onResult themselves
         * after checking data, so the callback gets at most one onResult.
         */
        override fun onSuccess(result: T) {
            callback?.onEnd()
            if (!skipSuccess) {
                callback?.onResult(result)
            }
            if (showMessage) {
                callback?.onMessage(result.msg)
            }
        }
    }

    // 获取用户信息
    @JvmStatic
    fun getUserInfo(callback: BaseHelper.BaseCallback<UserInfoModel>?) {
        // With no token, the callback gets onErrorRes and no request is sent.
        if (!checkLoggedIn(callback)) return
        UserServicesV2.getUserInfo(object : ApiCallbackWrapper<UserInfoModel>(callback, showMessage = false) {
            override fun onSuccess(result: UserInfoModel) {
                super.onSuccess(result)
                // After the user info is delivered, bind info is refreshed quietly with an empty
                // callback. Its only lasting effect is storing the phone number in UserSession
                // when one is bound.
                fetchBindInfo(false, object : BaseHelper.BaseCallback<BindModel>() {})
            }
        })
    }


    @JvmStatic
    fun fetchMemberStatus(
        callback: BaseHelper.BaseCallback<MemberModel>? = null,
        recordsCallback: ((List<RecordData>) -> Unit)? = null
    ) {
        if (!checkLoggedIn(callback)) return
        // skipSuccess stops the wrapper's onResult, so onResult comes only from the data check
        // below.
        UserServicesV2.getUserStatus(object : ApiCallbackWrapper<MemberModel>(callback, showMessage = false, skipSuccess = true) {
            override fun showToast(msg: String?, code: Int) {
                super.showToast(msg, code)
            }

            override fun onSuccess(response: MemberModel) {
                super.onSuccess(response)
                // Any exception in this block is swallowed, and in that case the callback gets
                // neither onResult nor onError from this block.
                try {
                    // Both fields are stored before observeRecords so that recordObserver can read
                    // them when the records arrive.
                    member = response
                    this@LoginHelper.recordsCallback = recordsCallback
                    // The records request runs on its own through recordObserver and does not
                    // delay the callback below.
                    OrderServicesV2.observeRecords(recordObserver)
                    UserSession.saveMember(response)
                    // The VIP flag becomes true if isPMember is set, and otherwise copies
                    // isMember: isPMember false with isMember true gives true, and both false
                    // gives false.
                    response.data?.let { member ->
                        if (member.isPMember) {
                            UserSession.setVipInitialized(true)
                        } else {
                            UserSession.setVipInitialized(member.isMember)
                        }
                        callback?.onResult(response)
                    } ?: callback?.onError(-1, "date is null")
                } catch (e: Exception) {

                }
            }
        })
    }

    // 登录-授权页
    @JvmStatic
    fun loginByToken(
        token: String,
        callback: BaseHelper.BaseCallback<LoginModel>?
    ) {
        // No local validation and no onStart here. The token goes straight to the quick mobile
        // login.
        RegisterAndLoginServicesV2.loginByMobileQuick(token,
            object : ApiCallbackWrapper<LoginModel>(callback, skipSuccess = true) {
                override fun onSuccess(result: LoginModel) {
                    super.onSuccess(result)
                    // The session is saved before onResult so that UserSession already holds it
                    // when the callback runs.
                    if (result?.data != null) {
                        // 保存登录信息
                        saveLoginData(result)
                        callback?.onResult(result)
                    } else {
                        callback?.onError(-1, "date is null")
                    }
                }
            })
    }

    // 登录注册-第三方
    @JvmStatic
    fun loginWithThirdParty(
        type: String,
        openId: String,
        unionId: String,
        accessToken: String,
        nickname: String? = null,
        avatar: String? = null,
        UnSub: Boolean = false,
        showLoading: Boolean = true,
        showMessage: Boolean = true,
        callback: BaseHelper.BaseCallback<LoginModel>?
    ) {
        // Only openId and accessToken are required. unionId may be blank.
        if (openId.isBlank() || accessToken.isBlank()) {
            callback?.onErrorRes(R.string.mine_login_fail)
            return
        }
        // onStart fires only when showLoading is set and there is a callback.
        if (showLoading && callback != null) {
            callback.onStart()
        }
        
        RegisterAndLoginServicesV2.loginByThirdParty(
            type, openId, unionId, accessToken, nickname, avatar, UnSub,
            object : ApiCallbackWrapper<LoginModel>(callback, showMessage = showMessage) {
                override fun onSuccess(result: LoginModel) {
                    // The data is saved before super.onSuccess delivers onResult. There is no data
                    // check here: saveLoginData ignores null data, but onResult still fires.
                    saveLoginData(result)
                    super.onSuccess(result)
                }
            }
        )
    }

    // 短信登录
    @JvmStatic
    fun registerByMobile(
        countryCode: String? = "86",
        account: String?,
        code: String?,
        callback: BaseHelper.BaseCallback<LoginModel>?
    ) {
        // 验证输入
        if (!validateName(account, callback)) return
        // Validation runs name first, then code. Both return false for null, so the !! below
        // cannot throw.
        if (!validateCode(code, callback)) return

        callback?.onStart()
        RegisterAndLoginServicesV2.loginByMobileCode(
            countryCode,
            account!!,
            code!!,
            null,
            object : ApiCallbackWrapper<LoginModel>(callback, skipSuccess = true) {
                override fun onSuccess(result: LoginModel) {
                    super.onSuccess(result)
                    if (result?.data != null) {
                        // 保存登录信息
                        saveLoginData(result)
                        callback?.onResult(result)
                    } else {
                        callback?.onError(-1, "date is null")
                    }
                }
            }
        )
    }

    // 注册
    @JvmStatic
    fun registerAccount(
        countryCode: String? = "86",
        account: String?,
        password: String?,
        code: String?,
        callback: BaseHelper.BaseCallback<BaseModel>?
    ) {
        // 验证输入
        if (!validateName(account, callback)) return
        // Checks run as name, then password, then code, so an empty form reports the name error
        // first.
        if (!validatePassword(password, callback)) return
        if (!validateCode(code, callback)) return

        callback?.onStart()
        // Only the output of BitmapFileLoader.getMD5 is sent for the password, never the raw
        // input.
        RegisterServicesV2.submitMobileCode(
            countryCode,
            account!!,
            code!!,
            BitmapFileLoader.getMD5(password),
            object : ApiCallbackWrapper<BaseModel>(callback) {
                override fun onSuccess(result: BaseModel) {
                    super.onSuccess(result)}
            }
        )
    }

    // 修改密码（验证码）
    @JvmStatic
    fun changePasswordByCode(
        countryCode: String? = "86",
        account: String,
        code: String,
        password: String?,
        callback: BaseHelper.BaseCallback<BaseModel>?
    ) {
        // 验证输入
        if (!validateName(account, callback)) return
        // Here code is checked before password, the reverse of registerAccount. This path does not
        // require a login.
        if (!validateCode(code, callback)) return
        if (!validatePassword(password, callback)) return

        callback?.onStart()
        UserServicesV2.resetPwdInMobileCode(
            countryCode,
            account,
            code,
            BitmapFileLoader.getMD5(password),
            object : ApiCallbackWrapper<BaseModel>(callback) {
                override fun onSuccess(result: BaseModel) {
                    super.onSuccess(result)
                }
            }
        )
    }

    // 修改密码（旧密码，需要登录）
    @JvmStatic
    fun changePassword(
        oldPassword: String?,
        newPassword: String?,
        confirmPassword: String?,
        callback: BaseHelper.BaseCallback<BaseModel>?
    ) {
        // Each field is checked in turn, and the first blank one decides the error message.
        if (!checkLoggedIn(callback)) return
        if (oldPassword.isNullOrBlank()) {
            callback?.onErrorRes(R.string.mine_input_old)
            return
        }
        if (newPassword.isNullOrBlank()) {
            callback?.onErrorRes(R.string.mine_input_new)
            return
        }
        if (confirmPassword.isNullOrBlank()) {
            callback?.onErrorRes(R.string.mine_confirm_new_psd)
            return
        }
        // The comparison is on the raw strings, with no trimming: new "abc" and confirm "abc "
        // give mine_psd_not_same. Old and new passwords are not compared with each other.
        if (newPassword != confirmPassword) {
            callback?.onErrorRes(R.string.mine_psd_not_same)
            return
        }

        callback?.onStart()
        UserServicesV2.modifyPwd(
            BitmapFileLoader.getMD5(oldPassword),
            BitmapFileLoader.getMD5(newPassword),
            object : ApiCallbackWrapper<BaseModel>(callback) {}
        )
    }

    // 变更手机号
    @JvmStatic
    fun changeMobile(
        countryCode: String? = "86",
        mobile: String? = null,
        code: String? = null,
        token: String? = null,
        callback: BaseHelper.BaseCallback<BaseModel>?
    ) {
        // onStart fires before any validation, so a validation failure below arrives after
        // onStart.
        callback?.onStart()
        // A non-blank token takes the token-binding path and skips mobile and code validation
        // altogether.
        if (!token.isNullOrBlank()) {
            UserServicesV2.bindInMobileToken(token!!, object : ApiCallbackWrapper<BaseModel>(callback) {
                override fun onSuccess(result: BaseModel) {
                    super.onSuccess(result)
                }
            })
            return
        }
        if (!validateName(mobile, callback)) return
        if (!validateCode(code, callback)) return

        UserServicesV2.modifyLocalAccountInMobile(
            countryCode,
            mobile!!,
            code!!,
            object : ApiCallbackWrapper<BaseModel>(callback) {
                override fun onSuccess(result: BaseModel) {
                    super.onSuccess(result)
                }
            }
        )
    }

    // 获取验证码
    @JvmStatic
    suspend fun getCaptcha(
        countryCode: String? = "86",
        phone: String,
        type: Int,
        isRegister: Boolean = true
    ): BaseModel? {
        // Any failure wrapped in the Result becomes null, so the caller cannot tell one failure
        // from another.
        return SendCodeServicesV2.sendMobileCode(
            countryCode,
            phone,
            type,
            isRegister
        ).getOrNull()
    }

    // 提交手机号与验证码（需要登录）
    @JvmStatic
    fun resetPassword(
        countryCode: String? = "86",
        account: String?,
        code: String?,
        callback: BaseHelper.BaseCallback<BaseModel>?
    ) {
        // Calls the same endpoint as the code path of changeMobile, but a login is required first.
        if (!checkLoggedIn(callback)) return
        // 验证输入
        if (!validateName(account, callback)) return
        if (!validateCode(code, callback)) return

        callback?.onStart()
        UserServicesV2.modifyLocalAccountInMobile(
            countryCode,
            account,
            code,
            object : ApiCallbackWrapper<BaseModel>(callback) {
                override fun onSuccess(result: BaseModel) {
                    super.onSuccess(result)
                }
            }
        )
    }

    // 发送短信验证码
    @JvmStatic
    fun sendVerificationCode(
        countryCode: String? = "86",
        mobile: String?,
        type: Int,
        callback: BaseHelper.BaseCallback<BaseModel>?
    ) {
        // 验证输入
        if (!validateName(mobile, callback)) return
        callback?.onStart()

        // Only the mobile number is validated. type is passed through unchecked.
        SendCodeServicesV2.sendMobileCodeObserved(
            countryCode,
            mobile!!,
            type,
            object : ApiCallbackWrapper<BaseModel>(callback) {
                override fun onSuccess(result: BaseModel) {
                    super.onSuccess(result)
                }
            }
        )
    }

    // 仅校验登录状态并通知开始
    @JvmStatic
    fun updateProfile(content: String?, callback: BaseHelper.BaseCallback<BaseModel>?) {
        if (checkLoggedIn(callback) && callback != null) {
            callback.onStart()
        }
    }

    // 仅校验登录状态并通知开始
    @JvmStatic
    fun uploadFile(body: u1d35u1d35?, callback: BaseHelper.BaseCallback<BaseModel>?) {
        if (checkLoggedIn(callback) && callback != null) {
            callback.onStart()
        }
    }


    // 校验登录状态-需要登录的接口
    fun <T : BaseModel> checkLoggedIn(callback: BaseHelper.BaseCallback<T>?): Boolean {
        // A null or blank token counts as logged out.
        val isLoggedIn = UserSession.getToken()
        if (isLoggedIn.isNullOrBlank()) {
            callback?.onErrorRes(R.string.mine_unlogin)
            return false
        }
        return true
    }

    // 校验密码登录信息
    fun <T : BaseModel> validatePassword(password: String?, callback: BaseHelper.BaseCallback<T>?): Boolean {
        // Whitespace-only input counts as missing, the same as null.
        if (password.isNullOrBlank()) {
            callback?.onErrorRes(R.string.mine_psd_null)
            return false
        }
        return true
    }

    // 校验码登录信息
    fun <T : BaseModel> validateCode(code: String?, callback: BaseHelper.BaseCallback<T>?): Boolean {
        if (code.isNullOrBlank()) {
            callback?.onErrorRes(R.string.mine_code_null)
            return false
        }
        return true
    }

    // 校验暱称（手机号，邮箱）
    fun <T : BaseModel> validateName(name: String?, callback: BaseHelper.BaseCallback<T>?): Boolean {
        // Empty input gives mine_name_null. Anything else is judged by DeviceUtils.isValidName and
        // gives mine_name_error when it is rejected.
        if (name.isNullOrBlank()) {
            callback?.onErrorRes(R.string.mine_name_null)
            return false
        }
        if (!DeviceUtils.isValidName(name)) {
            callback?.onErrorRes(R.string.mine_name_error)
            return false
        }
        return true
    }

    // 绑定第三方登录
    @JvmStatic
    fun bindThirdPartyAccount(
        type: String,
        openId: String,
        unionId: String = "",
        accessToken: String,
        nickname: String? = null,
        avatar: String? = null,
        showMessage: Boolean = true,
        showError: Boolean = true,
        callback: BaseHelper.BaseCallback<BaseModel>?
    ) {
        // The session is checked before the credentials, so a logged-out user sees mine_unlogin
        // even if the credentials are blank.
        if (!checkLoggedIn(callback)) return
        if (openId.isBlank() || accessToken.isBlank()) {
            callback?.onErrorRes(R.string.mine_login_fail)
            return
        }
        if (callback != null) {
            callback.onStart()
        }
        UserServicesV2.bindInThird(type, openId, unionId, accessToken, nickname, avatar,
            object : ApiCallbackWrapper<BaseModel>(callback, showMessage, showError) {})

    }

    // 解绑第三方登录
    fun unbindThirdParty(
        authName: String,
        callback: BaseHelper.BaseCallback<BaseModel>?
    ) {
        if (!checkLoggedIn(callback)) {
            return
        }
        // No onStart is sent before this request.
        UserServicesV2.unbind(authName, object : ApiCallbackWrapper<BaseModel>(callback) {})
    }

    @JvmStatic
    fun loginWithMobile(
        mobileCode: String = "86",
        account: String?,
        password: String?,
        callback: BaseHelper.BaseCallback<LoginModel>?
    ) {
        // 验证输入
        if (!validateName(account, callback)) return
        // mobileCode has a non-null default here, unlike the nullable countryCode in the other
        // methods.
        if (!validatePassword(password, callback)) return

        callback?.onStart()
        LoginServicesV2.loginInMobileWithCallback(
            mobileCode,
            account!!,
            BitmapFileLoader.getMD5(password),
            object : ApiCallbackWrapper<LoginModel>(callback, skipSuccess = true) {
                override fun onSuccess(result: LoginModel) {
                    super.onSuccess(result)
                    if (result?.data != null) {
                        // The password-login flag is set only when the response carries data, and
                        // before the session is saved.
                        UserSession.setPsdLogin(true)
                        // 保存登录信息
                        saveLoginData(result)
                        callback?.onResult(result)
                    } else {
                        callback?.onError(-1, "date is null")
                    }
                }
            }
        )
    }

    // 获取是否绑定账号
    @JvmStatic
    fun getBindStatus(callback: BaseHelper.BaseCallback<BindModel>) {
        // Always raises the loading state through onStart.
        fetchBindInfo(true, callback)
    }

    @JvmStatic
    fun clearCache() {
        // Only the member cache is reset. UserSession and loginInProgress are left as they are.
        member = null
        productRecords = null
        recordsCallback = null
    }

    @JvmStatic
    fun completeLoginFlow(
        _mActivity: AppCompatActivity,
        finishCallback: () -> Unit
    ) {
        // A second call while a flow is pending returns at once, and its finishCallback is never
        // invoked.
        if (loginInProgress) return
        loginInProgress = true

        // 在LoginHelper区域埋点
        if (UserSession.getMemberId() != null) {
            // Registers and logs the same member id with the payment analytics event.
            val paymentEvent = Analytics.paymentEvent
            paymentEvent.register(UserSession.getMemberId())
            paymentEvent.login(UserSession.getMemberId())
        }

        if (DeviceBrandUtils.isHuaweiSdk()) {
            App.loginProvider?.resetLoginState()
        }

        UiEvents.postUserEventType(1001)

        // ASYN defaults to false. When it is true, a CC result is sent back to the navigating
        // caller, identified by its call id.
        val isAsyn = CCUtil.getNavigateParam<Boolean>(_mActivity, "ASYN", false)

        // Member status is fetched only from this onComplete, so it always follows the bind info
        // request.
        fetchBindInfo(false, object : BaseHelper.BaseCallback<BindModel>() {
            override fun onComplete() {
                super.onComplete()
                // Unconfined starts running at once on the current thread. The coroutine belongs
                // to the activity's lifecycle scope and is cancelled with it.
                _mActivity.lifecycleScope.launch(Dispatchers.Unconfined) {
                    // 华为渠道先检查会员状态
                    if (DeviceBrandUtils.isHuaweiSdk()) {
                        App.loginProvider?.checkVip()
                    }

                    // 重新拉取会员状态
                    fetchMemberStatus(object : BaseHelper.BaseCallback<MemberModel>() {
                        override fun onError(code: Int, msg: String) {
                            super.onError(code, msg)
                            if (isAsyn) {
                                // The same success result is sent on error too, so an ASYN caller
                                // learns only that the flow ended.
                                CC.sendCCResult(CCUtil.getNavigateCallId(_mActivity), CCResult.successWithNoKey(true))
                            }
                            // The guard is cleared before finishCallback, so the callback can
                            // start a new flow.
                            loginInProgress = false
                            finishCallback()
                        }

                        override fun onResult(result: MemberModel) {
                            if (isAsyn) {
                                CC.sendCCResult(CCUtil.getNavigateCallId(_mActivity), CCResult.successWithNoKey(true))
                            }
                            loginInProgress = false
                            finishCallback()
                        }
                    })
                }
            }
        })
    }

    /**
     * Repeats the tail of completeLoginFlow without the re-entry guard, analytics or bind fetch.
     * The caller supplies isAsyn, and loginInProgress is still cleared on both outcomes.
     */
    fun syncVipStatus(
        _mActivity: ComponentActivity,
        isAsyn: Boolean,
        finishCallback: () -> Unit
    ) {
        _mActivity.lifecycleScope.launch(Dispatchers.Unconfined) {
            // 华为渠道先检查会员状态
            if (DeviceBrandUtils.isHuaweiSdk()) {
                App.loginProvider?.checkVip()
            }
            // 重新拉取会员状态
            fetchMemberStatus(object : BaseHelper.BaseCallback<MemberModel>() {
                override fun onError(code: Int, msg: String) {
                    super.onError(code, msg)
                    if (isAsyn) {
                        CC.sendCCResult(CCUtil.getNavigateCallId(_mActivity), CCResult.successWithNoKey(true))
                    }
                    loginInProgress = false
                    finishCallback()
                }

                override fun onResult(result: MemberModel) {
                    if (isAsyn) {
                        CC.sendCCResult(CCUtil.getNavigateCallId(_mActivity), CCResult.successWithNoKey(true))
                    }
                    loginInProgress = false
                    finishCallback()
                }
            })
        }
    }

    // 获取用户绑定信息
    @JvmStatic
    fun fetchBindInfo(
        showLoading: Boolean,
        callback: BaseHelper.BaseCallback<BindModel>,
    ) {
        if (!checkLoggedIn(callback)) {
            return
        }
        // When showLoading is false, no onStart is sent. That is the quiet refresh used by
        // getUserInfo and completeLoginFlow.
        if (showLoading) {
            callback?.onStart()
        }
        UserServicesV2.getAuthInfo(object : ApiCallbackWrapper<BindModel>(callback, showMessage = false) {
            override fun onSuccess(bindInfo: BindModel) {
                super.onSuccess(bindInfo)
                bindInfo.data?.let { bind ->
                    if (bind.isBindMobile) {// 更新绑定状态
                        UserSession.setPhoneNumber(bind.mobile)
                    }
                }
            }
        })
    }

    // 保存登录信息
    fun saveLoginData(result: LoginModel?) {
        // A null result or null data writes nothing. Otherwise the token, userName, userAvatar and
        // userNo are copied into UserSession.
        result?.data?.let { data ->
            UserSession.setToken(data.token)
            UserSession.setMemberName(data.userName)
            UserSession.setAvatar(data.userAvatar)
            UserSession.setMemberId(data.userNo)
        }
    }


    // 第三方授权登录（未带登录凭证时校验手机号与验证码）
    @JvmStatic
    fun loginByAuth(
        authName: String,
        openId: String?,
        union_id: String?,
        accessToken: String?,
        nickname: String?,
        avatar: String?,
        mobile: String?,
        countryCode: String?,
        code: String?,
        loginToken: String?,
        showLoading: Boolean,
        callback: BaseHelper.BaseCallback<LoginModel>?
    ) {
        // Missing credentials are reported with a direct toast, not through the callback, so the
        // callback receives nothing.
        if (openId.isNullOrBlank() || accessToken.isNullOrBlank()) {
            ToastUtils.showShort(R.string.mine_login_fail)
            return
        }
        val unionId: String = union_id ?: ""

        // Mobile and code are checked only when there is no loginToken. With loginToken "t" and a
        // null mobile, the request is sent with a null mobile.
        if (loginToken.isNullOrBlank()) {
            if (!validateName(mobile, callback)) return
            if (!validateCode(code, callback)) {
                return
            }
        }
        callback?.onStart()

        RegisterAndLoginServicesV2.loginByThirdPartyBinding(
            authName, openId, unionId,
            accessToken, nickname, avatar, code, countryCode, mobile, loginToken, showLoading,
            object : ApiCallbackWrapper<LoginModel>(callback, skipSuccess = true) {
                override fun onSuccess(result: LoginModel) {
                    super.onSuccess(result)
                    if (result?.data != null) {
                        // 保存登录信息
                        saveLoginData(result)
                        callback?.onResult(result)
                    } else {
                        callback?.onError(-1, "date is null")
                    }
                }
            }
        )
    }


    // 已绑定手机号时设置结果并回调
    fun checkBindStatus(
        activity: AppCompatActivity?,
        callback: () -> Unit
    ) {
        // The callback runs only when a mobile is bound and the activity is not null. After
        // setting result code 109, in every other case it never runs.
        getBindStatus(object : BaseHelper.BaseCallback<BindModel>() {
            override fun onResult(result: BindModel) {
                result.data?.let {
                    if (it.isBindMobile) {
                        activity?.let { act ->
                            act.setResult(109)
                            callback()
                        }
                    }
                }
            }
        })
    }

}
