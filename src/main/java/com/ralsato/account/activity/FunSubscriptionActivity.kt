/*
 * Shows a two-item subscription paywall in Compose, loads the products of the current discount
 * package, and sends the buy tap down one of two payment paths. The UI reads the shared state in
 * products, selectedIndex and loading, while productDataList keeps the matching ProductDataV2
 * entries in the same slot order, so one index addresses both. loadVipList must fill
 * productDataList before a purchase can pick an entry. payType is set per brand at load time and
 * can be changed later by the pay dialog or by payOrder, and PayHelper receives whatever value it
 * holds at that point.
 */
package com.ralsato.account.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.account.App
import com.ralsato.account.LoginProvider
import com.ralsato.account.R
import com.ralsato.account.autooperation.ChoosePayDialing
import com.ralsato.account.bean.FunProduct
import com.ralsato.account.fragment.BaseHelper
import com.ralsato.account.fragment.LoginHelper
import com.ralsato.account.fragment.PayHelper
import com.ralsato.account.moudle.v2.MemberModel
import com.ralsato.account.moudle.v2.OrderModel
import com.ralsato.account.moudle.v2.PayStatusModel
import com.ralsato.account.moudle.v2.ProductDataV2
import com.ralsato.account.ui.user.PurchaseAgreementActivity
import com.ralsato.account.ui.user.PurchaseAgreementFragment
import com.ralsato.account.utils.UserSession
import com.ralsato.autooperation.AutoOperation
import com.ralsato.common_ui.htmlToSpanned
import com.ralsato.common_utils.DeviceBrandUtils
import com.gyf.immersionbar.ImmersionBar
import analytics.Analytics
import events.hideLoad
import events.LoadingUtils.showToastRes

class FunSubscriptionActivity  : AppCompatActivity() {

    /**
     * Two placeholder slots let the screen draw two cards before any data arrives; later code only
     * replaces entries by index and never resizes the list, so indices 0 and 1 always exist.
     */
    private val products = mutableStateListOf(
        FunProduct(),
        FunProduct(),
    )

    /**
     * Index into both products and productDataList; it is handed to Greeting as observable state.
     */
    private val selectedIndex = mutableStateOf(0)
    /**
     * Starts true so the screen opens in its loading state; each product-load callback sets it to
     * false, and payProduct sets it back to true.
     */
    private val loading = mutableStateOf(true)

    /**
     * Cleared and refilled on each successful load, in step with products, so productDataList[i]
     * is the product shown in slot i.
     */
    private var productDataList = ArrayList<ProductDataV2>()

    // pay channel code handed to PayHelper
    private var payType = 1

    /**
     * loadVipList starts an asynchronous request before setContent, so the first frame shows the
     * placeholder products and the real ones replace them when the callback runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).let { immersionBar ->
            immersionBar.statusBarDarkFont(false)
            immersionBar.transparentStatusBar()
            immersionBar.init()
            immersionBar
                .init()
        }
        loadVipList()
        // Greeting takes its lambdas by position: buy, agreement screen with IS_USER_AGREE false,
        // the same screen with true, close, then purchase agreement.
        setContent {
            Greeting(selectedIndex, loading, products, {
                // With that brand SDK and no stored member id, the purchase goes through the login
                // provider; in every other case it goes through the PayHelper order flow in
                // checkAndPay.
                if (DeviceBrandUtils.isHuaweiSdk() && !UserSession.hasMemberId()) {
                    payProduct()
                } else {
                    checkAndPay()
                }
            }, {
                startActivity(
                    Intent(this@FunSubscriptionActivity, UserAgreeActivity::class.java)
                        .putExtra(
                            "IS_USER_AGREE",
                            false
                        )
                )
            }, {
                startActivity(
                    Intent(this@FunSubscriptionActivity, UserAgreeActivity::class.java)
                        .putExtra(
                            "IS_USER_AGREE",
                            true
                        )
                )
            }, {
                finish()
            }, { showPurchaseAgreement() })
        }
    }

    /**
     * Both payProduct and fetchPurchaseStatus go through this accessor, so they share the app-wide
     * App.loginProvider instance.
     */
    fun getPayManager(): LoginProvider {
        return App.loginProvider
    }

    /**
     * The slots are filled only when the provider returns at least two products, and only the
     * first two are used. An empty list shows msg as a toast, and a single product only clears the
     * loading flag.
     */
    fun fetchPurchaseStatus() {
        getPayManager().loadProducts(this,
            { productList, msg ->
                loading.value = false
                if (productList.size >= 2) {
                    products[0] = productList[0]
                    products[1] = productList[1]
                }

                if (productList.isEmpty()) {
                    ToastUtils.showShort(msg)
                }
            })
    }

    /**
     * Created on first use, because only the non-subscription branch of checkAndPay needs it. Its
     * callback stores the chosen index as payType and places an order only when it is given a
     * product; with null, only payType changes.
     */
    val payDialing:ChoosePayDialing  by lazy { ChoosePayDialing(this, { index, m ->
        payType = index
        m?.let {
            payOrder(it)
        }
    }) }

