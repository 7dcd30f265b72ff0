/*
 * Wraps the account server's REST calls so the app can use them with callbacks or from coroutines.
 * Each callback method sets pageName on the given BaseObserver, builds the request through
 * ServerAPI.service and passes both to subscribeTask, which runs the request off the main thread
 * and delivers results on the main thread. The suspend methods await the first emission through
 * awaitResult or awaitSubscribeResult. These map any exception to a localized message, optionally
 * show it through showErrorToast and showToast, and log the user out when the server error code is
 * 3. awaitResult returns a model built by reflection that carries the code and message, while
 * awaitSubscribeResult returns a Kotlin Result.
 */
package com.ralsato.account.net

import android.content.Context
import android.text.TextUtils
import android.widget.Toast

import com.ralsato.account.App
import com.ralsato.account.R
import com.ralsato.account.moudle.BaseModel
import com.ralsato.account.moudle.BindAuthModel
import com.ralsato.account.moudle.BindPhoneModel
import com.ralsato.account.moudle.BindStatusModel
import com.ralsato.account.moudle.ConfirmStatusModel
import com.ralsato.account.moudle.GetMobileModel
import com.ralsato.account.moudle.HWBindOrderInfo
import com.ralsato.account.moudle.HwOrderModel
import com.ralsato.account.moudle.v2.LoginModel
import com.ralsato.account.moudle.LoginStatusListModel
import com.ralsato.account.moudle.PayLogModel
import com.ralsato.account.moudle.PayOrderModel
import com.ralsato.account.moudle.PayStatusModel
import com.ralsato.account.moudle.RegisterModel
import com.ralsato.account.moudle.ResetModel
import com.ralsato.account.moudle.StatusModel
import com.ralsato.account.moudle.StringDataModel
import com.ralsato.account.moudle.UpdateAppModel
import com.ralsato.account.moudle.v2.UserInfoModel
import com.ralsato.account.net.exception.ResultException
import com.ralsato.account.utils.DeviceUtils
import com.ralsato.account.utils.UserSession
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.ToastHelper
import com.google.gson.JsonParseException

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.UnknownHostException
import java.text.ParseException
import java.util.concurrent.CancellationException

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.rx3.awaitFirstOrNull

import okhttp3.RequestBody as u1d35u1d35

import org.json.JSONException

import retrofit2.HttpException

object AccountServer {

    @JvmStatic
    fun deregisterAws(openId: String?, observer: BaseObserver<BaseModel>) {
        // An empty or null openId returns before pageName is set or any request is made, so the
        // observer never receives a callback.
        if (TextUtils.isEmpty(openId)) {
            return
        }
        observer.pageName = "deregisterAws"
        subscribeTask(ServerAPI.service.deregisterAws(openId), observer)
    }

    @JvmStatic
    fun queryAwsVipStatus(openId: String, observer: BaseObserver<StringDataModel>) {
        if (TextUtils.isEmpty(openId)) {
            return
        }
        observer.pageName = "awsVipStatus"
        subscribeTask(ServerAPI.service.getAwsVipStatus(openId), observer)
    }
    @JvmStatic
    fun deregister(token: String?, observer: BaseObserver<BaseModel>) {
        observer.pageName = "deregister"
        subscribeTask(ServerAPI.service.deregister(token), observer)
    }

    @JvmStatic
    fun register(
        mailOrPhone: String?,
        region: String?,
        authCode: String?,
        simulateImei: String?,
        observer: BaseObserver<RegisterModel>
    ) {
        observer.pageName = "register"
        subscribeTask(
            ServerAPI.service.register(
                mailOrPhone,
                region,
                authCode,
                simulateImei
            ), observer
        )
    }

