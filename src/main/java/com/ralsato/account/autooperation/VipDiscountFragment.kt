/*
 * Shows the discounted VIP products described by a Configs.PackageDiscount argument and runs their
 * purchase. Product display and selection are handed to VipDiscountViewController. The buttons
 * call startPay. startPay stops users who are already members, then either opens ChoosePayDialing
 * or goes straight to payOrder. payOrder resolves the product and, for subscriptions, requires the
 * auto-renew checkbox or an accepted agreement dialog. It then calls PayHelper.payOrderNoLauncher,
 * whose callbacks record analytics, refresh membership and close the page. payType and
 * subscribeSelected are shared state: buttons, the pay dialog and initUi write them, and payOrder
 * and onActivityResult read them.
 */
package com.ralsato.account.autooperation

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.blankj.utilcode.util.LogUtils
import com.ralsato.account.R
import com.ralsato.account.activity.OpenVipActivity
import com.ralsato.account.databinding.FragmentVipDiscountBinding
import com.ralsato.account.fragment.BaseHelper
import com.ralsato.account.fragment.LoginHelper
import com.ralsato.account.fragment.PayHelper
import com.ralsato.account.moudle.v2.MemberModel
import com.ralsato.account.moudle.v2.OrderModel
import com.ralsato.account.moudle.v2.PayStatusModel
import com.ralsato.account.moudle.v2.ProductDataV2
import com.ralsato.account.utils.BasePhotoController
import com.ralsato.account.utils.UserSession
import com.ralsato.autooperation.Configs
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_base.DensityUtils
import com.ralsato.common_ui.dialog.PrivacyPolicyDialog
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.PayManager
import androidx.appcompat.app.AppCompatActivity
import me.yokeyword.fragmentation.SupportActivity
import analytics2.Analytics
import com.ralsato.common_utils.LoadingUtils

