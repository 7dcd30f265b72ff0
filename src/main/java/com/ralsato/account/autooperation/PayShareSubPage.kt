/*
 * Runs a transparent fragment that offers a discounted product after a share. It derives a
 * discount from the package discount, loads candidate products, and shows a share-success dialog
 * for the product whose id equals the discount label. From that dialog the user can pay, open the
 * purchase agreement (which reopens the dialog on return), or decline through a confirmation
 * dialog. Payment goes through PayHelper with a pay type chosen by device SDK or by a chooser
 * dialog; a confirmed payment refreshes member status, writes an MMKV flag and finishes the host
 * activity. Most failure paths also finish the activity.
 */
package com.ralsato.account.autooperation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.dialog2.SuperDialog
import app.events.LoadingUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.account.activity.OpenVipActivity
import com.ralsato.account.fragment.BaseHelper
import com.ralsato.account.fragment.LoginHelper
import com.ralsato.account.fragment.PayHelper
import com.ralsato.account.moudle.v2.MemberModel
import com.ralsato.account.moudle.v2.OrderModel
import com.ralsato.account.moudle.v2.PayStatusModel
import com.ralsato.account.moudle.v2.ProductDataV2
import com.ralsato.account.ui.user.PurchaseAgreementFragment
import com.ralsato.account.utils.UserSession
import com.ralsato.autooperation.AutoOperation
import com.ralsato.autooperation.getPackageDiscount
import com.ralsato.autooperation.getUserInfo
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_ui.R
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.share.ShareSucceedDialog
import com.ralsato.common_utils.DeviceBrandUtils
import com.tencent.mmkv.MMKV
import me.yokeyword.fragmentation.SupportActivity
import dialog.builder.DialogButtonBuilder
import com.ralsato.account.R as AccountR
import com.ralsato.common_base.R as BaseR

class PayShareSubPage : BaseFragment() {
    /**
     * Request code passed to startForResult for the agreement page and matched again in
     * onFragmentResult.
     */
    private val agreementRequestCode: Int = 201
    /**
     * Product matched to the discount label; read by the share dialog and by the repeat payment
     * after login in onActivityResult.
     */
    var productData: ProductDataV2? = null
    /**
     * Counts deliveries to onProductsLoaded; it only gates the first one and is never used as a
     * retry limit.
     */
    var retryCount = 0

    /**
     * Created in showShareDialog, then dismissed and shown again by the no-reward dialog and the
     * agreement flow.
     */
    var shareDialog: ShareSucceedDialog? = null

    override fun getLayoutResId(): Int {
        return AccountR.layout.layout_transparent
    }

    override fun bindContent(inflater: LayoutInflater, container: ViewGroup?) {
    }

    override fun initUi() {
        // The channel is set before any product load or payment starts.
        OpenVipActivity.channel = "保存_分享"

        loadDiscount()

    }

    fun loadDiscount() {
        // With no package discount nothing is loaded and the fragment stays on its transparent
        // layout.
        AutoOperation.getPackageDiscount()?.let { packageDiscount ->
            // 扣除 20 便是当前的折扣
            var disCount = packageDiscount.discount - 20
            // Clamps to 50..80: a discount of 95 gives 75 and is kept, 60 gives 40 and is raised
            // to 50, 110 gives 90 and is lowered to 80.
            if (disCount < 50){
                disCount = 50
            }else if (disCount > 80){
                disCount = 80
            }

            // The label is null unless the user info is a UniversalAutoOperation; it is also the
            // product id looked up in onProductsLoaded.
            val label = (AutoOperation.getUserInfo() as? UniversalAutoOperation)?.getDiscountLabel(
                disCount
            )
            PayHelper.loadProductsByIds(
                _mActivity.lifecycleScope,
                false,
                mutableListOf<String>().apply {
                    label?.let { add(it) }
                    packageDiscount.preIds?.let { addAll(it) }
                    packageDiscount.getCurDiffPermanentId()?.let { add(it) }
                },
                object : BaseHelper.BaseListCallback<ProductDataV2>() {
                    override fun onFailure(code: Int, msg: String) {
                        super.onFailure(code, msg)
                        // A failed product load ends the whole flow by finishing the host
                        // activity.
                        _mActivity.finish()
                        LogUtils.e("test__", "---it--$code , $msg")
                    }
                    override fun onSuccess(response: List<ProductDataV2>) {
                        super.onSuccess(response)
                        // Results that arrive after the fragment is destroyed are dropped; others
                        // move to the main thread before any UI work.
                        if (!isDestroy){
                            runMainThread {
                                this@PayShareSubPage.onProductsLoaded(response,disCount,label)
                            }
                        }
                    }
                }
            )
        }
    }