    @JvmStatic
    fun queryPayRecords(token: String?, observer: BaseObserver<PayLogModel>) {
        // The records-V2 channel check comes first, so a build that matches both it and the Ali
        // channel uses getVipRecords2. A build that matches neither falls through to the Mi
        // endpoint.
        if (DeviceBrandUtils.isRecordsV2Channel()) {
            observer.pageName = "records2"
            subscribeTask(ServerAPI.service.getVipRecords2(token), observer)
        } else if (DeviceBrandUtils.isAliChannel()) {
            // queryAliRecords sets this same label for the same endpoint.
            observer.pageName = "aliRecords"
            subscribeTask(ServerAPI.service.getAliRecords(token), observer)
        } else {
            observer.pageName = "miRecords"
            subscribeTask(ServerAPI.service.getMiRecords(token), observer)
        }
    }

    fun quick3Login(mobile: String?, observer: BaseObserver<LoginModel>) {
        observer.pageName = "quick3Login"
        subscribeTask(ServerAPI.service.quick3Login(mobile), observer)
    }

    fun queryMiProducts(token: String?, observer: BaseObserver<LoginStatusListModel>) {
        observer.pageName = "miProducts"
        subscribeTask(ServerAPI.service.getMiProducts(token), observer)
    }

    fun getProfile(token: String?, uid: String?, observer: BaseObserver<ResetModel>) {
        observer.pageName = "profile"
        // Sends token and uid to service.updateUsername and expects a ResetModel.
        // getProfileByToken and getUserInfo set the same "profile" label.
        subscribeTask(ServerAPI.service.updateUsername(token, uid), observer)
    }

    fun resetPassword(
        token: String?,
        uid: String?,
        authCode: String?,
        password: String?,
        observer: BaseObserver<RegisterModel>
    ) {
        observer.pageName = "resetPwd"
        subscribeTask(
            ServerAPI.service.resetPassword(
                token,
                uid,
                authCode,
                password
            ), observer
        )
    }

    /**
     * Awaits the first item of observable and returns it, or null if the observable completes
     * empty. On any Exception it picks a message by type, shows it when show is true and the
     * coroutine is still active, logs out on error code 3, and returns a fresh T instead of
     * throwing. Being inline and reified lets it reach T::class.java at the caller's concrete
     * type.
     */
    suspend inline fun <reified T : Any> awaitResult(
        observable: Observable<T>,
        show: Boolean = true
    ): T? {
        try {
            return observable.awaitFirstOrNull()
        } catch (exception: Exception) {
            val context = App.appContext
            // Only a ResultException replaces this -1. Transport, parse, HTTP and unknown failures
            // all report -1, which the errCode == 3 check below never matches.
            var errCode = -1
            // For example, an UnknownHostException leaves errCode at -1 and yields the
            // mine_connect_error string, so the returned model has code -1 and that text.
            val errorMsg: String? = when (exception) {
                is ResultException -> {
                    errCode = exception.errCode
                    exception.errMsg.toString()
                }

                is ConnectException, is UnknownHostException -> {
                    context.resources.getString(R.string.mine_connect_error)
                }

                is InterruptedIOException -> context.resources.getString(
                    R.string.mine_connect_timeout
                )

                is JsonParseException, is JSONException, is ParseException -> {
                    exception.printStackTrace()
                    context.resources.getString(R.string.mine_parse_error)
                }

                is HttpException -> {
                    context.resources.getString(R.string.mine_bad_network)
                }

                is CancellationException -> {
                    // 如果协程被取消（当前闭包也会被取消），则忽略错误提示。
                    null
                }

                else -> context.resources.getString(R.string.mine_unknown_error)
            }
            // Skips the toast if the coroutine was cancelled meanwhile. A cancellation already
            // carries a null message, which showToast ignores anyway.
            if (coroutineContext.isActive) {
                showErrorToast(show, errorMsg, errCode, context!!)
            }
            // A server code of 3 ends the local session. The logout runs whether or not a toast
            // was shown.
            if (errCode == 3) {
                UserSession.logout(null)
            }
            exception.printStackTrace()
            // Build an empty result by reflection to carry the error code and message
            val result = T::class.java.getDeclaredConstructor().newInstance()
            // If T is not a BaseModel, the caller gets an empty instance with no error code or
            // message set.
            val model = result as? BaseModel
            if (model != null) {
                model.code = errCode
                model.msg = errorMsg
            }
            return result
        }
    }

