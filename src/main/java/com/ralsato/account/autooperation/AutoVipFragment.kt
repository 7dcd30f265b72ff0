/*
 * Runs the membership purchase screen. onCreate reads an optional package discount from the
 * arguments and hands it to an AutoVipViewController, which owns product selection; initUi lays
 * out the pay area and banner and routes clicks. A purchase starts from a click or from
 * onActivityResult and goes through purchase, which either opens ChoosePayDialing or goes straight
 * on. It ends in payOrder, which may first ask for auto-renewal consent and then calls
 * PayHelper.payOrderNoLauncher. payType is shared mutable state: initUi, the pay-way clicks, the
 * dialog callback and payOrder can all overwrite it, and its value at the PayHelper call is the
 * one sent.
 */
package com.ralsato.account.autooperation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.ralsato.account.R
import com.ralsato.account.activity.OpenVipActivity
import com.ralsato.account.activity.SubAgreementAct
import com.ralsato.account.databinding.FragmentOpenVipBinding
import com.ralsato.account.fragment.BaseHelper
import com.ralsato.account.fragment.LoginHelper
import com.ralsato.account.fragment.PayHelper
import com.ralsato.account.moudle.v2.MemberModel
import com.ralsato.account.moudle.v2.OrderModel
import com.ralsato.account.moudle.v2.PayStatusModel
import com.ralsato.account.moudle.v2.ProductDataV2
import com.ralsato.account.ui.user.PurchaseAgreementFragment
import com.ralsato.account.utils.Callback2
import com.ralsato.account.utils.UserSession
import com.ralsato.autooperation.Configs
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_ui.banner.loader.GlideImageLoader
import com.ralsato.common_ui.dialog.PrivacyPolicyDialog
import com.ralsato.common_ui.utils.StatusBarUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.PayManager
import androidx.appcompat.app.AppCompatActivity
import me.yokeyword.fragmentation.SupportActivity
import bannerlistener.ClickableBox
import app.config4.ComponentNavigator
import app.events.UiEvents
import analytics.Analytics

/**
 * controller is created in onCreate. initUi and the purchase paths reach it through ?., so while
 * it is null those steps are skipped.
 */
class AutoVipFragment : BaseDBFragment<FragmentOpenVipBinding>() {
    /**
     * Records whether the last buy came from btn_buy_recommendation. onActivityResult uses it to
     * resume with purchase(controller.defaultProduct) or with payOrder on the selected product.
     */
    var recommendedPurchase: Boolean = false

    /**
     * Built lazily, so the dialog exists only once purchase reaches a non-subscription product
     * while supportsPayChoice is true; _mActivity is cast to AppCompatActivity at that moment.
     */
    val chooseDialog: ChoosePayDialing by lazy {
        createChooseDialog()
    }

    /**
     * Numeric pay type passed unchanged to PayHelper.payOrderNoLauncher. ll_ali sets 1 and ll_wx
     * sets 2; initUi may replace the default with 3 or 5, and payOrder with 8.
     */
    var payType: Int = 1
    var packageDiscount: Configs.PackageDiscount? = null
    var controller: AutoVipViewController? = null

    private fun createChooseDialog(): ChoosePayDialing {
        return ChoosePayDialing(
            _mActivity as AppCompatActivity,
            payCallback = { type, sub ->
                onPayTypeSelected(type, sub)
            })
    }

    /**
     * payType is stored before payOrder because payOrder reads the field, not a parameter.
     */
    private fun onPayTypeSelected(type: Int, sub: ProductDataV2?) {
        payType = type
        this.payOrder(sub)
    }

    override fun getLayoutResId(): Int = R.layout.fragment_open_vip