class VipDiscountFragment : BaseDBFragment<FragmentVipDiscountBinding>(){
    companion object{
        const val ARG_KEY_PACKAGE_DISCOUNT = "KEY_PACKAGE_DISCOUNT"

        /**
         * The discount is stored under ARG_KEY_PACKAGE_DISCOUNT and read back in onCreate. Without
         * it, viewController stays null, product lookups yield null and the payment paths do
         * nothing.
         */
        fun newInstance(packageDiscount: Configs.PackageDiscount) = VipDiscountFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_KEY_PACKAGE_DISCOUNT, packageDiscount) }
        }
    }

    var packageDiscount: Configs.PackageDiscount? = null
    var viewController: VipDiscountViewController? = null

    /**
     * Records which button started the flow, so a login return in onActivityResult can restart
     * with the recommended product (true) or the selected one (false).
     */
    var subscribeSelected: Boolean = false

    /**
     * Passed to PayHelper as the request code, except for Ali subscription products, which use 8.
     * It is changed by initUi per device brand and by the pay dialog choice.
     */
    var payType = 1

    /**
     * Created on first use, after _mActivity is set, and reused for later clicks in this fragment.
     */
    private val payDialing: ChoosePayDialing by lazy {
        createPayDialing()
    }

    private fun createPayDialing(): ChoosePayDialing {
        return ChoosePayDialing(_mActivity as AppCompatActivity) { payKind, productData -> onPaySelected(payKind, productData) }
    }

    /**
     * The chosen kind is stored before payOrder so that orderPayType picks it up, unless the
     * product is an Ali subscription.
     */
    private fun onPaySelected(payKind: Int, productData: ProductDataV2?) {
        payType = payKind
        payOrder(productData)
    }

    private fun applyWindowInsets(
        binding: FragmentVipDiscountBinding,
        view: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        // Pads the scroll view by the status bar height so content starts below it. The insets are
        // returned unconsumed.
        binding.scrollView. setPadding(0, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0)
        return insets
    }

    private fun onNormalPayClick(view: View) {
        subscribeSelected = false
        startPay()
    }

    private fun onSubscribeClick(view: View) {
        subscribeSelected = true
        startPay(viewController?.recommendedProduct)
    }

    private fun isMemberFeatureEnabled() = DeviceBrandUtils.isHuaweiSdk()

    private fun shouldShowUnbindNote() = DeviceBrandUtils.isXiaomiSdk()


    /**
     * A null argument falls back to the controller's selected product; if that is also null,
     * nothing happens. Any exception raised while starting the order is caught and dropped.
     */
    private fun payOrder(productData: ProductDataV2? = null) {
        var theProductData = productData

        try {
            if (theProductData == null) {
                theProductData =  viewController?.getSelectedProduct()
            }

            theProductData?.apply {
                    // For example, on a Vivo build payType is 5, but an Ali subscription product
                    // still sends 8.
                    val orderPayType = if(isAliSub()) 8 else this@VipDiscountFragment.payType

                    // 检查是否是订阅产品
                     if (this.isSub()) {
                         // 未勾选自动续费协议时先弹出协议对话框
                         binding?.cbAllowAutoPay?.let {
                            // The agree handler calls checkAndPayOrder with the original argument,
                            // not the resolved product, so a null argument makes the selection be
                            // looked up again.
                            if (!it.isChecked) {
                                // 显示协议对话框
                                val agreementDialog = PrivacyPolicyDialog(
                                    activity = _mActivity,
                                    onAgree = { checkAndPayOrder(productData) },
                                    onDisagree = { /* 用户拒绝协议，不执行任何操作 */ },
                                    useCancelLabel = true
                                )
                                // The dialog shows the agreement label's text, and taps on it are
                                // forwarded to clickAgreement, which fires tvCheckAgreement's own
                                // click listener.
                                agreementDialog.setText2(binding?.tvCheckAgreement?.text) { view ->
                                    clickAgreement(view)
                                }
                                return  // 等待用户选择
                            }
                        }
                    }
                    // 支付逻辑（非订阅或已同意协议时执行）
                    showLoad()
                    // Created before the request so both callbacks report on the same event.
                    val paymentEvent = Analytics.getPaymentEvent()
                    PayHelper.payOrderNoLauncher(
                        fromPage = OpenVipActivity.channel,
                        isFromHome = OpenVipActivity.fromPayDialog,
                        _mActivity = _mActivity as AppCompatActivity,
                        fragment = this@VipDiscountFragment,
                        requestCode = orderPayType,
                        data = this,
                        orderCallback = object : BaseHelper.BaseCallback<OrderModel>() {
                            override fun onSuccess(t: OrderModel) {
                                super.onSuccess(t)
                                hideLoad()
                                // If the order has no number, the current time in milliseconds is
                                // used. The price is the discount price when the product has a
                                // discount of type 1 or 2, or "" if that price is null. Other
                                // discount types, no discount, or a null discount use the product
                                // price. For example, type 1 with discount price 9.9 records
                                // "9.9", while type 3 records the product price.
                                paymentEvent.recordPayment(
                                    UserSession.getMemberId(),
                                    t.data?.orderNo ?: System.currentTimeMillis().toString(),
                                    productId = subject ?: "",
                                    price = discount?.let { theDiscount ->
                                  if (isHasDiscount()) {
                                      when (theDiscount.discountType) {
                                          1, 2 -> {
                                              theDiscount.price?.let {
                                                  it.toString()
                                              } ?: ""
                                          }
                                          else -> price.toString()
                                      }
                                  } else {
                                      price.toString()
                                  }
                              } ?: price.toString()
                                )
                            }

                            // Order creation failed, so the event is reported without
                            // finishPayment.
                            override fun onError(code: Int, msg: String) {
                                super.onError(code, msg)
                                LogUtils.e("failed:$code $msg")
                                hideLoad()
                                paymentEvent.report()
                            }
                        },
                        payCallback = object : BaseHelper.BaseCallback<PayStatusModel>() {
                            override fun onError(code: Int, msg: String) {
                                super.onError(code, msg)
                                hideLoad()
                                paymentEvent.report()
                            }

                            // The payment is marked finished before reporting, then membership is
                            // refreshed. The page closes only if that refresh succeeds, through
                            // BasePhotoController.onComplete when the activity implements it,
                            // otherwise through finish. If the refresh fails, the page stays open.
                            override fun onSuccess(t: PayStatusModel) {
                                super.onSuccess(t)
                                hideLoad()
                                paymentEvent.finishPayment()
                                paymentEvent.report()
                                // 获取会员信息
                                LoginHelper.fetchMemberStatus(object :
                                    BaseHelper.BaseCallback<MemberModel>() {
                                    override fun onError(code: Int, msg: String) {
                                        super.onError(code, msg)
                                        LogUtils.e("failed:$code $msg")
                                        LoadingUtils.UiEvents.hideLoad()
                                    }

                                    override fun onSuccess(t: MemberModel) {
                                        super.onSuccess(t)
                                        LoadingUtils.UiEvents.hideLoad()
                                        // 支付成功，确保页面没有销毁再finish,避免出现异常
                                        if (!_mActivity.isDestroyed) {
                                            (_mActivity as? BasePhotoController)?.onComplete() ?: _mActivity.finish()
                                        }
                                    }
                                })
                            }
                        }
                    )
            }

        }catch (e:Exception){

        }

    }
    /**
     * Checking the box first lets the re-entered payOrder pass the subscription check instead of
     * showing the dialog again.
     */
    private fun checkAndPayOrder(productData: ProductDataV2?){
        binding?.cbAllowAutoPay?.setChecked(true)
        payOrder(productData)
    }

    private fun clickAgreement(view:View){
        // 模拟点击协议链接
        binding?.tvCheckAgreement
            ?.performClick()
    }
    override fun getLayoutResId(): Int = R.layout.fragment_vip_discount
    override fun initUi() {
        binding?.also { theBinding ->
            ViewCompat.setOnApplyWindowInsetsListener(theBinding.scrollView) { view, insets ->
                applyWindowInsets(theBinding, view, insets)
            }

            DensityUtils.INSTANCE.setResources(null)
            // payType starts at 1, becomes 3 on Xiaomi and 5 on Vivo. The Vivo check runs last, so
            // it wins if both are true. payOrder may still use another type for subscription products.
            if (shouldShowUnbindNote()) {
               payType = 3
                // The unbind note gets its Xiaomi text; on other brands the view is hidden.
                theBinding.stvPurchaseNotesUnbind.setText(R.string.unbind_sub_note_title_xm)
            } else {
                theBinding.stvPurchaseNotesUnbind.visibility = View.GONE
            }

            if(DeviceBrandUtils.isVivoSdk()){
                payType = 5
            }

            // The controller binds its own views first. stvBtnSub then pays for the selected
            // product, and stvBtnRecommendation pays for the recommended one.
            viewController?.initUI(theBinding)
            theBinding.stvBtnSub.setOnClickListener { view -> onNormalPayClick(view) }
            theBinding.stvBtnRecommendation.setOnClickListener { view -> onSubscribeClick(view) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        var res = false
        // Request 10444 restarts payment only if the user is logged in. On Xiaomi builds it also
        // needs the Xiaomi login flag or a Xiaomi login. For example, a Xiaomi build logged in
        // without either gets no retry.
        if (requestCode == 10444) {
            hideLoad()
            res = UserSession.isLoggedIn() && (!DeviceBrandUtils.isXiaomiSdk() || UserSession.isXiaomiLoginFlag|| UserSession.isXiaomiLogin())
            if (res) {
                if (subscribeSelected) {
                    startPay(viewController?.recommendedProduct)
                } else {
                    startPay()
                }
            }
        }
        // Every result, including 10444, is also passed to PayHelper.
        PayHelper.handleActivityResult(_mActivity as AppCompatActivity, requestCode, resultCode, intent)

    }

    /**
     * Always finishes the activity and returns true, so the back press is consumed. An exception
     * from finish is ignored.
     */
    override fun onBackPressedSupport(): Boolean {
        try{
            _mActivity.finish()
        }catch(e: Exception){
        }
        return true
    }

    override fun openDataBind(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        packageDiscount = arguments?.getParcelable(ARG_KEY_PACKAGE_DISCOUNT)
        packageDiscount?.let {
            viewController = VipDiscountViewController(_mActivity as SupportActivity,it,this)
        }
    }

    override fun onDestroy() {
        // Hides the shared loading indicator so it cannot outlive the page.
        LoadingUtils.UiEvents.hideLoad()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        PayManager.release()
    }

    /**
     * An existing P member only gets a toast. On Umeng builds, subscriptions go straight to
     * payOrder, and other products open the pay dialog, which comes back through onPaySelected.
     * With no resolved product, nothing happens. Other builds call payOrder directly with a
     * possibly null product, which payOrder resolves itself.
     */
    fun startPay(productData: ProductDataV2? = null){
        val isPMember =LoginHelper.member?.data?.isPMember
        if(isPMember==true){
            LoadingUtils.UiEvents.showToastRes(R.string.toast_repeat_pay)
            return
        }


        if(DeviceBrandUtils.isUmengSdk()){
            val theProductData = productData?: viewController?.getSelectedProduct()
            theProductData?.let {
                if(it.isSub()){
                    payOrder(theProductData)
                }else{
                    payDialing.showWithProduct(it,childFragmentManager)
                }
            }
        }else{
            payOrder(productData)
        }
    }


}