    /**
     * Shared dispatcher for the callback-style methods. With two subscribeOn calls, the source
     * runs on the one nearest it, background(). worker() only affects where that subscribe call is
     * issued. The observer always receives results on AndroidSchedulers.mainThread().
     */
    fun <T : Any> subscribeTask(observable: Observable<T>, observer: Observer<in T>) {
        // Nothing here keeps a Disposable. The observer receives one in onSubscribe, and that is
        // the only handle for disposing of the request.
        observable.subscribeOn(Schedulers.io()).subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }

    /**
     * Coroutine counterpart to subscribeTask that turns every Exception into a value. The first
     * item becomes Result.success, and an empty completion or any caught exception becomes
     * Result.failure holding a ResultException. Unlike awaitResult, it shows the toast without
     * checking whether the coroutine is still active.
     */
    suspend fun <T : Any> awaitSubscribeResult(observable: Observable<T>, show: Boolean = true): Result<T> {
        try {
            val data = observable.awaitFirstOrNull()
            return if (data != null) {
                Result.success(data)
            } else {
                // An empty completion skips the catch block, so it fails with code -1 and shows no
                // toast and causes no logout.
                Result.failure(ResultException(-1, "data is null"))
            }
        } catch (exception: Exception) {
            val context = App.appContext
            // Every branch below overwrites this empty string. The failure message is therefore a
            // resource string, the server's text, or null for a cancellation.
            var errMsg: String? = ""
            var errCode = -1
            when (exception) {
                is ResultException -> {
                    errCode = exception.errCode
                    errMsg = exception.errMsg.toString()
                }

                is ConnectException, is UnknownHostException -> {
                    errMsg = context.resources.getString(R.string.mine_connect_error)
                }

                is InterruptedIOException -> {
                    errMsg = context.resources.getString(R.string.mine_connect_timeout)
                }

                is JsonParseException, is JSONException, is ParseException -> {
                    exception.printStackTrace()
                    errMsg = context.resources.getString(R.string.mine_parse_error)
                }

                is HttpException -> {
                    errMsg = context.resources.getString(R.string.mine_bad_network)
                }

                is CancellationException -> {
                    // 如果协程被取消（当前闭包也会被取消），则忽略错误提示。
                    errMsg = null
                }

                else -> {
                    errMsg = context.resources.getString(R.string.mine_unknown_error)
                }
            }
            // A cancelled call arrives here with errMsg null, so showToast shows nothing even when
            // show is true.
            showErrorToast(show, errMsg, errCode, context!!)
            if (errCode == 3) {
                UserSession.logout(null)
            }

            exception.printStackTrace()
            // Cancellation is not rethrown. The caller gets a failure like any other:
            // ResultException(-1, null) for a cancelled call, or ResultException(3, server text)
            // after the logout above.
            return Result.failure(ResultException(errCode, errMsg))
        }
    }

    /**
     * Shared by both await helpers. Passing show as false suppresses only the toast, not the
     * logout or the failure result.
     */
    fun showErrorToast(show: Boolean, errMsg: String?, errCode: Int, context: Context) {
        if (show) {
            showToast(errMsg, errCode, context)
        }
    }

    fun loginLocal(phone: String?, region: String?, password: String?, observer: BaseObserver<LoginModel>) {
        observer.pageName = "localLogin"
        subscribeTask(
            ServerAPI.service.localLogin(
                phone,
                region,
                password
            ), observer
        )
    }

    fun loginThirdExt(
        loginThirdName: String?, thirdUid: String?, nickName: String?,
        region: String?,
        observer: BaseObserver<LoginModel>
    ) {
        observer.pageName = "thirdLoginExt"
        // The arguments are positional: third-party name, uid, nickname, a null slot that
        // loginThirdExt2 fills with email, a fixed "86", a null slot that loginThirdExt3 fills
        // with hwLoginId, the CUtils value, then region.
        subscribeTask(
            ServerAPI.service.thirdLoginExt(
                loginThirdName,
                thirdUid,
                nickName,
                null,
                "86",
                null,
                CUtils.lGgLsHSHHme(),
                region
            ), observer
        )
    }

