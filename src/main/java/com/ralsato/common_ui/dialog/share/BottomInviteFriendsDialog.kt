/*
 * Shows a bottom sheet of share buttons and forwards each tap to a ShareAppUtils call with the
 * host activity. ShareAppUtils is built lazily from utilsProvider on first use, and shareListener
 * turns share outcomes into log lines, toasts and the onShareSuccess callback. On Google SDK
 * builds only the Facebook button stays visible. Whether a tap closes the sheet depends on whether
 * onShareSuccess is set.
 */
package com.ralsato.common_ui.dialog.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.common_ui.R
import com.ralsato.common_ui.databinding.BottomDialogShareAppBinding
import com.ralsato.common_utils.DeviceBrandUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import androidx.fragment.app.FragmentManager

class BottomInviteFriendsDialog : BottomSheetDialogFragment() {
    var binding: BottomDialogShareAppBinding? = null
    var utilsProvider: (() -> ShareAppUtils)? = null

    // Created on first access from the provider
    var shareUtils: ShareAppUtils? = null
        get() {
            // While no provider is set the field stays null and every share call in onClick does
            // nothing; the provider is asked again on each access until it returns a value.
            if (field == null) {
                field = utilsProvider?.invoke()
            }
            return field
        }

    /**
     * Receives this dialog on success, so the caller can close it; setting it also keeps the sheet
     * open after share taps.
     */
    var onShareSuccess: ((BottomInviteFriendsDialog) -> Unit)? = null

    var shareListener: ShareStateListener = object : ShareStateListener {
        override fun onStart(item: ShareItem) {
            LogUtils.e("--友盟分享： 分享开始")
        }

        override fun onSuccess(item: ShareItem) {

            LogUtils.e("--友盟分享： 分享成功")
            onShareSuccess?.invoke(this@BottomInviteFriendsDialog)

            ToastUtils.showShort(R.string.label_share_success)

        }

        override fun onCancel(item: ShareItem) {
            LogUtils.e("--友盟分享： 分享取消")
            ToastUtils.showShort(R.string.label_share_cancel)
        }

        override fun onError(item: ShareItem, throwable: Throwable) {
            LogUtils.e("--友盟分享： 分享失败  $throwable")
            ToastUtils.showShort(R.string.label_share_error)
        }

    }

    /**
     * Matches the tapped view by identity against the bound buttons; if binding is still null
     * nothing is shared, but the dismiss check below still runs.
     */
    fun onClick(view: View) {
        binding?.apply {
            if (view == stvShareWx) {
                shareUtils?.shareToWeChat(activity)
            } else if (view == stvShareWxPyq) {
                shareUtils?.shareToWeChatMoments(activity)
            } else if (view == stvShareQq) {
                shareUtils?.shareToQq(activity)
            } else if (view == stvShareQqZone) {
                shareUtils?.shareToQzone(activity)
            } else if (view == stvFacebook) {
                shareUtils?.shareFacebook(activity)
            } else if (view == tvCancel) {
                dismissAllowingStateLoss()
            }
        }

        // With no success callback every tap closes the sheet; with one, only tvCancel does, and
        // closing after a share is left to the callback.
        if (onShareSuccess == null) {
            dismissAllowingStateLoss()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Kept in the field so onClick can compare the tapped view against these buttons.
        val binding = BottomDialogShareAppBinding.inflate(inflater)
        this.binding = binding
        binding.apply {
            // On Google SDK builds the four domestic channels are hidden and Facebook is shown;
            // otherwise visibility comes from the layout.
            if (DeviceBrandUtils.isGoogleSdk()) {
                stvShareQq.visibility = View.GONE
                stvShareQqZone.visibility = View.GONE
                stvShareWx.visibility = View.GONE
                stvShareWxPyq.visibility = View.GONE
                stvFacebook.visibility = View.VISIBLE
            }
            stvShareQq.setOnClickListener(::onClick)
            stvShareQqZone.setOnClickListener(::onClick)
            stvShareWx.setOnClickListener(::onClick)
            stvShareWxPyq.setOnClickListener(::onClick)
            stvFacebook.setOnClickListener(::onClick)
            tvCancel.setOnClickListener(::onClick)
        }
        return binding.root
    }

    fun showInviteDialog(fragmentManager: FragmentManager) {
        // Shows the dialog only while it is not already added, under the fixed tag
        // "inviteFriends". It is added at once, so a second call right after sees it added.
        if (!isAdded) {
            showNow(fragmentManager, "inviteFriends")
        }
    }
}
