/*
 * Wraps the membership purchase flow. Product lookups and product flows are forwarded to
 * MemberProductCompatGateway. payOrder wraps the caller's order and pay callbacks in proxies that
 * record analytics, then starts payment through launchPay and MemberPayCompatGateway.startPay. The
 * string helpers turn product ids, rights types and periods into the tags and titles those
 * analytics events carry, and awaitModel and awaitModelResult turn a BaseObserver callback into a
 * suspend result. registerPayReceiver reads the pendingPayCallback, pendingFromPage and
 * pendingProductId fields when a broadcast arrives and removes its receiver when the activity is
 * destroyed.
 */
package com.ralsato.account.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.ComponentActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.LogUtils
import com.ralsato.account.App
import com.ralsato.account.R
import com.ralsato.account.moudle.BaseModel
import com.ralsato.account.moudle.v2.OrderModel
import com.ralsato.account.moudle.v2.PayStatusModel
import com.ralsato.account.moudle.v2.ProductDataV2
import com.ralsato.account.net.BaseObserver
import com.ralsato.account.v2.mem.compat.MemberPayCompatGateway
import com.ralsato.account.v2.mem.compat.MemberProductCompatGateway
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.PayManager
import com.jeremyliao.liveeventbus.LiveEventBus
import analytics.Analytics
import analytics.Analytics.PurchaseTracker
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Declared as a singleton, so the pending fields are process-wide state shared by every caller and
 * by every receiver registered through registerPayReceiver.
 */
object PayHelper {

    /**
     * payOrder commits this event with withMemberType, and only when payment succeeds.
     */
    val PURCHASE_SUCCESS_STAT = Analytics.getEvent("PurchaseSuccess_statistics")

    /**
     * payOrder commits this event with withPayStatus on both pay failure and pay success, and the
     * status label tells the two apart.
     */
    val PURCHASE_SLING_STAT = Analytics.getEvent("PurchaseSling_statistics")

    const val REQUEST_CODE_PAY = 10444
    const val REQUEST_CODE_PAY_RESULT = 10445

    /**
     * Read only by the receiver from registerPayReceiver, which sends toasts to it and passes it
     * to getPayStatus. While it is null, the safe calls make the toasts do nothing.
     */
    var pendingPayCallback: BaseHelper.BaseCallback<PayStatusModel>? = null
    /**
     * A success broadcast queries pay status only when both this and pendingProductId are
     * non-null. Otherwise only the toast is attempted.
     */
    var pendingFromPage: String? = null
    var pendingProductId: String? = null

    /**
     * Waits four seconds and then starts the request by passing call a fresh observer. The
     * coroutine resumes with the response from onSuccess, or throws the error from onError after
     * BaseObserver's default error handling has run. The Disposable from onSubscribe is only
     * logged, so cancelling the coroutine does not dispose the request.
     */
    suspend fun <T : BaseModel> awaitModel(call: (BaseObserver<T>) -> Unit): T {
        // call is not invoked until this pause ends. Cancellation during the pause throws here,
        // before any request is made.
        delay(4000)
        return suspendCancellableCoroutine { continuation ->
            call(object : BaseObserver<T>() {
                override fun onSubscribe(d: Disposable) {
                    LogUtils.e("onSubscribe: ")
                }

                override fun onError(e: Throwable) {
                    LogUtils.e("onError: ")
                    super.onError(e)
                    continuation.resumeWithException(e)
                }

                override fun onSuccess(response: T) {
                    LogUtils.e(
                        "onSuccess: ",
                        continuation.isActive,
                        continuation.isCancelled
                    )
                    // If the continuation was already cancelled, resume has no effect and the
                    // response is dropped.
                    continuation.resume(response)
                }
            })
        }
    }