    fun loginThirdExt2(
        loginThirdName: String?, thirdUid: String?, nickName: String?,
        email: String?,
        region: String?,
        observer: BaseObserver<LoginModel>
    ) {
        // Identical to loginThirdExt except that email fills the fourth argument. All three
        // variants set the "thirdLoginExt" label.
        observer.pageName = "thirdLoginExt"
        subscribeTask(
            ServerAPI.service.thirdLoginExt(
                loginThirdName,
                thirdUid,
                nickName,
                email,
                "86",
                null,
                CUtils.lGgLsHSHHme(),
                region
            ), observer
        )
    }

    fun loginThirdExt3(
        loginThirdName: String?, thirdUid: String?, nickName: String?,
        region: String?,
        useRemoteMail: String?,
        hwLoginId:String?,
        observer: BaseObserver<LoginModel>
    ) {
        // Here the fourth argument is useRemoteMail and the sixth is hwLoginId. The remaining
        // slots match loginThirdExt.
        observer.pageName = "thirdLoginExt"
        subscribeTask(
            ServerAPI.service.thirdLoginExt(
                loginThirdName,
                thirdUid,
                nickName,
                useRemoteMail,
                "86",
                hwLoginId,
                CUtils.lGgLsHSHHme(),
                region
            ), observer
        )
    }

    fun queryPackages(token: String?, observer: BaseObserver<LoginStatusListModel>) {
        observer.pageName = "packages"
        subscribeTask(ServerAPI.service.getVipPackages(), observer)
    }

    suspend fun paymentByHw(token: String,packageName:String):Result<HwOrderModel?>{
        // awaitSubscribeResult never yields a success holding null, so a successful Result here
        // always holds an order model. An empty reply arrives as a failure with code -1.
        val observable = ServerAPI.service.createHwOrder(token,packageName)
        return awaitSubscribeResult(observable)
    }
    fun queryPackagesV2(token: String?, observer: BaseObserver<LoginStatusListModel>) {
        observer.pageName = "packages2"
        subscribeTask(ServerAPI.service.getVipPackages2(), observer)
    }

    fun queryAliProducts(token: String?, observer: BaseObserver<LoginStatusListModel>) {
        observer.pageName = "aliProducts"
        subscribeTask(ServerAPI.service.getAliProducts(token), observer)
    }

    fun queryHwProducts(token: String?, observer: BaseObserver<LoginStatusListModel>) {
        observer.pageName = "hwProducts"
        subscribeTask(ServerAPI.service.getHwProducts(token), observer)
    }

    fun queryOppoProducts(token: String?, observer: BaseObserver<LoginStatusListModel>) {
        observer.pageName = "oppoProducts"
        subscribeTask(ServerAPI.service.getOppoProducts(token), observer)
    }

    fun createPayOrder(
        token: String?,
        productId: String?,
        version: String?,
        observer: BaseObserver<PayOrderModel>
    ) {
        observer.pageName = "order"
        // The service takes version before productId, the reverse of this method's parameter
        // order.
        subscribeTask(ServerAPI.service.createOrder(token, version, productId), observer)
    }

    fun queryPayStatus(
        token: String?,
        orderId: String?,
        payWay: String?,
        observer: BaseObserver<PayStatusModel>
    ) {
        observer.pageName = "payQuery"
        subscribeTask(
            ServerAPI.service.queryPayStatus(
                token,
                orderId,
                payWay
            ), observer
        )
    }

    fun checkAppVersion(appName: String?, observer: BaseObserver<UpdateAppModel>) {
        observer.pageName = "checkVersion"
        subscribeTask(ServerAPI.service.checkAppVersion(appName), observer)
    }

