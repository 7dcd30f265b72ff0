// Stand-in for com.xiaomi.gamecenter.appjoint.ui.AlipayResultCallback, part of the Xiaomi game-center SDK (vendor)
// that the first commit lacks and no registry serves: the pay library's answer to the cashier. The
// pay library only declines, so the answer is reported as a failed payment and the cashier fails
// with its code.
package com.xiaomi.gamecenter.appjoint.ui;

import com.xiaomi.hy.dj.PayResultCallback;

final class AlipayResultCallback implements PayResultCallback {
    private final PayListActivity activity;

    AlipayResultCallback(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayResult(int code, String message) {
        PayListActivity.reportPayResult(activity, false, message);
        PayListActivity.failWithError(activity, code, message);
    }
}
