/*
 * Holds the purchase dialog's state in a MutableStateFlow of WeekDialogUiState, published
 * read-only as uiState, and runs the dialog's purchase, agreement, navigation and
 * loading-indicator actions against it. updateProductData and setAutoPayChecked are the only
 * writers; each replaces the whole state with a copy, so fields they do not touch carry over.
 * startPurchase and requireAgreement read the current product and checkbox values at call time.
 */
package com.ralsato.account.weekDialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.account.activity.SubAgreementAct
import com.ralsato.account.fragment.ChannelPayHelper
import com.ralsato.account.moudle.v2.WeekDialogProductData
import com.ralsato.account.ui.user.PurchaseAgreementActivity
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_ui.R
import com.ralsato.common_ui.dialog.PrivacyPolicyDialog
import com.ralsato.common_ui.htmlToSpanned
import com.ralsato.common_utils.DeviceBrandUtils
import app.config4.ComponentNavigator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Week dialog 的状态与支付、协议、loading 逻辑。
 */
class Point2(
    feeConfigHint: Any?,
    var activity: Activity?,
) {

    /**
     * Picks the unbind-note title by device SDK; 0 means no title resource when the SDK is neither
     * Huawei nor Xiaomi.
     */
    val unbindTitleRes = when {
        DeviceBrandUtils.isHuaweiSdk() -> {
            R.string.common_unbind_sub_note_title_hw
        }
        DeviceBrandUtils.isXiaomiSdk() -> {
            R.string.common_unbind_sub_note_title_xm
        }
        else -> 0
    }

    // UI State
    val mutableUiState = MutableStateFlow(
        WeekDialogUiState(
            stvPurchaseNotesUnbindTextRes = unbindTitleRes,
            feeConfigHint = feeConfigHint,
        )
    )
    /**
     * Read-only view, so outside code can observe but only this class's methods can change the
     * state.
     */
    val uiState = mutableUiState.asStateFlow()

    fun openPurchaseAgreement(context: Context) {
        if (uiState.value.productDataV2?.isSub == true) {
            context.startActivity(Intent(context, PurchaseAgreementActivity::class.java))
        } else {
            context.startActivity(Intent(context, PurchaseAgreementActivity::class.java))
        }
    }

    fun openSubAgreement(context: Context) {
        context.startActivity(Intent(context, SubAgreementAct::class.java))
    }

    /**
     * Does nothing when there is no activity, it is destroyed, or it is not a BaseActivity.
     */
    fun dismissLoading() {
        activity?.takeIf { !it.isDestroyed }?.let { activity ->
            (activity as? BaseActivity)?.hideLoad()
        }
    }

    /**
     * Checks run in order: no network shows a toast and stops before the product check; a missing
     * product also stops with a toast. Only then is payment handed to ChannelPayHelper, with
     * showLoading and dismissLoading as its loading callbacks. Payment uses the activity argument,
     * while loading uses the activity field.
     */
    fun startPurchase(
        activity: Activity?,
        success: () -> Unit,
        launcherPurchase: ManagedActivityResultLauncher<Intent, ActivityResult>?
    ) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(com.ralsato.account.R.string.mine_bad_network)
            return
        }
        if (uiState.value.productDataV2 == null) {
            ToastUtils.showShort(com.ralsato.account.R.string.label_purchase_error_6)
            return
        }
        ChannelPayHelper.pay(activity, success, launcherPurchase, {
            showLoading()
        }, {
            dismissLoading()
        })
    }

    /**
     * Chooses the note resources by product type and SDK: a subscription on Google gets 0 and
     * membership_service_description, a subscription elsewhere gets label_purchase_sub_agreement1
     * and membership_service_description, and a non-subscription gets 0 and
     * label_purchase_agreement.
     */
    fun updateProductData(productData: WeekDialogProductData) {
        val (btnPurchaseNotesTextRes, btnPurchaseNotesStringRes) = if (productData.isSub) {
            if (DeviceBrandUtils.isGoogleSdk()) {
                0 to R.string.membership_service_description
            } else {
                R.string.label_purchase_sub_agreement1 to R.string.membership_service_description
            }
        } else {
            0 to R.string.label_purchase_agreement
        }
        mutableUiState.value = mutableUiState.value.copy(
            productDataV2 = productData,
            btnPurchaseNotesTextRes = btnPurchaseNotesTextRes,
            btnPurchaseNotesStringRes = btnPurchaseNotesStringRes,
        )
    }

    fun showLoading() {
        activity?.takeIf { !it.isDestroyed }?.let { it as? BaseActivity }?.showLoad()
    }

    /**
     * With no activity the callback never runs. On Google it runs at once, as it does when the
     * checkbox is already checked. Otherwise a dialog asks first; agreeing marks the checkbox
     * before the callback, so later calls skip the dialog, and disagreeing runs nothing.
     */
    fun requireAgreement(activity: Activity?, callback: () -> Unit) {
        if (activity == null) return
        if (DeviceBrandUtils.isGoogleSdk()) {
            callback.invoke()
        } else if (!uiState.value.isAutoPayChecked) {
            PrivacyPolicyDialog(
                activity = activity,
                onAgree = {
                    setAutoPayChecked(true)
                    callback.invoke()
                },
                onDisagree = {},
                showMergedContent = true,
            ).setText2(activity.getString(com.ralsato.account.R.string.label_purchase_sub_agreement1).htmlToSpanned()) { callback.invoke() }
        } else {
            callback.invoke()
        }
    }

    /**
     * A null or blank route opens the screen with no arguments.
     */
    fun navigateTo(route: String?) {
        if (!route.isNullOrBlank()) {
            ComponentNavigator.openVipOrSdVvWithFlag(route, true)
        } else {
            ComponentNavigator.openVipOrSdVvNoArgs()
        }
    }

    fun setAutoPayChecked(checked: Boolean) {
        mutableUiState.value = mutableUiState.value.copy(
            isAutoPayChecked = checked,
        )
    }

}