    fun getAuthInfo(token: String?, observer: BaseObserver<BindStatusModel>) {
        observer.pageName = "authInfo"
        subscribeTask(ServerAPI.service.getAuthInfo(token), observer)
    }

    fun thirdPartyLogin(
        loginThirdName: String?, thirdUid: String?, nickName: String?,
        observer: BaseObserver<LoginModel>
    ) {
        observer.pageName = "thirdLogin"
        subscribeTask(
            ServerAPI.service.thirdLogin(
                loginThirdName,
                thirdUid,
                nickName,
                CUtils.lGgLsHSHHme()
            ), observer
        )
    }

    fun bindThirdAuth(
        loginThirdName: String?,
        thirdUid: String?,
        nickName: String?,
        token: String?,
        observer: BaseObserver<BindAuthModel>
    ) {
        observer.pageName = "bindThirdAuth"
        subscribeTask(
            ServerAPI.service.bindThirdAuth(
                loginThirdName,
                thirdUid,
                nickName,
                token,
                CUtils.lGgLsHSHHme()
            ), observer
        )
    }

    fun thirdPartyUnbind(
        loginThirdName: String?,
        token: String?,
        observer: BaseObserver<BindAuthModel>
    ) {
        observer.pageName = "thirdUnBind"
        // The service receives the token first and the third-party name second, the reverse of
        // this method's parameter order.
        subscribeTask(ServerAPI.service.unbindThirdAuth(token, loginThirdName), observer)
    }

    fun bindMobile(
        token: String?,
        uid: String?,
        mobile: String?,
        authCode: String?,
        modify: Boolean,
        observer: BaseObserver<BindPhoneModel>
    ) {
        // modify chooses the endpoint. True sends uid to modifyMobile, and false calls bindMobile
        // without it. Each branch sets its own label.
        if (modify) {
            observer.pageName = "modifyMobile"
            subscribeTask(ServerAPI.service.modifyMobile(token, uid, mobile, authCode), observer)
        } else {
            observer.pageName = "bindMobile"
            subscribeTask(ServerAPI.service.bindMobile(token, mobile, authCode), observer)
        }
    }

    fun modifyPassword(
        token: String?,
        uid: String?,
        password: String?,
        oldPassword: String?,
        observer: BaseObserver<BindPhoneModel>
    ) {
        observer.pageName = "modifyPwd"
        // The service takes the old password before the new one, the reverse of this method's
        // parameter order.
        subscribeTask(
            ServerAPI.service.modifyPassword(
                token,
                uid,
                oldPassword,
                password
            ), observer
        )
    }

    fun queryVipStatus(token: String?, observer: BaseObserver<StatusModel>) {
        // An empty or null token returns silently, so the observer gets no callback and callers
        // cannot tell the skip from a pending request.
        if (TextUtils.isEmpty(token)) {
            return
        }
        observer.pageName = "vipStatus"
        subscribeTask(ServerAPI.service.getVipStatus(token), observer)
    }

    fun queryRecords(token: String?, observer: BaseObserver<PayLogModel>) {
        observer.pageName = "records"
        subscribeTask(ServerAPI.service.getVipRecords(token), observer)
    }

    fun sendVerifyCodeWithRegion(region: String?, mailOrPhone: String?, type: String?,
                                 observer: BaseObserver<BaseModel>
    ) {
        // DeviceUtils.isEmail decides the channel. An email address goes to sendEmail and drops
        // region and type, while any other value goes to sendSms with all three arguments.
        if (DeviceUtils.isEmail(mailOrPhone)) {
            observer.pageName = "sendEmail"
            //sendEmail
            subscribeTask(ServerAPI.service.sendEmail(mailOrPhone), observer)
        } else {
            observer.pageName = "sendSms"
            //sendSms

            subscribeTask(
                ServerAPI.service.sendSms(
                    region,
                    mailOrPhone,
                    type
                ), observer
            )
        }
    }

