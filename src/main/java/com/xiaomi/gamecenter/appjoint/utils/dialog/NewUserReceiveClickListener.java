// Stand-in for com.xiaomi.gamecenter.appjoint.utils.dialog.NewUserReceiveClickListener, part of the
// Xiaomi game-center SDK (vendor) that the first commit lacks and no registry serves: the take button
// of the new-user coupon pop-up; it marks the coupon taken and closes the pop-up (no coupon server is
// rebuilt).
package com.xiaomi.gamecenter.appjoint.utils.dialog;

import android.view.View;

final class NewUserReceiveClickListener implements View.OnClickListener {
    private final CouponNewUserDialogFragment fragment;

    NewUserReceiveClickListener(CouponNewUserDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CouponNewUserDialogFragment.markReceived(fragment);
        fragment.dismiss();
    }
}
