/*
 * Shows a bottom sheet where the user picks one of two payment type codes and confirms; the pay
 * button passes the chosen code and selectedProduct to payCallback, then dismisses.
 * showWithProduct sets selectedProduct before showing, and a sheet shown any other way passes
 * null. Choosing a type needs a logged-in session: a logged-out tap on either row opens
 * ComponentNavigator.openUloPage and changes nothing.
 */
package com.ralsato.account.autooperation

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentManager
import app.config4.ComponentNavigator
import com.ralsato.account.R
import com.ralsato.account.databinding.DialogChoosePayBinding
import com.ralsato.account.moudle.v2.ProductDataV2
import com.ralsato.account.utils.UserSession
import com.ralsato.common_ui.dialog.base.BaseBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

@StabilityInferred(parameters = 0)
class ChoosePayDialing(
    _mActivity: AppCompatActivity,
    var payCallback: (Int, ProductDataV2?) -> Unit
) : BaseBottomSheetDialog<DialogChoosePayBinding>(_mActivity) {
    var selectedProduct: ProductDataV2? = null
    private val binding get() = getBinding()

    var mActivity: AppCompatActivity = _mActivity
    /**
     * Code 1 belongs to the rb_ali row and 2 to the rb_wx row; it stays 1 until a logged-in user
     * taps the other row.
     */
    var selectedPayType = 1 // 默认支付宝

    override fun getLayoutId(): Int = R.layout.dialog_choose_pay

    override fun onStart() {
        super.onStart()
        // 获取底部 sheet 容器
        val container = (dialog as? BottomSheetDialog)?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

        // The lookup yields null when the dialog is not a BottomSheetDialog, and then the default
        // sheet behavior is kept.
        if (container != null) {
            // 获取 behavior
            val behavior = BottomSheetBehavior.from(container)
            // Together with the expanded state, this opens the sheet at full height and skips the
            // collapsed stop when it is dragged down.
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun loadData() {
        (binding.root.parent as? ViewGroup)?.let { group ->
            group.post {
                group.setBackgroundColor(Color.TRANSPARENT)
            }
        }

        binding.setClickListener {
            when (it.id) {
                R.id.btn_close_dialog -> dismiss()
                R.id.ll_ali -> {
                    // The check runs before any selection change, so a logged-out tap leaves both
                    // radio buttons and selectedPayType untouched.
                    if (!UserSession.isLoggedIn()) {
                        ComponentNavigator.openUloPage()
                        return@setClickListener
                    }
                    // Both buttons are set by hand so that exactly one stays checked.
                    binding.rbAli.isChecked = true
                    binding.rbWx.isChecked = false
                    selectedPayType = 1
                }

                R.id.ll_wx -> {
                    if (!UserSession.isLoggedIn()) {
                        ComponentNavigator.openUloPage()
                        return@setClickListener
                    }
                    binding.rbAli.isChecked = false
                    binding.rbWx.isChecked = true
                    selectedPayType = 2
                }

                R.id.stv_pay -> {
                    // Pay does no login check and sends whatever code is selected, 1 if none was
                    // chosen.
                    payCallback(selectedPayType, selectedProduct)
                    // Unlike dismiss, this does not throw if the host has already saved its state.
                    dismissAllowingStateLoss()
                }
            }
        }

    }

    /**
     * The product is stored before show so that the pay callback can hand it back.
     */
    fun showWithProduct(product: ProductDataV2? = null, manager: FragmentManager, tag: String? = "choosep") {
        this.selectedProduct = product
        show(manager, tag)
    }
}