    private fun onProductsLoaded(products: List<ProductDataV2>,disCount: Int,label: String?){
        // the first response is ignored
        if (retryCount == 0){
            retryCount++
            return
        }
        // An empty list leaves any previously matched productData in place.
        if (products.isNotEmpty()) {
            productData = products.firstOrNull { it.productId == label }
        }
        productData?.let {
            // Integer division turns the clamped percentage into the shown number: 75 becomes "7",
            // 50 becomes "5".
            showShareDialog((disCount / 10).toString())
        } ?: run {
            LoadingUtils.showToastRes(R.string.bad_network)
            _mActivity.finish()
        }
    }

    /**
     * The chooser reports the selected pay type and product; payType is stored first so payOrder
     * keeps it for non-subscription products.
     */
    private fun createChoosePayDialog(): ChoosePayDialing{
        return ChoosePayDialing(_mActivity as SupportActivity){ type, payData ->
            payType = type
            payData?.let { payOrder(it) }
        }
    }
    private val choosePayDialog by lazy { createChoosePayDialog() }

    /**
     * Pay type sent to PayHelper; set by the chooser or by payOrder.
     */
    var payType = 1
    fun handlePayData(payData: ProductDataV2){
        // Under the Umeng SDK only non-subscription products go through the chooser;
        // subscriptions, and every product under other SDKs, are paid directly.
        if (DeviceBrandUtils.isUmengSdk){
            if (payData.isSub()){
                payOrder(payData)
                return
            }
            choosePayDialog.showWithProduct(payData, childFragmentManager)
        }else{
            payOrder(payData)
        }
    }

    private fun payOrder(productItem: ProductDataV2) {
        // The brand mapping is skipped only for Umeng non-subscription products, whose type came
        // from the chooser; Huawei gives 7, Xiaomi 3, Vivo 5, any other 1.
        if (!DeviceBrandUtils.isUmengSdk || productItem.isSub()) payType = if (DeviceBrandUtils.isHuaweiSdk) {
            7
        } else if (DeviceBrandUtils.isXiaomiSdk) {
            3
        } else if (DeviceBrandUtils.isVivoSdk) {
            5
        } else {
            1
        }

        // Alipay subscription
        if (productItem.isAliSub()) {
            // An Alipay subscription overrides any earlier type with 8.
            payType = 8
        }
        PayHelper.payOrderNoLauncher(
            "分享",
            false, _mActivity as SupportActivity, this, payType, productItem,
            object : BaseHelper.BaseCallback<OrderModel>() {
                override fun onSuccess(response: OrderModel) {
                    super.onSuccess(response)
                    hideLoad()
                }

                override fun onFailure(code: Int, msg: String) {
                    super.onFailure(code, msg)
                    LogUtils.e("test__", "PayOrderModel_payOrder---failed", "code:$code ,msg:$msg")
                    hideLoad()
                    // Only code 0 shows the message and finishes; other order failures just hide
                    // the loading indicator.
                    if (code == 0) {
                        if (msg.isNotBlank()) {
                            ToastUtils.showShort(msg)
                        }
                        _mActivity.finish()
                    }
                }
            },
            object : BaseHelper.BaseCallback<PayStatusModel>() {
                override fun onSuccess(response: PayStatusModel) {
                    super.onSuccess(response)
                    hideLoad()
                    // After the pay status succeeds, member status is fetched again, and the flag
                    // is written only when that fetch succeeds.
                    LoginHelper.fetchMemberStatus(object : BaseHelper.BaseCallback<MemberModel>() {
                        override fun onSuccess(response: MemberModel) {
                            super.onSuccess(response)
                            LoadingUtils.hideLoad()
                            MMKV.defaultMMKV().encode("have_already_bought_share_rewards",true)

                            if (!_mActivity.isDestroyed){
                                this@PayShareSubPage._mActivity.finish()
                            }
                        }

                        // A failed member fetch hides loading but keeps the activity open and
                        // writes no flag.
                        override fun onFailure(code: Int, msg: String) {
                            super.onFailure(code, msg)
                            LogUtils.e("test__", "getVipStatus---failed", "code:$code ,msg:$msg")
                            LoadingUtils.hideLoad()
                        }
                    })
                }

                override fun onFailure(code: Int, msg: String) {
                    super.onFailure(code, msg)
                    LogUtils.e(
                        "test__",
                        "PayStatusModel_payOrder---failed",
                        "code:$code ,msg:$msg"
                    )
                    // A failed pay-status check finishes the activity without refreshing member
                    // status.
                    _mActivity.finish()
                }
            }
        )

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For request 10444 a logged-in user pays for productData again; on the Xiaomi SDK this
        // also needs one of the two Xiaomi login checks to pass.
        if (requestCode == 10444) {
            hideLoad()
            if (UserSession.isLoggedIn()) {
                if (DeviceBrandUtils.isXiaomiSdk && (UserSession.isXiaomiLoginFlag || UserSession.isXiaomiLogin())) {
                    productData?.run { payOrder(this) }
                } else if (!DeviceBrandUtils.isXiaomiSdk){
                    productData?.run { payOrder(this) }
                }
            }
        }
        // Result 10445 finishes and skips PayHelper; every other result, including one handled by
        // the 10444 branch, goes on to PayHelper.handleActivityResult.
        if (resultCode == 10445){
            _mActivity.finish()
            return
        }
        PayHelper.handleActivityResult(_mActivity as SupportActivity, requestCode, resultCode, data)
    }