    /**
     * payType starts at 1, and these brand checks replace it with 3 or 5; if both checks passed,
     * the later one would win.
     */
    fun loadVipList() {
        if (DeviceBrandUtils.isXiaomiSdk()) {
            payType = 3
        }
        if (DeviceBrandUtils.isVivoSdk()) {
            payType = 5
        }

        // With no discount package, no request is made, so loading stays true and the placeholder
        // cards remain.
        AutoOperation.packageDiscount?.let {
            PayHelper.loadProducts(lifecycleScope, false, it.productGroupId, object : BaseHelper.BaseListCallback<ProductDataV2>() {
                // On this path the code logs the code and message, clears loading and shows the
                // message as a toast, leaving productDataList untouched.
                override fun ʾ(code: Int, message: String) {
                    super.ʾ(code, message)
                    LogUtils.e("test_", code, message)
                    loading.value = false
                    ToastUtils.showShort(message)
                }

                override fun ˆ(list: List<ProductDataV2>) {
                    loading.value = false
                    super.ˆ(list)
                    productDataList.clear()
                    // Keeps only the products whose productId is listed in the package's subIds,
                    // in the order the server returned them.
                    val data = list.filterTo(ArrayList()) { l -> it.subIds.contains(l.productId) }

                    // If the first filtered price is non-zero, the list is sorted by ascending
                    // price: [30, 0, 10] becomes [0, 10, 30]. If the first price is 0.0, the list
                    // is left as it is: [0, 30, 10] stays in that order.
                    if (data.isNotEmpty()) {
                        if (data[0].price == 0.0) {
                            if (data[0].price != 0.0) {
                                data.sortBy { l -> l.price }
                            }
                        } else {
                            data.sortBy { l -> l.price }
                        }
                    }

                    // With fewer than two matches, nothing is written here, so productDataList
                    // stays empty after the clear above and checkAndPay's size guard blocks any
                    // purchase.
                    if (data.size >= 2) {
                        for (i in 0..1) {
                            LogUtils.e("test_", data[i])
                            // The card title is the discount name when the product has a discount
                            // that carries a name, otherwise the subtitle. Either value is
                            // converted from HTML into an AnnotatedString, and subTitle must be
                            // non-null on that branch or the !! throws.
                            val title =
                                if (data[i].isHasDiscount() && data[i].discount?.discountName != null) {
                                    spannedToAnnotated(data[i].discount!!.discountName!!.htmlToSpanned())
                                } else {
                                    spannedToAnnotated(data[i].subTitle!!.htmlToSpanned())
                                }
                            // The description uses plain strings, with no HTML. On that brand SDK
                            // it takes the discount name or the subtitle, and elsewhere the
                            // product title, with a missing value becoming "".
                            val desc = data[i].let {
                                if (DeviceBrandUtils.isXiaomiSdk()) {
                                    if (it.isHasDiscount() && it.discount?.discountName != null) {
                                        it.discount!!.discountName!!
                                    } else {
                                        it.subTitle ?: ""
                                    }
                                } else {
                                    it.title ?: ""
                                }
                            }
                            // Adding in the same loop that fills products[i] keeps the two lists
                            // index-aligned for selectedIndex.
                            productDataList.add(data[i])
                            products[i] = FunProduct(data[i].productId ?: "",
                                data[i].subject ?: "", title, desc)

                        }
                    }
                }
            })
        }
    }

    /**
     * Reads productDataList at selectedIndex directly. After a successful payment it asks the
     * provider for the login result, and only result 1 closes the screen; any other value shows a
     * member-info error toast.
     */
    fun payProduct() {
        loading.value = true
        getPayManager().pay(this, productDataList[selectedIndex.value],
            {},
            {
                ToastUtils.showShort(it.message)
            }, {
                ToastUtils.showShort(R.string.label_pay_success)
                getPayManager().onLoginResult(this) { result ->
                    if (result == 1) {
                        finish()
                    } else {
                        ToastUtils.showShort(R.string.label_purchase_member_info_err)
                    }
                }
            }) {}

    }

    /**
     * An account already marked isPMember gets a repeat-purchase toast, and no order is placed.
     */
    fun checkAndPay() {
        if (LoginHelper.member?.data?.isPMember == true) {
            showToastRes(R.string.toast_repeat_pay)
            return
        }
        // This guard turns a tap before the product load finishes, or with fewer than two products
        // loaded, into a no-op.
        if (productDataList.size > selectedIndex.value) {
            val product = productDataList[selectedIndex.value]
            // Under that SDK, subscription products are paid for directly, while other products
            // first open payDialing so the user can choose the pay channel that becomes payType.
            if (DeviceBrandUtils.isUmengSdk()) {
                if (product.isSub()) {
                    payOrder(product)
                } else {
                    payDialing.showWithProduct(product, supportFragmentManager)
                }
            } else {
                payOrder(product)
            }
        }

    }

