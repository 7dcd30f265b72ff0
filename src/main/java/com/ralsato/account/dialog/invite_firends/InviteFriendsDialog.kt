/*
 * Shows an invite-friends dialog that lets the user share to one of four social channels and claim
 * an invitation award, reporting each step through the nested InvitationStats. A share button
 * first asks for confirmation, then starts the share through ShareAppUtils, records the channel in
 * currentChannel and reports it; the ShareStateListener callbacks later read that same channel. A
 * persisted flag in an MMKV store marks the first share: onStart sets it and triggers an automatic
 * award claim, and initViews reads it to show the award button.
 */
package com.ralsato.account.dialog.invite_firends

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import com.blankj.utilcode.util.LogUtils
import com.ralsato.account.activity.OpenVipActivity
import com.ralsato.account.databinding.DialogInvientFriendsBinding
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.base.BaseDialog
import com.ralsato.common_ui.dialog.share.ShareAppUtils
import com.ralsato.common_ui.dialog.share.ShareItem
import com.ralsato.common_ui.dialog.share.ShareStateListener
import com.ralsato.common_ui.utils.ConfirmDialogHelper
import com.ralsato.common_utils.ToastHelper
import com.ralsato.material.R
import com.tencent.mmkv.MMKV
import app.config4.ComponentNavigator
import app.events.UiEvents
import analytics.Analytics

@StabilityInferred(parameters = 0)
class InviteFriendsDialog(var _mActivity: AppCompatActivity, var fromVipPage: Boolean = true) : BaseDialog<DialogInvientFriendsBinding>(_mActivity), ShareStateListener {

    /**
     * Created on first use, so the page is fixed from fromVipPage at that moment; later changes to
     * fromVipPage do not change the reported page.
     */
    val statistics: InvitationStats by lazy { InvitationStats(fromVipPage) }

    // Reports the invitation page, share and award events
    class InvitationStats(val fromVip:Boolean) {
        private val statsName = "InvitationStatistics"
        private val detailKey = "detail"
        private val tracker = Analytics.getEvent(statsName)

        private val vipPageKey = "vipPage"
        private val minePageKey = "minePage"
        private val shareAction = "share"
        private val successState = "success"
        private val errorState = "error"
        private val autoState = "auto"
        private val clickState = "click"
        private val receiveAwardAction = "receiveAward"
        /**
         * Root of every event path: a dialog opened from the VIP page reports under vipPage, any
         * other under minePage.
         */
        val pageName = if (fromVip) vipPageKey else minePageKey


        /**
         * Commits four events per claim attempt, from coarse to fine; for an automatic claim from
         * the mine page these are minePage/receiveAward, minePage/receiveAward/auto and the same
         * two under the detail sub-key.
         */
        fun reportReceiveResult(isAuto:Boolean){
            var state = if(isAuto) autoState else clickState
            tracker.withMessages(pageName, receiveAwardAction).commit()
                .withMessages(pageName, receiveAwardAction, state).commit()
                .withSubKey(detailKey, pageName, receiveAwardAction).commit()
                .withSubKey(detailKey, pageName, receiveAwardAction, state).commit()
        }
        /**
         * Appends the error state after the auto or click state, under both the message path and
         * the detail sub-key, with one commit at the end; reportReceiveSuccess has the same shape
         * ending in success.
         */
        fun reportReceiveError(isAuto:Boolean,msg:String){
            var state = if(isAuto) autoState else clickState

            tracker
                .withMessages(pageName, receiveAwardAction, state, errorState)
                .withSubKey(detailKey, pageName, receiveAwardAction, state, errorState).commit()
        }
        fun reportReceiveSuccess(isAuto:Boolean){
            var state = if(isAuto) autoState else clickState

            tracker
                .withMessages(pageName, receiveAwardAction, state, successState)
                .withSubKey(detailKey, pageName, receiveAwardAction, state, successState).commit()
        }