    /**
     * Same flow as awaitModel, but every Throwable becomes Result.failure instead of being thrown.
     * That includes the error from onError and a CancellationException raised by delay or by the
     * suspension.
     */
    suspend fun <T : BaseModel> awaitModelResult(
        call: (BaseObserver<T>) -> Unit,
    ): Result<T> {
        return try {
            delay(4000)
            val result = suspendCancellableCoroutine { continuation ->
                call(object : BaseObserver<T>() {
                    override fun onSubscribe(d: Disposable) {
                        LogUtils.e("onSubscribe: ")
                    }

                    override fun onError(e: Throwable) {
                        LogUtils.e("onError: ")
                        super.onError(e)
                        continuation.resumeWithException(e)
                    }

                    override fun onSuccess(response: T) {
                        LogUtils.e(
                            "onSuccess: ",
                            continuation.isActive,
                            continuation.isCancelled
                        )
                        continuation.resume(response)
                    }
                })
            }
            LogUtils.e("return result: ")
            Result.success(result)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Returns the first keyword found in the id, tested in this order. An id containing both
     * permanent and year gives permanent, an id containing only month gives month, and an id with
     * none of the keywords gives single. Matching is case-sensitive, and payOrder uses the result
     * as the tracker tag.
     */
    fun productPeriod(productId: String): String {
        return when {
            productId.contains("permanent") -> "permanent"
            productId.contains("week") -> "week"
            productId.contains("month") -> "month"
            productId.contains("quater") -> "quater"
            productId.contains("year") -> "year"
            else -> "single"
        }
    }

    /**
     * Only calls prefetchProducts on the gateway and removes nothing itself.
     */
    fun clearProducts() {
        MemberProductCompatGateway.prefetchProducts()
    }

    fun loadProduct(
        productID: String,
        callback: BaseHelper.BaseListCallback<ProductDataV2>?,
    ) {
        MemberProductCompatGateway.getProduct(productID, callback)
    }

    /**
     * Turns a null list from the gateway into an empty list, so callers never receive null.
     */
    suspend fun fetchProductList(limit: Int): List<ProductDataV2> {
        return MemberProductCompatGateway.getProducts(limit) ?: emptyList()
    }

    fun loadProducts(
        coroutineScope: CoroutineScope,
        useMainInterface: Boolean,
        limit: Int,
        callback: BaseHelper.BaseListCallback<ProductDataV2>?,
    ) {
        MemberProductCompatGateway.getProducts(
            coroutineScope,
            useMainInterface,
            limit,
            callback,
        )
    }

    /**
     * Same as loadProducts, but selects products by id through the gateway's list-of-ids overload.
     */
    fun loadProductsByIds(
        coroutineScope: CoroutineScope,
        useMainInterface: Boolean,
        productIDs: List<String>,
        callback: BaseHelper.BaseListCallback<ProductDataV2>?,
    ) {
        MemberProductCompatGateway.getProducts(
            coroutineScope,
            useMainInterface,
            productIDs,
            callback,
        )
    }

    /**
     * Produces the name payOrder appends to pid in methodList. For rightsType 0 the value depends
     * on rightsNum: 6 gives halfOfAYear, 3 gives quarter, and anything else, including null, gives
     * month. rightsType 1 gives year, 2 gives Permanent, and any other value or null gives the
     * literal string null.
     */
    fun rightsTypeName(v: ProductDataV2): String {
        return when (v.rightsType) {
            0 -> {
                when (v.rightsNum?.toInt()) {
                    6 -> "halfOfAYear"
                    3 -> "quarter"
                    else -> "month"
                }
            }

            1 -> "year"
            2 -> "Permanent"
            else -> "null"
        }
    }

    /**
     * Builds the product label sent with the purchase statistics, placing result just before the
     * trailing 总计. Ids containing diff use the 补差价 form; other ids use the 连续内购 form, with an
     * empty marker when isSub() is true and 非 otherwise. Keywords are tested in the order week,
     * month, quarter, half, year, and the first match wins. An id that matches none is returned
     * unchanged.
     */
    fun buildProductTitle(product: ProductDataV2, result: String): String {
        val productId = product.productId
        if (null != productId) {
            return if (productId.contains("diff")) {
                when {
                    productId.contains("week") -> "包周补差价${result}总计"
                    productId.contains("month") -> "包月补差价${result}总计"
                    productId.contains("quarter") -> "包季补差价${result}总计"
                    productId.contains("half") -> "半年补差价${result}总计"
                    productId.contains("year") -> "包年补差价${result}总计"
                    else -> productId
                }
            } else {
                val uString = if (product.isSub())
                    ""
                else
                    "非"
                when {
                    productId.contains("week") -> "包周_${uString}连续内购${result}总计"
                    productId.contains("month") -> "包月_${uString}连续内购${result}总计"
                    productId.contains("quarter") -> "包季_${uString}连续内购${result}总计"
                    productId.contains("half") -> "半年_${uString}连续内购${result}总计"
                    productId.contains("year") -> "包年_${uString}连续内购${result}总计"
                    productId.contains("Permanent") -> "永久会员内购${result}总计"
                    else -> productId
                }
            }
        }
        // Reached only when productId is null.
        return ""
    }

    /**
     * Builds the same label as buildProductTitle, but from raw fields. Here isOneTime chooses the
     * marker: empty when true, 非 when false. When productId is null, the label is chosen by period
     * in months.
     */
    fun buildPayTitle(productId: String?, period: Int?, isOneTime: Boolean, result: String): String {
        return if (null != productId) {
            if (productId.contains("diff")) {
                when {
                    productId.contains("week") -> "包周补差价${result}总计"
                    productId.contains("month") -> "包月补差价${result}总计"
                    productId.contains("quarter") -> "包季补差价${result}总计"
                    productId.contains("half") -> "半年补差价${result}总计"
                    productId.contains("year") -> "包年补差价${result}总计"
                    else -> productId
                }
            } else {
                when {
                    productId.contains("week") -> "包周_${if (isOneTime) "" else "非"}" + "连续内购${result}总计"
                    productId.contains("month") -> "包月_${if (isOneTime) "" else "非"}" + "连续内购${result}总计"
                    productId.contains("quarter") -> "包季_${if (isOneTime) "" else "非"}" + "连续内购${result}总计"
                    productId.contains("half") -> "半年_${if (isOneTime) "" else "非"}" + "连续内购${result}总计"
                    productId.contains("year") -> "包年_${if (isOneTime) "" else "非"}" + "连续内购${result}总计"
                    productId.contains("Permanent") -> "永久会员内购${result}总计"
                    else -> productId
                }
            }
        } else {
            // Only -1, 12, 6, 3 and 1 are mapped. For example, period 12 with isOneTime false and
            // result X gives 包年_非连续内购X总计, while period 2 gives the string null.
            when (period) {
                -1 -> "永久会员内购${result}总计"
                12 -> "包年_${if (isOneTime) "" else "非"}" + "连续内购${result}总计"
                6 -> "半年_${if (isOneTime) "" else "非"}" + "连续内购${result}总计"
                3 -> "包季_${if (isOneTime) "" else "非"}" + "连续内购${result}总计"
                1 -> "包月_${if (isOneTime) "" else "非"}" + "连续内购${result}总计"
                else -> "null"
            }
        }
    }

    /**
     * Waits on loginProvider.isReady only when the brand SDK check passes, and otherwise returns
     * at once. isAgreePrivate is passed through unchanged.
     */
    suspend fun initApp(activity: ComponentActivity, isAgreePrivate: Boolean = true) {
        if (DeviceBrandUtils.isHuaweiSdk()) {
            App.loginProvider.isReady(activity, isAgreePrivate)
        }
    }

    /**
     * Pass-through to the gateway with no tracking of its own. payOrder calls it with its proxy
     * callbacks, so a direct caller gets no analytics.
     */
    fun launchPay(
        activity: AppCompatActivity,
        fragment: Fragment?,
        requestCode: Int,
        data: ProductDataV2,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>? = null,
        orderCallback: BaseHelper.BaseCallback<OrderModel>?,
        payCallback: BaseHelper.BaseCallback<PayStatusModel>?,
    ) {
        MemberPayCompatGateway.startPay(
            activity,
            fragment,
            requestCode,
            data,
            launcher,
            orderCallback,
            payCallback,
        )
    }

    /**
     * Same as launchPay with launcher fixed to null.
     */
    fun launchPayNoLauncher(
        activity: AppCompatActivity,
        fragment: Fragment?,
        requestCode: Int,
        data: ProductDataV2,
        orderCallback: BaseHelper.BaseCallback<OrderModel>?,
        payCallback: BaseHelper.BaseCallback<PayStatusModel>?,
    ) {
        MemberPayCompatGateway.startPay(
            activity,
            fragment,
            requestCode,
            data,
            null,
            orderCallback,
            payCallback,
        )
    }

    /**
     * Delegates to payOrder with launcher null, for hosts that have no ActivityResult launcher.
     */
    fun payOrderNoLauncher(
        fromPage: String,
        isFromHome: Boolean = false,
        _mActivity: AppCompatActivity,
        fragment: Fragment?,
        requestCode: Int,
        data: ProductDataV2,
        orderCallback: BaseHelper.BaseCallback<OrderModel>?,
        payCallback: BaseHelper.BaseCallback<PayStatusModel>?,
    ) {
        payOrder(fromPage, isFromHome, _mActivity, fragment, requestCode, data, null, orderCallback, payCallback)
    }

    /**
     * Records order and payment outcomes to a PurchaseTracker, the two statistics events and the
     * logPayEvent helpers. It does this by wrapping the caller's callbacks in proxies before
     * calling launchPay. launchPay is reached only inside the non-null productId branch, so
     * without a productId neither callback ever fires.
     */
    fun payOrder(
        fromPage: String,
        isFromHome : Boolean = false,
        _mActivity: AppCompatActivity,
        fragment: Fragment?,
        requestCode: Int,
        data: ProductDataV2,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>? = null,
        orderCallback: BaseHelper.BaseCallback<OrderModel>?,
        payCallback: BaseHelper.BaseCallback<PayStatusModel>?,
    ) {
        // Prefix for the source passed to both statistics events. It is empty when isFromHome is
        // true, so home purchases are tagged with fromPage alone.
        val entranceSource = if (isFromHome) "" else "入口_"
        // Extra fields appended to every logPayEvent call. The first brand check uses the product
        // id alone, the second uses the id if it is not blank and otherwise pid plus
        // rightsTypeName, and any other device uses pid plus rightsTypeName. The !! asserts throw
        // here, before payment starts, when the needed value is null.
        val methodList = if (DeviceBrandUtils.isXiaomiSdk()) {
            arrayOf(data.productId!!)
        } else if (DeviceBrandUtils.isUmengSdk()) {
            if (data.productId.isNullOrBlank()) {
                arrayOf(data.pid!!.toString(), rightsTypeName(data))
            } else {
                arrayOf(data.productId!!)
            }
        } else {
            arrayOf(data.pid!!.toString(), rightsTypeName(data))
        }

        val productId = data.productId
        if (productId !== null)
            // The tracker returned by upload() becomes this@apply. The local extension functions
            // and both proxies record their later steps on that same instance.
            Analytics.getPurchaseTracker()
                .withTags(*arrayOf(productPeriod(productId)))
                .withProduct(fromPage, productId)
                .upload().apply {

                // Records a failed placement, with the code as text, and sends the payment record.
                // uploadSuccess below records a successful placement and uploads instead.
                fun PurchaseTracker.uploadFailure(code: Int, msg: String) {
                    this
                        .recordPlaceOrder(false, "$code", msg)
                        .sendPayment()
                }

                fun PurchaseTracker.uploadSuccess() {
                    this
                        .recordPlaceOrder(true)
                        .upload()
                }

                // Order stage. On failure it records to the tracker, posts false on the isNoShowOs
                // bus key, informs orderCallback and logs twice, the second time with code and
                // message. Only the second log is wrapped, so an exception there is printed and
                // not thrown.
                val payOrderCallbackProxy = object : BaseHelper.BaseCallback<OrderModel>() {
                    override fun onFailure(code: Int, msg: String) {
                        LogUtils.e("test__", "====failed:$code,$msg")
                        this@apply.uploadFailure(code, msg)
                        LiveEventBus.get("isNoShowOs", Boolean::class.java).post(false)
                        orderCallback?.onFailure(code, msg)
                        logPayEvent(fromPage, "InAppPurchase", *methodList, "Order failed")
                        try {
                            logPayEvent(fromPage, "InAppPurchase", *methodList, "Order failed", "$code", msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onSuccess(response: OrderModel) {
                        // BaseCallback's default success handling runs before the tracker and the
                        // caller's orderCallback are told.
                        super.onSuccess(response)
                        this@apply.uploadSuccess()
                        orderCallback?.onSuccess(response)
                        logPayEvent(fromPage, "InAppPurchase", *methodList, "successfully ordered")
                        logPayEventWithKey(fromPage, "InAppPurchase", "summary", *methodList, "successfully ordered")
                    }
                }
                val payStatusCallbackProxy = object : BaseHelper.BaseCallback<PayStatusModel>() {
                    override fun onFailure(code: Int, msg: String) {
                        val productTitle = buildProductTitle(data, "吊起")
                        LogUtils.e("test__", "code:$code , msg:$msg")
                        // The status is 订阅取消 only when msg equals the text of the
                        // label_pay_err_6001 resource. Any other message is reported as 支付失败.
                        val payStatus = if (msg == _mActivity.getString(R.string.label_pay_err_6001)) {
                            "订阅取消"
                        } else {
                            "支付失败"
                        }
                        PURCHASE_SLING_STAT
                            .withPayStatus(productTitle, payStatus, entranceSource + fromPage)
                            .commit()
                        // A page name containing 高清 also gets a second event under a fixed source.
                        // For example, fromPage 高清_x with isFromHome false commits with source
                        // 入口_高清_x and then with 保存_高清.
                        if (fromPage.contains("高清")) {
                            PURCHASE_SLING_STAT
                                .withPayStatus(productTitle, payStatus, "保存"+"_"+"高清")
                                .commit()
                        }
                        LiveEventBus.get("isNoShowOs", Boolean::class.java).post(false)
                        // The payment result goes to the same tracker instance that recorded the
                        // order stage.
                        this@apply.recordPayment(false, "$code", msg).sendPayment()
                        payCallback?.onFailure(code, msg)
                        logPayEvent(fromPage, "InAppPurchase", *methodList, "Pay failed")
                        try {
                            logPayEvent(fromPage, "InAppPurchase", *methodList, "Pay failed", "$code", msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Success commits two events: the member-type event with the 成功 title, and the
                    // sling event with the 吊起 title and status 支付成功. Each is repeated for 高清
                    // pages, and then come the tracker, payCallback and four log calls.
                    override fun onSuccess(response: PayStatusModel) {
                        val productTitlePull = buildProductTitle(data, "吊起")
                        val productTitleOk = buildProductTitle(data, "成功")
                        PURCHASE_SUCCESS_STAT
                            .withMemberType(productTitleOk, entranceSource + fromPage)
                            .commit()

                        if (fromPage.contains("高清")){
                            PURCHASE_SUCCESS_STAT
                                .withMemberType(productTitleOk, "保存"+"_"+"高清")
                                .commit()
                        }
                        PURCHASE_SLING_STAT
                            .withPayStatus(productTitlePull, "支付成功", entranceSource + fromPage)
                            .commit()

                        if (fromPage.contains("高清")){
                            PURCHASE_SLING_STAT
                                .withPayStatus(productTitlePull, "支付成功", "保存"+"_"+"高清")
                                .commit()
                        }
                        // false is posted on order failure, pay failure and pay success alike. It
                        // is not posted on order success.
                        LiveEventBus.get("isNoShowOs", Boolean::class.java).post(false)
                        this@apply.recordPayment(true).sendPayment()
                        payCallback?.onSuccess(response)
                        logPayEvent(fromPage, "InAppPurchase", *methodList, "Pay Success")
                        logPayEventWithKey(fromPage, "InAppPurchase", "summary", *methodList, "Pay Success")
                        logPayEvent(fromPage, "InAppPurchaseSuccess", *methodList)
                        logPayEventWithKey(fromPage, "InAppPurchaseSuccess", "summary", *methodList)
                    }
                }

                // The gateway receives the proxies, not the caller's callbacks, which are reached
                // only through them.
                launchPay(_mActivity, fragment, requestCode, data, launcher, payOrderCallbackProxy, payStatusCallbackProxy)
            }
    }

    /**
     * Each call registers a new non-exported receiver for success_mass and fail_mass on the
     * activity and schedules its removal for onDestroy. The pending fields are read when a
     * broadcast is delivered, not at registration, so they may be set after this call.
     */
    fun registerPayReceiver(activity: AppCompatActivity) {
        var receiver: BroadcastReceiver? = null
        val filter = IntentFilter().apply {
            addAction("success_mass")
            addAction("fail_mass")
        }
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Any action other than success_mass shows the error toast. With this filter that
                // can only be fail_mass.
                if (intent.action != null) {
                    if (intent.action == "success_mass") {
                        pendingPayCallback?.showToastRes(R.string.mine_pay_success)

                        val fromPage = this@PayHelper.pendingFromPage
                        val productId = this@PayHelper.pendingProductId

                        // The success toast is attempted either way. The status query runs only
                        // when both pending values are set.
                        if (fromPage != null && productId != null) {
                            MemberPayCompatGateway.getPayStatus(
                                fromPage,
                                productId,
                                pendingPayCallback,
                            )
                        }

                    } else {
                        pendingPayCallback?.showToastRes(R.string.mine_pay_error)
                    }
                }
            }

        }
        // Registers with the RECEIVER_NOT_EXPORTED flag through ContextCompat, which applies the
        // flag on platform versions that support it.
        ContextCompat.registerReceiver(
            activity,
            receiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // The lifecycle overrides other than onDestroy only call super and add no behavior.
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
            }

            // If unregistering throws, the exception is only printed. Clearing receiver drops the
            // reference this observer holds.
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                try {
                    activity.unregisterReceiver(receiver)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                receiver = null
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
            }

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
            }
        })
    }

    /**
     * Hands the list to loginProvider.syncProducts only when the brand SDK check passes, and
     * otherwise does nothing.
     */
    suspend fun syncProducts(context: Context, list: List<ProductDataV2>) {
        if (DeviceBrandUtils.isHuaweiSdk()) {
            App.loginProvider.syncProducts(context, list)
        }
    }

    /**
     * Returns the gateway's flow for the given limit without transforming it.
     */
    fun observeProducts(limit: Int): Flow<List<ProductDataV2>> {
        return MemberProductCompatGateway.observeProductGroup(limit)
    }

    fun observeProductsByIds(productIDs: List<String>): Flow<List<ProductDataV2>> {
        return MemberProductCompatGateway.observeProductsByIds(productIDs)
    }

    /**
     * Forwards the arguments unchanged to PayManager.handleActivityResult.
     */
    fun handleActivityResult(activity: AppCompatActivity, requestCode: Int, resultCode: Int, data: Intent?) {
        PayManager.handleActivityResult(activity, requestCode, resultCode, data)
    }

    /**
     * Passes FORMPAGE first and then each msg entry, so the methodList that payOrder spreads in
     * lands after the page.
     */
    fun logPayEvent(FORMPAGE: String, eventID: String, vararg msg: String) {
        Analytics.trackMessages(eventID, FORMPAGE, *msg)
    }

    /**
     * Like logPayEvent, but goes through trackWithKey with the given key and false as the third
     * argument.
     */
    fun logPayEventWithKey(FORMPAGE: String, eventID: String, key: String, vararg msg: String) {
        Analytics.trackWithKey(eventID, key, false, FORMPAGE, *msg)
    }

    /**
     * Adapts a BaseObserver to a BaseCallback. On success it hides loading, forwards the response
     * unless suppressResult is set, and toasts response.msg when showMessage is true. callback is
     * a var, so it can be replaced or cleared, and while it is null every forward is a no-op.
     */
    abstract class BaseCallbackAdapter<T : BaseModel>(
        var callback: BaseHelper.BaseCallback<T>?,
        val showMessage: Boolean = true,
        private val suppressResult: Boolean = false,
    ) : BaseObserver<T>() {

        /**
         * After BaseObserver's own showToast, loading is hidden and onFailure receives the code
         * with a null message turned into an empty string.
         */
        override fun showToast(errorMsg: String?, errorCode: Int) {
            super.showToast(errorMsg, errorCode)
            callback?.hideLoading()
            callback?.onFailure(errorCode, errorMsg ?: "")
        }

        override fun onSuccess(response: T) {
            callback?.hideLoading()
            if (!suppressResult)
                callback?.onSuccess(response)
            if (showMessage)
                callback?.showToast(response.msg)
        }

    }

}