    fun payOrder(productDataV2: ProductDataV2) {
        try {
            // This product kind always uses payType 8, overriding any brand or dialog choice made
            // earlier.
            if (productDataV2.isAliSub()) {
                payType = 8
            }
            // The analytics event is created before the order so that both callback chains below
            // can record, finish or clear the same payment.
            val uEvent = Analytics.getPaymentEvent()
            PayHelper.payOrderNoLauncher("FunSub", false, this, null, payType, productDataV2,
                object : BaseHelper.BaseCallback<OrderModel>() {

                    // Here the order callback hides the loader and discards the pending payment
                    // event.
                    override fun ʾ(code: Int, message: String) {
                        super.ʾ(code, message)
                        hideLoad()
                        uEvent.clearPayment()
                    }

                    // The payment is recorded with the server order number; when the response has
                    // none, the current time in milliseconds, as a string, becomes the order id.
                    override fun ˉ(response: OrderModel) {
                        super.ˉ(response)
                        val memberId = UserSession.getMemberId()
                        val orderId =
                            response.data?.orderNo ?: System.currentTimeMillis().toString()
                        val product = productDataV2.subject
                        val amount = productDataV2.price.toString()
                        uEvent.recordPayment(
                            memberId,
                            orderId,
                            product ?: "",
                            amount
                        )
                    }
                },
                object : BaseHelper.BaseCallback<PayStatusModel>() {
                    // A pay-status callback taking a code and message discards the event, as the
                    // order callback does.
                    override fun ʾ(code: Int, message: String) {
                        super.ʾ(code, message)
                        hideLoad()
                        uEvent.clearPayment()
                    }

                    // The event is finished before it is cleared. The member status is then
                    // refreshed so LoginHelper.member reflects the purchase before the screen
                    // closes.
                    override fun ˉ(response: PayStatusModel) {
                        super.ˉ(response)
                        hideLoad()
                        uEvent.finishPayment()
                        uEvent.clearPayment()
                        LoginHelper.fetchMemberStatus(object :
                            BaseHelper.BaseCallback<MemberModel>() {
                            override fun ʾ(
                                code: Int,
                                message: String
                            ) {
                                super.ʾ(code, message)
                                hideLoad()
                            }

                            override fun ˉ(response: MemberModel) {
                                super.ˉ(response)
                                hideLoad()
                                // The refresh completes asynchronously, so the activity may
                                // already be destroyed by then, and finish is only called while it
                                // is still alive.
                                if (!isDestroyed) {
                                    finish()
                                }
                            }
                        })
                    }
                })
        } catch (e: Exception) {
        }
    }

    /**
     * Opens PurchaseAgreementActivity as a separate screen on top of this one.
     */
    private fun showPurchaseAgreement() {
        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        ft.add(PurchaseAgreementFragment.newInstance(), "")
        startActivity(Intent(this, PurchaseAgreementActivity::class.java))
    }

    /**
     * Copies the plain text first, then adds a SpanStyle over the same start and end for each
     * supported span type. Any other span type, and any StyleSpan style other than bold, italic or
     * bold-italic, is dropped, leaving only the text.
     */
    fun spannedToAnnotated(spanned: Spanned): AnnotatedString {
        return buildAnnotatedString {
            append(spanned.toString())

            for (span in spanned.getSpans(0, spanned.length, Any::class.java)) {
                val start = spanned.getSpanStart(span)
                val end = spanned.getSpanEnd(span)

                when (span) {
                    is StyleSpan -> {
                        when (span.style) {
                            Typeface.BOLD -> addStyle(
                                SpanStyle(fontWeight = FontWeight.Bold),
                                start,
                                end
                            )

                            Typeface.ITALIC -> addStyle(
                                SpanStyle(fontStyle = FontStyle.Italic),
                                start,
                                end
                            )

                            Typeface.BOLD_ITALIC -> addStyle(
                                SpanStyle(
                                    fontWeight = FontWeight.Bold,
                                    fontStyle = FontStyle.Italic
                                ),
                                start,
                                end
                            )
                        }
                    }

                    is AbsoluteSizeSpan -> {
                        // The span's size is applied as sp, so a size of 14 becomes 14.sp.
                        addStyle(SpanStyle(fontSize = span.size.sp), start, end)
                    }

                    is UnderlineSpan -> {
                        addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
                    }

                    is StrikethroughSpan -> {
                        addStyle(
                            SpanStyle(textDecoration = TextDecoration.LineThrough),
                            start,
                            end
                        )
                    }

                    is ForegroundColorSpan -> {
                        // The span stores its colour as an ARGB int, and Color(Int) reads it in
                        // that same layout.
                        addStyle(SpanStyle(color = Color(span.foregroundColor)), start, end)
                    }
                }
            }
        }
    }
}
