// Stand-in for com.xiaomi.gamecenter.appjoint.utils.dialog.CouponReceiveCloseListener, part of the
// Xiaomi game-center SDK (vendor) that the first commit lacks and no registry serves: the close button
// of the coupon pop-up (its dismiss reports the cancel).
package com.xiaomi.gamecenter.appjoint.utils.dialog;

import android.view.View;

final class CouponReceiveCloseListener implements View.OnClickListener {
    private final CouponReceiveDialogFragment fragment;

    CouponReceiveCloseListener(CouponReceiveDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