    override fun initUi() {
        StatusBarUtils.applyWindowAppearance(_mActivity, false)
        binding?.let {

            // The listener runs again on every insets dispatch, so the top padding follows status
            // bar height changes.
            ViewCompat.setOnApplyWindowInsetsListener(it.scrollView) { v, insets ->
                applyTopInset(it, v, insets)
            }

            if (DeviceBrandUtils.getInstance().channel == "douyin") {
                it.btnClose.visibility = View.GONE
            }
            // Only llNewPay is shown; the older pay-way, notes and pay rows are hidden here,
            // although their ids are still handled in onViewClicked.
            it.llPayWay.visibility = View.GONE
            it.llPurchaseNotes.visibility = View.GONE
            it.llPay.visibility = View.GONE

            it.llNewPay.visibility = View.VISIBLE
            // Order matters: the isVivoSdk check runs second, so if both checks were true payType
            // would end as 5.
            if (hasUnbindableSub()) {
                payType = 3
                it.stvPurchaseNotesUnbind.setText(R.string.unbind_sub_note_title_xm)
            } else {
                it.stvPurchaseNotesUnbind.visibility = View.GONE
            }
            if (DeviceBrandUtils.isVivoSdk()) {
                payType = 5
            }

            binding?.setClickListener { view ->
                onViewClicked(view)
            }

            setupFunctionBanner(_mActivity)
            controller?.initUi(it)
        }
    }

    /**
     * Returns the insets unconsumed. Example: a 24px status bar gives padding (0, 24, 0, 0); left,
     * right and bottom are reset to 0, not kept.
     */
    fun applyTopInset(
        binding: FragmentOpenVipBinding,
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        binding.scrollView.setPadding(0, top, 0, 0)
        return insets
    }

    /**
     * For request code 10444 the purchase resumes only if the user is now logged in and either
     * hasUnbindableSub is false or one of the UserSession login checks holds.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 10444) {
            hideLoad()
            if (UserSession.isLoggedIn() && (!hasUnbindableSub() || UserSession.isXiaomiLoginFlag || UserSession.isXiaomiLogin())) {
                if (recommendedPurchase) {
                    purchase(controller?.defaultProduct)
                } else {
                    payOrder()
                }
            }
        }
        // Every result, 10444 included, is also handed to PayHelper, whichever branch above ran.
        PayHelper.handleActivityResult(_mActivity as AppCompatActivity, requestCode, resultCode, data)
    }

    /**
     * Back is always consumed; the btnClose click handler decides whether the activity finishes.
     */
    override fun onBackPressedSupport(): Boolean {
        binding?.btnClose?.performClick()
        return true
    }

    /**
     * The discount has to be read before the controller is built, because AutoVipViewController
     * takes it in its constructor. It stays null when there are no arguments or nothing is stored
     * under the key.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            packageDiscount = BundleCompat.getParcelable(
                it,
                PACKAGE_DISCOUNT_KEY,
                Configs.PackageDiscount::class.java
            )
        }
        controller = AutoVipViewController(_mActivity as SupportActivity, packageDiscount)
        // controller was assigned on the line above, so !! does not throw here; the observer ties
        // it to this fragment's lifecycle.
        lifecycle.addObserver(controller!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        UiEvents.hideLoad()
        PayManager.clear()
    }

    fun onViewClicked(view: View) {
        binding?.let {
            when (view.id) {
                R.id.btn_close -> {
                    // The activity finishes only when isVipPurchaseBlocked is exactly false. A
                    // null controller gives null == false, which is false, so the click is ignored
                    // just as when the flag is true.
                    if (controller?.isVipPurchaseBlocked == false) {
                        _mActivity.finish()
                    }
                    return
                }

                R.id.tv_check_agreement -> startActivity(
                    Intent(
                        _mActivity,
                        SubAgreementAct::class.java
                    )
                )

                R.id.btn_purchase_notes, R.id.ll_purchase_notes -> loadRootFragment(
                    R.id.id_content,
                    PurchaseAgreementFragment.newInstance(),
                    true,
                    true
                )

                // Clearing the flag makes a later onActivityResult resume through payOrder with
                // the selected product.
                R.id.btn_buy, R.id.ll_pay -> {
                    recommendedPurchase = false
                    purchase()
                }

                R.id.btn_buy_recommendation -> {
                    recommendedPurchase = true
                    purchase(controller?.defaultProduct)
                }

                // Without a login, the pay way is left unchanged and openUloPage is opened
                // instead; ll_wx below does the same.
                R.id.ll_ali -> {
                    if (!UserSession.isLoggedIn()) {
                        ComponentNavigator.openUloPage()
                        return
                    }
                    it.rbAli.isChecked = true
                    it.rbWx.isChecked = false
                    payType = 1
                }

                R.id.ll_wx -> {
                    if (!UserSession.isLoggedIn()) {
                        ComponentNavigator.openUloPage()
                        return
                    }

                    it.rbAli.isChecked = false
                    it.rbWx.isChecked = true
                    payType = 2
                }
            }
        }
    }

    override fun openDataBind(): Boolean = true

    /**
     * Reads titles, tags and image ids from three resource arrays and hands them to the banner,
     * which auto-plays with a delay value of 4.
     */
    fun setupFunctionBanner(context: Context) {
        val funTitles = context.resources.getStringArray(R.array.vip_fun_titles)
        val funTags = context.resources.getStringArray(R.array.vip_fun_tags)
        val funImgs = context.resources.obtainTypedArray(R.array.vip_fun_imgs)

        val imageList = mutableListOf<Int>()
        // getResourceId returns 0 for an entry that is not a resource, and that 0 is still added
        // to imageList.
        for (i in 0..<funImgs.length()) funImgs.getResourceId(i, 0)
            .let {
                imageList.add(it)
            }

        binding?.layoutBannerVip?.vipBanner?.apply {
            setImages(imageList)
                .setBannerTitles(funTitles.toList())
                .setBannerTags(funTags.toList())
                .setImageLoader(GlideImageLoader())
                .setOnBannerListener(ClickableBox)
                .setDelayTime(4)
                .setAutoPlay(true)
                .start()
            funImgs.recycle()
        }
    }