        /**
         * Same four-event shape as reportReceiveResult but keyed by share channel, so
         * reportShare("qq") ends its finer paths with qq.
         */
        fun reportShare(app: String){
            tracker.withMessages(pageName, shareAction).commit()
                .withMessages(pageName, shareAction, app).commit()
                .withSubKey(detailKey, pageName, shareAction).commit()
                .withSubKey(detailKey, pageName, shareAction, app).commit()
        }
        fun reportShareError(app: String){
            tracker
                .withMessages(pageName, shareAction, app, errorState)
                .withSubKey(detailKey, pageName, shareAction, app, errorState).commit()
        }
        fun reportShareSuccess(app: String){
            tracker
                .withMessages(pageName, shareAction, app, successState)
                .withSubKey(detailKey, pageName, shareAction, app, successState).commit()
        }

        /**
         * Called from initViews, so each build of the dialog's views counts one page view.
         */
        fun reportPageView(){
            tracker
                .withMessages(pageName)
                .withSubKey(detailKey, pageName).commit()
        }
    }



    /**
     * Named store shared by every instance of this dialog and kept across launches, so the
     * first-share flag outlives the dialog.
     */
    var inviteStore: MMKV = MMKV.mmkvWithID("inviteFriends")
    val shareAppFlagKey = "isShareApp"
    val shareUtils = ShareAppUtils().apply {
        shareListener = this@InviteFriendsDialog
    }
    /**
     * Channel of the most recent confirmed share, one of wx, wxCircle, qq or qqzone; until a share
     * is confirmed it holds the literal string "null", which is what callbacks would then report.
     */
    var currentChannel: String = "null"