    /**
     * Same as sendVerifyCodeWithRegion, but a fixed "86" takes the place of the region argument.
     */
    fun sendVerifyCode(mailOrPhone: String?, type: String?, observer: BaseObserver<BaseModel>) {
        if (DeviceUtils.isEmail(mailOrPhone)) {
            observer.pageName = "sendEmail"
            //sendEmail
            subscribeTask(ServerAPI.service.sendEmail(mailOrPhone), observer)
        } else {
            observer.pageName = "sendSms"
            //sendSms

            subscribeTask(
                ServerAPI.service.sendSms(
                    "86",
                    mailOrPhone,
                    type
                ), observer
            )
        }
    }

    fun queryMiSubscription(orderId: String?, token: String?, observer: BaseObserver<PayStatusModel>) {
        observer.pageName = "miSubQuery"
        // The token goes first to the service even though orderId comes first in this method's
        // parameters.
        subscribeTask(ServerAPI.service.queryMiSubscription(token, orderId), observer)
    }

    fun verifyMiSubscription(
        purchaseToken: String?,
        token: String?,
        observer: BaseObserver<PayStatusModel>
    ) {
        observer.pageName = "miSubVerify"
        subscribeTask(ServerAPI.service.verifyMiSubscription(token, purchaseToken), observer)
    }

    fun subscribeMi(mPurchaseData: String?, token: String?, observer: BaseObserver<PayOrderModel>) {
        observer.pageName = "miSub"
        subscribeTask(
            ServerAPI.service.createMiSubscription(
                token,
                mPurchaseData
            ), observer
        )
    }

    fun miUnsubscribe(
        mPurchaseData: String?,
        token: String?,
        observer: BaseObserver<PayStatusModel>
    ) {
        observer.pageName = "miUnSub"
        subscribeTask(
            ServerAPI.service.cancelMiSubscription(token, mPurchaseData),
            observer
        )
    }

    fun queryAliRecords(token: String?, observer: BaseObserver<PayLogModel>) {
        observer.pageName = "aliRecords"
        subscribeTask(ServerAPI.service.getAliRecords(token), observer)
    }

    suspend fun verifySubOrderWithHw(
        sign:String,
        orderId:String,
        buyState:String,
        expirationTime:String,
        token: String
    ): Result<PayStatusModel?>{
        // The service order is token, orderId, sign, buyState, expirationTime, which differs from
        // this method's parameter order.
        val observable = ServerAPI.service.verifyHwSubscription(token, orderId, sign, buyState, expirationTime)
        return awaitSubscribeResult(observable)
    }

    suspend fun verifyOrderWithHw(
        sign:String,
        orderId:String,
        purchase:String? = null,
        payType:String,
        token: String
    ): Result<PayStatusModel?>{
        // purchase defaults to null and is passed through unchanged in the fourth position.
        val observable = ServerAPI.service.verifyHwOrder(token, orderId, sign, purchase, payType)
        return awaitSubscribeResult(observable)
    }

    suspend fun unsubscribeWithHw(
        token: String,
        subscriptionId:String
    ): BaseModel?{
        // Uses awaitResult, so a failure comes back as a BaseModel with code and msg set rather
        // than as a Result. The subscription id goes before the token, as in stopHwSubscription.
        val observable = ServerAPI.service.cancelHwSubscriptionWithToken(subscriptionId, token)
        return awaitResult(observable)
    }

    suspend fun confirmHwOrder(orderId:String,token: String):Result<ConfirmStatusModel?>{
        val observable = ServerAPI.service.confirmHwOrder(token, orderId)
        // On a cancelled call the result is a failure with a null message and no toast.
        return awaitSubscribeResult(observable)
    }

    fun initHw(
        token: String,
        needBindOrderInfoList:List<HWBindOrderInfo>,
        observer: BaseObserver<BaseModel>
    ) {
        // An empty token returns before the label is set, so the observer is never subscribed.
        if (TextUtils.isEmpty(token)) return
        observer.pageName="hwInit"
        subscribeTask(ServerAPI.service.initHwOrder(token, needBindOrderInfoList), observer)
    }

