/*
 * Immutable snapshot of the purchase dialog's display state, including product, checkbox, note
 * resources and a fee hint.
 */
package com.ralsato.account.weekDialog

import android.content.Context
import com.ralsato.account.moudle.v2.WeekDialogProductData
import com.ralsato.common_ui.R

data class WeekDialogUiState(
    val productDataV2: WeekDialogProductData? = null,
    val isAutoPayChecked: Boolean = false,
    val btnPurchaseNotesTextRes: Int = R.string.label_purchase_sub_agreement1,
    val btnPurchaseNotesStringRes: Int = R.string.membership_service_description,
    val stvPurchaseNotesUnbindTextRes: Int,
    // 费率提示：文案 String 或字符串资源 id
    val feeConfigHint: Any?,
) {
    /**
     * A String hint is returned unchanged, an Int is resolved as a string resource id, and
     * anything else, including null, yields an empty string.
     */
    fun resolveFeeHint(context: Context): String = when (feeConfigHint) {
        is String -> feeConfigHint
        is Int -> context.getString(feeConfigHint)
        else -> ""
    }
}
