// Stand-in for com.xiaomi.gamecenter.appjoint.ui.ConfirmDialogListener, part of the Xiaomi
// game-center SDK (vendor) that the first commit lacks and no registry serves: the cashier's confirm
// dialog for a payment channel; confirming starts the payment, cancelling leaves the cashier as it is.
package com.xiaomi.gamecenter.appjoint.ui;

import com.xiaomi.gamecenter.appjoint.utils.dialog.DialogCallback;

final class ConfirmDialogListener implements DialogCallback {
    private final PayListActivity activity;
    private final int paymentType;

    ConfirmDialogListener(PayListActivity activity, int paymentType) {
        this.activity = activity;
        this.paymentType = paymentType;
    }

    @Override
    public void onConfirm() {
        activity.startPayment();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }
}