    fun stopHwSubscription(token: String?,  subscriptionId:String?, observer: BaseObserver<BaseModel>) {
        observer.pageName="hwSubsStop2"
        // Same endpoint and argument order as unsubscribeWithHw, but delivered through the
        // callback path under the "hwSubsStop2" label.
        subscribeTask(ServerAPI.service.cancelHwSubscriptionWithToken(subscriptionId, token), observer)
    }

    fun redeemCouponCode(
        token:String?,
        couponCode:String?,
        observer: BaseObserver<BaseModel>
    ) {
        observer.pageName="couponCode"
        // The coupon code goes to the service before the token.
        subscribeTask(ServerAPI.service.checkCouponCode(couponCode, token), observer)
    }

    fun createOppoOrder(
        token: String?,
        productId: String?,
        observer: BaseObserver<PayOrderModel>
    ) {
        observer.pageName = "OppoOrder"
        subscribeTask(ServerAPI.service.createOppoOrder(token, productId), observer)
    }

    fun createOrder(
        productId: String?,
        productTime: String?,
        token: String?,
        orderId: String?,
        observer: BaseObserver<PayOrderModel>
    ) {
        observer.pageName = "order"
        // The service receives token, orderId, productTime, productId, an order that differs from
        // this method's parameters. createPayOrder sets the same "order" label.
        subscribeTask(
            ServerAPI.service.createOrderWithSubject(
                token,
                orderId,
                productTime,
                productId
            ), observer
        )
    }

    fun queryAliSubscription(orderId: String?, token: String?, observer: BaseObserver<PayStatusModel>) {
        observer.pageName = "aliSubQuery"
        subscribeTask(ServerAPI.service.queryAliSubscription(token, orderId), observer)
    }

    fun aliSubscribe(mPurchaseData: String?, token: String?, observer: BaseObserver<PayOrderModel>) {
        observer.pageName = "aliSub"
        subscribeTask(
            ServerAPI.service.createAliSubscription(token, mPurchaseData), observer
        )
    }

    fun aliUnsubscribe(
        mPurchaseData: String?,
        token: String?,
        observer: BaseObserver<BaseModel>
    ) {
        observer.pageName = "aliUnSub"
        subscribeTask(
            ServerAPI.service.cancelAliSubscription(token, mPurchaseData),
            observer
        )
    }

    fun quickLogin(
        token: String?,
        imsi1: String?,
        imsi2: String?,
        observer: BaseObserver<LoginModel>
    ) {
        observer.pageName="quickLogin"
        subscribeTask(ServerAPI.service.quickLogin(token, imsi1, imsi2), observer)
    }

    fun quick2Login(
        mobile: String?,
        imei: String?,
        observer: BaseObserver<LoginModel>
    ) {
        observer.pageName="quick2Login"
        subscribeTask(ServerAPI.service.quick2Login(mobile, imei), observer)
    }

    fun quickLogin2Mobile(
        token: String?,
        observer: BaseObserver<GetMobileModel>
    ) {
        observer.pageName="quickLogin2Mobile"
        subscribeTask(ServerAPI.service.quickLoginToMobile(token), observer)
    }

    fun getProfileByToken(
        token: String?,
        phoneModel: u1d35u1d35?,
        observer: BaseObserver<ResetModel>
    ) {
        observer.pageName="profile"
        // phoneModel is passed to updateProfile unchanged as the request body.
        subscribeTask(ServerAPI.service.updateProfile(token, phoneModel), observer)
    }

    fun getUserInfo(
        token: String?,
        observer: BaseObserver<UserInfoModel>
    ) {
        observer.pageName="profile"
        subscribeTask(ServerAPI.service.getUserProfile(token), observer)
    }

    fun showToast(msg: String?, code: Int, context: Context) {
        // Shows msg as a short toast. A null msg, as set for cancellations, shows nothing.
        if (msg != null) {
            ToastHelper.showToastText(context, msg, Toast.LENGTH_SHORT)
        }
    }
}
