package com.ralsato.selnozo.ui.save

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.dialog2.SuperDialog
import com.ralsato.selnozo.R
import com.ralsato.selnozo.databinding.FragmentIdPhotoSaveNewBinding
import com.ralsato.selnozo.databinding.OptionalServiceListBinding

// SelnoZoSaveFragment reaches the save screen's views by their ids' names; the binding names them
// by role.
val FragmentIdPhotoSaveNewBinding.clRoot: ConstraintLayout get() = scrollLayout
val FragmentIdPhotoSaveNewBinding.tvSave get() = saveText
val FragmentIdPhotoSaveNewBinding.ivSingleFormat get() = singleFormatImage
val FragmentIdPhotoSaveNewBinding.ivHdFormat get() = hdFormatImage
val FragmentIdPhotoSaveNewBinding.ivPrintFormat get() = printFormatImage
val FragmentIdPhotoSaveNewBinding.stvSingleMask get() = singleMaskText
val FragmentIdPhotoSaveNewBinding.stvHdMask get() = hdMaskText
val FragmentIdPhotoSaveNewBinding.tvHd get() = hdText
val FragmentIdPhotoSaveNewBinding.tvHdValues get() = hdValuesText
val FragmentIdPhotoSaveNewBinding.tvGift get() = giftText
val FragmentIdPhotoSaveNewBinding.rvBgColor get() = colorList
val FragmentIdPhotoSaveNewBinding.optionalServiceBg get() = optionalServiceBinding
val FragmentIdPhotoSaveNewBinding.vipTag: View get() = root.findViewById(R.id.vip_tag)!!
val FragmentIdPhotoSaveNewBinding.flLoading: View get() = root.findViewById(R.id.fl_loading)!!

// Each member logo sits after its service row in the list.
val OptionalServiceListBinding.ivVipAddClarity get() = ivVipLogo1
val OptionalServiceListBinding.ivVipHd get() = ivVipLogo2
val OptionalServiceListBinding.ivVipClothing get() = ivVipLogo3
val OptionalServiceListBinding.ivVipBgGradientColor get() = ivVipLogo4
val OptionalServiceListBinding.ivVipBgColor get() = ivVipLogo5

val SaveIDType.bgColor get() = getBgColor()

/** The first callback answers the dialog's upper button (tvConfirm), the second its lower one (tvCancel). */
fun SuperDialog.setAlertCallbacks(p: (SuperDialog, TextView) -> Unit, n: (SuperDialog, TextView) -> Unit) {
    topListener = { t, d -> p(d, t) }
    confirmListener = { t, d -> n(d, t) }
}

/** A screen under 640dp high has no room to offset the clarity view by the scroll (a choice). */
fun Fragment.isSmallScreen() = resources.displayMetrics.run { heightPixels / density < 640 }
