/*
 * Handles the new-user coupon dialog's cancel button: it calls markReceived on the fragment,
 * dismisses the fragment and then reports the cancel click.
 */
package com.xiaomi.gamecenter.appjoint.utils.dialog;

import android.view.View;

import com.xiaomi.gamecenter.appjoint.report.ReportData;
import com.xiaomi.gamecenter.appjoint.utils.SDKAccountUtil;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public final class CouponNewUserCancelListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CouponNewUserDialogFragment fragment;

    public CouponNewUserCancelListener(CouponNewUserDialogFragment couponNewUserDialogFragment) {
        this.fragment = couponNewUserDialogFragment;
    }


    @Override
    public final void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1570, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // markReceived runs before dismiss, so whatever it sets on the fragment is in place before
        // the fragment is dismissed.
        CouponNewUserDialogFragment.markReceived(this.fragment);
        fragment.dismiss();
        // Reported last, after the dialog is already gone.
        ReportData.reportPageEvent("view_show_newuser_quan", "", "click_cancel_1", null, SDKAccountUtil.appEntry);
    }
}
