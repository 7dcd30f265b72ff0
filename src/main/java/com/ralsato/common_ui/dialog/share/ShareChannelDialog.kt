/*
 * Centered dialog that lets the user pick a share channel for the image at imageRes. onCreate
 * sizes the window, fills labels for either the Google SDK set (Facebook, TikTok, Twitter,
 * Instagram) or the domestic set, and obtains the shared ShareAppUtils with umShareListener
 * attached. onClick checks that the target app is installed, then shares straight away on Google
 * builds or after a confirm dialog on others; every tap closes this dialog. channelName,
 * sharedToFacebook and sharedViaChooser record which path was taken.
 */
package com.ralsato.common_ui.dialog.share

import android.app.Dialog
import android.content.Intent
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.ralsato.autooperation.Configs
import com.ralsato.common_ui.databinding.LayoutShareBinding
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.utils.ConfirmDialogHelper
import com.ralsato.common_utils.ImageFileUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.material.R

import app.events.UiEvents

import java.io.File

import me.yokeyword.fragmentation.SupportActivity

class ShareChannelDialog(val activity: SupportActivity, private val discount: Configs.PackageDiscount?,
                         val imageRes: String,private val discountEnabled: Boolean,
                         private val umShareListener: ShareStateListener) :
        Dialog(activity), View.OnClickListener {
    /**
     * Inflated on first access, which happens in onCreate at setContentView.
     */
    private val bindingLazy = lazy { LayoutShareBinding.inflate(layoutInflater) }
    val binding: LayoutShareBinding
        get() = bindingLazy.value

    var shareUtils: ShareAppUtils? = null
    /**
     * Label of the last domestic channel chosen; each share helper sets it before calling
     * ShareAppUtils.
     */
    var channelName="微信"
    /**
     * Both flags are only ever set to true in this class, never reset.
     */
    var sharedToFacebook=false
     var sharedViaChooser=false

    /**
     * Each helper is reached only from a confirm dialog callback; if shareUtils is null the share
     * is skipped but channelName still changes.
     */
    private fun shareDouyin() {
        channelName="抖音"
        shareUtils?.shareImage(activity,imageRes)
    }

    private  fun shareWeChat() {
        channelName="微信"

        shareUtils?.shareCover(activity,imageRes)
    }

    private fun shareRedBook() {
        channelName="小红书"
        shareUtils?.shareThumbnail(activity,imageRes)
    }

    /**
     * The same buttons mean different channels per build: on Google SDK tvWechat is Facebook,
     * tvTikTok is TikTok and tvRedBook is Twitter, matching the labels set in onCreate. When the
     * target package is missing, a toast names the app and the dialog closes.
     */
    override fun onClick(v: View?) {

        if(DeviceBrandUtils.isGoogleSdk()){

            when (v?.id) {
                binding.tvWechat.id -> {

                    // Facebook gets a text share through ShareAppUtils rather than the image
                    // chooser used by the other Google channels.
                    if (ImageFileUtils.isAppInstalled(activity, "com.facebook.katana")) {
                        sharedToFacebook=true
                        shareUtils?.shareText(activity, imageRes)
                    } else {
                        UiEvents.showToastStr(activity.getString(com.ralsato.common_ui.R.string.alert_no_install_xx,"Facebook","Facebook"))
                        dismiss()
                    }

                }
                binding.tvTikTok.id ->{

                    if (ImageFileUtils.isAppInstalled(activity, "com.zhiliaoapp.musically")) {
                        shareImageViaPackage(activity,imageRes, "com.zhiliaoapp.musically")
                    } else {

                        UiEvents.showToastStr(activity.getString(com.ralsato.common_ui.R.string.alert_no_install_xx,"TikTok","TikTok"))
                        dismiss()
                    }

                }
                binding.tvRedBook.id ->{

                    if (ImageFileUtils.isAppInstalled(activity, "com.twitter.android")) {
                        shareImageViaPackage(activity,imageRes, "com.twitter.android")

                    } else {

                        UiEvents.showToastStr(activity.getString(com.ralsato.common_ui.R.string.alert_no_install_xx,"Twitter","Twitter"))
                        dismiss()
                    }

                }
                binding.tvIns.id ->{

                    if (ImageFileUtils.isAppInstalled(activity, "com.instagram.android")) {
                        shareImageViaPackage(activity,imageRes, "com.instagram.android")
                    } else {

                        UiEvents.showToastStr(activity.getString(com.ralsato.common_ui.R.string.alert_no_install_xx,"Instagram","Instagram"))
                        dismiss()
                    }

                }

            }
        }else {


            when (v?.id) {
                binding.tvWechat.id -> {

                    if (ImageFileUtils.isAppInstalled(activity, "com.tencent.mm")) {
                        // The share runs from the confirm callback, so it happens only after the
                        // user confirms.
                        ConfirmDialogHelper.showConfirmDialog(
                                DialogBuildFactory(activity),
                                activity.getString(R.string.skip_third_hint,
                                        activity.getString(com.ralsato.common_ui.R.string.share_wx),
                                        activity.getString(R.string.next))) {

                            shareWeChat()

                        }
                    } else {

                        UiEvents.showToastRes(com.ralsato.common_ui.R.string.alert_no_install_wx)
                        dismiss()
                    }

                }
                binding.tvTikTok.id ->{

                    if (ImageFileUtils.isAppInstalled(activity, "com.ss.android.ugc.aweme")) {
                        ConfirmDialogHelper.showConfirmDialog(
                                DialogBuildFactory(activity),
                                activity.getString(R.string.skip_third_hint,
                                        activity.getString(com.ralsato.common_ui.R.string.share_douyin),
                                        activity.getString(R.string.next))) {

                            shareDouyin()

                        }
                    } else {

                        UiEvents.showToastRes(com.ralsato.common_ui.R.string.alert_no_install_douyin)
                        dismiss()
                    }

                }
                binding.tvRedBook.id ->{

                    if (ImageFileUtils.isAppInstalled(activity, "com.xingin.xhs")) {
                        ConfirmDialogHelper.showConfirmDialog(
                                DialogBuildFactory(activity),
                                activity.getString(R.string.skip_third_hint,
                                        activity.getString(com.ralsato.common_ui.R.string.share_red_book),
                                        activity.getString(R.string.next))) {

                            shareRedBook()

                        }
                    } else {

                        UiEvents.showToastRes(com.ralsato.common_ui.R.string.alert_no_install_red_book)
                        dismiss()
                    }

                }
                binding.ivClose.id -> {
                    dismiss()
                }


            }
        }
        // Reached on every tap, so this dialog closes even when the install check passed and a
        // confirm dialog or chooser was opened.
        dismiss()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Transparent background so only the layout's own shapes show.
        window?.setBackgroundDrawable(ColorDrawable(0))

        // Dialog width is this fraction of the display width, e.g. 1080 px × 0.8 = 864 px on
        // Google builds, 756 px otherwise.
        val rate = if (DeviceBrandUtils.isGoogleSdk()) 0.8f else 0.7f

        // Back press and outside taps do not close it; only a button tap does, through onClick.
        setCancelable(false)
        val display = window?.windowManager?.defaultDisplay
        val layoutParams = window?.attributes
        val point = Point()
        display?.getSize(point)
        layoutParams?.width = (point.x * rate).toInt()
        window?.attributes = layoutParams
        fun getCashBack(): Int {
            // Cash-back is discount / 10 − 2 clamped to 5..8, with 8 when discount is null: 70
            // gives 5, 75 gives 7 − 2 = 5, 95 gives 7, and 120 gives 10, which is capped at 8.
            val cashBack = discount?.let { (it.discount / 10) - 2 } ?: 8

            return when {
                cashBack > 8 -> 8
                cashBack < 5 -> 5
                else -> cashBack
            }
        }

        binding.tvAward.text
        // Takes the shared instance and sets its listener, so outcomes from any share here go to
        // umShareListener.
        shareUtils = ShareAppUtils.getOrCreate(activity)

        shareUtils?.shareListener = umShareListener

        binding.tvWechat.setOnClickListener(this)
        binding.tvTikTok.setOnClickListener(this)
        binding.tvRedBook.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
        binding.tvIns.setOnClickListener(this)
        // Without a discount the award text is removed, the second caption is hidden but keeps its
        // space, and a plain background image is used.
        if(!discountEnabled){
            binding.tvAward.visibility=View.GONE
            binding.textView2.visibility=View.INVISIBLE
            binding.viewBg.setImageResource(com.ralsato.common_ui.R.drawable.share_bg0)
        }
        if(DeviceBrandUtils.isGoogleSdk()){
            binding.tvWechat.setText(com.ralsato.common_ui.R.string.share_facebook)
            binding.tvTikTok.setText("TikTok")
            binding.tvRedBook.setText("Twitter")
            binding.tvIns.visibility=View.VISIBLE

        }else{

            // Huawei builds get a fixed award title; other domestic builds show the computed
            // cash-back value.
            if(DeviceBrandUtils.isHuaweiSdk()){
                binding.tvAward.setText(com.ralsato.common_ui.R.string.share_award_title2)

            }else {

                val cb = getCashBack()

                binding.tvAward.setText(activity.getString(com.ralsato.common_ui.R.string.share_award_title3, cb.toString()))
            }
        }

    }

    /**
     * Sends the image file to one app through a chooser; the path must fall under the
     * FileProvider's configured paths or getUriForFile throws IllegalArgumentException. The URI is
     * built with the dialog's own activity while the chooser starts from the parameter.
     */
    fun shareImageViaPackage(activity: AppCompatActivity, path: String, packageName: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "image/*"
        shareIntent.setPackage(packageName)

        // Use FileProvider to get a content URI
        val imageFile = File(path)
        val uri: Uri = FileProvider.getUriForFile(this.activity, "com.lyy.lantu.fileprovider", imageFile)
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)

        val chooser = Intent.createChooser(shareIntent, "Share to")
        activity.startActivity(chooser)
        // Set once the chooser has been started, whether or not the user completes the share.
        sharedViaChooser=true
    }

}