    /**
     * Each share button proceeds only after the user confirms the third-party hint, while close
     * and the award button act at once.
     */
    fun onClick(v: View) {
        if (v == binding.shareWx) {
            ConfirmDialogHelper.showConfirmDialog(
                dialog = DialogBuildFactory(_mActivity),
                    contentText =  _mActivity.getString(
                        R.string.skip_third_hint,
                        _mActivity.getString(com.ralsato.account.R.string.share_wx),
                        _mActivity.getString(com.ralsato.common_ui.R.string.save_share)
                    )
            ){
                shareUtils.shareToWeChat(_mActivity)
                currentChannel = "wx"
                statistics.reportShare(currentChannel)
            }

        } else if (v == binding.shareWxMoments) {
            // The moments hint reuses the WeChat name, just as the QQ zone hint reuses the QQ
            // name.
            ConfirmDialogHelper.showConfirmDialog(
                dialog = DialogBuildFactory(_mActivity),
                contentText =  _mActivity.getString(
                    R.string.skip_third_hint,
                    _mActivity.getString(com.ralsato.account.R.string.share_wx),
                    _mActivity.getString(com.ralsato.common_ui.R.string.save_share)
                )
            ) {
                shareUtils.shareToWeChatMoments(_mActivity)
                currentChannel = "wxCircle"
                statistics.reportShare(currentChannel)
            }

        } else if (v == binding.shareQq) {
            ConfirmDialogHelper.showConfirmDialog(
                dialog = DialogBuildFactory(_mActivity),
                contentText =  _mActivity.getString(
                    R.string.skip_third_hint,
                    _mActivity.getString(com.ralsato.account.R.string.share_qq),
                    _mActivity.getString(com.ralsato.common_ui.R.string.save_share)
                )
            ){
                shareUtils.shareToQq(_mActivity)
                currentChannel = "qq"
                statistics.reportShare(currentChannel)
            }
        }
        else if (v == binding.shareQqZone) {
            ConfirmDialogHelper.showConfirmDialog(
                dialog = DialogBuildFactory(_mActivity),
                contentText =  _mActivity.getString(
                    R.string.skip_third_hint,
                    _mActivity.getString(com.ralsato.account.R.string.share_qq),
                    _mActivity.getString(com.ralsato.common_ui.R.string.save_share)
                )
            ){
                shareUtils.shareToQzone(_mActivity)
                currentChannel = "qqzone"
                statistics.reportShare(currentChannel)
            }
        }
        else if (v == binding.closeIcon) {
            dismiss()
        }
        else if (v == binding.receiveAwardButton) {
            receiveAward(_mActivity)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press closes the dialog, but a touch outside it does not.
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    /**
     * isAuto is false for a button press and true when called from onStart after the first share;
     * it flows unchanged into every report of this request.
     */
    fun receiveAward(activity: AppCompatActivity,isAuto:Boolean = false){
        LogUtils.e("ljs", "receiveAward")
        statistics.reportReceiveResult(isAuto)
        // From the VIP page the source joins vipPage and OpenVipActivity.channel with an
        // ampersand, so a channel of abc gives vipPage&abc.
        val source = if (fromVipPage) "vipPage&${OpenVipActivity.channel}" else "minePage"
        ComponentNavigator.openSadasdasd(activity, source) { cc, result ->
            if (result.isSuccess) {
                // Outcomes are reported with the isAuto value of this request.
                statistics.reportReceiveSuccess(isAuto)
                UiEvents.hideLoad()
                UiEvents.showToastRes(R.string.label_sign_in_receive_award_success)
                dismiss()

            } else {
                statistics.reportReceiveError(isAuto,result.errorMessage)
                UiEvents.showToastStr(activity.getString(R.string.label_sign_in_receive_award_error)+","+result.errorMessage)
                UiEvents.hideLoad()
                // On failure the dialog closes only when dataMap holds Boolean true under
                // isNeedClose; a missing key or any other value leaves it open.
                if (result.dataMap["isNeedClose"] == true) {
                    dismiss()
                }
            }
        }
    }


    fun showToast(res:Int){
        ToastHelper.showToastRes(_mActivity,res, Toast.LENGTH_SHORT)
    }


    /**
     * Treated as the end of a share: reports success for currentChannel, toasts and dismisses,
     * then on the first share ever claims the award automatically.
     */
    override fun onStart(item: ShareItem?) {
        LogUtils.e("onResult--友盟分享： 分享结果" + item)
        statistics.reportShareSuccess(currentChannel)
        showToast(com.ralsato.account.R.string.success_share)
        dismiss()


        // decodeBool gives false for an absent key, so this branch runs once per store; the flag
        // is written before the claim result arrives, so a failed automatic claim is not retried
        // here.
        if(!inviteStore.decodeBool(shareAppFlagKey)){
            inviteStore.encode(shareAppFlagKey,true)
            receiveAward(_mActivity,true)

            binding.receiveAwardButton.visibility = View.VISIBLE
            binding.bottomTag.visibility = View.VISIBLE
        }


    }

    /**
     * Reports failure for the current channel and toasts, but keeps the dialog open.
     */
    override fun onError(item: ShareItem?, t: Throwable?) {
        statistics.reportShareError(currentChannel)
        showToast(com.ralsato.common_ui.R.string.label_share_error)

        LogUtils.e("--友盟分享： 分享失败", t)
    }

    /**
     * Only logs; no report or dismissal happens here.
     */
    override fun onSuccess(item: ShareItem?) {
        LogUtils.e("onStart--友盟分享： 分享开始")

    }

    /**
     * A cancelled share shows a toast and is not reported to analytics.
     */
    override fun onCancel(item: ShareItem?) {
        showToast(com.ralsato.common_ui.R.string.label_share_cancel)
        LogUtils.e("--友盟分享： 分享取消")
    }

    /**
     * True once any share reached onStart, whether or not the award request then succeeded.
     */
    fun hasReceivedAward():Boolean{
        return inviteStore.decodeBool(shareAppFlagKey)
    }

    override fun getLayoutId(): Int {
       return com.ralsato.account.R.layout.dialog_invient_friends
    }

    override fun initViews() {
        // Exposes this dialog to the data-binding layout as its dialog variable.
        binding.dialog = this

        statistics.reportPageView()
        if(hasReceivedAward()){
            binding.receiveAwardButton.visibility = View.VISIBLE
            binding.bottomTag.visibility = View.VISIBLE
        }


    }

}