    private fun showNoRewardDialog() {
        val superDialog = DialogButtonBuilder.withMessage(
            DialogBuildFactory(
                _mActivity
            ).createMessageBuilder().setTitleResId(R.string.v_dialog_title), BaseR.string.share_no_reward
        ).setNeutralResId(R.string.dialog_confirm)
            .setPositiveResId(R.string.dialog_cancel)
            .setEnabled(false)
            .build()
        // Touches outside cannot close it, so one of the listener callbacks decides what happens
        // next.
        superDialog.dialog?.setCanceledOnTouchOutside(false)

        superDialog.textViewListener = (object : SuperDialog.TextViewListener {
            override fun onCancelClick(textView: TextView) {
            }
            override fun onTopClick(textView: TextView) {
                // Declining stores the "Do_not_share_rewards" flag, closes the share dialog and
                // ends the activity.
                MMKV.defaultMMKV().encode("Do_not_share_rewards",true)
                shareDialog?.dismiss()
                _mActivity.finish()
            }
            override fun onConfirmClick(textView: TextView) {
                // Going back swaps this dialog for the existing share dialog instance.
                superDialog.dismissIfShowing()
                shareDialog?.show()
            }
        })
        superDialog.showSafely()
    }

    private fun onAgreementConfirmed() {
        // The share dialog is dismissed but the field keeps it, so onFragmentResult can show the
        // same instance again.
        shareDialog?.dismiss()
        val agreementFragment = PurchaseAgreementFragment.newInstance()
        startForResult(agreementFragment, agreementRequestCode)
        hideLoad()
    }

    /**
     * Returning false leaves back presses to the default handling.
     */
    override fun onBackPressedSupport(): Boolean {
        return false
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        when(requestCode){
            // The share dialog is shown again for any result code from the agreement page.
            agreementRequestCode -> {
                shareDialog?.show()
            }
        }
    }

    private fun onNetworkError() {
        LoadingUtils.showToastRes(R.string.bad_network)
        _mActivity.finish()
    }

    private fun showShareDialog(disCount: String) {
        productData?.run {
            // Price text falls back in turn: the title when there is no discount, the discount
            // price when non-empty, otherwise the product price; any exception also yields the
            // title.
            val payPrice = try {
                if (discount == null) {
                    "$title"
                } else {
                    val price = "${discount!!.price}"
                    price.ifEmpty {
                        "${this@run.price}"
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                "$title"
            }

            // rightsType 1 is yearly, 0 is seasonal when rightsNum is "3" and monthly otherwise,
            // and 11 or any other value is weekly.
            val payPeriod = when (rightsType) {
                1 -> {
                    AccountR.string.vip_year_cycle
                }
                0 -> {
                    if (rightsNum == "3") {
                        AccountR.string.vip_season_cycle
                    } else {
                        AccountR.string.vip_month_cycle
                    }
                }
                11 -> {
                    AccountR.string.vip_week_cycle
                }
                else -> {
                    AccountR.string.vip_week_cycle
                }
            }


            // The lambdas, in order, call handlePayData for this product, showNoRewardDialog and
            // onAgreementConfirmed.
            shareDialog = ShareSucceedDialog(_mActivity as SupportActivity,   ShareSucceedDialog.Bean(
                false,
                payPrice,
                disCount, getString(payPeriod)),  { handlePayData(this) },
                {
                    showNoRewardDialog()
                },{
                    onAgreementConfirmed()
                })
            shareDialog?.show()
        } ?: { onNetworkError() }
    }
}