    /**
     * Delegates to the SDK check in DeviceBrandUtils. initUi uses the result to pick payType 3,
     * and onActivityResult uses it to gate resuming a purchase.
     */
    fun hasUnbindableSub(): Boolean {
        return DeviceBrandUtils.isXiaomiSdk()
    }

    /**
     * Existing members (isPMember) get a toast and nothing else. With a pay choice, the product is
     * sub or else the controller's selection: subscriptions go straight to payOrder, and other
     * products open ChoosePayDialing, whose callback sets payType and then calls payOrder. When no
     * product resolves, nothing happens. Without a pay choice, sub is passed as is and payOrder
     * falls back to the selection.
     */
    fun purchase(sub: ProductDataV2? = null) {
        val memberData = LoginHelper.member?.data
        if (memberData != null && memberData.isPMember) {
            UiEvents.showToastRes(R.string.toast_repeat_pay)
            return
        }

        if (DeviceBrandUtils.supportsPayChoice()) {
            val product = sub ?: controller?.selectedProduct
            product?.let { selected ->
                if (selected.isSub()) {
                    payOrder(selected)
                } else {
                    chooseDialog.showWithProduct(selected, childFragmentManager)
                }
            }
        } else {
            payOrder(sub)
        }
    }

    /**
     * The product is the argument or else the controller's selection, and nothing happens when
     * both are null. Any exception thrown while setting up the request is caught and only printed.
     */
    private fun payOrder(product: ProductDataV2? = null) {
        try {
            (product ?: controller?.selectedProduct).let { selected ->
                if (selected != null) {
                    // An isAliSub product overrides whatever payType was chosen before the request
                    // is made.
                    if (selected.isAliSub()) {
                        payType = 8
                    }
                    // A subscription with cbAllowAutoPay unchecked is not ordered yet. The consent
                    // dialog's agree action ticks the box and calls payOrder again, which then
                    // passes this check.
                    if (selected.isSub() && binding?.cbAllowAutoPay?.isChecked == false)
                        PrivacyPolicyDialog(
                            _mActivity, {
                                checkAgreementAndPay(product)
                            },
                            onDisagree = {
                                onDialogDismissed()
                            }, useCancelLabel = true
                        ).setText2(binding?.tvCheckAgreement?.text, clickListener = {
                            triggerAgreementClick(it)
                        })
                    else {
                        // Fetched before the order, so the order callback can record it and either
                        // failure callback can reset it.
                        val paymentEvent = Analytics.getPaymentEvent()
                        showLoad()
                        PayHelper.payOrderNoLauncher(
                            OpenVipActivity.channel,
                            OpenVipActivity.fromPayDialog,
                            _mActivity as AppCompatActivity,
                            this, payType, selected, object : BaseHelper.BaseCallback<OrderModel>() {
                                override fun onFailure(code: Int, msg: String) {
                                    hideLoad()
                                    paymentEvent.reset()
                                }

                                override fun onSuccess(response: OrderModel) {
                                    hideLoad()
                                    val memberId = UserSession.getMemberId()
                                    // When the response carries no order number, the current time
                                    // in milliseconds is recorded in its place.
                                    val orderNo = response.data?.orderNo ?: System.currentTimeMillis()
                                        .toString()
                                    val subject = selected.subject ?: ""
                                    val discount = selected.discount
                                    // Example: with no discount, or isHasDiscount false, a price
                                    // of 30 records "30". With discountType 1 or 2 and a discount
                                    // price of 25 it records "25", or an empty string when that
                                    // price is null.
                                    val finalAmount = when {
                                        discount == null || !selected.isHasDiscount() -> selected.price.toString()
                                        discount.discountType == 1 || discount.discountType == 2 -> discount.price?.toString()
                                            ?: ""

                                        discount.discountType == 2 -> "0"
                                        discount.discountType == 1 -> discount.price?.toString()
                                            ?: ""

                                        else -> selected.price.toString()
                                    }
                                    paymentEvent.recordPayment(memberId, orderNo, subject, finalAmount)
                                }
                            },
                            object : BaseHelper.BaseCallback<PayStatusModel>() {
                                override fun onFailure(code: Int, msg: String) {
                                    super.onFailure(code, msg)
                                    hideLoad()
                                    paymentEvent.reset()
                                }

                                // After the payment succeeds, the event is finished and then
                                // reset, and member status is fetched again before leaving the
                                // screen.
                                override fun onSuccess(response: PayStatusModel) {
                                    super.onSuccess(response)
                                    hideLoad()
                                    paymentEvent.finishPayment()
                                    paymentEvent.reset()
                                    LoginHelper.fetchMemberStatus(object :
                                        BaseHelper.BaseCallback<MemberModel>() {
                                        override fun onFailure(code: Int, msg: String) {
                                            super.onFailure(code, msg)
                                            UiEvents.hideLoad()
                                        }

                                        override fun onSuccess(response: MemberModel) {
                                            super.onSuccess(response)
                                            UiEvents.hideLoad()
                                            // Skips the follow-up if the activity was destroyed
                                            // while the request was in flight. An activity
                                            // implementing Callback2 gets onComplete instead of
                                            // being finished; any other activity is finished.
                                            if (!_mActivity.isDestroyed) {
                                                (_mActivity as? Callback2)?.run {
                                                    onComplete()
                                                }
                                                    ?: _mActivity.finish()
                                            }
                                        }
                                    })

                                }
                            })
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onDialogDismissed() {

    }

    /**
     * Ticking the box first is what keeps the repeated payOrder call from showing the consent
     * dialog again.
     */
    private fun checkAgreementAndPay(product: ProductDataV2?) {
        binding?.cbAllowAutoPay?.isChecked = true
        payOrder(product)
    }

    /**
     * The click is forwarded to tvCheckAgreement, whose id makes onViewClicked open
     * SubAgreementAct.
     */
    private fun triggerAgreementClick(view: View) {
        binding?.tvCheckAgreement?.performClick()
    }

    companion object {
        // 套餐优惠
        const val PACKAGE_DISCOUNT_KEY = "KEY_PACKAGE_DISCOUNT"

        /**
         * The arguments are empty, so onCreate finds no discount and packageDiscount stays null.
         */
        fun newInstance(): AutoVipFragment {
            val args = Bundle()
            return AutoVipFragment().apply {
                arguments = args
            }
        }

        /**
         * Stores the discount under PACKAGE_DISCOUNT_KEY, where onCreate reads it back with
         * BundleCompat.
         */
        fun newInstanceWithDiscount(packageDiscount: Configs.PackageDiscount): AutoVipFragment {
            val args = Bundle().apply {
                putParcelable(PACKAGE_DISCOUNT_KEY, packageDiscount)
            }
            return AutoVipFragment().apply {
                arguments = args
            }
        }
    }
}
