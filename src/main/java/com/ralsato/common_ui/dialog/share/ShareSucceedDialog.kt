/*
 * Shows a result dialog whose text comes from a Bean and whose layout depends on two things:
 * whether the Bean is a subscription and which SDK DeviceBrandUtils reports. onCreate picks the
 * body text and purchase-notes label for that case, and also decides whether the agreement
 * checkbox is shown or pre-checked. Clicks hand control back to the caller through three
 * callbacks. Confirm runs goSub only when the checkbox is checked or on the Google SDK. Close
 * always runs close and then dismisses.
 */
package com.ralsato.common_ui.dialog.share

import android.app.Dialog
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.events.UiEvents
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.common_ui.R
import com.ralsato.common_ui.databinding.LayoutShareSucceedBinding
import com.ralsato.common_ui.htmlToSpanned
import com.ralsato.common_ui.setHtmlText
import com.ralsato.common_utils.DeviceBrandUtils
import me.yokeyword.fragmentation.SupportActivity

/**
 * goSub and close run before dismiss; goPurchaseAgreement runs without dismissing, so the dialog
 * stays open behind whatever it opens.
 */
class ShareSucceedDialog(val activity: SupportActivity, val bean : Bean, private val goSub : () -> Unit, private val close : () -> Unit,private val goPurchaseAgreement : () -> Unit) : Dialog(activity) {

    private val binding by lazy { inflateBinding() }

    private fun inflateBinding(): LayoutShareSucceedBinding {
        return LayoutShareSucceedBinding.inflate(layoutInflater)
    }

    private fun onPurchaseAgreementClick(view: View) {
        goPurchaseAgreement()
    }

    private fun onSubClick(view: View) {
        // On the Google SDK the checkbox is hidden, so the check is skipped; on the
        // non-subscription branch it is pre-checked and hidden, so this passes there too.
        if(binding.cbAgree.isChecked || DeviceBrandUtils.isGoogleSdk()){
            goSub()
            dismiss()
        }else{
            UiEvents.showToastRes(R.string.label_purchase_sub_agreement1_check)
        }
    }

    private fun onCloseClick(view: View) {
        close()
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        if (window != null) {
            val colorDrawable = ColorDrawable(Color.TRANSPARENT)
            window!!.setBackgroundDrawable(colorDrawable)
        }
        setCancelable(false)
        val windowManager: WindowManager? = window?.windowManager
        val defaultDisplay: Display? = windowManager?.defaultDisplay
        val attributes: WindowManager.LayoutParams? = window?.attributes
        val point = Point()
        defaultDisplay?.getSize(point)
        // Dialog takes 70% of the screen width
        attributes?.width = (point.x * 0.7).toInt()
        window?.attributes = attributes
        binding.tvTitle.text
        // Any exception thrown while filling the texts is printed and swallowed, and the click
        // listeners after this block are still attached.
        try {
            // Both branches assign labelRes, so the non-Google path below always has a string
            // resource to read.
            var labelRes : Int = 0
            if(bean.isSub){
                if(DeviceBrandUtils.isGoogleSdk()){
                    binding.tvContext.text = activity.resources.getString(R.string.share_award_context_google, bean.price).htmlToSpanned()
                    binding.cbAgree.visibility = View.GONE
                    binding.btnPurchaseNotes.setTextColor(Color.parseColor("#29b6f6"))
                }else if(DeviceBrandUtils.isHuaweiSdk()){
                    binding.tvContext.text = activity.resources.getString(R.string.share_award_context_hw, bean.price).htmlToSpanned()
                }else{
                    binding.tvContext.text = activity.resources.getString(R.string.share_award_context, bean.price).htmlToSpanned()
                }
                labelRes = R.string.label_purchase_sub_agreement1
            }else{
                val noSubCycleDiff: String
                // Outside Chinese and Japanese locales "0%" is appended, so discount "3" becomes
                // "30%"; in those locales the raw discount "3" is passed unchanged.
                if((!DeviceBrandUtils.isChineseLocaleCached() && !DeviceBrandUtils.isJapaneseLocaleCached())){
                    noSubCycleDiff = bean.discount+"0%"
                }else{
                    noSubCycleDiff =  bean.discount
                }
                binding.tvContext.text = activity.resources.getString(R.string.share_award_context_no_sub, noSubCycleDiff, bean.price, bean.cycle).htmlToSpanned()
                labelRes = R.string.label_purchase_agreement
                // The non-subscription text gets 40 dp left and right margins, converted to pixels
                // by SizeUtils.dp2px.
                val layoutParams = binding.tvContext.layoutParams
                val marginLayoutParams: ViewGroup.MarginLayoutParams? = layoutParams as? ViewGroup.MarginLayoutParams
                marginLayoutParams?.leftMargin = SizeUtils.dp2px(40f)
                marginLayoutParams?.rightMargin = SizeUtils.dp2px(40f)
                binding.tvContext.layoutParams = marginLayoutParams
                binding.btnPurchaseNotes.setTextColor(Color.parseColor("#29b6f6"))
                // The checkbox is checked and hidden, so onSubClick accepts confirm without any
                // user action on this branch.
                binding.cbAgree.isChecked = true
                binding.cbAgree.visibility = View.GONE
            }
            // The Google SDK shows a fixed description; the other SDKs render the branch's
            // labelRes string through setHtmlText.
            if(DeviceBrandUtils.isGoogleSdk()){
                binding.btnPurchaseNotes.setText(R.string.subscription_description)
            }else{
                binding.btnPurchaseNotes.setHtmlText(activity.getString(labelRes), true)
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
        binding.btnPurchaseNotes.setOnClickListener(this::onPurchaseAgreementClick)
        binding.tvConfirm.setOnClickListener(this::onSubClick)
        binding.ivClose.setOnClickListener(this::onCloseClick)
    }

    /**
     * isSub selects the branch in onCreate. price is used in every branch, while discount and
     * cycle are formatted only into the non-subscription text.
     */
    data class Bean(val isSub:Boolean, val price:String,val discount:String,val cycle : String)
}
